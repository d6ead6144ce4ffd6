/*
 * Builds a full-screen test page entirely in code. It has a title bar with quit and reduce
 * buttons, four square action buttons with labels, a curve view, start and stop buttons, and
 * readout labels. Every position and size is written against a 1920×1032 design layout and scaled
 * by the screen-to-design ratios. onCreate also starts two background runnables: a BT_TestPosture
 * whose Handler redraws the curve on message 0, and a CheckBtConnection whose Handler recolours
 * the connect button when bt.isConnected() changes. setAir, setX, setY and setStable rewrite
 * readout labels found by tag, so they need onCreate to have built rl first; finish and onDestroy
 * stop both runnables.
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
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import globals.StimDataPatient;

import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnConnectController;
import gui.controller.toolbar.BtnPrintStabiloController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.controller.toolbar.BtnSaveStabiloController;
import gui.controller.toolbar.BtnStartController;
import gui.controller.toolbar.BtnStopController;
import gui.graphics.CurveViewTestStabilo;

import network.bluetooth.BT_TestPosture;

import utils.CheckBtConnection;

public class ActivityTestStabilo extends Activity
{
	/**
	 * Root of the whole view tree; the four setters look their labels up in it by tag, and the
	 * print controller receives it directly.
	 */
	private RelativeLayout rl;
	/**
	 * Kept as a field so the first Handler can invalidate it when the Bluetooth runnable posts
	 * message 0.
	 */
	private CurveViewTestStabilo curve;
	/**
	 * Design-space size: every literal pixel value in onCreate is written for this 1920 by 1032
	 * layout and multiplied by the matching coefficient.
	 */
	private int orig_height = 1032;
	private int orig_width = 1920;
	/**
	 * Set once in onCreate; until then all three coefficients are 0, as the getters below would
	 * return.
	 */
	private float coeff_height;
	private float coeff_width;
	/**
	 * Smaller of the two axis ratios, so scaled text never outgrows either dimension; on a
	 * 1280×800 screen it is min(0.667, 0.775) = 0.667, turning 30 design px into 20 px.
	 */
	private float coeff_text;
	
	/**
	 * Filled in place by getSize at the start of onCreate.
	 */
	private Point scrSize = new Point();
	
	/**
	 * Shared by the curve Handler's producer, the connection Handler, the connect button
	 * controller, the checker runnable and both kill paths.
	 */
	private AguBluetooth bt = null;
	/**
	 * Polls the connection and posts to hdl1; held so finish and onDestroy can stop it.
	 */
	private CheckBtConnection checker = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	// Reads the current display size in pixels; everything below depends on it, so it must
    	// come before any layout is built.
    	this.getWindowManager().getDefaultDisplay().getSize(this.scrSize);
    	// Float division gives the vertical ratio, e.g. 800 / 1032 ≈ 0.775 on an 800-pixel-high
    	// screen.
    	coeff_height = (float)scrSize.y / (float)orig_height;
    	// Horizontal ratio, e.g. 1280 / 1920 ≈ 0.667; the two ratios differ whenever the screen's
    	// aspect ratio differs from the design's.
    	coeff_width = (float)scrSize.x / (float)orig_width;
    	// Picks the smaller ratio; with the example above coeff_width 0.667 wins over coeff_height
    	// 0.775.
    	if(coeff_height > coeff_width)
    		coeff_text = coeff_width;
    	else
    		coeff_text = coeff_height;
    	rl = new RelativeLayout(this);
    	rl.setBackgroundResource(R.drawable.fond);
    	rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	
    	TextView title = new TextView(this);
    	title.setText(R.string.bouton_menu_test_stabilo);
    	title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
    	// COMPLEX_UNIT_PX makes the size raw pixels, so the already-scaled value is not scaled
    	// again by screen density.
    	title.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_text));
    	title.setTextColor(Color.rgb(255, 255, 255));
    	title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	// Title box of 500×68 design units pinned to the top-left corner, offset 25 right and 5
    	// down.
    	LayoutParams lp = new LayoutParams((int)(500*coeff_width), (int)(68*coeff_height));
    	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	lp.leftMargin = (int)(25*coeff_width);
    	lp.topMargin = (int)(5*coeff_height);
    	title.setLayoutParams(lp);

    	Drawable icon = this.getResources().getDrawable(R.drawable.icone_titre_stabilo);
    	// Both icon sides use coeff_height so the square icon stays as tall as the 68-unit title
    	// box.
    	icon.setBounds(0, 0, (int)(68*coeff_height), (int)(68*coeff_height));
		title.setCompoundDrawables(icon, null, null, null);
		title.setCompoundDrawablePadding((int)(50*coeff_width));
		
    	Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_page);
		btn_quitter.setTextColor(Color.rgb(56, 62, 79));
    	btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
    	btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_text));
    	btn_quitter.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// A StateListDrawable uses the first state set that matches, so pressed must come before
		// focused and the empty catch-all set must stay last.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed}, this.getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states.addState(new int[] {android.R.attr.state_focused}, this.getResources().getDrawable(R.drawable.fondbouton_menu));
		states.addState(new int[] { }, this.getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_quitter.setBackgroundDrawable(states);

		// Quit button: 210×66 design units, anchored to the top-right corner with a 50-unit gap
		// from the right edge.
		LayoutParams lp1 = new LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.rightMargin = (int)(50*coeff_width);
		lp1.topMargin = (int)(7*coeff_width);
		btn_quitter.setLayoutParams(lp1);

		icon = this.getResources().getDrawable(R.drawable.icone_quit);
    	icon.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		btn_quitter.setCompoundDrawables(icon, null, null, null);
		
    	Button btn_reduire = new Button(this);
		btn_reduire.setText(R.string.button_reduire_app_page);
		btn_reduire.setTextColor(Color.rgb(56, 62, 79));
		btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_text));
    	btn_reduire.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[] {android.R.attr.state_pressed}, this.getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states1.addState(new int[] {android.R.attr.state_focused}, this.getResources().getDrawable(R.drawable.fondbouton_menu));
		states1.addState(new int[] { }, this.getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_reduire.setBackgroundDrawable(states1);

		// Reduce sits left of quit: quit spans 50 to 260 units from the right edge, so a right
		// margin of 310 leaves a 50-unit gap between the two buttons.
		LayoutParams lp2 = new LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.rightMargin = (int)(310*coeff_width);
		lp2.topMargin = (int)(7*coeff_width);
		btn_reduire.setLayoutParams(lp2);

		icon = this.getResources().getDrawable(R.drawable.icone_reduce);
    	icon.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		btn_reduire.setCompoundDrawables(icon, null, null, null);
		
		// Children added later draw on top of earlier ones, so this order decides overlap.
		rl.addView(title);
		rl.addView(btn_quitter);
		rl.addView(btn_reduire);
		
		// Final so hdl1 can reach it; its tag holds the drawable id of the icon currently shown,
		// starting red, which hdl1 compares to decide whether to switch.
		final Button btn_connecter = new Button(this);
		btn_connecter.setTag(R.drawable.icone_red);
		
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[] {android.R.attr.state_pressed}, this.getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states2.addState(new int[] {android.R.attr.state_focused}, this.getResources().getDrawable(R.drawable.fondbouton_carre));
		states2.addState(new int[] { }, this.getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_connecter.setBackgroundDrawable(states2);
		
		// Square 140×140 button; the four action buttons sit at left margins 10, 160, 310 and 460,
		// one every 150 units, all 75 units from the top.
		LayoutParams lp3 = new LayoutParams((int)(140*coeff_width),(int)(140*coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.leftMargin = (int)(160 * coeff_width);
		lp3.topMargin = (int)(75 * coeff_height);

		btn_connecter.setLayoutParams(lp3);

		icon = this.getResources().getDrawable(R.drawable.icone_red);
    	icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_connecter.setCompoundDrawables(icon, null, null, null);
		// Padding of 30 on each side around the 80-unit icon fills the 140-unit button exactly: 30
		// + 80 + 30 = 140.
		btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		// Final for the same reason as the button: hdl1 recolours it to match the connection
		// state.
		final TextView btnconnectLabel = new TextView(this);
		btnconnectLabel.setText(R.string.button_connect);
    	btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
		btnconnectLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnconnectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_width));
		btnconnectLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		
		LayoutParams lp4 = new LayoutParams((int)(140*coeff_width),(int)(40*coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.leftMargin = (int)(160 * coeff_width);
		// Top margin 215 = 75 + 140 puts each label directly under its 140-unit button.
		lp4.topMargin = (int)(215 * coeff_height);
		btnconnectLabel.setLayoutParams(lp4);

		Button btn_save = new Button(this);

		StateListDrawable states3 = new StateListDrawable();
		states3.addState(new int[] {android.R.attr.state_pressed}, this.getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states3.addState(new int[] {android.R.attr.state_focused}, this.getResources().getDrawable(R.drawable.fondbouton_carre));
		states3.addState(new int[] { }, this.getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_save.setBackgroundDrawable(states3);

		LayoutParams lp5 = new LayoutParams((int)(140*coeff_width),(int)(140*coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp5.leftMargin = (int)(460 * coeff_width);
		lp5.topMargin = (int)(75*coeff_height);

		btn_save.setLayoutParams(lp5);

		icon = this.getResources().getDrawable(R.drawable.icone_save);
    	icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_save.setCompoundDrawables(icon, null, null, null);
		btn_save.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		TextView btnsaveLabel = new TextView(this);
		btnsaveLabel.setText(R.string.button_save_page);
		btnsaveLabel.setTextColor(Color.rgb(10, 84, 108));
		btnsaveLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnsaveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_width));
		btnsaveLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

		// This label is 150 wide at 455 instead of 140 at 460, yet both centres fall at 530 (455 +
		// 75 and 460 + 70), so the text stays centred under the save button.
		LayoutParams lp6 = new LayoutParams((int)(150*coeff_width),(int)(40*coeff_height));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp6.leftMargin = (int)(455 * coeff_width);
		lp6.topMargin = (int)(215 * coeff_height);
		btnsaveLabel.setLayoutParams(lp6);

		Button btn_print = new Button(this);

		StateListDrawable states4 = new StateListDrawable();
		states4.addState(new int[] {android.R.attr.state_pressed}, this.getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states4.addState(new int[] {android.R.attr.state_focused}, this.getResources().getDrawable(R.drawable.fondbouton_carre));
		states4.addState(new int[] { }, this.getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_print.setBackgroundDrawable(states4);

		LayoutParams lp7 = new LayoutParams((int)(140*coeff_width),(int)(140*coeff_height));
		lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp7.leftMargin = (int)(310 * coeff_width);
		lp7.topMargin = (int)(75*coeff_height);

		btn_print.setLayoutParams(lp7);

		icon = this.getResources().getDrawable(R.drawable.icone_print);
    	icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_print.setCompoundDrawables(icon, null, null, null);
		btn_print.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		TextView btnprintLabel = new TextView(this);
		btnprintLabel.setText(R.string.button_print);
		btnprintLabel.setTextColor(Color.rgb(90, 62, 102));
		btnprintLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnprintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_width));
		btnprintLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

		LayoutParams lp8 = new LayoutParams((int)(140*coeff_width),(int)(40*coeff_height));
		lp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8.leftMargin = (int)(310 * coeff_width);
		lp8.topMargin = (int)(215 * coeff_height);
		btnprintLabel.setLayoutParams(lp8);

		Button btn_back = new Button(this);

		StateListDrawable states5 = new StateListDrawable();
		states5.addState(new int[] {android.R.attr.state_pressed}, this.getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states5.addState(new int[] {android.R.attr.state_focused}, this.getResources().getDrawable(R.drawable.fondbouton_carre));
		states5.addState(new int[] { }, this.getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_back.setBackgroundDrawable(states5);

		LayoutParams lp9 = new LayoutParams((int)(140*coeff_width),(int)(140*coeff_height));
		lp9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp9.leftMargin = (int)(10 * coeff_width);
		lp9.topMargin = (int)(75 * coeff_height);

		btn_back.setLayoutParams(lp9);

		icon = this.getResources().getDrawable(R.drawable.icone_back);
    	icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_back.setCompoundDrawables(icon, null, null, null);
		btn_back.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		TextView btnbackLabel = new TextView(this);
		btnbackLabel.setText(R.string.button_back);
		btnbackLabel.setTextColor(Color.rgb(10, 84, 108));
		btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_width));
		btnbackLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		
		LayoutParams lp10 = new LayoutParams((int)(140*coeff_width),(int)(40*coeff_height));
		lp10.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp10.leftMargin = (int)(10 * coeff_width);
		lp10.topMargin = (int)(215 * coeff_height);
		btnbackLabel.setLayoutParams(lp10);
		
		rl.addView(btn_connecter);
		rl.addView(btnconnectLabel);
		rl.addView(btn_save);
		rl.addView(btnsaveLabel);
		rl.addView(btn_print);
		rl.addView(btnprintLabel);
		rl.addView(btn_back);
		rl.addView(btnbackLabel);
		
		StimDataPatient.getTypePatientEnum();
		// The curve receives all three coefficients so it can scale its own drawing the same way.
		curve = new CurveViewTestStabilo(this ,coeff_height, coeff_width, coeff_text);
		curve.setTag("graph");
		// Curve area of 1300×860 design units pinned top-right, 10 from the right edge and 82 from
		// the top, just below the title bar.
		LayoutParams lp11 = new LayoutParams((int)(1300*coeff_width), (int)(860*coeff_height));
		lp11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp11.rightMargin = (int)(10*coeff_width);
		lp11.topMargin = (int)(82*coeff_height);
		curve.setLayoutParams(lp11);
		// Redraws the curve when the Bluetooth thread sends message 0
		Handler hdl = new Handler()
		{
			// Runs on the thread whose Looper created the Handler, which is the main thread here,
			// so invalidating the view is allowed even though the message comes from a background
			// thread.
			public void handleMessage(Message msg)
			{
				CurveViewTestStabilo c = curve;
				// Only code 0 triggers a redraw; any other message is ignored.
				if(msg.what == 0)
				{
					c.invalidate();
				}
			}
		};
		
		// The runnable gets hdl so it can post redraw messages back to the main thread.
		bt = new BT_TestPosture(hdl);
		
		// Started during onCreate rather than on a button press, so the runnable runs for as long
		// as this screen does, until a killthread call.
		new Thread(bt).start();
		rl.addView(curve);
		
		// The background drawable is the icon itself, with a separate image for the pressed state.
		Button btn_start = new Button(this);
		StateListDrawable states6 = new StateListDrawable();
		states6.addState(new int[] {android.R.attr.state_pressed}, this.getResources().getDrawable(R.drawable.icone_start_pressed));
		states6.addState(new int[] {android.R.attr.state_focused}, this.getResources().getDrawable(R.drawable.icone_start));
		states6.addState(new int[] { }, this.getResources().getDrawable(R.drawable.icone_start));
		btn_start.setBackgroundDrawable(states6);

		// Bottom-anchored: the 160-unit start button spans 280 to 440 units above the bottom, and
		// its 40-unit label below spans 240 to 280, touching it.
		LayoutParams lp12 = new LayoutParams((int)(160*coeff_width),(int)(160*coeff_height));
		lp12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp12.leftMargin = (int)(230 * coeff_width);
		lp12.bottomMargin = (int)(280 * coeff_height);

		btn_start.setLayoutParams(lp12);
		

		TextView btnstartLabel = new TextView(this);
		btnstartLabel.setText(R.string.bouton_start);
		btnstartLabel.setTextColor(Color.rgb(44, 120, 80));
		btnstartLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnstartLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_width));
		btnstartLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

		LayoutParams lp13 = new LayoutParams((int)(160*coeff_width),(int)(40*coeff_height));
		lp13.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp13.leftMargin = (int)(230 * coeff_width);
		lp13.bottomMargin = (int)(240 * coeff_height);
		btnstartLabel.setLayoutParams(lp13);

		
		Button btn_stop = new Button(this);
		StateListDrawable states7 = new StateListDrawable();
		states7.addState(new int[] {android.R.attr.state_pressed}, this.getResources().getDrawable(R.drawable.icone_stop_pressed));
		states7.addState(new int[] {android.R.attr.state_focused}, this.getResources().getDrawable(R.drawable.icone_stop));
		states7.addState(new int[] { }, this.getResources().getDrawable(R.drawable.icone_stop));
		btn_stop.setBackgroundDrawable(states7);

		LayoutParams lp14 = new LayoutParams((int)(160*coeff_width),(int)(160*coeff_height));
		lp14.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp14.leftMargin = (int)(230 * coeff_width);
		// Stop repeats the pattern lower: button from 80 to 240 units above the bottom, label from
		// 40 to 80.
		lp14.bottomMargin = (int)(80 * coeff_height);

		btn_stop.setLayoutParams(lp14);
		

		TextView btnstopLabel = new TextView(this);
		btnstopLabel.setText(R.string.bouton_stop);
		btnstopLabel.setTextColor(Color.rgb(192, 29, 3));
		btnstopLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnstopLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,(30*coeff_width));
		btnstopLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

		LayoutParams lp15 = new LayoutParams((int)(160*coeff_width),(int)(40*coeff_height));
		lp15.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp15.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp15.leftMargin = (int)(230 * coeff_width);
		lp15.bottomMargin = (int)(40 * coeff_height);
		btnstopLabel.setLayoutParams(lp15);

		rl.addView(btn_start);
		rl.addView(btn_stop);
		rl.addView(btnstartLabel);
		rl.addView(btnstopLabel);
		
		TextView labelPatient = new TextView(this);
		// The patient name is read once here; changing the active patient later does not update
		// this label.
		labelPatient.setText(getResources().getString(R.string.labelPatient)+" "+StimDataPatient.getActivePatient());
		labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX,(36*coeff_text));
		labelPatient.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelPatient.setTextColor(Color.rgb(56, 62, 79));
		labelPatient.setGravity(Gravity.LEFT);
		
		LayoutParams lp16 = new LayoutParams((int)(400*coeff_width),(int)(80*coeff_height));
		lp16.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp16.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp16.leftMargin = (int)(25 * coeff_width);
		lp16.topMargin = (int)(280 * coeff_height);
		labelPatient.setLayoutParams(lp16);
		
		TextView labelAir = new TextView(this);
		// The tags "air", "x", "y" and "stable" must match the strings used by the setters, or
		// findViewWithTag returns null and the cast and setText fail.
		labelAir.setTag("air");
		// Initial text is the label plus a space; each setter rebuilds it from the same resource
		// so the value replaces rather than appends.
		labelAir.setText(getResources().getString(R.string.label_aire)+" ");
		labelAir.setTextSize(TypedValue.COMPLEX_UNIT_PX,(36*coeff_text));
		labelAir.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelAir.setTextColor(Color.rgb(56, 62, 79));
		labelAir.setGravity(Gravity.LEFT);
		
		LayoutParams lp17 = new LayoutParams((int)(400*coeff_width),(int)(80*coeff_height));
		lp17.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp17.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp17.leftMargin = (int)(25 * coeff_width);
		// Readout rows start at 350 and step down by 50 units (350, 400, 450, 500), all 25 units
		// from the left edge.
		lp17.topMargin = (int)(350 * coeff_height);
		labelAir.setLayoutParams(lp17);
		
		TextView labelX = new TextView(this);
		labelX.setTag("x");
		labelX.setText(getResources().getString(R.string.label_x)+" ");
		labelX.setTextSize(TypedValue.COMPLEX_UNIT_PX,(36*coeff_text));
		labelX.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelX.setTextColor(Color.rgb(56, 62, 79));
		labelX.setGravity(Gravity.LEFT);
		
		LayoutParams lp18 = new LayoutParams((int)(400*coeff_width),(int)(80*coeff_height));
		lp18.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp18.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp18.leftMargin = (int)(25 * coeff_width);
		lp18.topMargin = (int)(400 * coeff_height);
		labelX.setLayoutParams(lp18);
		
		TextView labelY = new TextView(this);
		labelY.setTag("y");
		labelY.setText(getResources().getString(R.string.label_y)+" ");
		labelY.setTextSize(TypedValue.COMPLEX_UNIT_PX,(36*coeff_text));
		labelY.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelY.setTextColor(Color.rgb(56, 62, 79));
		labelY.setGravity(Gravity.LEFT);
		
		LayoutParams lp19 = new LayoutParams((int)(400*coeff_width),(int)(80*coeff_height));
		lp19.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp19.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp19.leftMargin = (int)(25 * coeff_width);
		lp19.topMargin = (int)(450 * coeff_height);
		labelY.setLayoutParams(lp19);
		
		TextView labelStable = new TextView(this);
		labelStable.setTag("stable");
		labelStable.setText(getResources().getString(R.string.label_stabil)+" ");
		labelStable.setTextSize(TypedValue.COMPLEX_UNIT_PX,(36*coeff_text));
		labelStable.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelStable.setTextColor(Color.rgb(56, 62, 79));
		labelStable.setGravity(Gravity.LEFT);
		
		// The stability row gets a larger 560×100 box than the 400×80 rows above it.
		LayoutParams lp20 = new LayoutParams((int)(560*coeff_width),(int)(100*coeff_height));
		lp20.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp20.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp20.leftMargin = (int)(25 * coeff_width);
		lp20.topMargin = (int)(500 * coeff_height);
		labelStable.setLayoutParams(lp20);
		
		rl.addView(labelPatient);
		rl.addView(labelAir);
		rl.addView(labelX);
		rl.addView(labelY);
		rl.addView(labelStable);
		
		// Listeners are attached only after every view exists. Quit, reduce and back get the
		// activity, connect gets bt, print gets the activity and root layout, and save, start and
		// stop get nothing from this class.
		btn_quitter.setOnClickListener(new BtnQuitterController(this));
		btn_reduire.setOnClickListener(new BtnReduceController(this));
		btn_back.setOnClickListener(new BtnBackController(this));
		btn_connecter.setOnClickListener(new BtnConnectController(bt));
		btn_print.setOnClickListener(new BtnPrintStabiloController(this,rl));
		btn_save.setOnClickListener(new BtnSaveStabiloController());
		btn_start.setOnClickListener(new BtnStartController());
		btn_stop.setOnClickListener(new BtnStopController());
		
		// Switches the connect button icon and label colour to match the Bluetooth connection state
		Handler hdl1 = new Handler()
		{
			// Called by the checker runnable. It redraws only when the shown state differs from
			// bt.isConnected(), so repeated messages in the same state reload nothing.
			public void handleMessage(Message msg)
			{
				if(bt.isConnected()){
					// compareTo is non-zero when the tag is not the green id, meaning the button
					// still shows disconnected and must switch.
					if(((Integer)btn_connecter.getTag()).compareTo(R.drawable.icone_green) != 0)
					{
						Drawable icon = ActivityTestStabilo.this.getResources().getDrawable(R.drawable.icone_green);
				    	icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
						btn_connecter.setCompoundDrawables(icon, null, null, null);
						// Padding is set again with the new icon so the 30 + 80 + 30 fit matches
						// the first setup.
						btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
						// Updating the tag with the icon is what stops the next message from
						// switching again.
						btn_connecter.setTag(R.drawable.icone_green);
						btnconnectLabel.setTextColor(Color.rgb(44, 120, 80));
					}
				}
				else{
					// In the disconnected branch only a green tag needs switching back; a red tag
					// means the display is already right.
					if(((Integer)btn_connecter.getTag()).compareTo(R.drawable.icone_green) == 0)
					{
						Drawable icon = ActivityTestStabilo.this.getResources().getDrawable(R.drawable.icone_red);
				    	icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
						btn_connecter.setCompoundDrawables(icon, null, null, null);
						btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
						btn_connecter.setTag(R.drawable.icone_red);
						btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
					}
				}	
			}
		};
		// The checker gets the handler plus the button, label and Bluetooth object it reports on.
		checker = new CheckBtConnection(hdl1, btn_connecter, btnconnectLabel, bt);
		// Second background thread; finish and onDestroy stop it through killthread.
		new Thread(checker).start();

		// The tree becomes visible only now, after all views and both runnables are set up.
		this.setContentView(rl);
    }
	
	
	/**
	 * Replaces the area readout, e.g. "12.5" gives the label text, a space, then 12.5. Needs
	 * onCreate to have run so rl exists. As with any TextView change, it must run on the main
	 * thread, so a background caller has to hand the call over, for example through a Handler.
	 */
	public void setAir(String air)
	{
		((TextView)rl.findViewWithTag("air")).setText(getResources().getString(R.string.label_aire)+" "+air);
		((TextView)rl.findViewWithTag("air")).invalidate();
	}
	
	/**
	 * Same pattern as setAir for the view tagged "x": label resource, a space, then the value.
	 */
	public void setX(String x)
	{
		((TextView)rl.findViewWithTag("x")).setText(getResources().getString(R.string.label_x)+" "+x);
		((TextView)rl.findViewWithTag("x")).invalidate();
	}
	/**
	 * Same pattern for the view tagged "y".
	 */
	public void setY(String y)
	{
		((TextView)rl.findViewWithTag("y")).setText(getResources().getString(R.string.label_y)+" "+y);
		((TextView)rl.findViewWithTag("y")).invalidate();
	}
	/**
	 * Same pattern for the view tagged "stable".
	 */
	public void setStable(String stable)
	{
		((TextView)rl.findViewWithTag("stable")).setText(getResources().getString(R.string.label_stabil)+" "+stable);
		((TextView)rl.findViewWithTag("stable")).invalidate();
	}
	/**
	 * Stops the checker and Bluetooth threads started in onCreate; onDestroy stops them as well.
	 * The null checks keep finish() usable if it runs before onCreate has created them.
	 */
	public void finish()
	{
		if(checker != null)
			checker.killthread();
		if(bt !=null)
			bt.killthread(false);
		// On a normal exit onDestroy usually follows and calls both kill methods again, so each
		// runs twice.
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without finish(), as on a configuration change, stops its threads too.
		if (checker != null)
			checker.killthread();
		if (bt != null)
			bt.killthread(false);
		// The base class call comes after the threads are told to stop, while the fields are still
		// set.
		super.onDestroy();
	}


	/**
	 * Exposes the scale factors computed in onCreate so other objects can size things the same
	 * way; all three read 0 before onCreate.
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
