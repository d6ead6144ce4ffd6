package gui;

import agu.appli.stimpc.R;
import agu.tools.network.AguBluetooth;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimDataPatient;
import globals.graphicData.StimSharedData;

import gui.controller.reeduc.PositionSelectorController;
import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnConnectController;
import gui.controller.toolbar.BtnPrintReeducController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.controller.toolbar.BtnSaveReeducController;
import gui.graphics.CurveViewReeduc;
import gui.graphics.CurveViewReeducEnfant;
import gui.view.VideoHelpView;

import java.io.IOException;

import network.bluetooth.BT_Reeduc;

import utils.CheckBtConnection;

/**
 * Builds its whole layout in code, scaled from a 1920x1032 reference. It keeps a video in step
 * with messages from BT_Reeduc and shows the connection state on the connect button.
 */
public class ActivityReeduc extends Activity implements SurfaceHolder.Callback , MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

	//screen resolution coefficient
	private float coeff_height; //coefficent according to the height
	private float coeff_width; //coefficent according to the width
	private float coeff_text; // coefficient for the text
	
	private ImageView splash;
	private RelativeLayout rl;
	private SurfaceView surface;
	private SurfaceHolder holder;
	private CurveViewReeduc curve;
	
	/**
	 * Every pixel constant in onCreate is in this 1920x1032 reference space and is multiplied by a
	 * coefficient before use.
	 */
	private int orig_height = 1032; // original height of the resource graphics (image)
	private int orig_width = 1920; //original width of the resource graphics (image)
	
	private Point scrSize = new Point();//size of the screen that will be set
	/**
	 * Set by onPrepared and cleared by the first data message that starts playback.
	 */
	private boolean videoReady = false;
	/**
	 * This first instance is released and replaced on the first focus gain.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	/**
	 * Holds the latest seek thread so it can be interrupted on the next seek or in finish.
	 */
	private Thread th = null; //thread for video overight
	
	VideoHelpView helpv = null;//help view controller view (video, image). Called by tap screen
	
	private AguBluetooth bt = null; //bluetooth controller
	private CheckBtConnection checker = null;//Connection checker ( for the bluetooth )
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//get screen size, and calcul height and width coeff
		getWindowManager().getDefaultDisplay().getSize(scrSize);
		// Scale factors from the 1920x1032 reference layout to the real screen. Example: a
		// 1280x720 screen gives coeff_width = 1280/1920 ≈ 0.667 and coeff_height = 720/1032 ≈
		// 0.698.
		coeff_height = ((float)scrSize.y)/orig_height;
		coeff_width = ((float)scrSize.x)/orig_width;
		//make sur to get the same size for both width and height

		if (coeff_height>coeff_width)
			coeff_text = coeff_width;
		else
			coeff_text = coeff_height;
		
		//generate main view with fond 
		rl = new RelativeLayout(this);
		rl.setBackgroundResource(R.drawable.fond);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		splash = new ImageView(this);

		//generate title
		TextView title = new TextView(this);
		title.setText(R.string.bouton_menu_reeduc);
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));//get font
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30* coeff_text);//font size
		title.setTextColor(Color.rgb(255, 255, 255));//font color
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//position controller
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(68*coeff_height));//layout parrameter
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int)(25*coeff_width);
		lp.topMargin = (int)(5*coeff_height);
		title.setLayoutParams(lp);//assign layout param to the title.
		Drawable icon = getResources().getDrawable( R.drawable.icone_titre_reeduc );//set icon
		// Both sides use coeff_height so the icon stays square.
		icon.setBounds( 0, 0, (int)(68 * coeff_height), (int)(68*coeff_height));//set icon size
		title.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
		title.setCompoundDrawablePadding((int)(50*coeff_width));//get space between icon and text
		
		//----------------------------------------------------------------------------------------------------------------------
		//generate close app button
		Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_page);
		btn_quitter.setTextColor(Color.rgb(56, 62, 79));
		btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));//get font
		btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX,30* coeff_text);//font size
		btn_quitter.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);//position controller
		StateListDrawable states = new StateListDrawable();//create list drawable according to state (pressed , focused...)
        states.addState(new int[] {android.R.attr.state_pressed},//if button is pressed
        		getResources().getDrawable(R.drawable.fondbouton_menu_pressed));//get true image pressed
        states.addState(new int[] {android.R.attr.state_focused},//if button is focused
        		getResources().getDrawable(R.drawable.fondbouton_menu));
        states.addState(new int[] { },//in other case 
        		getResources().getDrawable(R.drawable.fondbouton_menu));//get image of normal button
        btn_quitter.setBackgroundDrawable(states);//set images to button background
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));//layout parrameter
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.rightMargin = (int)(50*coeff_width);
		lp1.topMargin = (int)(7*coeff_width);
		btn_quitter.setLayoutParams(lp1);//assign layout param to the button.
		icon = getResources().getDrawable( R.drawable.icone_quit );//set icon
		icon.setBounds( 0, 0, (int)(50 * coeff_height), (int)(50*coeff_height));//set icon size
		btn_quitter.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
		
		//----------------------------------------------------------------------------------------------------------------------
			
		//generate reduce app button
		Button btn_reduire = new Button(this);
		btn_reduire.setText(R.string.button_reduire_app_page);
		btn_reduire.setTextColor(Color.rgb(56, 62, 79));
		btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));//get font
		btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX,30* coeff_text);//font size
		btn_reduire.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);//position controller
		StateListDrawable states1 = new StateListDrawable();//create list drawable according to state (pressed , focused...)
        states1.addState(new int[] {android.R.attr.state_pressed},//if button is pressed
        		getResources().getDrawable(R.drawable.fondbouton_menu_pressed));//get true image pressed
        states1.addState(new int[] {android.R.attr.state_focused},//if button is focused
        		getResources().getDrawable(R.drawable.fondbouton_menu));
        states1.addState(new int[] { },//in other case 
        		getResources().getDrawable(R.drawable.fondbouton_menu));//get image of normal button
        btn_reduire.setBackgroundDrawable(states1);//set images to button background
		
        
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));//layout parrameter
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 310 = 50 (right margin of the quit button) + 210 (its width) + 50 gap, which places this
		// button just left of it.
		lp2.rightMargin = (int)(310*coeff_width);//260 of decalage
		lp2.topMargin = (int)(7*coeff_width);
		btn_reduire.setLayoutParams(lp2);//assign layout param to the button.
		icon = getResources().getDrawable( R.drawable.icone_reduce );//set icon
		icon.setBounds( 0, 0, (int)(50 * coeff_height), (int)(50*coeff_height));//set icon size
		btn_reduire.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
				
		rl.addView(title);
		rl.addView(btn_quitter);
		rl.addView(btn_reduire);
		
		//generate connect button
		Button btn_connecter = new Button(this);
		// The tag holds the drawable id of the icon currently shown. hdl1 casts it to Integer, so
		// it must hold an Integer before the checker thread starts posting.
		btn_connecter.setTag(R.drawable.icone_red);
		StateListDrawable states2 = new StateListDrawable();//create list drawable according to state (pressed , focused...)
        states2.addState(new int[] {android.R.attr.state_pressed},//if button is pressed
        		getResources().getDrawable(R.drawable.fondbouton_carre_pressed));//get true image pressed
        states2.addState(new int[] {android.R.attr.state_focused},//if button is focused
        		getResources().getDrawable(R.drawable.fondbouton_carre));
        states2.addState(new int[] { },//in other case 
        		getResources().getDrawable(R.drawable.fondbouton_carre));//get image of normal button
        btn_connecter.setBackgroundDrawable(states2);//set images to button background
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));//layout parrameter
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.leftMargin = (int)(160*coeff_width);
		lp3.topMargin = (int)(75*coeff_height);
		btn_connecter.setLayoutParams(lp3);//assign layout param to the button.
		icon = getResources().getDrawable( R.drawable.icone_red );//set icon
		icon.setBounds( 0, 0, (int)(80 * coeff_width), (int)(80*coeff_height));//set icon size
		btn_connecter.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
		btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));//add padding
		
		TextView btnconnectLabel = new TextView(this);
		btnconnectLabel.setText(R.string.button_connect);
		btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
		btnconnectLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));//get font
		btnconnectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30* coeff_width);//font size
		btnconnectLabel.setGravity(Gravity.CENTER);//position controller
		
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.leftMargin = (int)(160*coeff_width);
		lp4.topMargin = (int)(215*coeff_height);
		btnconnectLabel.setLayoutParams(lp4);
		
		//generate print button
		Button btn_print = new Button(this);
		StateListDrawable states3 = new StateListDrawable();//create list drawable according to state (pressed , focused...)
        states3.addState(new int[] {android.R.attr.state_pressed},//if button is pressed
        		getResources().getDrawable(R.drawable.fondbouton_carre_pressed));//get true image pressed
        states3.addState(new int[] {android.R.attr.state_focused},//if button is focused
        		getResources().getDrawable(R.drawable.fondbouton_carre));
        states3.addState(new int[] { },//in other case 
        		getResources().getDrawable(R.drawable.fondbouton_carre));//get image of normal button
        btn_print.setBackgroundDrawable(states3);//set images to button background
		
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));//layout parrameter
		lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp5.leftMargin = (int)(310*coeff_width);
		lp5.topMargin = (int)(75*coeff_height);
		btn_print.setLayoutParams(lp5);//assign layout param to the button.
		icon = getResources().getDrawable( R.drawable.icone_print );//set icon
		icon.setBounds( 0, 0, (int)(80 * coeff_width), (int)(80*coeff_height));//set icon size
		btn_print.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
		btn_print.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));//add padding
		
		TextView btnprintLabel = new TextView(this);
		btnprintLabel.setText(R.string.button_print);
		btnprintLabel.setTextColor(Color.rgb(90, 62, 102));
		btnprintLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));//get font
		btnprintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30* coeff_width);//font size
		btnprintLabel.setGravity(Gravity.CENTER);//position controller
		
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp6.leftMargin = (int)(310*coeff_width);
		lp6.topMargin = (int)(215*coeff_height);
		btnprintLabel.setLayoutParams(lp6);
		
		//generate back button
		Button btn_back = new Button(this);
		StateListDrawable states4 = new StateListDrawable();//create list drawable according to state (pressed , focused...)
        states4.addState(new int[] {android.R.attr.state_pressed},//if button is pressed
        		getResources().getDrawable(R.drawable.fondbouton_carre_pressed));//get true image pressed
        states4.addState(new int[] {android.R.attr.state_focused},//if button is focused
        		getResources().getDrawable(R.drawable.fondbouton_carre));
        states4.addState(new int[] { },//in other case 
        		getResources().getDrawable(R.drawable.fondbouton_carre));//get image of normal button
        btn_back.setBackgroundDrawable(states4);//set images to button background
		
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));//layout parrameter
		lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp7.leftMargin = (int)(10*coeff_width);
		lp7.topMargin = (int)(75*coeff_height);
		btn_back.setLayoutParams(lp7);//assign layout param to the button.
		icon = getResources().getDrawable( R.drawable.icone_back );//set icon
		icon.setBounds( 0, 0, (int)(80 * coeff_width), (int)(80*coeff_height));//set icon size
		btn_back.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
		btn_back.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));//add padding
		
		TextView btnbackLabel = new TextView(this);
		btnbackLabel.setText(R.string.button_back);
		btnbackLabel.setTextColor(Color.rgb(10, 84, 108));
		btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));//get font
		btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30* coeff_width);//font size
		btnbackLabel.setGravity(Gravity.CENTER);//position controller
		
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8.leftMargin = (int)(10*coeff_width);
		lp8.topMargin = (int)(215*coeff_height);
		btnbackLabel.setLayoutParams(lp8);
		
		//generate save button
		Button btn_save = new Button(this);
		StateListDrawable states5 = new StateListDrawable();//create list drawable according to state (pressed , focused...)
        states5.addState(new int[] {android.R.attr.state_pressed},//if button is pressed
        		getResources().getDrawable(R.drawable.fondbouton_carre_pressed));//get true image pressed
        states5.addState(new int[] {android.R.attr.state_focused},//if button is focused
        		getResources().getDrawable(R.drawable.fondbouton_carre));
        states5.addState(new int[] { },//in other case 
        		getResources().getDrawable(R.drawable.fondbouton_carre));//get image of normal button
        btn_save.setBackgroundDrawable(states5);//set images to button background
		
		RelativeLayout.LayoutParams lp20 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));//layout parrameter
		lp20.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp20.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp20.leftMargin = (int)(460*coeff_width);
		lp20.topMargin = (int)(75*coeff_height);
		btn_save.setLayoutParams(lp20);//assign layout param to the button.
		icon = getResources().getDrawable( R.drawable.icone_save );//set icon
		icon.setBounds( 0, 0, (int)(80 * coeff_width), (int)(80*coeff_height));//set icon size
		btn_save.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
		btn_save.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));//add padding
		
		TextView btnsaveLabel = new TextView(this);
		btnsaveLabel.setText(R.string.button_save_page);
		btnsaveLabel.setTextColor(Color.rgb(10, 84, 108));
		btnsaveLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));//get font
		btnsaveLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30* coeff_width);//font size
		btnsaveLabel.setGravity(Gravity.CENTER);//position controller
		
		RelativeLayout.LayoutParams lp21 = new RelativeLayout.LayoutParams((int)(150*coeff_width), (int)(40*coeff_height));
		lp21.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp21.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp21.leftMargin = (int)(455*coeff_width);
		lp21.topMargin = (int)(215*coeff_height);
		btnsaveLabel.setLayoutParams(lp21);
		
		rl.addView(btn_connecter);
		rl.addView(btnconnectLabel);
		rl.addView(btn_print);
		rl.addView(btnprintLabel);
		rl.addView(btn_back);
		rl.addView(btnbackLabel);
		rl.addView(btn_save);
		rl.addView(btnsaveLabel);
		
		//add graphic curve
		StimDataPatient.TypePatientEnum tpe = StimDataPatient.getTypePatientEnum();
		// GARCON patients get the child curve view. Every other type gets the default one.
		if (StimDataPatient.getPatientType() == tpe.GARCON)
		{
			curve = new CurveViewReeducEnfant(this, coeff_height, coeff_width, coeff_text);
		}else			curve = new CurveViewReeduc(this, coeff_height, coeff_width, coeff_text);
		curve.setTag("graph");//set tag
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams((int)(1300*coeff_width),(int)(450*coeff_height));
		lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp9.rightMargin = (int)(10*coeff_width);
		lp9.topMargin = (int)(87*coeff_height);
		curve.setLayoutParams(lp9);
		
		surface = new SurfaceView(this);
		// The surface stays in the window's normal order so the splash and the help view can be
		// drawn above it.
		surface.setZOrderMediaOverlay(false);
		surface.setZOrderOnTop(false);
		holder = surface.getHolder();
		holder.addCallback(this);
		RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams((int)(734*coeff_width), (int)(430*coeff_height));
		lp10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp10.rightMargin =(int)(370 * coeff_width);
		lp10.topMargin =(int)(570 * coeff_height);
		surface.setLayoutParams(lp10);
		// Same size and position as the surface in lp10, so the splash image exactly covers the
		// video area.
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams((int)(734*coeff_width), (int)(430*coeff_height));
		lp11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp11.rightMargin = (int)(370 * coeff_width);
		lp11.topMargin = (int)(570 * coeff_height);
		splash.setLayoutParams(lp11);
		
		// Created on the UI thread in onCreate, so BT_Reeduc messages are handled there. what 0
		// refreshes the curve and keeps the video running, what 1 re-seeks the video, and any
		// other value is ignored.
		Handler hdl = new Handler()
		{
			 @Override
		     public void handleMessage(Message msg) {
				CurveViewReeduc curve = ActivityReeduc.this.curve;
				if (msg.what == 0)// if received data or no data
				{
					// Starts playback when the player is idle, or once right after onPrepared has
					// set videoReady. Clearing the flag stops later messages from restarting a
					// clip that is already running.
					if (mMediaPlayer != null && (!mMediaPlayer.isPlaying() || videoReady))
					{
						mMediaPlayer.start();
						if (helpv != null)
							helpv.bringToFront();
						videoReady = false;
						surface.bringToFront();
						surface.invalidate();
						if (helpv != null)
							helpv.invalidate();
					}
					curve.invalidate();// update graphic
					
					
					
					if (mMediaPlayer != null && mMediaPlayer.isPlaying())
					{
						// Once playback is running, the splash is hidden to show the video beneath
						// it.
						splash.setVisibility(ImageView.INVISIBLE);
						splash.invalidate();
					}
						
				} else if (msg.what == 1 && mMediaPlayer != null)
				{
					
					//replay the video from a position depending on the number of received values
					if (th != null)
						th.interrupt();
					
					// The pause, seek and restart run on a separate thread at display priority
					// instead of in the handler. The previous thread gets an interrupt request
					// before its reference is replaced.
					// The thread works on the player this message saw; if the UI thread releases or
					// replaces it meanwhile, the player refuses the calls and the re-seek is dropped.
					final MediaPlayer player = mMediaPlayer;
					th = new Thread(new Runnable ()
					{
						@Override
						public void run() {
							android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
							try {
								player.pause();

								// Seeks back from the end of the clip by half of 40 ms per received
								// value, so the playback position follows how much data has arrived.
								// Example: a 60000 ms clip with 150 values gives 150*40/2 = 3000, so
								// playback resumes at 57000 ms. The product is computed in int before
								// the halving.
								player.seekTo(player.getDuration()-StimSharedData.getReeducData().getNbValue()*40/2);
								player.start();
							} catch (IllegalStateException e) {}
						}
					});
					
					th.start();
					
					curve.invalidate();
				}

			}

			
		};
		// The handler is passed so Bluetooth data drives the curve and the video. The reader runs
		// on its own thread.
		bt = new BT_Reeduc(hdl);
		new Thread(bt).start();
		// Order matters here. Views added later are drawn above earlier ones, so the splash covers
		// the surface until playback hides it.
		rl.addView(curve);
		rl.addView(surface);
		rl.addView(splash);
		
		//create radio button selector
		RadioGroup rg = new RadioGroup(this);
		rg.setOrientation(RadioGroup.VERTICAL);
		// Sized by coeff_text in both directions so the square images keep their proportions.
		RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams((int)(160*coeff_text), (int)(520*coeff_text));
		lp12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp12.rightMargin = (int)(1130*coeff_width);
		lp12.topMargin = (int)(542*coeff_height);
		rg.setLayoutParams(lp12);
		
		//get icon according to the sex
		BitmapDrawable assisIcone = null;
		BitmapDrawable coucheIcone = null;
		BitmapDrawable assisIconeSelected = null;
		BitmapDrawable coucheIconeSelected = null;
		
		// Only these four patient types set the icons, and the composites below use all four of
		// them.
		if (StimDataPatient.getPatientType() == tpe.HOMME)
		{
			assisIcone = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_assis_homme);
			coucheIcone = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_couche_homme);
			assisIconeSelected = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_assis_selected_homme);
			coucheIconeSelected = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_couche_selected_homme);
		}else if (StimDataPatient.getPatientType() == tpe.FEMME)
		{
			assisIcone = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_assis_femme);
			coucheIcone = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_couche_femme);
			assisIconeSelected = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_assis_selected_femme);
			coucheIconeSelected = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_couche_selected_femme);
		}else if (StimDataPatient.getPatientType() == tpe.GARCON)
		{
			assisIcone = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_assis_enfant);
			coucheIcone = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_couche_enfant);
			assisIconeSelected = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_assis_selected_enfant);
			coucheIconeSelected = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_couche_selected_enfant);
		}else if (StimDataPatient.getPatientType() == tpe.ENCEINTE)
		{
			assisIcone = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_assis_enceinte);
			coucheIcone = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_couche_enceinte);
			assisIconeSelected = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_assis_selected_enceinte);
			coucheIconeSelected = (BitmapDrawable)getResources().getDrawable(R.drawable.icone_couche_selected_enceinte);
		}
		
		// Each radio image is built on a 160x160 bitmap: the button background first, then the
		// patient icon over it. The result is scaled by coeff_text, so 160 at 0.667 gives 106 px.
		Bitmap bitmap = Bitmap.createBitmap(160, 160, ((BitmapDrawable)getResources().getDrawable(R.drawable.bouton_couche)).getBitmap().getConfig());
		//Canvas de la taille du bouton couche
		Canvas canvas = new Canvas(bitmap);
		
		canvas.drawBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.bouton_couche)).getBitmap(), 0, 0, null);
		canvas.drawBitmap(coucheIcone.getBitmap() , 0, 0, null);

		Drawable coucheUC = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, (int)(160 * coeff_text), (int)(160*coeff_text) , true) );
		
		bitmap = Bitmap.createBitmap(160, 160, coucheIcone.getBitmap().getConfig());
		
		canvas = new Canvas(bitmap);
		canvas.drawBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.bouton_couche_selected)).getBitmap(), 0, 0, null);
		canvas.drawBitmap(coucheIconeSelected.getBitmap() , 0, 0, null);
		Drawable coucheC = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, (int)(160 * coeff_text), (int)(160*coeff_text) , true) );
		
		RadioButton couche = new RadioButton(this);
		couche.setTag("couche");
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] {android.R.attr.state_checked},coucheC);
		sld.addState(new int[] {-android.R.attr.state_checked},coucheUC);
		couche.setButtonDrawable(sld);
		RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams((int)(160*coeff_text), (int)(260*coeff_text));
		lp13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp13.setMargins(0, 0, 0, 0);
		// Index 0 puts the lying button above the sitting one in the vertical group.
		rg.addView(couche, 0, lp13);
		// The lying button gets id 0 and is checked at start, matching the lying clip loaded in
		// onWindowFocusChanged.
		couche.setId(0);
		rg.check(0);
		
		bitmap = Bitmap.createBitmap(160, 160, ((BitmapDrawable)getResources().getDrawable(R.drawable.bouton_assis)).getBitmap().getConfig());
		
		canvas = new Canvas(bitmap);
		canvas.drawBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.bouton_assis)).getBitmap(), 0, 0, null);
		canvas.drawBitmap(assisIcone.getBitmap() , 0, 0, null);
		Drawable assisUC = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, (int)(160 * coeff_text), (int)(160*coeff_text) , true) );
		
		bitmap = Bitmap.createBitmap(160, 160, assisIcone.getBitmap().getConfig());
		
		canvas = new Canvas(bitmap);
		canvas.drawBitmap(((BitmapDrawable)getResources().getDrawable(R.drawable.bouton_assis_selected)).getBitmap(), 0, 0, null);
		canvas.drawBitmap(assisIconeSelected.getBitmap() , 0, 0, null);
		Drawable assisC = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, (int)(160 * coeff_text), (int)(160*coeff_text) , true) );
		
		RadioButton assis = new RadioButton(this);
		assis.setTag("assis");
		StateListDrawable sld1 = new StateListDrawable();
		sld1.addState(new int[] {android.R.attr.state_checked},assisC);
		sld1.addState(new int[] {-android.R.attr.state_checked},assisUC);
		assis.setButtonDrawable(sld1);
		RelativeLayout.LayoutParams lp14 = new RelativeLayout.LayoutParams((int)(160*coeff_text), (int)(160*coeff_text));
		lp14.setMargins(0, 0, 0, 0);
		rg.addView(assis, 1,lp14);
		rl.addView(rg);
		
		//add Information
		TextView labelPatient = new TextView(this);
		labelPatient.setText(getResources().getString(R.string.labelPatient) + " "+ StimDataPatient.getActivePatient());
		labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX,36* coeff_text);//font size
		labelPatient.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));//get font

		labelPatient.setTextColor(Color.rgb(56, 62, 79));//set color
		labelPatient.setGravity(Gravity.LEFT);//set gravity
		
		RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams((int)(400*coeff_width), (int)(80*coeff_height));
		lp15.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp15.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp15.leftMargin = (int)(25*coeff_width);
		lp15.topMargin = (int)(280*coeff_height);
		labelPatient.setLayoutParams(lp15);
		
		TextView labelIntensity = new TextView(this);
		// setIntensity finds this label by its tag, so the tag and that method must match.
		labelIntensity.setTag("intensity");
		labelIntensity.setText(getResources().getString(R.string.label_intensite) + " ");
		labelIntensity.setTextSize(TypedValue.COMPLEX_UNIT_PX,36* coeff_text);//font size
		labelIntensity.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelIntensity.setTextColor(Color.rgb(56, 62, 79));
		labelIntensity.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp16 = new RelativeLayout.LayoutParams((int)(400*coeff_width), (int)(80*coeff_height));
		lp16.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp16.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp16.leftMargin = (int)(25*coeff_width);
		lp16.topMargin = (int)(350*coeff_height);
		labelIntensity.setLayoutParams(lp16);
		
		TextView labelFreq = new TextView(this);
		// setFreq finds this label by its tag, so the tag and that method must match.
		labelFreq.setTag("freq");
		labelFreq.setText(getResources().getString(R.string.label_freq) + " ");
		labelFreq.setTextSize(TypedValue.COMPLEX_UNIT_PX,36* coeff_text);//font size
		labelFreq.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelFreq.setTextColor(Color.rgb(56, 62, 79));
		labelFreq.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp17 = new RelativeLayout.LayoutParams((int)(400*coeff_width), (int)(80*coeff_height));
		lp17.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp17.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp17.leftMargin = (int)(25*coeff_width);
		lp17.topMargin = (int)(400*coeff_height);
		labelFreq.setLayoutParams(lp17);
		
		rl.addView(labelPatient);
		rl.addView(labelIntensity);
		rl.addView(labelFreq);
		
		//Add duration
		ImageView chrono = new ImageView(this);
		chrono.setImageResource(R.drawable.icone_time);
		RelativeLayout.LayoutParams lp18 = new RelativeLayout.LayoutParams((int)(100*coeff_width), (int)(100*coeff_height));
		lp18.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp18.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp18.rightMargin = (int)(240*coeff_width);
		lp18.bottomMargin = (int)(225*coeff_height);

		chrono.setLayoutParams(lp18);
		
		TextView labelTime = new TextView(this);
		// setTime finds this label by its tag. The text stays empty until setTime is called.
		labelTime.setTag("time");
		labelTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,80* coeff_text);//font size
		labelTime.setTextColor(Color.RED);
		labelTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp19 = new RelativeLayout.LayoutParams((int)(200*coeff_width), (int)(100*coeff_height));
		lp19.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp19.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp19.rightMargin = (int)(10*coeff_width);
		lp19.bottomMargin = (int)(225*coeff_height);
		labelTime.setLayoutParams(lp19);
		
		rl.addView(chrono);
		rl.addView(labelTime);
		btn_quitter.setOnClickListener(new BtnQuitterController(this));
		btn_reduire.setOnClickListener(new BtnReduceController(this));
		
		btn_back.setOnClickListener(new BtnBackController(this));
		btn_connecter.setOnClickListener(new BtnConnectController(bt));
		btn_print.setOnClickListener(new BtnPrintReeducController(this, rl));
		btn_save.setOnClickListener(new BtnSaveReeducController());
		// The selector receives the splash, the surface and the curve so a position change can
		// update all three.
		rg.setOnCheckedChangeListener(new PositionSelectorController(this, splash, surface, curve));
		// Created on the UI thread, so messages from the checker thread are handled there and the
		// button is only changed on the UI thread.
		Handler hdl1 = new Handler()
		{
			 @Override
		     public void handleMessage(Message msg) {
			//switch the connect button between green (connected) and red (disconnected)
			if (bt.isConnected())
			{
				// Compares against the tag so the icon and colour are rebuilt only when the state
				// changes between connected and disconnected, not on every check.
				if ( ((Integer)btn_connecter.getTag()).compareTo(R.drawable.icone_green) != 0)
				{
					Drawable icon = getResources().getDrawable( R.drawable.icone_green );//set icon
					icon.setBounds( 0, 0, (int)(80 * coeff_width), (int)(80*coeff_height));//set icon size
					btn_connecter.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
					btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));//add padding
					btn_connecter.setTag(R.drawable.icone_green);
					btnconnectLabel.setTextColor(Color.rgb(44, 120, 80));
				}
			} else if ( ((Integer)btn_connecter.getTag()).compareTo(R.drawable.icone_green) == 0) 
			{
				Drawable icon = getResources().getDrawable( R.drawable.icone_red );//set icon
				icon.setBounds( 0, 0, (int)(80 * coeff_width), (int)(80*coeff_height));//set icon size
				btn_connecter.setCompoundDrawables(icon, null, null, null);//set icon just before the text (in same button)
				btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));//add padding
				btn_connecter.setTag(R.drawable.icone_red);
				btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
			}
			 }
		};
		
		// Watches the connection on its own thread and reports through hdl1.
		checker = new CheckBtConnection(hdl1, btn_connecter, btnconnectLabel, bt);
		new Thread(checker).start();
		// The content is set only after every view has been added.
		setContentView(rl);
				
	}
	
	/**
	 * Exposes the scale factors so other classes can size their drawing the same way.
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
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	@Override
	public void onWindowFocusChanged(boolean HasFocus)
	{
	    // Runs on every focus gain, not only the first. The player is released and rebuilt each
	    // time, so the video goes back to its first frame. The clip loaded follows the checked
	    // radio button: lying by default in onCreate, sitting once the user has chosen it.
	    if (HasFocus)//set VideoView
	    {
    		AssetFileDescriptor afd = null;
    		boolean assis = ((RadioButton) rl.findViewWithTag("assis")).isChecked();
    		
    		StimDataPatient.TypePatientEnum tpe = StimDataPatient.getTypePatientEnum();
    		try
    		{
	    		//set media player source
	    		if (StimDataPatient.getPatientType() == tpe.HOMME)
	    		{
	    			afd = getResources().openRawResourceFd(assis ? R.raw.hommeassis : R.raw.hommecouche);
	    			splash.setBackgroundResource(assis ? R.drawable.hommeassissplash : R.drawable.hommecouchesplash);
	    		}else if (StimDataPatient.getPatientType() == tpe.FEMME)
	    		{
	    			afd = getResources().openRawResourceFd(assis ? R.raw.femmeassis : R.raw.femmecouche);
	    			splash.setBackgroundResource(assis ? R.drawable.femmeassissplash : R.drawable.femmecouchesplash);
	    		}else if (StimDataPatient.getPatientType() == tpe.GARCON)
	    		{
	    			afd = getResources().openRawResourceFd(assis ? R.raw.enfantassis : R.raw.enfantcouche);
	    			splash.setBackgroundResource(assis ? R.drawable.enfantassissplash : R.drawable.enfantcouchesplash);
	    		}else if (StimDataPatient.getPatientType() == tpe.ENCEINTE)
	    		{
	    			afd = getResources().openRawResourceFd(assis ? R.raw.enceinteassis : R.raw.enceintecouche);
	    			splash.setBackgroundResource(assis ? R.drawable.enceinteassissplash : R.drawable.enceintecouchesplash);
	    		}
				
	    		//refresh mediaplayer
	    		mMediaPlayer.release();
				
	    		mMediaPlayer = new MediaPlayer();
				
				mMediaPlayer.setDataSource(afd.getFileDescriptor(),
				    afd.getStartOffset(),
				    afd.getLength());
				// The descriptor is only needed until setDataSource has read it.
				afd.close(); 
    		}catch(IllegalArgumentException e){} catch (SecurityException e) {
			} catch (IllegalStateException e1) {
			} catch (IOException e) {
			}
			// Uses the holder taken from the surface in onCreate, so the video draws into that
			// surface.
			mMediaPlayer.setDisplay(holder);
			try
			{
				mMediaPlayer.prepareAsync();
				//when ready, start and set video on pause (show first frame)
				mMediaPlayer.setOnPreparedListener(this);
				
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
	
					// At the end of the clip the splash is shown again and the player is rewound
					// with stop and a blocking prepare. It is then parked on the frame at 40 ms,
					// the same state onPrepared leaves. The next data message, finding the player
					// idle, starts it again.
					@Override
					public void onCompletion(MediaPlayer mp) {
						splash.setVisibility(ImageView.VISIBLE);
						try
						{
							mMediaPlayer.stop();
							try {
								mMediaPlayer.prepare();
								// play to first frame
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							ActivityReeduc.this.mMediaPlayer.start();
							ActivityReeduc.this.mMediaPlayer.pause();
							ActivityReeduc.this.mMediaPlayer.seekTo(40);
							surface.invalidate();
						}catch(IllegalStateException ise){}
						splash.bringToFront();
						if (helpv != null)
							helpv.bringToFront();
						splash.invalidate();
						if (helpv != null)
							helpv.invalidate();
					}
					
				});
			}catch(IllegalStateException e3){}
	    }
	}

	/**
	 * Called when prepareAsync finishes. Start, pause and seekTo(40) leave the first frame on the
	 * surface instead of a blank area. videoReady lets the next data message start real playback.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		videoReady = true;
		mMediaPlayer.start();
		mMediaPlayer.pause();
		mMediaPlayer.seekTo(40);
		surface.invalidate();
	}
	
	/**
	 * Rewrites the whole label as prefix plus value. Needs a view tagged "intensity" under rl.
	 */
	public void setIntensity(String intensity)
	{
		((TextView)(rl.findViewWithTag("intensity"))).setText(getResources().getString(R.string.label_intensite) + " " +intensity);
		((TextView)(rl.findViewWithTag("intensity"))).invalidate();

	}
	/**
	 * Rewrites the whole label as prefix plus value. Needs a view tagged "freq" under rl.
	 */
	public void setFreq(String freq)
	{
		((TextView)(rl.findViewWithTag("freq"))).setText(getResources().getString(R.string.label_freq) + " " + freq);
		((TextView)(rl.findViewWithTag("freq"))).invalidate();
	}
	/**
	 * Replaces the whole text with the given value. Needs a view tagged "time" under rl.
	 */
	public void setTime(String time)
	{
		((TextView)(rl.findViewWithTag("time"))).setText(time);
		((TextView)(rl.findViewWithTag("time"))).invalidate();
	}
	
	/**
	 * The help view gets the first chance at each touch. Only touches it does not consume reach
	 * the activity.
	 */
	@Override  
	public boolean onTouchEvent(MotionEvent event) {
    // Be sure to call the superclass implementation
		if (helpv != null && helpv.onTouchEvent(event))
			return true;
	    return super.onTouchEvent(event);
	}

	/**
	 * Stops the checker and Bluetooth loops, drops the seek thread and releases the current player
	 * before the activity finishes.
	 */
	@Override
	public void finish() {
		if (checker != null)
			checker.killthread();
		if (bt != null)
			bt.killthread(false);
		if (th != null)
		{
			th.interrupt();
			th = null;
		}
		if (mMediaPlayer != null)
			mMediaPlayer.release();
		mMediaPlayer = null;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without finish(), as on a configuration change, stops its threads too.
		if (checker != null)
			checker.killthread();
		if (bt != null)
			bt.killthread(false);
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}


	/**
	 * Returns whichever player is current. onWindowFocusChanged replaces it on each focus gain.
	 */
	public MediaPlayer getMediaPlayer()
	{
		return mMediaPlayer;
	}
	
	/**
	 * Replaces the player that this class starts, seeks and releases in finish. The earlier
	 * instance is not released here.
	 */
	public void setMediaPlayer(MediaPlayer mp)
	{
		mMediaPlayer = mp;
	}
	
	/**
	 * Shows the help view on top. Does nothing while helpv is null.
	 */
	public void activeHelp()
	{
		if (helpv != null)
		{
			helpv.bringToFront();
			helpv.setVisibility(View.VISIBLE);
			helpv.invalidate();
		}
	}
}
