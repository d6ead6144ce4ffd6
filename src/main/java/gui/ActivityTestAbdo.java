/*
 * Builds a measurement screen entirely in code, scaling every size from a 1920x1032 reference
 * layout to the real display: a title bar with quit and reduce buttons, four square action buttons
 * with labels, a curve view with an illustration under it, and patient, orientation and force text
 * labels. Two background threads run beside the UI. A Bluetooth reader posts to a handler that
 * redraws the curve (what 0) or blanks the text fields (what 3), and a connection checker posts to
 * a handler that swaps the connect button between its red and green look. setNote and setF find
 * their labels again by tag, so they rely on onCreate having added them. finish and onDestroy stop
 * both threads.
 */
package gui;

import agu.appli.stimpc.R;
import agu.tools.network.AguBluetooth;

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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import globals.StimDataPatient;

import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnConnectController;
import gui.controller.toolbar.BtnPrintAbdoController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.controller.toolbar.BtnSaveAbdoController;
import gui.graphics.CurveViewTestAbdo;

import network.bluetooth.BT_TestAbdo;

import utils.CheckBtConnection;

public class ActivityTestAbdo extends Activity {
	
	/**
	 * Reference dimensions in pixels; every size and margin below is written in this design space
	 * and then multiplied by one of the coefficients.
	 */
	private int orig_height = 1032;
	private int orig_width = 1920;
	
	private float coeff_height; // effective_height/orig_height
	private float coeff_width; // effective_width/orig_width
	private float coeff_text; // min(coeff_h,coeff_w)
	
	/**
	 * Filled by onCreate with the display size in pixels, x being width and y height.
	 */
	private Point scrSize = new Point();
	
	private RelativeLayout rl;
	private CurveViewTestAbdo curve1;
	/**
	 * Package-private and null until onCreate; the same reader object is shared with the connect
	 * controller, the connection checker and hdl1.
	 */
	AguBluetooth bt = null;
	private CheckBtConnection checker = null;
	
	
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Initializing parameters : screen size, coefficients
		getWindowManager().getDefaultDisplay().getSize(scrSize);
		// Example: on a 1280x720 screen coeff_height = 720/1032 ≈ 0.698 and coeff_width =
		// 1280/1920 ≈ 0.667, so coeff_text becomes 0.667.
		coeff_height = (float)scrSize.y/(float)orig_height;
		coeff_width = (float)scrSize.x/(float)orig_width;
		// Keeps the smaller factor so scaled text fits on both axes; on a tie the else branch
		// takes coeff_height, which is the same value.
		if(coeff_height > coeff_width)
		{
			coeff_text = coeff_width;
		}
		else {
			coeff_text = coeff_height ;
		}
				
		/* Background */
		rl = new RelativeLayout(this);
		rl.setBackgroundResource(R.drawable.fond);
		rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT ));
		
		/* Label page */
		TextView title = new TextView(this);
		title.setText(R.string.bouton_menu_test_abdo);
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		// The size is given in raw pixels (COMPLEX_UNIT_PX) so the coefficient applies directly,
		// without the display density being applied a second time.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		title.setTextColor(Color.rgb(255, 255, 255));
		title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// The title box is 700x68 design units; at the 0.667/0.698 factors above that is
		// (int)466.7 = 466 by (int)47.4 = 47 pixels.
		LayoutParams parms = new LayoutParams((int)(700*coeff_width) 
				,(int)(68*coeff_height));
		parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		parms.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		parms.leftMargin = (int)(25*coeff_width);
	    parms.topMargin = (int)(5*coeff_height);
	    title.setLayoutParams(parms);
	    Drawable d = getResources().getDrawable(R.drawable.icone_titre_testabdo);
	    // setCompoundDrawables draws a drawable only within bounds already set on it, so each icon
	    // gets explicit bounds first; the title icon is kept square using the height factor.
	    d.setBounds(0, 0, (int)(68*coeff_height), (int)(68*coeff_height));
	    title.setCompoundDrawables(d,null,null,null);
	    title.setCompoundDrawablePadding((int)(50*coeff_width));
		
	    /* Button quit */
		Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_page);
		btn_quitter.setTextColor(Color.rgb(56, 62, 79));
		btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		btn_quitter.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		// A StateListDrawable uses the first entry whose states match, so pressed is listed before
		// focused and the empty state set comes last as the default.
		StateListDrawable states0 = new StateListDrawable();
		states0.addState(new int[] {android.R.attr.state_pressed}, 
				            getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states0.addState(new int[] {android.R.attr.state_focused}, 
		        getResources().getDrawable(R.drawable.fondbouton_menu));
		states0.addState(new int[] { }, 
		        getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_quitter.setBackgroundDrawable(states0);

		// Quit and reduce are both pinned to the right edge: quit has a 50 margin and reduce 310,
		// so with a width of 210 reduce sits left of quit with a 310-50-210 = 50 unit gap.
		RelativeLayout.LayoutParams parms_btn1 = new RelativeLayout.LayoutParams((int)(210*coeff_width) 
			,(int)(66*coeff_height));
		parms_btn1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		parms_btn1.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		parms_btn1.rightMargin = (int)(50*coeff_width);
		parms_btn1.topMargin = (int)(7*coeff_width);
		btn_quitter.setLayoutParams(parms_btn1);
		d = getResources().getDrawable(R.drawable.icone_quit);
	    d.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
	    btn_quitter.setCompoundDrawables(d,null,null,null);
		
	    /* Button reduce */ 
		Button btn_reduire = new Button(this);
		btn_reduire.setText(R.string.button_reduire_app_page);
		btn_reduire.setTextColor(Color.rgb(56, 62, 79));
		btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		btn_reduire.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[] {android.R.attr.state_pressed}, 
				            getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states1.addState(new int[] {android.R.attr.state_focused}, 
		        getResources().getDrawable(R.drawable.fondbouton_menu));
		states1.addState(new int[] { }, 
		        getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_reduire.setBackgroundDrawable(states1);

		RelativeLayout.LayoutParams parms_btn2 = new RelativeLayout.LayoutParams((int)(210*coeff_width) 
				,(int)(66*coeff_height));
		parms_btn2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
		parms_btn2.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		parms_btn2.rightMargin = (int)(310*coeff_width);
		parms_btn2.topMargin = (int)(7*coeff_width);
		btn_reduire.setLayoutParams(parms_btn2);
		d = getResources().getDrawable(R.drawable.icone_reduce);
	    d.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
	    btn_reduire.setCompoundDrawables(d,null,null,null);

		rl.addView(title);
		rl.addView(btn_quitter);
		rl.addView(btn_reduire);
		
		/* Button connect */
		final Button btn_connecter = new Button(this);
		// The tag holds the resource id of the icon currently shown; hdl1 compares it with
		// icone_green to decide whether a swap is needed. The button starts red.
		btn_connecter.setTag(R.drawable.icone_red);
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[] {android.R.attr.state_pressed}, 
				            getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states2.addState(new int[] {android.R.attr.state_focused}, 
		        getResources().getDrawable(R.drawable.fondbouton_carre));
		states2.addState(new int[] { }, 
		        getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_connecter.setBackgroundDrawable(states2);

		// The four square buttons are 140 units wide at left margins 10, 160, 310 and 460 (back,
		// connect, print, save), giving a 10 unit gap; each label sits at top 215 = 75 + 140,
		// directly under its button.
		RelativeLayout.LayoutParams parms_btn3 = new RelativeLayout.LayoutParams((int)(140*coeff_width) 
				,(int)(140*coeff_height));
			parms_btn3.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
			parms_btn3.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
			parms_btn3.leftMargin = (int)(160*coeff_width);
		    parms_btn3.topMargin = (int)(75*coeff_height);
	    btn_connecter.setLayoutParams(parms_btn3);
	    d = getResources().getDrawable(R.drawable.icone_red);
	    d.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
	    btn_connecter.setCompoundDrawables(d,null,null,null);	
	    btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
		
	    /* Label for connect button */
		final TextView btnconnectLabel = new TextView(this);
		btnconnectLabel.setText(R.string.button_connect);
		btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
		btnconnectLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		// Button labels scale their text with coeff_width only, unlike the title and patient
		// labels, which use coeff_text.
		btnconnectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnconnectLabel.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams parms_btn7 = new RelativeLayout.LayoutParams((int)(140*coeff_width) 
			,(int)(40*coeff_height));
		parms_btn7.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		parms_btn7.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		parms_btn7.leftMargin = (int)(160*coeff_width);
	    parms_btn7.topMargin = (int)(215*coeff_height);
		btnconnectLabel.setLayoutParams(parms_btn7);	
	    
		/* Button save*/
		Button btn_save = new Button(this);
		StateListDrawable states3 = new StateListDrawable();
		states3.addState(new int[] {android.R.attr.state_pressed}, 
				            getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states3.addState(new int[] {android.R.attr.state_focused}, 
		        getResources().getDrawable(R.drawable.fondbouton_carre));
		states3.addState(new int[] { }, 
		        getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_save.setBackgroundDrawable(states3);

		RelativeLayout.LayoutParams parms_btn4 = new RelativeLayout.LayoutParams((int)(140*coeff_width) 
				,(int)(140*coeff_height));
			parms_btn4.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
			parms_btn4.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
			parms_btn4.leftMargin = (int)(460*coeff_width);
		    parms_btn4.topMargin = (int)(75*coeff_height);
	    btn_save.setLayoutParams(parms_btn4);
	    d = getResources().getDrawable(R.drawable.icone_save);
	    d.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
	    btn_save.setCompoundDrawables(d,null,null,null);
	    btn_save.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
	    
	    /* Label for save button */
		TextView btnsaveLabel = new TextView(this);
		btnsaveLabel.setText(R.string.button_save_page);
		btnsaveLabel.setTextColor(Color.rgb(10, 84, 108));
		btnsaveLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnsaveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnsaveLabel.setGravity(Gravity.CENTER);
		
		// The save label is 150 wide at margin 455, so its centre (455 + 75 = 530) lines up with
		// the save button's centre (460 + 70).
		RelativeLayout.LayoutParams parms_btn8 = new RelativeLayout.LayoutParams((int)(150*coeff_width) 
			,(int)(40*coeff_height));
		parms_btn8.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		parms_btn8.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		parms_btn8.leftMargin = (int)(455*coeff_width);
	    parms_btn8.topMargin = (int)(215*coeff_height);
	    btnsaveLabel.setLayoutParams(parms_btn8);
		
	    /* Button print*/
		Button btn_print = new Button(this);
		StateListDrawable states4 = new StateListDrawable();
		states4.addState(new int[] {android.R.attr.state_pressed}, 
				            getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states4.addState(new int[] {android.R.attr.state_focused}, 
		        getResources().getDrawable(R.drawable.fondbouton_carre));
		states4.addState(new int[] { }, 
		        getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_print.setBackgroundDrawable(states4);

		RelativeLayout.LayoutParams parms_btn5 = new RelativeLayout.LayoutParams((int)(140*coeff_width) 
				,(int)(140*coeff_height));
			parms_btn5.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
			parms_btn5.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
			parms_btn5.leftMargin = (int)(310*coeff_width);
		    parms_btn5.topMargin = (int)(75*coeff_height);
	    btn_print.setLayoutParams(parms_btn5);
	    d = getResources().getDrawable(R.drawable.icone_print);
	    d.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
	    btn_print.setCompoundDrawables(d,null,null,null);	
	    btn_print.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

	    /* Label for print button */
		final TextView btnprintLabel = new TextView(this);
		btnprintLabel.setText(R.string.button_print);
		btnprintLabel.setTextColor(Color.rgb(90, 62, 102));
		btnprintLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnprintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnprintLabel.setGravity(Gravity.CENTER);
				
		RelativeLayout.LayoutParams parms_btn9 = new RelativeLayout.LayoutParams((int)(140*coeff_width) 
			,(int)(40*coeff_height));
		parms_btn9.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		parms_btn9.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		parms_btn9.leftMargin = (int)(310*coeff_width);
	    parms_btn9.topMargin = (int)(215*coeff_height);
		btnprintLabel.setLayoutParams(parms_btn9);
		
	    /* Button back */
		Button btn_back = new Button(this);
		StateListDrawable states5 = new StateListDrawable();
		states5.addState(new int[] {android.R.attr.state_pressed}, 
				            getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states5.addState(new int[] {android.R.attr.state_focused}, 
		        getResources().getDrawable(R.drawable.fondbouton_carre));
		states5.addState(new int[] { }, 
		        getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_back.setBackgroundDrawable(states5);

		RelativeLayout.LayoutParams parms_btn6 = new RelativeLayout.LayoutParams((int)(140*coeff_width) 
				,(int)(140*coeff_height));
			parms_btn6.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
			parms_btn6.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
			parms_btn6.leftMargin = (int)(10*coeff_width);
		    parms_btn6.topMargin = (int)(75*coeff_height);
	    btn_back.setLayoutParams(parms_btn6);
	    d = getResources().getDrawable(R.drawable.icone_back);
	    d.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
	    btn_back.setCompoundDrawables(d,null,null,null);
	    btn_back.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

	    /* Label for back button */
		final TextView btnbackLabel = new TextView(this);
		btnbackLabel.setText(R.string.button_back);
		btnbackLabel.setTextColor(Color.rgb(10, 84, 108));
		btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnbackLabel.setGravity(Gravity.CENTER);
						
		RelativeLayout.LayoutParams parms_btn10 = new RelativeLayout.LayoutParams((int)(140*coeff_width) 
			,(int)(40*coeff_height));
		parms_btn10.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		parms_btn10.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		parms_btn10.leftMargin = (int)(10*coeff_width);
	    parms_btn10.topMargin = (int)(215*coeff_height);
		btnbackLabel.setLayoutParams(parms_btn10);
		    
	    /* Adding buttons to the background */
	    rl.addView(btn_connecter);
	    rl.addView(btnconnectLabel);
	    rl.addView(btn_save);
	    rl.addView(btnsaveLabel);
	    rl.addView(btn_print);
	    rl.addView(btnprintLabel);
	    rl.addView(btn_back);
	    rl.addView(btnbackLabel); 
	    
	    /* Curves */
	    curve1 = new CurveViewTestAbdo( this, coeff_height, coeff_width, coeff_text);
	    RelativeLayout.LayoutParams parms_curve1 = new RelativeLayout.LayoutParams((int)(1300*coeff_width),(int)(450*coeff_height));
		// The tag lets code holding rl find this view with findViewWithTag.
		curve1.setTag("graph1");
		parms_curve1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		parms_curve1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    parms_curve1.rightMargin = (int)(10*coeff_width);
	    parms_curve1.topMargin = (int)(87*coeff_height);
	    curve1.setLayoutParams(parms_curve1); 
	    
	    // The Handler is built on the UI thread, so messages the reader thread sends through it
	    // run here on the main thread, where changing views is allowed.
	    Handler hdl = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	// Reads the field each time a message is handled rather than capturing it once.
	        	CurveViewTestAbdo curve1 = ActivityTestAbdo.this.curve1;
	        	// What 0 only invalidates the curve, which then redraws from whatever data it
	        	// holds.
	        	if (msg.what == 0) {
	        		//update of the curve view
	        		curve1.invalidate();
	        	}
	        	// What 3 resets the orientation and force labels to their captions with an empty
	        	// value; the loop covers index 0 only, matching the single "note0" and "f0" labels
	        	// built below.
	        	if (msg.what == 3) { 
	        		for (int cmpt=0;cmpt<1;cmpt++) {
	        			setNote(cmpt, "");
	         			setF(cmpt, ""); 
	        		}
	        	} 
	        }
	    };
	    
	    // The reader starts before the curve and labels are added, but its messages are queued on
	    // the main looper and handled only after onCreate returns, by which time the views exist.
	    bt = new BT_TestAbdo(hdl);
	    Thread t = new Thread(bt);
	    t.start();
		
		rl.addView(curve1);
		
		 /* Illustration for curves */
	    ImageView illustration = new ImageView(this);
	    // The illustration has the same size as the curve, 1300x450; its top margin of 572 leaves
	    // 572 - (87 + 450) = 35 units below the curve.
	    illustration.setImageResource(R.drawable.habillagetestabdo);
	    RelativeLayout.LayoutParams parms_illus = new RelativeLayout.LayoutParams((int)(1300*coeff_width),(int)(450*coeff_height));
	    parms_illus.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    parms_illus.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    parms_illus.rightMargin = (int)(10*coeff_width);
	    parms_illus.topMargin = (int)(572*coeff_height);
	    illustration.setLayoutParams(parms_illus); 
	    
		rl.addView(illustration);	

		
		/* Label for patient */	    
		final TextView labelPatient = new TextView(this);
		// The active patient is read once, when the screen is created.
		labelPatient.setText(getResources().getString(R.string.labelPatient) + " " 
		+ StimDataPatient.getActivePatient());
		labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		labelPatient.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelPatient.setTextColor(Color.rgb(56, 62, 79));
		labelPatient.setGravity(Gravity.LEFT);
		
		final RelativeLayout.LayoutParams parms_patient = new RelativeLayout.LayoutParams((int)(400*coeff_width) 
			,(int)(80*coeff_height));
		parms_patient.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		parms_patient.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parms_patient.leftMargin = (int)(25*coeff_width);
		parms_patient.topMargin = (int)(280*coeff_height);
		labelPatient.setLayoutParams(parms_patient);
		
		/* Label for the orientation */
		final TextView labelNote0 = new TextView(this);
		// setNote looks this label up by this exact tag.
		labelNote0.setTag("note0");
		labelNote0.setText(getResources().getString(R.string.label_orient) + " ");
		labelNote0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		labelNote0.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelNote0.setTextColor(Color.rgb(56, 62, 79));
		labelNote0.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		
		final RelativeLayout.LayoutParams parms_labelNote0 = new RelativeLayout.LayoutParams((int)(550*coeff_width) 
			,(int)(80*coeff_height));
		parms_labelNote0.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		parms_labelNote0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parms_labelNote0.leftMargin = (int)(25*coeff_width);
		parms_labelNote0.topMargin = (int)(350*coeff_height);
		labelNote0.setLayoutParams(parms_labelNote0);
		
		/* Label for the force value */
		TextView labelFmin0 = new TextView(this);
	    // setF looks this label up by this exact tag.
	    labelFmin0.setTag("f0");
	    labelFmin0.setText(getResources().getString(R.string.label_force) + " ");
		labelFmin0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		labelFmin0.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
	    labelFmin0.setTextColor(Color.rgb(56, 62, 79));
	    labelFmin0.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				
		RelativeLayout.LayoutParams parms_labelFmin0 = new RelativeLayout.LayoutParams((int)(700*coeff_width) 
			,(int)(80*coeff_height));
		parms_labelFmin0.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
		parms_labelFmin0.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
		parms_labelFmin0.leftMargin = (int)(25*coeff_width);
	    parms_labelFmin0.topMargin = (int)(400*coeff_height);
		labelFmin0.setLayoutParams(parms_labelFmin0);
		
		rl.addView(labelPatient);
		rl.addView(labelNote0);
		rl.addView(labelFmin0);
	    
		// Listeners are attached only once every view and the reader exist; the connect controller
		// gets the reader, and the print controller also gets the root layout.
		btn_quitter.setOnClickListener(new BtnQuitterController(this));
		btn_reduire.setOnClickListener(new BtnReduceController(this));
		btn_back.setOnClickListener(new BtnBackController(this));
	    btn_connecter.setOnClickListener(new BtnConnectController(bt));
	    btn_print.setOnClickListener(new BtnPrintAbdoController(this, rl));
	    btn_save.setOnClickListener(new BtnSaveAbdoController());
		
	    // Switches the connect button icon and label colour with the Bluetooth state
	    Handler hdl1 = new Handler() {
	        // Each message rechecks bt.isConnected() and changes the views only when the shown
	        // state differs, so repeated messages in the same state do nothing.
	        @Override
	        public void handleMessage(Message msg) {
	        	
		        if (bt.isConnected()) {		
					// The tag holds an Integer resource id, so it is cast and compared; non-zero
					// means the button is not green yet.
					if(((Integer) btn_connecter.getTag()).compareTo(R.drawable.icone_green) != 0) {
				    	Drawable d = getResources().getDrawable(R.drawable.icone_green);
						d.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
						btn_connecter.setCompoundDrawables(d,null,null,null);
						btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
						btn_connecter.setTag(R.drawable.icone_green);
				        btnconnectLabel.setTextColor(Color.rgb(44, 120, 80));  
					}
		        } else {
		        	// Turns the button back to red only when it is currently green, restoring the
		        	// same icon, padding and label colour it was created with.
		        	if(((Integer) btn_connecter.getTag()).compareTo(R.drawable.icone_green) == 0) {
				    	Drawable d = getResources().getDrawable(R.drawable.icone_red);
						d.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
						btn_connecter.setCompoundDrawables(d,null,null,null);
						btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
						btn_connecter.setTag(R.drawable.icone_red);
			        	btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
		        	}
		        }	
           }
        };
        
	    // The checker gets the handler plus the connect button, its label and the reader, and runs
	    // on a thread of its own.
	    checker = new CheckBtConnection(hdl1, btn_connecter, btnconnectLabel, bt);
	    Thread t0 = new Thread(checker);
	    t0.start();
	    
		// The content view is set last, so the whole view tree is attached in one step.
		setContentView(rl);
	}
	
	/**
	 * Rewrites the orientation label with index cmpt as caption, space, value; index 4 uses the
	 * label_note caption and every other index uses label_orient. The label is found by the tag
	 * "note" + cmpt, and this layout adds only "note0", so other indexes need a view with that tag
	 * to exist in rl.
	 */
	public void setNote(int cmpt, String note) {
		if (cmpt == 4){
			((TextView)rl.findViewWithTag("note" + cmpt)).setText(getResources().getString(R.string.label_note) + " " + note);
		}
		else {
			((TextView)rl.findViewWithTag("note" + cmpt)).setText(getResources().getString(R.string.label_orient) + " " + note);
		}
		((TextView)rl.findViewWithTag("note" + cmpt)).invalidate();
	}
	
	/**
	 * Rewrites the force label tagged "f" + cmpt with the force caption followed by the value; as
	 * with setNote, only "f0" exists in this layout.
	 */
	public void setF(int cmpt, String fmin) {
		((TextView)rl.findViewWithTag("f" + cmpt)).setText(getResources().getString(R.string.label_force) + " " + fmin);
		((TextView)rl.findViewWithTag("f" + cmpt)).invalidate();
	}
	
	/**
	 * Stops the checker first, so it stops posting state updates, then the reader, before the
	 * activity closes.
	 */
	@Override
    public void finish() {
		// Stop the background threads before closing
		if (checker != null) {
	    	checker.killthread();
		}
		if (bt != null) {  
	    	bt.killthread(false);
	    }  
        super.finish();
    }

	/**
	 * When finish() ran first, onDestroy normally follows, so killthread is called a second time
	 * on both objects.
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
	 * These getters expose the factors computed in onCreate; before onCreate runs they are 0.
	 */
	public float getCoeff_height() {
		return coeff_height;
	}

	public float getCoeff_width() {
		return coeff_width;
	}

	public float getCoeff_text() {
		return coeff_text;
	}	
}
