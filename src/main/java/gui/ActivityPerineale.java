/*
 * Builds and runs a full-screen stimulation page for the perineal area, showing a looping video
 * and live values (elapsed time, intensity, frequency) received from a Bluetooth module. onCreate
 * lays out every view in pixels of a 1920x1032 reference screen, scaled to the real display. It
 * then starts two worker threads: the BT_Perineale link, which posts 0/1/2 messages to hdl, and a
 * connection checker, which posts to a second handler that recolours the connect button. The media
 * player is rebuilt each time the window regains focus. onPrepared and the handlers then keep it
 * frozen on the 8100 ms frame between sessions.
 */
package gui;

import agu.appli.stimpc.R;
import agu.tools.network.AguBluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import globals.StimDataPatient;
import globals.graphicData.StimSharedData;

import gui.controller.help.BtnHelpPerinealeListener;
import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnConnectController;
import gui.controller.toolbar.BtnPrintPerinealeController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.helpview.ViewHelpReeducFemme;
import gui.helpview.ViewHelpReeducHomme;
import gui.view.VideoHelpView;

import java.io.IOException;
import java.text.DecimalFormat;

import network.bluetooth.BT_Perineale;

import utils.CheckBtConnection;

/**
 * Activité permettant de faire une stimulation sur des muscles de la zone perineale 
 *
 */
@SuppressLint("NewApi")
public class ActivityPerineale extends Activity implements Callback, OnPreparedListener, OnErrorListener {
	 
	/** hauteur de référence de l'écran*/
	private int orig_height = 1032;
	/** largeur de référence de l'écran*/
	private int orig_width = 1920;
	
	/** élément contenant la vidéo*/
	private SurfaceView surface;
	/** vue principale*/
	private RelativeLayout rl;
	/** rapport entre la hauteur de l'écran et la hauteur de référence*/
	private float coeff_height;
	/** rapport entre la largeur de l'écran et la largeur de référence*/
	private float coeff_width;
	/** facteur d'échelle des textes (le plus petit des deux rapports)*/
	private float coeff_text;
	
	/** vue splashscreen*/
	private ImageView splash;
	/** variable de stockage des dimensions de l'écran*/
	private Point scrSize = new Point();
	/** indique si la vidéo est prête à être relancée*/
	private boolean videoReady = false;
	/** indique si c'est la première lecture de la vidéo*/
	private boolean firstRead = true;
	
	/** handler recevant les messages du module bluetooth*/
	private Handler hdl;
	/** lecteur de vidéo*/
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	
	/** holder de la surface vidéo*/
	private SurfaceHolder holder;
	/** menu d'aide*/
	VideoHelpView helpv = null;
	
	/** objet bluetooth gérant la communication avec le module */
	private AguBluetooth bt = null;
	/** checker pour vérifier si le bluetooth est connecté ou non*/
	private CheckBtConnection checker = null;
	
	/**
	 * Constructeur de la classe
	 */
	public ActivityPerineale() {
		// Only the Activity base is set up here; views, threads and the player are created later
		// in onCreate and onWindowFocusChanged.
		super();
	}

	
	/**
	 * Builds the whole view tree in code rather than from a layout resource, starts the Bluetooth
	 * and checker threads, wires the button controllers, and only then installs rl as the content
	 * view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// scrSize receives the usable display size in pixels, which every size and margin below is
		// derived from.
		getWindowManager().getDefaultDisplay().getSize(scrSize);
		
		// Ratio of the real screen to the reference one, e.g. a 1280x720 area gives coeff_height =
		// 720/1032 ≈ 0.698 and coeff_width = 1280/1920 ≈ 0.667.
		coeff_height = ((float) scrSize.y) / ((float) orig_height);
    	coeff_width = ((float) scrSize.x) / ((float) orig_width);

    	// Text is scaled by the smaller ratio so it fits in both directions; with the example
    	// above coeff_text = 0.667, so a 30 px reference font becomes 20 px.
    	if(coeff_height > coeff_width)
    		coeff_text = coeff_width;
    	else
    		coeff_text = coeff_height;
    	
		rl = new RelativeLayout(this);
		
		rl.setBackgroundResource(R.drawable.fond);
		
		rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		

		splash = new ImageView(this);

		TextView title = new TextView(this);
		title.setText(R.string.bouton_menu_perineale);
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
		title.setTextColor(Color.rgb(255,255,255));
		title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	
		// Each box is given in reference pixels and scaled per axis: a 500 x 68 title becomes
		// about 333 x 47 px with the ratios above.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (500*coeff_width),(int)(68*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int) (25*coeff_width);
		lp.topMargin = (int) (5*coeff_height);
		title.setLayoutParams(lp);
		
		
		Drawable icon = getResources().getDrawable(R.drawable.icone_titre_perineale);
		// Both sides use coeff_height so the title icon stays square whatever the screen aspect.
		icon.setBounds(0, 0, (int) (68*coeff_height), (int) (68*coeff_height));
		title.setCompoundDrawables(icon, null, null, null);
		title.setCompoundDrawablePadding((int) (50*coeff_width));
		
		

		Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_page);
		btn_quitter.setTextColor(Color.rgb(56,62,79));
		btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
		btn_quitter.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		
		// A StateListDrawable picks the first state that matches, so the pressed entry comes first
		// and the empty state set, which matches everything, must stay last as the fallback.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, 
						getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states.addState(new int[]{android.R.attr.state_focused},
						getResources().getDrawable(R.drawable.fondbouton_menu));
		states.addState(new int[]{},
						getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_quitter.setBackgroundDrawable(states);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) (210*coeff_width),(int)(66*coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.rightMargin = (int) (50*coeff_width);
		lp1.topMargin = (int) (7*coeff_width);
		btn_quitter.setLayoutParams(lp1);

		icon = getResources().getDrawable(R.drawable.icone_quit);
		icon.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
		btn_quitter.setCompoundDrawables(icon, null, null, null);
		
		
		Button btn_reduire = new Button(this);
		btn_reduire.setText(R.string.button_reduire_app_page);
		btn_reduire.setTextColor(Color.rgb(56,62,79));
		btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
		btn_reduire.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[]{android.R.attr.state_pressed}, 
						getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states1.addState(new int[]{android.R.attr.state_focused},
						getResources().getDrawable(R.drawable.fondbouton_menu));
		states1.addState(new int[]{},
						getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_reduire.setBackgroundDrawable(states1);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) (210*coeff_width),(int)(66*coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.rightMargin = (int) (310*coeff_width);
		lp2.topMargin = (int) (7*coeff_width);
		btn_reduire.setLayoutParams(lp2);

		icon = getResources().getDrawable(R.drawable.icone_reduce);
		icon.setBounds(0, 0, (int) (50*coeff_height), (int) (50*coeff_height));
		btn_reduire.setCompoundDrawables(icon, null, null, null);
		

		rl.addView(title);
		rl.addView(btn_quitter);
		rl.addView(btn_reduire);
		
		
		/************************ BOUTONS CONNEXION / IMPRESSION / RETOUR ***********************/
		Button btn_connecter = new Button(this);
		// The tag records which connection icon is currently shown; hdl_bt compares it with
		// icone_green to change the icon only when the link state actually changes.
		btn_connecter.setTag(R.drawable.icone_red);
		
		
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[]{android.R.attr.state_pressed}, 
						getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states2.addState(new int[]{android.R.attr.state_focused},
						getResources().getDrawable(R.drawable.fondbouton_carre));
		states2.addState(new int[]{},
						getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_connecter.setBackgroundDrawable(states2);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) (140*coeff_width),(int)(140*coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.leftMargin = (int) (160*coeff_width);
		lp3.topMargin = (int) (75*coeff_height);
		btn_connecter.setLayoutParams(lp3);
		
		icon = getResources().getDrawable(R.drawable.icone_red);
		// Action button icons are scaled on each axis separately and framed by 30-reference-pixel
		// padding inside a 140 x 140 square.
		icon.setBounds(0, 0, (int) (80*coeff_width), (int) (80*coeff_height));
		btn_connecter.setCompoundDrawables(icon, null, null, null);
		btn_connecter.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		TextView btnconnectLabel = new TextView(this);
		btnconnectLabel.setText(R.string.button_connect);
		btnconnectLabel.setTextColor(Color.rgb(192,29,3));
		btnconnectLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnconnectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width);
		btnconnectLabel.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (140*coeff_width),(int)(40*coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.leftMargin = (int) (160*coeff_width);
		lp4.topMargin = (int) (215*coeff_height);
		btnconnectLabel.setLayoutParams(lp4);
		
		Button btn_print = new Button(this);
		
		
		StateListDrawable states3 = new StateListDrawable();
		states3.addState(new int[]{android.R.attr.state_pressed}, 
						getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states3.addState(new int[]{android.R.attr.state_focused},
						getResources().getDrawable(R.drawable.fondbouton_carre));
		states3.addState(new int[]{},
						getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_print.setBackgroundDrawable(states3);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int) (140*coeff_width),(int)(140*coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp5.leftMargin = (int) (310*coeff_width);
		lp5.topMargin = (int) (75*coeff_height);
		btn_print.setLayoutParams(lp5);
		
		icon = getResources().getDrawable(R.drawable.icone_print);
		icon.setBounds(0, 0, (int) (80*coeff_width), (int) (80*coeff_height));
		btn_print.setCompoundDrawables(icon, null, null, null);
		btn_print.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		TextView btnprintLabel = new TextView(this);
		btnprintLabel.setText(R.string.button_print);
		btnprintLabel.setTextColor(Color.rgb(90,62,102));
		btnprintLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnprintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width);
		btnprintLabel.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((int) (140*coeff_width),(int)(40*coeff_height));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp6.leftMargin = (int) (310*coeff_width);
		lp6.topMargin = (int) (215*coeff_height);
		btnprintLabel.setLayoutParams(lp6);
		
		Button btn_back = new Button(this);
		
		
		StateListDrawable states4 = new StateListDrawable();
		states4.addState(new int[]{android.R.attr.state_pressed}, 
						getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states4.addState(new int[]{android.R.attr.state_focused},
						getResources().getDrawable(R.drawable.fondbouton_carre));
		states4.addState(new int[]{},
						getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_back.setBackgroundDrawable(states4);
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams((int) (140*coeff_width),(int)(140*coeff_height));
		lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp7.leftMargin = (int) (10*coeff_width);
		lp7.topMargin = (int) (75*coeff_height);
		btn_back.setLayoutParams(lp7);
		
		icon = getResources().getDrawable(R.drawable.icone_back);
		icon.setBounds(0, 0, (int) (80*coeff_width), (int) (80*coeff_height));
		btn_back.setCompoundDrawables(icon, null, null, null);
		btn_back.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		
		TextView btnbackLabel = new TextView(this);
		btnbackLabel.setText(R.string.button_back);
		btnbackLabel.setTextColor(Color.rgb(10,84,108));
		btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width);
		btnbackLabel.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams((int) (140*coeff_width),(int)(40*coeff_height));
		lp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8.leftMargin = (int) (10*coeff_width);
		lp8.topMargin = (int) (215*coeff_height);
		btnbackLabel.setLayoutParams(lp8);
		
		rl.addView(btn_connecter);
		rl.addView(btnconnectLabel);
		rl.addView(btn_print);
		rl.addView(btnprintLabel);
		rl.addView(btn_back);
		rl.addView(btnbackLabel);
		
		/****************************************************************************************/

		Button help = new Button(this);
		// A help button and help overlay are built only for HOMME or FEMME patient types; for any
		// other type help stays the detached Button created above, still receiving its listener
		// further down.
		StimDataPatient.TypePatientEnum tpe = StimDataPatient.getTypePatientEnum();
		if (	StimDataPatient.getPatientType() == tpe.HOMME ||
				StimDataPatient.getPatientType() == tpe.FEMME) {
			help = new Button(this);
			StateListDrawable states5 = new StateListDrawable();
			states5.addState(new int[]{android.R.attr.state_pressed}, 
							getResources().getDrawable(R.drawable.fondbouton_petitcarre_pressed));
			states5.addState(new int[]{android.R.attr.state_focused},
							getResources().getDrawable(R.drawable.fondbouton_petitcarre));
			states5.addState(new int[]{},
							getResources().getDrawable(R.drawable.fondbouton_petitcarre));
			help.setBackgroundDrawable(states5);
			icon = getResources().getDrawable(R.drawable.icone_help);
			icon.setBounds(0, 0, (int)(50*coeff_width), (int)(50*coeff_height));
			help.setCompoundDrawables(icon, null, null, null);
			help.setPadding((int) (25*coeff_width),(int) (25*coeff_height),(int) (25*coeff_width),(int) (25*coeff_height));
			
			RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams((int)(100*coeff_width),(int)(100*coeff_height));
			lp9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp9.bottomMargin = (int) (25*coeff_height);
			lp9.leftMargin = (int) (25*coeff_width);
			help.setLayoutParams(lp9);
			rl.addView(help);
			
			// The overlay class depends on the patient type; it covers the whole layout and starts
			// GONE until activeHelp shows it.
			if(StimDataPatient.getPatientType() == tpe.HOMME)
        		helpv = new ViewHelpReeducHomme(this);
        	else if(StimDataPatient.getPatientType() == tpe.FEMME)
        		helpv = new ViewHelpReeducFemme(this);
			RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			helpv.setLayoutParams(lp10);
			helpv.setVisibility(View.GONE);
			rl.addView(helpv);
		}

		// The holder callbacks of this class are empty; the player is attached to the holder
		// later, in onWindowFocusChanged.
		surface = new SurfaceView(this);
		
		holder = surface.getHolder();
		holder.addCallback(this);
		
		// Video area is 950 x 646 reference pixels anchored top-right with a 275 right margin; the
		// splash box below has the same size but a 10 right margin.
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams((int) (950*coeff_width), (int) (646*coeff_height));
		lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp9.rightMargin = (int) (275*coeff_width);
		lp9.topMargin = (int) (87*coeff_height);
		surface.setLayoutParams(lp9);

		RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams((int) (950*coeff_width), (int) (646*coeff_height));
		lp10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp10.rightMargin = (int) (10*coeff_width);
		lp10.topMargin = (int) (87*coeff_height);
		splash.setLayoutParams(lp10);
		// The splash starts hidden and is made visible when a session ends (message 2), when the
		// video completes, or when a rebuilt player finishes preparing.
		splash.setVisibility(View.INVISIBLE);

		// Created on the main thread, so handleMessage runs on the UI thread even though
		// BT_Perineale posts from its own thread; message 0 starts a session, 1 carries stimulator
		// values, 2 ends it.
		hdl = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// One forced decimal digit, e.g. 10 becomes "10.0" and 2.48 becomes "2.5".
				DecimalFormat df = new DecimalFormat("##.#");
		    	df.setMaximumFractionDigits(1);
		    	df.setMinimumFractionDigits(1);
		    	
		    	// Playback starts if the player is idle, or if a rebuilt player has been flagged
		    	// ready by onPrepared; the flag is cleared so a later message 0 does not restart
		    	// it.
		    	if(msg.what == 0){			// START ACTIVITY
		    		if(mMediaPlayer != null && (!mMediaPlayer.isPlaying() || videoReady)){
			    		mMediaPlayer.start();
			    		surface.bringToFront();
				  		surface.invalidate();
				  		videoReady = false;
					}
		    		// Elapsed time is the value count times 0.04 s, e.g. 250 values give "10.0s".
		    		setTime(df.format(StimSharedData.getPerinealeData().getNbValue()*0.04) + "s");
		    		if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
		    			splash.setVisibility(View.INVISIBLE);
		    			splash.invalidate();
		    		}
		    	}else if(msg.what == 1 && mMediaPlayer != null){	// STIMULATOR
		    		mMediaPlayer.pause();
		    		mMediaPlayer.seekTo(mMediaPlayer.getDuration()-((StimSharedData.getPerinealeData().getNbValue()*40)/2));
		    		mMediaPlayer.start();
					setTime(df.format(StimSharedData.getPerinealeData().getNbValue()*0.04) + getResources().getString(R.string.unit_s));
					
					String val;
					// Index 3 of the value list maps 1 and 3 to "100 Hz", 2 to "50 Hz", and
					// anything else to the value_NC string; index 2 is shown unchanged as the
					// intensity in mA.
					if(StimSharedData.getPerinealeData().getListValues()[3] == 1)
						val = "100 " + getResources().getString(R.string.unit_hz);
					else if(StimSharedData.getPerinealeData().getListValues()[3] == 2)
						val = "50 " + getResources().getString(R.string.unit_hz);
					else if(StimSharedData.getPerinealeData().getListValues()[3] == 3)
						val = "100 " + getResources().getString(R.string.unit_hz);
					else
						val = getResources().getString(R.string.value_NC);
					
					setFreq(val);
					setIntensity(StimSharedData.getPerinealeData().getListValues()[2] + " " + getResources().getString(R.string.unit_ma));
		    	}else if(msg.what == 2){	// END ACTIVITY
		    		surface.invalidate();
		    		splash.setVisibility(View.VISIBLE);
			  		splash.bringToFront();
			  		splash.invalidate();
		    	}
			}
		};

		// The same bt object drives hdl messages, the connect button controller and the checker,
		// so it is created before any of them.
		bt = new BT_Perineale(hdl);
		new Thread(bt).start();
		
		// The surface is added after the help overlay, so it is drawn above the overlay until
		// activeHelp brings the overlay to the front.
		rl.addView(surface);
		
		/***********************Textviews **********************************/
		
		TextView labelPatient = new TextView(this);
		labelPatient.setText(getResources().getString(R.string.labelPatient) + " " + StimDataPatient.getActivePatient());
		labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);
		labelPatient.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelPatient.setTextColor(Color.rgb(56,62,79));
		labelPatient.setGravity(Gravity.LEFT);

		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams((int) (400*coeff_width), (int) (80*coeff_height));
		lp11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp11.leftMargin = (int) (25*coeff_width);
		lp11.topMargin = (int) (280*coeff_height);
		labelPatient.setLayoutParams(lp11);		
		
		TextView labelIntensity = new TextView(this);
		// setIntensity, setFreq and setTime find their labels through these string tags with
		// findViewWithTag, so each tag must stay unique within rl.
		labelIntensity.setTag("intensity");
		labelIntensity.setText(getResources().getString(R.string.label_intensite) + " ");
		labelIntensity.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);
		labelIntensity.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelIntensity.setTextColor(Color.rgb(56,62,79));
		labelIntensity.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams((int) (400*coeff_width), (int) (80*coeff_height));
		lp12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp12.leftMargin = (int) (25*coeff_width);
		lp12.topMargin = (int) (350*coeff_height);
		labelIntensity.setLayoutParams(lp12);		
		
		TextView labelFreq = new TextView(this);
		labelFreq.setTag("freq");
		labelFreq.setText(getResources().getString(R.string.label_freq) + " ");
		labelFreq.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);
		labelFreq.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelFreq.setTextColor(Color.rgb(56,62,79));
		labelFreq.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams((int) (400*coeff_width), (int) (80*coeff_height));
		lp13.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp13.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp13.leftMargin = (int) (25*coeff_width);
		lp13.topMargin = (int) (400*coeff_height);
		labelFreq.setLayoutParams(lp13);	

		rl.addView(labelPatient);
		rl.addView(labelIntensity);
		rl.addView(labelFreq);

		/*****************************************************************************/
		
	
		ImageView chrono = new ImageView(this);
		chrono.setImageResource(R.drawable.icone_time);
		RelativeLayout.LayoutParams lp14 = new RelativeLayout.LayoutParams((int) (100*coeff_width), (int) (100*coeff_height));
		lp14.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp14.rightMargin = (int) (240*coeff_width);
		lp14.bottomMargin = (int) (225*coeff_height);
		chrono.setLayoutParams(lp14);
		
		TextView labelTime = new TextView(this);
		labelTime.setTag("time");
		labelTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,80*coeff_text);
		labelTime.setTextColor(Color.rgb(255,0,0));
		labelTime.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams((int) (200*coeff_width), (int) (100*coeff_height));
		lp15.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp15.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp15.rightMargin = (int) (10*coeff_width);
		lp15.bottomMargin = (int) (225*coeff_height);
		labelTime.setLayoutParams(lp15);	
		// Initial time text, comma-separated, before any message 0 or 1 updates it.
		labelTime.setText("0" + "," + "0" + getResources().getString(R.string.unit_s));
		
		rl.addView(chrono);
		rl.addView(labelTime);
		
		
		
		// Controllers are attached once every view exists; the print controller receives rl and
		// the connect controller receives bt rather than this activity.
		btn_quitter.setOnClickListener(new BtnQuitterController(this));
		btn_reduire.setOnClickListener(new BtnReduceController(this));
		btn_back.setOnClickListener(new BtnBackController(this));
		btn_connecter.setOnClickListener(new BtnConnectController(bt));
		btn_print.setOnClickListener(new BtnPrintPerinealeController(this,rl));
		help.setOnClickListener(new BtnHelpPerinealeListener(this));
		

		// Also bound to the main thread, so the checker thread can post here while the button and
		// label are only modified on the UI thread.
		Handler hdl_bt = new Handler(){
			@Override
			public void handleMessage(Message msg) {
    			
		    	// Switching to green happens only if the tag is not already green, and back to red
		    	// only if it is green, so repeated checks in the same state leave the button
		    	// untouched.
		    	if(bt.isConnected()){
					if(((Integer) btn_connecter.getTag()).compareTo(R.drawable.icone_green) != 0){
						Drawable icon = getResources().getDrawable(R.drawable.icone_green);
						icon.setBounds(0, 0, (int) (80*coeff_width), (int) (80*coeff_height));
						btn_connecter.setCompoundDrawables(icon, null, null, null);
						btn_connecter.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
						btn_connecter.setTag(R.drawable.icone_green);
						btnconnectLabel.setTextColor(Color.rgb(44,120,80));
					}
				}else{
					if(((Integer) btn_connecter.getTag()).compareTo(R.drawable.icone_green) == 0){
						Drawable icon = getResources().getDrawable(R.drawable.icone_red);
						icon.setBounds(0, 0, (int) (80*coeff_width), (int) (80*coeff_height));
						btn_connecter.setCompoundDrawables(icon, null, null, null);
						btn_connecter.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
						btn_connecter.setTag(R.drawable.icone_red);
						btnconnectLabel.setTextColor(Color.rgb(192,29,3));
					}
				}
			}
		};
		
		// The checker receives the handler, the button, its label and bt, and runs in its own
		// thread until finish or onDestroy kills it.
		checker = new CheckBtConnection(hdl_bt,btn_connecter,btnconnectLabel,bt);
		new Thread(checker).start();
		
		// The content view is set last, after every child has been added and every thread started.
		setContentView(rl);
		
	}
	
	/**
	 * Scale factors for other classes; they are 0 until onCreate has computed them.
	 */
	public float getCoeff_height(){
		return coeff_height;
	}

	public float getCoeff_width(){
		return coeff_width;
	}

	public float getCoeff_text(){
		return coeff_text;
	}
	
	
	/**
	 * The help overlay gets the first chance at each touch; the event reaches the default handling
	 * only if the overlay does not consume it or was never created.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	if(helpv != null && helpv.onTouchEvent(event)){
    		return true;
    	}
    	return super.onTouchEvent(event);
    }
	
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
	}
	
	
	/**
	 * Each time the window gains focus the player is rebuilt from the raw video, so playback
	 * survives the activity losing and regaining focus.
	 */
	@Override
	public void onWindowFocusChanged (boolean HasFocus){
		if(HasFocus){
			try {
				AssetFileDescriptor afd;
				// The video is read straight from the app's raw resources through a file
				// descriptor with its offset and length.
				afd = getResources().openRawResourceFd(R.raw.perineale);
				splash.setBackgroundResource(R.drawable.perinealesplash);
				
				// The previous player, on the first call the one created with the field, is
				// released before a fresh one takes the same field.
				mMediaPlayer.release();
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// The descriptor can be closed once the data source call returns.
				afd.close();
				
			} catch (IllegalArgumentException |SecurityException |IllegalStateException | IOException e) {
			}
			// Links the new player to the surface holder created in onCreate.
			mMediaPlayer.setDisplay(holder);
			try {
				// Preparation runs in the background, and onPrepared is called on completion to
				// decide whether to play or freeze.
				mMediaPlayer.prepareAsync();
				mMediaPlayer.setOnPreparedListener(this);
				// At the end of the video the splash is shown and the player is reset to a still
				// frame so the next message 0 can play it again.
				mMediaPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
			    		splash.setVisibility(View.VISIBLE);
				  		splash.bringToFront();
				  		splash.invalidate();
				    	
						// A stopped player must be prepared again before it can play; start then
						// pause shows a frame, and seeking to 8100 ms fixes the frame used between
						// sessions.
						mMediaPlayer.stop();
						try {
							mMediaPlayer.prepare();
							mMediaPlayer.start();
					    	mMediaPlayer.pause();
				    		mMediaPlayer.seekTo(8100);
				    		surface.invalidate();
						} catch (IllegalStateException | IOException e) {
						}
					}
				});
			} catch (IllegalStateException e1) {
			}
		}
	}
	
	/**
	 * Two paths: the very first preparation plays the video up to 8100 ms, every later one only
	 * loads the still frame.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if(firstRead){
			// attend la position 8100 ms puis fige la vidéo sur cette image
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Busy-polls the playback position from a worker thread; any exception, such
					// as the player having been released, ends the thread without touching the
					// player again.
					while(true){
						try{
							if(mMediaPlayer.getCurrentPosition() >= 8100)
								break;
						}catch(Exception e){
							return;
						}
					}
					mMediaPlayer.pause();
		    		mMediaPlayer.seekTo(8100);
		    		// The splash change is posted to hdl because views can only be changed on the
		    		// UI thread.
		    		hdl.sendEmptyMessage(2);
				}
			}).start();
			// Playback starts after the watcher thread is launched; firstRead is cleared so later
			// rebuilt players take the other branch.
			mMediaPlayer.start();
			firstRead = false;
		}else{
			// videoReady lets message 0 start this player even though it is already started and
			// paused at 8100 ms.
			videoReady = true;
			splash.setVisibility(View.VISIBLE);
	  		splash.bringToFront();
	  		splash.invalidate();
	  		mMediaPlayer.start();
	    	mMediaPlayer.pause();
    		mMediaPlayer.seekTo(8100);
    		surface.invalidate();
		}
	}

	/**
	 * Replaces the whole label text, prefixing the intensity string with the label_intensite
	 * resource.
	 */
	public void setIntensity(String intensity){
		((TextView)rl.findViewWithTag("intensity")).setText(getResources().getString(R.string.label_intensite) + " "+ intensity);
		((TextView)rl.findViewWithTag("intensity")).invalidate();
	}

	public void setFreq(String freq){
		((TextView)rl.findViewWithTag("freq")).setText(getResources().getString(R.string.label_freq) + " "+ freq);
		((TextView)rl.findViewWithTag("freq")).invalidate();
	}

	/**
	 * The time label has no prefix; the caller passes the formatted value with its unit.
	 */
	public void setTime(String time){
		((TextView)rl.findViewWithTag("time")).setText(time);
		((TextView)rl.findViewWithTag("time")).invalidate();
	}
	
	@Override
	public void finish(){
		// Both worker threads are stopped and the player released before the activity closes.
		if(checker !=null)
			checker.killthread();
		if(bt!=null)
			bt.killthread(false);
		// Setting the field to null afterwards makes the null checks in hdl skip any message
		// arriving once the player is gone.
		if(mMediaPlayer!=null)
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
	
	/**
	 * Prints the error codes to standard output and returns false, reporting the error as not
	 * handled.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		System.out.println("ERROR " + what + " " + extra);
		return false;
	}

	/**
	 * Active l'aide sur la reeducation perineale
	 */
	public void activeHelp() {
		// Bringing the overlay to the front is needed because the video surface was added after it
		// and would otherwise cover it.
		helpv.bringToFront();
		helpv.setVisibility(View.VISIBLE);
		helpv.invalidate();
	}
}
