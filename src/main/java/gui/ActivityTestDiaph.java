/*
 * Builds a full-screen page in code, scaling every position and size from a 1920×1032 reference
 * layout. The page has a title bar, a toolbar of four square buttons with labels, a live curve
 * view, an illustration and three text labels. Two background threads feed it. A BT_TestDiaph
 * runnable posts to one Handler, which redraws the curve (what 0) or clears the note and force
 * labels (what 3). A CheckBtConnection runnable posts to a second Handler, which swaps the connect
 * button between a red and a green icon. setNote and setF find their labels by tag inside rl, and
 * finish and onDestroy both stop the two threads.
 */
package gui;

import agu.appli.stimpc.R;
import agu.tools.network.AguBluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimDataPatient;

import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnConnectController;
import gui.controller.toolbar.BtnPrintDiaphController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.controller.toolbar.BtnSaveDiaphController;
import gui.graphics.CurveViewTestDiaph;

import network.bluetooth.BT_TestDiaph;

import utils.CheckBtConnection;

/**
 * Classe représentant l'activité de test diaph.
 * Cette classe construit la page : titre, bande d'outils, graphique temps réel,
 * illustration et labels (patient, orientation, force).
 */
public class ActivityTestDiaph extends Activity 
{
	
	/**
	 * Root container that holds every view. setNote and setF search it by tag, so they only work
	 * after onCreate has built it.
	 */
	private RelativeLayout rl;
	
	/**
	 * Screen height divided by the 1032-pixel reference height. For example, 1080 / 1032 ≈ 1.0465.
	 */
	private float coeff_height;
	
	/**
	 * Screen width divided by the 1920-pixel reference width. For example, 1280 / 1920 ≈ 0.667.
	 */
	private float coeff_width;
	
	/**
	 * Smaller of the two ratios, so scaled text fits along both axes. For the 1280×1080 example it
	 * is 0.667.
	 */
	private float coeff_text;

	/**
	 * Live graph view. The first Handler invalidates it on message 0, which triggers a redraw.
	 */
	private CurveViewTestDiaph curve1;
	
	/**
	 * Reference layout size. Every pixel constant in onCreate is in these units and is multiplied
	 * by the matching coefficient.
	 */
	private int orig_height = 1032;
	private int orig_width = 1920;
	
	/**
	 * Filled with the display size in pixels by getSize in onCreate.
	 */
	private Point scrSize = new Point();
	
	/**
	 * Bluetooth worker, created as a BT_TestDiaph in onCreate. The connect controller and the
	 * checker share it, and finish and onDestroy stop it.
	 */
	AguBluetooth bt = null;
	
	/**
	 * Runnable polled on its own thread; it drives the connect button's state through the second
	 * Handler.
	 */
	private CheckBtConnection checker = null;
	
	/**
	 * Builds the views in order, starts both worker threads, and calls setContentView last, once
	 * rl is complete.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Required by Activity before any other setup.
		super.onCreate(savedInstanceState);
		
		// calcul le ratio ecran/application pour les textes...
		getWindowManager().getDefaultDisplay().getSize(scrSize);
		// The float cast avoids integer division, which would give 1 for 1080/1032 and 0 for
		// 1280/1920. With 1280×1080, coeff_height ≈ 1.0465 and coeff_width ≈ 0.667, so the
		// comparison below picks coeff_text = 0.667.
		coeff_height = ( (float) scrSize.y ) / orig_height;
		coeff_width = ( (float) scrSize.x ) / orig_width;
		
		// les textes utilisent le plus petit des deux ratios
		if (coeff_height>coeff_width)
			coeff_text = coeff_width;
		else
			coeff_text = coeff_height;

		// create the container for the toolbar and the graphics
		rl = new RelativeLayout(this);
		// Background drawable stretched over the whole window by the MATCH_PARENT parameters.
		rl.setBackgroundResource(R.drawable.fond);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

		// titre de la page
		TextView title = new TextView(this);
		title.setText(R.string.bouton_menu_test_diaph);
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));		
		// Size is in raw pixels, so it is scaled by hand. The 30 reference pixels become 20 px
		// when coeff_text is 0.667.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,30.f*coeff_text);
		title.setTextColor(Color.rgb(255, 255, 255));
		title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);	
		
		// The (int) casts truncate. For example, 68 × 1.0465 = 71.16 becomes 71 px high.
		RelativeLayout.LayoutParams lp =  new RelativeLayout.LayoutParams((int)(700.0f*coeff_width),(int)(68.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(25.0f*coeff_width);
		// 05.0f is a decimal float literal. A leading zero only means octal for integer literals.
		lp.topMargin =(int)(05.0f*coeff_height);
		
		
		title.setLayoutParams(lp);

		// Both sides use coeff_height, so the icon stays square whatever the aspect ratio.
		Drawable icon = getResources().getDrawable(R.drawable.icone_titre_testabdo);
    	icon.setBounds(0, 0, (int)(68.0f*coeff_height), (int)(68.0f*coeff_height));
		// setCompoundDrawables draws with the bounds set just above. Without setBounds the icon
		// would have empty bounds.
		title.setCompoundDrawables(icon, null, null, null);
		title.setCompoundDrawablePadding((int)(50.0f*coeff_width));
    	
		// bouton quitter
		Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_page);
		btn_quitter.setTextColor(Color.rgb(56, 62, 79));
		btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX,30.f*coeff_text);
		btn_quitter.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				
		// StateListDrawable uses the first state that matches, in the order added. The empty state
		// set matches everything, so it must come last or it would hide pressed and focused.
		StateListDrawable states = new StateListDrawable();
	    states.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
	    states.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_menu));
	    states.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menu));
	    btn_quitter.setBackgroundDrawable(states);
				
		lp =  new RelativeLayout.LayoutParams((int)(210.0f*coeff_width),(int)(66.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The quit button spans 50 to 260 reference pixels from the right edge.
		lp.rightMargin =(int)(50.0f*coeff_width);
		lp.topMargin =(int)(07.0f*coeff_width);
		btn_quitter.setLayoutParams(lp);
				
		icon = getResources().getDrawable(R.drawable.icone_quit);
		icon.setBounds(0, 0, (int)(50.0f*coeff_height), (int)(50.0f*coeff_height));
		btn_quitter.setCompoundDrawables(icon, null, null, null);
    	
		// bouton reduire
		Button btn_reduire = new Button(this);
		btn_reduire.setText(R.string.button_reduire_app_page);
		btn_reduire.setTextColor(Color.rgb(56, 62, 79));
		btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX,30.f*coeff_text);
		btn_reduire.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				
		StateListDrawable states1 = new StateListDrawable();
	    states1.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
	    states1.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_menu));
	    states1.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menu));
	    btn_reduire.setBackgroundDrawable(states1);
				
		lp =  new RelativeLayout.LayoutParams((int)(210.0f*coeff_width),(int)(66.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The margin of 310 puts the reduce button at 310 to 520 from the right, leaving a
		// 50-pixel gap left of the quit button.
		lp.rightMargin =(int)(310.0f*coeff_width);
		lp.topMargin =(int)(07.0f*coeff_width);
		btn_reduire.setLayoutParams(lp);
				
		icon = getResources().getDrawable(R.drawable.icone_reduce);
		icon.setBounds(0, 0, (int)(50.0f*coeff_height), (int)(50.0f*coeff_height));
		btn_reduire.setCompoundDrawables(icon, null, null, null);
		
		
		// ajout des objet sur le RelativeLayout
		rl.addView(title);
		// Children are drawn in the order added, so later views paint over earlier ones where they
		// overlap.
		rl.addView(btn_quitter);
		rl.addView(btn_reduire);
		
		// bouton de la bande d'outils
		Button btn_connecter = new Button(this);
    	// The tag holds the resource id of the icon currently shown. The second Handler compares
    	// it with icone_green so that it only acts on a change of connection state.
    	btn_connecter.setTag(R.drawable.icone_red);
    	
	    StateListDrawable states2 = new StateListDrawable();
	    states2.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
	    states2.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
	    states2.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	    btn_connecter.setBackgroundDrawable(states2);
	    
		// The toolbar squares are 140×140 with a top of 75. From left to right: back at 10,
		// connect at 160, print at 310 and save at 460, each 150 apart.
		lp =  new RelativeLayout.LayoutParams((int)(140.0f*coeff_width),(int)(140.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(160.0f*coeff_width);
		lp.topMargin =(int)(75.0f*coeff_height);
		btn_connecter.setLayoutParams(lp);
		
		icon = getResources().getDrawable(R.drawable.icone_red);
		// Width and height are scaled separately here, so the icon stretches with the screen's
		// aspect ratio, unlike the title icons.
		icon.setBounds(0, 0, (int)(80.0f*coeff_width), (int)(80.0f*coeff_height));
		btn_connecter.setCompoundDrawables(icon, null, null, null);	
		// A padding of 30 on each side centres the 80-pixel icon in the 140-pixel button: 30 + 80
		// + 30 = 140.
		btn_connecter.setPadding((int)(30.0f*coeff_width),(int)(30.0f*coeff_height),(int)(30.0f*coeff_width),(int)(30.0f*coeff_height));
		
		TextView btnconnectLabel = new TextView(this);
		btnconnectLabel.setText(R.string.button_connect);
		btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
		btnconnectLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		// Toolbar label text scales with coeff_width, not with coeff_text.
		btnconnectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30.f*coeff_width);		
		btnconnectLabel.setGravity(Gravity.CENTER);
		
    	lp =  new RelativeLayout.LayoutParams((int)(140.0f*coeff_width),(int)(40.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(160.0f*coeff_width);
		// A top of 215 places the label directly under the button: 75 + 140.
		lp.topMargin =(int)(215.0f*coeff_height);
		btnconnectLabel.setLayoutParams(lp);
		
		Button btn_save = new Button(this);
	   	    
	    StateListDrawable states3 = new StateListDrawable();
	    states3.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
	    states3.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
	    states3.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	    btn_save.setBackgroundDrawable(states3);
	    
		lp =  new RelativeLayout.LayoutParams((int)(140.0f*coeff_width),(int)(140.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(460.0f*coeff_width);
		lp.topMargin =(int)(75.0f*coeff_height);
		btn_save.setLayoutParams(lp);
		icon = getResources().getDrawable(R.drawable.icone_save);
		icon.setBounds(0, 0, (int)(80.0f*coeff_width), (int)(80.0f*coeff_height));
		btn_save.setCompoundDrawables(icon, null, null, null);	
		btn_save.setPadding((int)(30.0f*coeff_width),(int)(30.0f*coeff_height),(int)(30.0f*coeff_width),(int)(30.0f*coeff_height));
		
		TextView btnsaveLabel = new TextView(this);
		btnsaveLabel.setText(R.string.button_save_page);
		btnsaveLabel.setTextColor(Color.rgb(10, 84, 108));
		btnsaveLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnsaveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30.f*coeff_width);		
		btnsaveLabel.setGravity(Gravity.CENTER);
		
    	// Being 150 wide at left 455 centres this label on the save button. Both centres are at
    	// 530, since 455 + 75 = 460 + 70.
    	lp =  new RelativeLayout.LayoutParams((int)(150.0f*coeff_width),(int)(40.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(455.0f*coeff_width);
		lp.topMargin =(int)(215.0f*coeff_height);
		btnsaveLabel.setLayoutParams(lp);
		
		Button btn_print = new Button(this);
	    
	    StateListDrawable states4 = new StateListDrawable();
	    states4.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
	    states4.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
	    states4.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	    btn_print.setBackgroundDrawable(states4);
	    
		lp =  new RelativeLayout.LayoutParams((int)(140.0f*coeff_width),(int)(140.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(310.0f*coeff_width);
		lp.topMargin =(int)(75.0f*coeff_height);
		btn_print.setLayoutParams(lp);
		icon = getResources().getDrawable(R.drawable.icone_print);
		icon.setBounds(0, 0, (int)(80.0f*coeff_width), (int)(80.0f*coeff_height));
		btn_print.setCompoundDrawables(icon, null, null, null);	
		btn_print.setPadding((int)(30.0f*coeff_width),(int)(30.0f*coeff_height),(int)(30.0f*coeff_width),(int)(30.0f*coeff_height));
				
		TextView btnprintLabel = new TextView(this);
		btnprintLabel.setText(R.string.button_print);
		btnprintLabel.setTextColor(Color.rgb(90, 62, 102));
		btnprintLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnprintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30.f*coeff_width);		
		btnprintLabel.setGravity(Gravity.CENTER);
		
    	lp =  new RelativeLayout.LayoutParams((int)(140.0f*coeff_width),(int)(40.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(310.0f*coeff_width);
		lp.topMargin =(int)(215.0f*coeff_height);
		btnprintLabel.setLayoutParams(lp);
		
		Button btn_back = new Button(this);
	    
	    StateListDrawable states5 = new StateListDrawable();
	    states5.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
	    states5.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
	    states5.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	    btn_back.setBackgroundDrawable(states5);
	    
		lp =  new RelativeLayout.LayoutParams((int)(140.0f*coeff_width),(int)(140.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(10.0f*coeff_width);
		lp.topMargin =(int)(75.0f*coeff_height);
		btn_back.setLayoutParams(lp);
		icon = getResources().getDrawable(R.drawable.icone_back);
		icon.setBounds(0, 0, (int)(80.0f*coeff_width), (int)(80.0f*coeff_height));
		btn_back.setCompoundDrawables(icon, null, null, null);	
		btn_back.setPadding((int)(30.0f*coeff_width),(int)(30.0f*coeff_height),(int)(30.0f*coeff_width),(int)(30.0f*coeff_height));
						
		TextView btnbackLabel = new TextView(this);
		btnbackLabel.setText(R.string.button_back);
		btnbackLabel.setTextColor(Color.rgb(10, 84, 108));
		btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30.f*coeff_width);		
		btnbackLabel.setGravity(Gravity.CENTER);
		
    	lp =  new RelativeLayout.LayoutParams((int)(140.0f*coeff_width),(int)(40.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(10.0f*coeff_width);
		lp.topMargin =(int)(215.0f*coeff_height);
		btnbackLabel.setLayoutParams(lp);
		
		rl.addView(btn_connecter);
		rl.addView(btnconnectLabel);
		rl.addView(btn_save);
		rl.addView(btnsaveLabel);
		rl.addView(btn_print);
		rl.addView(btnprintLabel);
		rl.addView(btn_back);
		rl.addView(btnbackLabel);
		
		// instance du graphique
		curve1 = new CurveViewTestDiaph(this, coeff_height, coeff_width, coeff_text);
		// tag du graphique
		curve1.setTag("graph1");
		
		// With a width of 1300 and a right margin of 10, the graph's left edge sits at 1920 − 10 −
		// 1300 = 610, just right of the toolbar, which ends at 600.
		lp =  new RelativeLayout.LayoutParams((int)(1300.0f*coeff_width),(int)(450.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.rightMargin =(int)(10.0f*coeff_width);
		lp.topMargin =(int)(87.0f*coeff_height);
		curve1.setLayoutParams(lp);

		// handler qui rafraîchit le graphique (0) ou réinitialise les labels note et force (3)
		Handler hdl = new Handler()
		{
			// This Handler is created on the main thread with no Looper given, so it binds to the
			// main Looper. handleMessage therefore runs on the UI thread, where invalidate and
			// setText are allowed.
			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(Message msg)
			{
				// The local copy reads the field when each message arrives.
				CurveViewTestDiaph curve1 = ActivityTestDiaph.this.curve1;

				if (msg.what == 0)
				{    		
					// Marks the view dirty; the actual redraw happens on a later frame.
					curve1.invalidate();
				}

				if (msg.what == 3)
				{
					// The loop runs once, with i = 0, matching the single "note0" and "f0" pair
					// built below.
					for(int i = 0; i < 1; i++)
					{
						// Resets the label to its prefix followed by a space.
						setNote(i, "");
						setF(i, "");
					}
				}
			}
		};

		// The worker gets hdl so it can post messages 0 and 3. Messages posted before onCreate
		// returns wait in the main queue until it does.
		bt = new BT_TestDiaph(hdl);
		// Runs on a separate thread. Its stopping is handled by killthread in finish and
		// onDestroy.
		new Thread(bt).start();
		
		// ajout du graphique dans le RelativeLayout
		rl.addView(curve1);
		
		// ajout de l'illustration
		ImageView illustration = new ImageView(this);
    	illustration.setImageResource(R.drawable.habillagetestabdo);
    	
		// Same size as the graph. Its top of 572 leaves a gap of 35 below the graph's bottom at 87
		// + 450 = 537.
		lp =  new RelativeLayout.LayoutParams((int)(1300.0f*coeff_width),(int)(450.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.rightMargin =(int)(10.0f*coeff_width);
		lp.topMargin =(int)(572.0f*coeff_height);
		illustration.setLayoutParams(lp);
		
		// ajout de l'illustration
		rl.addView(illustration);
				
		// ajout des autres composent (label)
		TextView labelPatient = new TextView(this);
		// The patient name is read once here, so the label does not follow later changes to the
		// active patient.
		labelPatient.setText(getResources().getString(R.string.labelPatient) + " " + StimDataPatient.getActivePatient());
		labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX,36.f*coeff_text);
		labelPatient.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));		
		labelPatient.setTextColor(Color.rgb(56, 62, 79));
		labelPatient.setGravity(Gravity.LEFT);		
		
		lp =  new RelativeLayout.LayoutParams((int)(400.0f*coeff_width),(int)(80.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(25.0f*coeff_width);
		lp.topMargin =(int)(280.0f*coeff_height);
		labelPatient.setLayoutParams(lp);
					
		TextView labelNote0 = new TextView(this);
		// setNote looks up the label by "note" plus an index, so this tag must stay "note0".
		labelNote0.setTag("note0");
		labelNote0.setText(getResources().getString(R.string.label_orient) + " ");
		labelNote0.setTextSize(TypedValue.COMPLEX_UNIT_PX,36.f*coeff_text);
		labelNote0.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));		
		labelNote0.setTextColor(Color.rgb(56, 62, 79));
		labelNote0.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		lp =  new RelativeLayout.LayoutParams((int)(550.0f*coeff_width),(int)(80.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(25.0f*coeff_width);
		lp.topMargin =(int)(350.0f*coeff_height);
		labelNote0.setLayoutParams(lp);
		
		TextView labelFmin0 = new TextView(this);
		// setF looks up the label by "f" plus an index, so this tag must stay "f0".
		labelFmin0.setTag("f0");
		labelFmin0.setText(getResources().getString(R.string.label_force) + " ");
		labelFmin0.setTextSize(TypedValue.COMPLEX_UNIT_PX,36.f*coeff_text);
		labelFmin0.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));		
		labelFmin0.setTextColor(Color.rgb(56, 62, 79));
		labelFmin0.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		lp =  new RelativeLayout.LayoutParams((int)(700.0f*coeff_width),(int)(80.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin =(int)(25.0f*coeff_width);
		lp.topMargin =(int)(400.0f*coeff_height);
		labelFmin0.setLayoutParams(lp);
		
		rl.addView(labelPatient);
		rl.addView(labelNote0);
		rl.addView(labelFmin0);

		// affect the controller to every button of the toolbar
		btn_quitter.setOnClickListener(new BtnQuitterController(this));
		btn_reduire.setOnClickListener(new BtnReduceController(this));
		btn_back.setOnClickListener(new BtnBackController(this));
		// The connect controller receives the shared worker rather than the activity.
		btn_connecter.setOnClickListener(new BtnConnectController(bt));
		// The print controller receives the whole root layout.
		btn_print.setOnClickListener(new BtnPrintDiaphController(this, rl));
		btn_save.setOnClickListener(new BtnSaveDiaphController());
		
		// handler permettant de rafraichir l'état du bouton connect à l'aide checker
		Handler hdl1 = new Handler()
		{
			// Also runs on the UI thread. It changes the icon, padding, tag and label colour only
			// on a transition: to green when connected while not green, and back to red when
			// disconnected while green.
			@SuppressWarnings("deprecation")
			@SuppressLint({ "HandlerLeak", "DefaultLocale" })
			@Override
			public void handleMessage(Message msg)
			{
				if (bt.isConnected())
				{
					if (((Integer)btn_connecter.getTag()).compareTo(R.drawable.icone_green) != 0)
					{	
						Drawable icon = getResources().getDrawable(R.drawable.icone_green);
				    	icon.setBounds(0, 0, (int)(80.0f*coeff_width), (int)(80.0f*coeff_height));
						btn_connecter.setCompoundDrawables(icon, null, null, null);	
						// The padding is reapplied with the new icon so the 80-pixel icon stays
						// centred in the 140-pixel button.
						btn_connecter.setPadding((int)(30.0f*coeff_width),(int)(30.0f*coeff_height),(int)(30.0f*coeff_width),(int)(30.0f*coeff_height));
				    	btn_connecter.setTag(R.drawable.icone_green);
				    	
				    	// The label colour follows the icon: green while connected, red otherwise.
				    	btnconnectLabel.setTextColor(Color.rgb(44, 120, 80));
					}
				}
				else
				{	
					if (((Integer)btn_connecter.getTag()).compareTo(R.drawable.icone_green) == 0)
					{
						Drawable icon = getResources().getDrawable(R.drawable.icone_red);
				    	icon.setBounds(0, 0, (int)(80.0f*coeff_width), (int)(80.0f*coeff_height));
						btn_connecter.setCompoundDrawables(icon, null, null, null);	
						btn_connecter.setPadding((int)(30.0f*coeff_width),(int)(30.0f*coeff_height),(int)(30.0f*coeff_width),(int)(30.0f*coeff_height));
				    	btn_connecter.setTag(R.drawable.icone_red);
				    	
				    	btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
					}
				}
			}
		};
		
		// The checker gets the handler, the button, its label and the shared worker.
		checker = new CheckBtConnection(hdl1, btn_connecter, btnconnectLabel, bt);
		new Thread(checker).start();
		
		// Called last, once every view is attached to rl.
		setContentView(rl);
	}
	
	/**
	 * Sets the label tagged "note" + cmpt. It uses the label_note prefix when cmpt is 4 and
	 * label_orient otherwise. The label must already exist in rl, and onCreate creates only
	 * "note0". It must be called on the UI thread, as the first Handler does.
	 */
	public void setNote(int cmpt, String note)
	{
		if (cmpt == 4)
			((TextView)rl.findViewWithTag("note" + cmpt)).setText(getResources().getString(R.string.label_note) + " " + note);
		else
			((TextView)rl.findViewWithTag("note" + cmpt)).setText(getResources().getString(R.string.label_orient) + " " + note);
			
		((TextView)rl.findViewWithTag("note" + cmpt)).invalidate();
	}
	
	/**
	 * Sets the label tagged "f" + cmpt, prefixed with label_force. onCreate creates only "f0", and
	 * this must also be called on the UI thread.
	 */
	public void setF(int cmpt, String fmin)
	{
		((TextView)rl.findViewWithTag("f" + cmpt)).setText(getResources().getString(R.string.label_force) + " " + fmin);
		((TextView)rl.findViewWithTag("f" + cmpt)).invalidate();
	}
	
	/**
	 * Stops the checker first, then the worker, before letting the activity finish.
	 */
	@Override
	public void finish()
	{
		if (checker != null)
			checker.killthread();
		if (bt != null)
			bt.killthread(false);
		super.finish();
	}

	/**
	 * After finish() this runs again, so each killthread can be reached twice for one screen; the
	 * checks only guard against null.
	 */
	@Override
	protected void onDestroy() {
		// A screen destroyed without finish(), as on a configuration change, stops its threads too.
		if (checker != null)
			checker.killthread();
		if (bt != null)
			bt.killthread(false);
		super.onDestroy();
	}
	
	/**
	 * Gets the coeff_height.
	 *
	 * @return the coeff_height
	 */
	public float getCoeff_height(){
		// Still zero, the float default, until onCreate has run.
		return coeff_height;
	}
	
	/**
	 * Gets the coeff_width.
	 *
	 * @return the coeff_width
	 */
	public float getCoeff_width(){
		// Still zero until onCreate has run.
		return coeff_width;
	}
	
	/**
	 * Gets the coeff_text.
	 *
	 * @return the coeff_text
	 */
	public float getCoeff_text(){
		// Still zero until onCreate has run.
		return coeff_text;
	}
}//class end
