/*
 * Builds a full-screen test page entirely in code, placing every view at coordinates drawn for a
 * 1920x1032 reference screen and multiplied by scale factors computed from the real display. The
 * page has a title bar with quit and reduce buttons, four square toolbar buttons with labels
 * beneath them, a curve view, an illustration, and patient and VREMS labels. onCreate also starts
 * two background threads. The first, BT_TestSpiro, gets a handler that starts the curve animation
 * when it receives message 0. The second, CheckBtConnection, gets a handler that switches the
 * connect button between its red and green icon as bt.isConnected() changes. finish and onDestroy
 * both stop these threads.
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
import gui.controller.toolbar.BtnPrintSpiroController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.controller.toolbar.BtnSaveSpiroController;
import gui.graphics.CurveViewTestSpiro;

import network.bluetooth.BT_TestSpiro;

import utils.CheckBtConnection;

public class ActivityTestSpiro extends Activity {

	/**
	 * Root layout holding every view; setVREMS searches it by tag, so it must not be called before
	 * onCreate has built it.
	 */
	private RelativeLayout rl;

	/* Dimensions des boutons de l'activite en fonction de la taille de l'ecran */
	private float coeff_height = 0.0f;
	/**
	 * The scale factors stay 0.0 until onCreate runs, so the getters below return 0 if they are
	 * called earlier.
	 */
	private float coeff_width = 0.0f;
	/**
	 * The smaller of the two factors, so scaled text fits both dimensions. For a 1280x800 display,
	 * height gives 800/1032 ≈ 0.775 and width gives 1280/1920 ≈ 0.667, so text uses 0.667.
	 */
	private float coeff_text = 0.0f;

	/* Dimensions de tablette de developpement */
	private int orig_height = 1032;
	/**
	 * Reference resolution: every hard-coded size and margin in onCreate is in this 1920x1032
	 * pixel space.
	 */
	private int orig_width = 1920;

	/* Taille de l'ecran */
	private Point scrSize = new Point();

	/**
	 * Kept as a field so the first handler can read it through ActivityTestSpiro.this when a
	 * message arrives.
	 */
	private CurveViewTestSpiro curve;

	/**
	 * Package-private and shared by the connect button controller, the connection checker and both
	 * shutdown paths; it is null until onCreate assigns it.
	 */
	AguBluetooth bt = null;

	private CheckBtConnection checker = null;

	/**
	 * The suppression covers the deprecated calls used throughout: Display.getSize,
	 * Resources.getDrawable(int) and View.setBackgroundDrawable.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The scale factors must be computed before any view is built, because every size below is
		// multiplied by them.
		super.onCreate(savedInstanceState);

		// Determination de la taille de l'affichage
		getWindowManager().getDefaultDisplay().getSize(scrSize);
		// Each factor is the real pixel count divided by the reference count, so a reference value
		// of 68 becomes 68*0.775 ≈ 52 on an 800-pixel-high display.
		coeff_height = (float)(scrSize.y)/(float)(orig_height);
		coeff_width = (float)(scrSize.x)/(float)(orig_width);
		if(coeff_height > coeff_width) coeff_text = coeff_width;
		else coeff_text = coeff_height;

		// Creation du RelativeLayout
		rl = new RelativeLayout(this);
		rl.setBackgroundResource(R.drawable.fond);
		rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

		// Ajout du titre dans l'ActionBar
		TextView title = new TextView(this);
		title.setText(R.string.bouton_menu_test_spiro);
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		// Sizes are given in raw pixels (COMPLEX_UNIT_PX), so the scaling here is the only
		// adaptation to the screen; 30 px at reference becomes about 20 px at factor 0.667.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f*coeff_text);
		title.setTextColor(Color.rgb(255, 255, 255));
		title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		LayoutParams lp = new LayoutParams((int)(700.0f*coeff_width),(int)(68.0f*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int)(25.0f*coeff_width);
		lp.topMargin = (int)(5.0f*coeff_height);
		title.setLayoutParams(lp);
		Drawable icon = getResources().getDrawable(R.drawable.icone_titre_testspiro);
		// Both sides use coeff_height, so this icon stays square. The toolbar icons further down
		// use width and height separately and keep the reference aspect only when the two factors
		// match.
		icon.setBounds(0,0,(int)(68.0f*coeff_height),(int)(68.0f*coeff_height));
		title.setCompoundDrawables(icon, null, null, null);
		title.setCompoundDrawablePadding((int)(50.0f*coeff_width));

		// ActionBar : Ajout du bouton Quitter
		Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_page);
		btn_quitter.setTextColor(Color.rgb(56, 62, 79));
		btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f*coeff_text);
		btn_quitter.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		// A StateListDrawable returns the first state set that matches, so pressed is listed first
		// and the empty set, which matches anything, comes last as the default.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_menu));
		states.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_quitter.setBackgroundDrawable(states);
		LayoutParams lp1 = new LayoutParams((int)(210.0f*coeff_width),(int)(66.0f*coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Quit is 210 wide and 50 from the right edge, so it spans 50 to 260. Reduce, at right
		// margin 310, leaves a 50-pixel gap between the two buttons at reference scale.
		lp1.rightMargin = (int)(50.0f*coeff_width);
		lp1.topMargin = (int)(7.0f*coeff_width);
		btn_quitter.setLayoutParams(lp1);
		icon = getResources().getDrawable(R.drawable.icone_quit);
		icon.setBounds(0,0,(int)(50.0f*coeff_height),(int)(50.0f*coeff_height));
		btn_quitter.setCompoundDrawables(icon, null, null, null);

		// ActionBar : Ajout du bouton Reduire
		Button btn_reduire = new Button(this);
		btn_reduire.setText(R.string.button_reduire_app_page);
		btn_reduire.setTextColor(Color.rgb(56, 62, 79));
		btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f*coeff_text);
		btn_reduire.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states1.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_menu));
		states1.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_reduire.setBackgroundDrawable(states1);
		LayoutParams lp2 = new LayoutParams((int)(210.0f*coeff_width),(int)(66.0f*coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.rightMargin = (int)(310.0f*coeff_width);
		lp2.topMargin = (int)(7.0f*coeff_width);
		btn_reduire.setLayoutParams(lp2);
		icon = getResources().getDrawable(R.drawable.icone_reduce);
		icon.setBounds(0,0,(int)(50.0f*coeff_height),(int)(50.0f*coeff_height));
		btn_reduire.setCompoundDrawables(icon, null, null, null);

		// Ajout au RelativeLayout du titre et des boutons de l'ActionBar
		rl.addView(title);
		rl.addView(btn_quitter);
		rl.addView(btn_reduire);

		// Ajout des boutons du ToolBar
		Button btn_connecter = new Button(this);
		// The tag records which icon is currently shown as an Integer drawable id; the connection
		// handler casts it back and compares it with icone_green to decide whether a swap is
		// needed.
		btn_connecter.setTag(R.drawable.icone_red);
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states2.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states2.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_connecter.setBackgroundDrawable(states2);
		// The toolbar buttons are 140x140 at top 75, with left margins 10, 160, 310 and 460 for
		// back, connect, print and save, so they sit 150 apart.
		LayoutParams lp3 = new LayoutParams((int)(140.0f*coeff_width),(int)(140.0f*coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.leftMargin = (int)(160.0f*coeff_width);
		lp3.topMargin = (int)(75.0f*coeff_height);
		btn_connecter.setLayoutParams(lp3);
		icon = getResources().getDrawable(R.drawable.icone_red);
		icon.setBounds(0,0,(int)(80.0f*coeff_width),(int)(80.0f*coeff_height));
		btn_connecter.setCompoundDrawables(icon, null, null, null);
		// With a 140-pixel box, 30 pixels of padding on each side leaves exactly 80 for the icon
		// (30+80+30) at reference scale.
		btn_connecter.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		// Label du bouton Connecter
		TextView btnconnectLabel = new TextView(this);
		btnconnectLabel.setText(R.string.button_connect);
		btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
		btnconnectLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		// The toolbar labels scale their text by coeff_width alone, unlike the title-bar text,
		// which uses coeff_text.
		btnconnectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f*coeff_width);
		btnconnectLabel.setGravity(Gravity.CENTER);
		LayoutParams lp4 = new LayoutParams((int)(140.0f*coeff_width),(int)(40.0f*coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.leftMargin = (int)(160.0f*coeff_width);
		// Top 215 equals the button's top 75 plus its height 140, so each label sits directly
		// under its button.
		lp4.topMargin = (int)(215.0f*coeff_height);
		btnconnectLabel.setLayoutParams(lp4);

		Button btn_save = new Button(this);
		StateListDrawable states3 = new StateListDrawable();
		states3.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states3.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states3.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_save.setBackgroundDrawable(states3);
		LayoutParams lp5 = new LayoutParams((int)(140.0f*coeff_width),(int)(140.0f*coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp5.leftMargin = (int)(460.0f*coeff_width);
		lp5.topMargin = (int)(75.0f*coeff_height);
		btn_save.setLayoutParams(lp5);
		icon = getResources().getDrawable(R.drawable.icone_save);
		icon.setBounds(0,0,(int)(80.0f*coeff_width),(int)(80.0f*coeff_height));
		btn_save.setCompoundDrawables(icon, null, null, null);
		btn_save.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		// Label du bouton Sauvegarder
		TextView btnsaveLabel = new TextView(this);
		btnsaveLabel.setText(R.string.button_save_page);
		btnsaveLabel.setTextColor(Color.rgb(10, 84, 108));
		btnsaveLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnsaveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f*coeff_width);
		btnsaveLabel.setGravity(Gravity.CENTER);
		// This label is 150 wide at left 455, so its centre (455+75=530) matches the save button's
		// centre (460+70=530).
		LayoutParams lp6 = new LayoutParams((int)(150.0f*coeff_width),(int)(40.0f*coeff_height));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp6.leftMargin = (int)(455.0f*coeff_width);
		lp6.topMargin = (int)(215.0f*coeff_height);
		btnsaveLabel.setLayoutParams(lp6);

		Button btn_print = new Button(this);
		StateListDrawable states4 = new StateListDrawable();
		states4.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states4.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states4.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_print.setBackgroundDrawable(states4);
		LayoutParams lp7 = new LayoutParams((int)(140.0f*coeff_width),(int)(140.0f*coeff_height));
		lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp7.leftMargin = (int)(310.0f*coeff_width);
		lp7.topMargin = (int)(75.0f*coeff_height);
		btn_print.setLayoutParams(lp7);
		icon = getResources().getDrawable(R.drawable.icone_print);
		icon.setBounds(0,0,(int)(80.0f*coeff_width),(int)(80.0f*coeff_height));
		btn_print.setCompoundDrawables(icon, null, null, null);
		btn_print.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		// Label du bouton Imprimer
		TextView btnprintLabel = new TextView(this);
		btnprintLabel.setText(R.string.button_print);
		btnprintLabel.setTextColor(Color.rgb(90, 62, 102));
		btnprintLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnprintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f*coeff_width);
		btnprintLabel.setGravity(Gravity.CENTER);
		LayoutParams lp8 = new LayoutParams((int)(140.0f*coeff_width),(int)(40.0f*coeff_height));
		lp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8.leftMargin = (int)(310.0f*coeff_width);
		lp8.topMargin = (int)(215.0f*coeff_height);
		btnprintLabel.setLayoutParams(lp8);


		Button btn_back = new Button(this);
		StateListDrawable states5 = new StateListDrawable();
		states5.addState(new int[] {android.R.attr.state_pressed},
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states5.addState(new int[] {android.R.attr.state_focused},
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states5.addState(new int[] { }, 
				getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_back.setBackgroundDrawable(states5);
		LayoutParams lp9 = new LayoutParams((int)(140.0f*coeff_width),(int)(140.0f*coeff_height));
		lp9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp9.leftMargin = (int)(10.0f*coeff_width);
		lp9.topMargin = (int)(75.0f*coeff_height);
		btn_back.setLayoutParams(lp9);
		icon = getResources().getDrawable(R.drawable.icone_back);
		icon.setBounds(0,0,(int)(80.0f*coeff_width),(int)(80.0f*coeff_height));
		btn_back.setCompoundDrawables(icon, null, null, null);
		btn_back.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		// Label du bouton Retour
		TextView btnbackLabel = new TextView(this);
		btnbackLabel.setText(R.string.button_back);
		btnbackLabel.setTextColor(Color.rgb(10, 84, 108));
		btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0f*coeff_width);
		btnbackLabel.setGravity(Gravity.CENTER);
		LayoutParams lp10 = new LayoutParams((int)(140.0f*coeff_width),(int)(40.0f*coeff_height));
		lp10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp10.leftMargin = (int)(10.0f*coeff_width);
		lp10.topMargin = (int)(215.0f*coeff_height);
		btnbackLabel.setLayoutParams(lp10);

		// Ajout au RelativeLayout du label et des boutons du ToolBar
		rl.addView(btn_connecter);
		rl.addView(btnconnectLabel);
		rl.addView(btn_save);
		rl.addView(btnsaveLabel);
		rl.addView(btn_print);
		rl.addView(btnprintLabel);
		rl.addView(btn_back);
		rl.addView(btnbackLabel);

		// Ajout du graphique
		curve = new CurveViewTestSpiro(this, coeff_height, coeff_width, coeff_text);
		curve.setTag("graph");
		// The curve is 1300x450, right-aligned with a 10-pixel margin at top 87; the illustration
		// below reuses the same size at top 572, which is 87+450+35.
		LayoutParams lp11 = new LayoutParams((int)(1300.0f*coeff_width),(int)(450.0f*coeff_height));
		lp11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp11.rightMargin = (int)(10.0f*coeff_width);
		lp11.topMargin = (int)(87.0f*coeff_height);
		curve.setLayoutParams(lp11);
		// The no-argument Handler constructor binds to the looper of the creating thread, here the
		// UI thread, so handleMessage may touch views even though messages are posted from the
		// Bluetooth thread.
		Handler hdl = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {              	
				CurveViewTestSpiro curve = ActivityTestSpiro.this.curve;
				// Only what == 0 has an effect; any other message code is ignored.
				if(msg.what == 0) curve.startAnimation();
			}
		};
		// Created after the curve field is assigned, so the handler never sees a null curve.
		// Messages are only handled once the UI thread returns from onCreate, so starting the
		// thread before addView is harmless.
		bt = new BT_TestSpiro(hdl);
		new Thread(bt).start();
		rl.addView(curve);

		// Ajout du bonhomme de dessin
		ImageView illustration = new ImageView(this);
		illustration.setImageResource(R.drawable.habillagetestspiro);
		LayoutParams lp12 = new LayoutParams((int)(1300.0f*coeff_width),(int)(450.0f*coeff_height));
		lp12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp12.rightMargin = (int)(10.0f*coeff_width);
		lp12.topMargin = (int)(572.0f*coeff_height);
		illustration.setLayoutParams(lp12);
		rl.addView(illustration);

		// Label du patient
		TextView labelPatient = new TextView(this);    	
		// The active patient is read once here and joined to the resource text after a space; the
		// label does not refresh if the active patient changes later.
		labelPatient.setText(getResources().getString(R.string.labelPatient)+" "+StimDataPatient.getActivePatient());
		labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f*coeff_text);
		labelPatient.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelPatient.setTextColor(Color.rgb(56, 62, 79));
		labelPatient.setGravity(Gravity.LEFT);
		LayoutParams lp13 = new LayoutParams((int)(400.0f*coeff_width),(int)(80.0f*coeff_height));
		lp13.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp13.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp13.leftMargin = (int)(25.0f*coeff_width);
		lp13.topMargin = (int)(280.0f*coeff_height);
		labelPatient.setLayoutParams(lp13);

		// Label du VREMS
		TextView labelVREMS = new TextView(this);   
		// setVREMS finds this label by the "vrems" tag, so the tag and that lookup must change
		// together.
		labelVREMS.setTag("vrems");
		// The initial text is the resource followed by a space with no value; setVREMS later
		// rebuilds the same prefix and appends the value.
		labelVREMS.setText(getResources().getString(R.string.label_vrems)+" ");
		labelVREMS.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0f*coeff_text);
		labelVREMS.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelVREMS.setTextColor(Color.rgb(56, 62, 79));
		labelVREMS.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		LayoutParams lp14 = new LayoutParams((int)(400.0f*coeff_width),(int)(80.0f*coeff_height));
		lp14.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp14.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp14.leftMargin = (int)(25.0f*coeff_width);
		lp14.topMargin = (int)(350.0f*coeff_height);
		labelVREMS.setLayoutParams(lp14);

		rl.addView(labelPatient);
		rl.addView(labelVREMS);

		// Ajout des listeners aux differents boutons de la page
		btn_quitter.setOnClickListener(new BtnQuitterController(ActivityTestSpiro.this));
		btn_reduire.setOnClickListener(new BtnReduceController(ActivityTestSpiro.this));
		btn_back.setOnClickListener(new BtnBackController(ActivityTestSpiro.this));
		// The connect controller receives the Bluetooth object rather than the activity; the save
		// controller is built with no arguments.
		btn_connecter.setOnClickListener(new BtnConnectController(bt));
		btn_print.setOnClickListener(new BtnPrintSpiroController(ActivityTestSpiro.this,rl));
		btn_save.setOnClickListener(new BtnSaveSpiroController());
		/* Handler pour CheckBtConnection */
		Handler hdl1 = new Handler()
		{
			// This handler is also bound to the UI thread. It acts only on a transition: when the
			// icon tag already matches the connection state, nothing is redrawn.
			@Override
			public void handleMessage(Message msg) {   
				if(bt.isConnected()) {
					// A non-zero compareTo means the red icon is showing while bt reports
					// connected. The icon is swapped to green, with the same bounds and padding as
					// at creation, and the tag and label colour are updated to match.
					if(((Integer)(btn_connecter.getTag())).compareTo(R.drawable.icone_green) != 0) {
						Drawable icon = getResources().getDrawable(R.drawable.icone_green);
						icon.setBounds(0,0,(int)(80.0f*coeff_width),(int)(80.0f*coeff_height));
						btn_connecter.setCompoundDrawables(icon, null, null, null);
						btn_connecter.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
						btn_connecter.setTag(R.drawable.icone_green);
						btnconnectLabel.setTextColor(Color.rgb(44, 120, 80));
					}						
				}
				else {
					// The reverse transition: the green icon is showing but bt reports
					// disconnected, so the red icon, tag and original red label colour are
					// restored.
					if(((Integer)(btn_connecter.getTag())).compareTo(R.drawable.icone_green) == 0) {
						Drawable icon = getResources().getDrawable(R.drawable.icone_red);
						icon.setBounds(0,0,(int)(80.0f*coeff_width),(int)(80.0f*coeff_height));
						btn_connecter.setCompoundDrawables(icon, null, null, null);
						btn_connecter.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
						btn_connecter.setTag(R.drawable.icone_red);
						btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
					}					
				}
			}
		};
		// The checker receives the handler, both connect views and bt, and is started on its own
		// thread like the Bluetooth object.
		checker = new CheckBtConnection(hdl1,btn_connecter,btnconnectLabel,bt);
		new Thread(checker).start();

		// The assembled layout becomes the content only after every view, listener and thread has
		// been set up.
		setContentView(rl);
	}

	/**
	 * Rebuilds the whole text from the resource each time, so a new value replaces the old one
	 * rather than appending to it; for example, "2.5" gives the resource text, a space and 2.5.
	 * This changes a view, so it must run on the UI thread.
	 */
	public void setVREMS(String vrems) {
		((TextView)rl.findViewWithTag("vrems")).setText(getResources().getString(R.string.label_vrems)+" "+vrems);
		((TextView)rl.findViewWithTag("vrems")).invalidate();
	}

	/**
	 * Returns the vertical scale factor set in onCreate.
	 */
	public float getCoeff_height() {
		return coeff_height;
	}

	/**
	 * Returns the horizontal scale factor set in onCreate.
	 */
	public float getCoeff_width() {
		return coeff_width;
	}

	/**
	 * Returns the text scale factor, the smaller of the other two.
	 */
	public float getCoeff_text() {
		return coeff_text;
	}

	/**
	 * Stops the checker first and then the Bluetooth thread before the activity finishes; the null
	 * checks cover a finish that happens before onCreate assigns them.
	 */
	@Override
	public void finish() {    	    	
		if(checker != null) checker.killthread();
		if(bt != null) bt.killthread(false);
		super.finish();
	}

	/**
	 * When finish() has already run, this calls each killthread a second time.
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
}
