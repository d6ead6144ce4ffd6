/*
 * Builds a full-screen page in code, scaling every widget from a 1920x1032 reference layout, and
 * ties it to two background threads and a video. onCreate lays out the widgets and starts a
 * BT_Muscu runnable. The handler given to that runnable redraws the curve and starts or
 * repositions the video. onCreate also starts a CheckBtConnection runnable whose handler swaps the
 * connect button icon between red and green. The player is rebuilt, by active patient type, each
 * time the window gains focus and is released when focus is lost, so the data handler checks it
 * for null. A splash image over the video area is hidden once playback runs and shown again when
 * the video completes, and finish and onDestroy both stop the two threads.
 */
package gui;

import agu.appli.stimpc.R;
import agu.tools.network.AguBluetooth;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimDataPatient;
import globals.graphicData.StimSharedData;

import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnConnectController;
import gui.controller.toolbar.BtnPrintTonifierController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.graphics.CurveViewTonifier;

import java.io.IOException;

import network.bluetooth.BT_Muscu;

import utils.CheckBtConnection;

/**
 * Acts as its own SurfaceHolder callback and MediaPlayer prepared and error listener; the surface
 * callbacks are empty, so the display is attached to the player only in onWindowFocusChanged.
 */
public class ActivityTonifier extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener {

	// pour l'adaptation des composants sur l'ecran de la tablette
    // valeurs d'origine de la tablette
	private int orig_height=1032;
    private int orig_width=1920;
    // valeur pour la tablette courante
    private Point scrSize = new Point();
    // coefficient pour le dessins des composants de l'activite
    private float coeff_height;
    private float coeff_width;
    /**
     * Smaller of the two ratios, so text scaled by it never grows past what either screen
     * direction allows.
     */
    private float coeff_text;

    /**
     * Root of the page; also the search root for the tag lookups in setIntensity, setFreq and
     * setTime, and handed to the print controller.
     */
    private RelativeLayout rl;
    
	// la vue de la courbe
 	private CurveViewTonifier curve;

	// la video
	private  SurfaceView surface;
	/**
	 * Taken from surface in onCreate and given to every new player through setDisplay.
	 */
	private  SurfaceHolder holder; 
	/**
	 * Replaced on each focus gain and set to null on focus loss and in finish, so the data handler
	 * tests it before each use.
	 */
	private  MediaPlayer mMediaPlayer;
	/**
	 * Set by onPrepared and cleared by the first data message that starts playback.
	 */
	private boolean videoReady = false;
	/**
	 * Placed on exactly the same rectangle as the video surface and added after it, so it covers
	 * the video while visible.
	 */
	private ImageView splash;

    /**
     * Runs on its own thread from onCreate; also given to the connect controller and the
     * connection checker.
     */
    private AguBluetooth bt=null;
    private CheckBtConnection checker=null;
    		
    public ActivityTonifier() {
    	super();
		// Gives mMediaPlayer a value before the first focus change, which releases it and builds a
		// fresh one.
		mMediaPlayer= new MediaPlayer();
    }
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// dimension de l'ecran courrant
		getWindowManager().getDefaultDisplay().getSize(scrSize);

		// calcul ratio par rapport a une tablette de 1920x1032
		coeff_height = (float)scrSize.y/orig_height;
		coeff_width = (float)scrSize.x/orig_width;
		if (coeff_height>coeff_width) {
			coeff_text = coeff_width;
		} else {
			coeff_text = coeff_height;
		}
		
		// mise en place du relative layout utilisé pour tout l'écran
		rl = new RelativeLayout(this);
		rl.setBackgroundResource(R.drawable.fond);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		splash = new ImageView(this);
		
		// le label titre de la page
		TextView title = new TextView(this);
		title.setText(R.string.bouton_menu_muscu);
		title.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));		
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
		title.setTextColor(Color.rgb(255, 255, 255));
		title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT );
		// Every LayoutParams uses reference pixel sizes times a ratio, truncated to int; for
		// example 500 reference pixels wide becomes 333 on a 1280-wide screen.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(68*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) (25*coeff_width);	
        lp.topMargin = (int) (5*coeff_height);	
		title.setLayoutParams(lp);
        Drawable icon = getResources().getDrawable(R.drawable.icone_titre_tonifier);
        // Both bounds use coeff_height so the icon stays square whatever the screen proportions.
        icon.setBounds(0, 0, (int)(68*coeff_height), (int)(68*coeff_height));
        title.setCompoundDrawables(icon, null, null, null);
        title.setCompoundDrawablePadding((int)(50*coeff_width));

        // button de sortie de l'application
		Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_page);
        btn_quitter.setTextColor(Color.rgb(56, 62, 79));
        btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));		
		btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
		btn_quitter.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// The pressed state is added first because a StateListDrawable uses the first entry that
		// matches; the empty state set added last matches anything and acts as the default.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_menu));
		states.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_quitter.setBackgroundDrawable(states);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp1.rightMargin = (int) (50*coeff_width);	
        lp1.topMargin = (int) (7*coeff_width);	
		btn_quitter.setLayoutParams(lp1);
        icon = getResources().getDrawable(R.drawable.icone_quit);
        icon.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
        btn_quitter.setCompoundDrawables(icon, null, null, null);
		
        // button de reduction de la taille de l'application
		Button btn_reduire = new Button(this);
		btn_reduire.setText(R.string.button_reduire_app_page);
        btn_reduire.setTextColor(Color.rgb(56, 62, 79));
        btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Bold.ttf"));		
		btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
		btn_reduire.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states1.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_menu));
		states1.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menu));
		btn_reduire.setBackgroundDrawable(states1);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // A right margin of 310 places this button left of the quit button: 50 margin plus 210
        // width plus a 50 gap.
        lp2.rightMargin = (int) (310*coeff_width);	
        lp2.topMargin = (int) (7*coeff_width);	
		btn_reduire.setLayoutParams(lp2);
        icon = getResources().getDrawable(R.drawable.icone_reduce);
        icon.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
        btn_reduire.setCompoundDrawables(icon, null, null, null);
	
		rl.addView(title);
		rl.addView(btn_quitter);
		rl.addView(btn_reduire);
		
		
		// creation du bouton de connection
		Button btn_connecter = new Button(this);
		// The tag holds the id of the icon currently shown; hdl1 compares it with the green id to
		// redraw only when the connection state changes.
		btn_connecter.setTag(R.drawable.icone_red);
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states2.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states2.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_connecter.setBackgroundDrawable(states2);		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The three square buttons sit at left margins 10, 160 and 310, each 140 wide with a 10
        // gap between them.
        lp3.leftMargin = (int) (160*coeff_width);	
        lp3.topMargin = (int) (75*coeff_height);	
		btn_connecter.setLayoutParams(lp3);
        icon = getResources().getDrawable(R.drawable.icone_red);
        icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
        btn_connecter.setCompoundDrawables(icon, null, null, null);
        btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
        TextView btnconnectLabel = new TextView(this);
        btnconnectLabel.setText(R.string.button_connect);
        btnconnectLabel.setTextColor(Color.rgb(192, 29, 3));
        btnconnectLabel.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf"));		
        btnconnectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width);
        btnconnectLabel.setGravity(Gravity.CENTER );
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp4.leftMargin = (int) (160*coeff_width);	
        // A top margin of 215 is the button top of 75 plus its height of 140, so each label sits
        // right under its button.
        lp4.topMargin = (int) (215*coeff_height);	
        btnconnectLabel.setLayoutParams(lp4);
		
		// creation du bouton d'impression
		Button btn_print = new Button(this);
		StateListDrawable states3 = new StateListDrawable();
		states3.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states3.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states3.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_print.setBackgroundDrawable(states3);		
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp5.leftMargin = (int) (310*coeff_width);	
        lp5.topMargin = (int) (75*coeff_height);	
        btn_print.setLayoutParams(lp5);
        icon = getResources().getDrawable(R.drawable.icone_print);
        icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
        btn_print.setCompoundDrawables(icon, null,null,null);
        btn_print.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
        TextView btnprintLabel = new TextView(this);
        btnprintLabel.setText(R.string.button_print);
        btnprintLabel.setTextColor(Color.rgb(90, 62, 102));
        btnprintLabel.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf"));		
        btnprintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width);
        btnprintLabel.setGravity(Gravity.CENTER );
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp6.leftMargin = (int) (310*coeff_width);	
        lp6.topMargin = (int) (215*coeff_height);	
		btnprintLabel.setLayoutParams(lp6);
		
		// creation du bouton retour
		Button btn_back = new Button(this);
		StateListDrawable states4 = new StateListDrawable();
		states4.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states4.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states4.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_back.setBackgroundDrawable(states4);		
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp7.leftMargin = (int) (10*coeff_width);	
        lp7.topMargin = (int) (75*coeff_height);	
        btn_back.setLayoutParams(lp7);
        icon = getResources().getDrawable(R.drawable.icone_back);
        icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
        btn_back.setCompoundDrawables(icon, null,null,null);
        btn_back.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
        TextView btnbackLabel = new TextView(this);
        btnbackLabel.setText(R.string.button_back);
        btnbackLabel.setTextColor(Color.rgb(10, 84, 108));
        btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf"));		
        btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_width);
        btnbackLabel.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp8.leftMargin = (int) (10*coeff_width);	
        lp8.topMargin = (int) (215*coeff_height);	
		btnbackLabel.setLayoutParams(lp8);
		
		// Children are drawn in the order they are added, so views added later appear above
		// earlier ones.
		rl.addView(btn_connecter);
		rl.addView(btnconnectLabel);
		rl.addView(btn_print);
		rl.addView(btnprintLabel);
		rl.addView(btn_back);
		rl.addView(btnbackLabel);

		// creation de la courbe montrant le signal envoye
		curve = new CurveViewTonifier(this,coeff_height, coeff_width, coeff_text); 
		curve.setTag("graph");
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams((int)(1300*coeff_width), (int)(450*coeff_height));
		lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp9.rightMargin = (int) (10*coeff_width);	
        lp9.topMargin = (int) (87*coeff_height);	
		curve.setLayoutParams(lp9);
		
	
        // creation de la zone d'affichage de la vidéo
        surface = new SurfaceView(this);
        holder = surface.getHolder();
		// Registers this activity for surface events.
		holder.addCallback(this);
		
		RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams((int)(734*coeff_width), (int)(430*coeff_height));
		lp10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp10.rightMargin = (int) (370*coeff_width);	
        lp10.topMargin = (int) (570*coeff_height);	
        surface.setLayoutParams(lp10);
	
		// Same size and margins as lp10, so the splash image lies exactly over the video surface.
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams((int)(734*coeff_width), (int)(430*coeff_height));
		lp11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp11.rightMargin = (int) (370*coeff_width);	
        lp11.topMargin = (int) (570*coeff_height);	
        splash.setLayoutParams(lp11);
        
		//--------------------------------
		// creation de l'objet permettant l'echange des données 
		// avec la table par l'utilisateur
		//--------------------------------
        // creation du handler qui sera appele lorqu'il y aura des nouvelles informations
        Handler hdl = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 0 starts the video when needed, then redraws the curve.
				if (msg.what == 0) {
					// lancement de la video si besoin puis mise a jour de la courbe
					if (mMediaPlayer != null && (!mMediaPlayer.isPlaying() || videoReady)) {
						mMediaPlayer.start();
						videoReady = false;
					}
					curve.invalidate();
					// The splash is hidden only once playback is really running, so it stays over
					// the surface if start did not take effect.
					if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
						splash.setVisibility(View.INVISIBLE);
						splash.invalidate();
					}
				} else if (msg.what == 1 && mMediaPlayer != null) {
					// repositionnement de la video selon le nombre de valeurs recues
					mMediaPlayer.pause();
					// Integer arithmetic: with a 10000 ms video and 100 values, 100*40/2 = 2000,
					// so playback resumes at 8000 ms.
					mMediaPlayer.seekTo(mMediaPlayer.getDuration() - StimSharedData.getMuscuData().getNbValue() * 40 / 2);
					mMediaPlayer.start();
					curve.invalidate();
				}
			}
        	
        };
		// le thread de recuperation des données
		bt = new BT_Muscu(hdl);

		(new Thread(bt)).start();
		
        // ajout de l'affichage
		rl.addView(curve);
		rl.addView(surface);
		rl.addView(splash);
		
		// ajout des labels de base
		TextView labelPatient = new TextView(this);
		// Shows the resource label followed by a space and the active patient.
		labelPatient.setText(getResources().getString(R.string.labelPatient) + " " + StimDataPatient.getActivePatient());
		labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);	
		labelPatient.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf"));		
        labelPatient.setTextColor(Color.rgb(56, 62, 79));
        labelPatient.setGravity(Gravity.LEFT);
		RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams((int)(400*coeff_width), (int)(80*coeff_height));
		lp12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp12.leftMargin = (int) (25*coeff_width);	
        lp12.topMargin = (int) (280*coeff_height);	
		labelPatient.setLayoutParams(lp12);

		TextView labelIntensity = new TextView(this);
		// The tag must match the one looked up in setIntensity; the same holds for freq and time
		// below.
		labelIntensity.setTag("intensity");
		// Starts with only the label and a trailing space; the setters rebuild the text as label,
		// space and value.
		labelIntensity.setText(getResources().getString(R.string.label_intensite)  + " ");
		labelIntensity.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);	
		labelIntensity.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf"));		
        labelIntensity.setTextColor(Color.rgb(56, 62, 79));
        labelIntensity.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams((int)(400*coeff_width), (int)(80*coeff_height));
		lp13.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp13.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp13.leftMargin = (int) (25*coeff_width);	
        lp13.topMargin = (int) (350*coeff_height);	
		labelIntensity.setLayoutParams(lp13);
		
		TextView labelFreq = new TextView(this);
		labelFreq.setTag("freq");
		labelFreq.setText(getResources().getString(R.string.label_freq)  + " ");
		labelFreq.setTextSize(TypedValue.COMPLEX_UNIT_PX,36*coeff_text);	
		labelFreq.setTypeface(Typeface.createFromAsset(getAssets(),"Roboto-Black.ttf"));		
        labelFreq.setTextColor(Color.rgb(56, 62, 79));
        labelFreq.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp14 = new RelativeLayout.LayoutParams((int)(400*coeff_width), (int)(80*coeff_height));
		lp14.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp14.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp14.leftMargin = (int) (25*coeff_width);	
        lp14.topMargin = (int) (400*coeff_height);	
		labelFreq.setLayoutParams(lp14);

		rl.addView(labelPatient);
		rl.addView(labelIntensity);
		rl.addView(labelFreq);
		
		// ajout du chronometre
		ImageView chrono = new ImageView(this);
		chrono.setImageResource(R.drawable.icone_time);
		RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams((int)(100*coeff_width), (int)(100*coeff_height));
		lp15.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp15.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Right margin 240 leaves a 30 px reference gap between the icon and the time label, which
        // ends at 10 + 200 = 210.
        lp15.rightMargin = (int) (240*coeff_width);	
        lp15.bottomMargin = (int) (225*coeff_height);	
		chrono.setLayoutParams(lp15);

		TextView labelTime = new TextView(this);
		// Has no initial text; setTime fills it.
		labelTime.setTag("time");
		labelTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,80*coeff_text);	
        labelTime.setTextColor(Color.RED);
        labelTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp16 = new RelativeLayout.LayoutParams((int)(200*coeff_width), (int)(100*coeff_height));
		lp16.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp16.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp16.rightMargin = (int) (10*coeff_width);	
        lp16.bottomMargin = (int) (225*coeff_height);	
		labelTime.setLayoutParams(lp16);
		
		rl.addView(chrono);		
		rl.addView(labelTime);
		
		// creation des listener pour les bouton de l'application.
		btn_quitter.setOnClickListener(new BtnQuitterController(this));
		btn_reduire.setOnClickListener(new BtnReduceController(this));
		btn_back.setOnClickListener(new BtnBackController(this));
		btn_connecter.setOnClickListener(new BtnConnectController(bt));
		btn_print.setOnClickListener(new BtnPrintTonifierController(this,rl));
		//--------------------------------
		// creation du handler qui sera appele lorsqu'il y aura une nouvelle connection bluetooth
		//--------------------------------
        Handler hdl1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Compares the current state with the icon recorded in the tag, so the drawable is
				// rebuilt only when the state differs from what is shown.
				if (bt.isConnected()) {
					if (((Integer)btn_connecter.getTag()).compareTo(R.drawable.icone_green)!=0) {
						// icone de couleur verte
						Drawable icon = getResources().getDrawable(R.drawable.icone_green);
				        icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
				        btn_connecter.setCompoundDrawables(icon, null, null, null);
				        // Padding is reapplied with each new compound drawable so the icon keeps
				        // its place inside the square button.
				        btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
				        btn_connecter.setTag(R.drawable.icone_green);
					}
				} else {
					if (((Integer)btn_connecter.getTag()).compareTo(R.drawable.icone_green)==0) {
						// icone de couleur rouge;
						Drawable icon = getResources().getDrawable(R.drawable.icone_red);
				        icon.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
				        btn_connecter.setCompoundDrawables(icon, null, null, null);
				        btn_connecter.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));
				        btn_connecter.setTag(R.drawable.icone_red);
					}
				}
			}
        };
    	// creation du thread qui va pemettre la verification de la connexion bluetooth.
    	checker = new CheckBtConnection(hdl1, btn_connecter, btnconnectLabel, bt);
		(new Thread(checker)).start();
        
		// Set last, after every child has been added to the root layout.
		setContentView(rl);
		
	}


	// Video
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		
	}
	// lors de la mise en avant de la fenetre
	@Override
	public void onWindowFocusChanged(boolean HasFocus) {
		// On focus gain, loads the video and splash image for the patient's type into a new
		// player; on focus loss the player is released.
		if (HasFocus) {
			try {
				// chargement de la video
				
				AssetFileDescriptor afd = null;
				StimDataPatient.TypePatientEnum tpe = StimDataPatient.getTypePatientEnum();
				
				// Men and women get different video and splash resources.
				if (StimDataPatient.getPatientType() == tpe.HOMME) {
					afd = getResources().openRawResourceFd(R.raw.hommemuscu);
					splash.setBackgroundResource(R.drawable.hommemuscusplash);
				} else if (StimDataPatient.getPatientType() == tpe.FEMME) {
					afd = getResources().openRawResourceFd(R.raw.femmemuscu);
					splash.setBackgroundResource(R.drawable.femmemuscusplash);
				} 
			
				// Each focus gain builds a new player, so the previous one is released first to
				// free its resources.
				if (mMediaPlayer != null) mMediaPlayer.release();
				mMediaPlayer = new MediaPlayer();
							
				// A raw resource lies inside the package file, so the player needs the start
				// offset and length as well as the descriptor.
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	
			    // Closed as soon as the data source is set; the player does not use this handle
			    // afterwards.
			    afd.close();
				
			} catch (IllegalArgumentException e) {
			} catch (SecurityException e) {
			} catch( IllegalStateException e) {
			} catch (IOException e) {
			} 	
			
	
			// Attaches the video surface to the new player before preparation starts.
			mMediaPlayer.setDisplay(holder);

			try {
				mMediaPlayer.prepareAsync();
				mMediaPlayer.setOnPreparedListener(this);
				// When the video ends, the splash returns and the player is stopped and prepared
				// again, because a stopped player must be prepared before the next data message
				// can start it.
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						splash.setVisibility(View.VISIBLE);
						splash.invalidate();
						mMediaPlayer.stop();
						try {
							mMediaPlayer.prepare();
							
						} catch (IllegalStateException e) {
						} catch (IOException e) {
						}
						
					}
					
				});
			} catch (IllegalStateException e) {
			} 

		} else {
			// Losing focus frees the player; the null left here makes the data handler skip video
			// work until focus returns.
			if (mMediaPlayer != null) mMediaPlayer.release();
			mMediaPlayer = null;

		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Tells the data handler to start playback on the next data message.
		videoReady = true;
		// pause the first frame
		mMediaPlayer.start();
		mMediaPlayer.pause();
		mMediaPlayer.seekTo(40);
		surface.invalidate();

	}
	

	// ajout des informations dans les labels
	public void setIntensity(String intensity) {
		((TextView)rl.findViewWithTag("intensity")).setText(getResources().getString(R.string.label_intensite)  + " " + intensity);
		((TextView)rl.findViewWithTag("intensity")).invalidate();

	}

	/**
	 * Same lookup and text pattern as setIntensity, for the label tagged freq.
	 */
	public void setFreq(String freq) {
		((TextView)rl.findViewWithTag("freq")).setText(getResources().getString(R.string.label_freq)  + " " + freq);
		((TextView)rl.findViewWithTag("freq")).invalidate();

	}
	
	/**
	 * Replaces the whole text of the label tagged time, with no prefix.
	 */
	public void setTime(String time) {
		((TextView)rl.findViewWithTag("time")).setText(time);
		((TextView)rl.findViewWithTag("time")).invalidate();

	}

	// final des thread et de la page
	@Override
	public void finish() {
		// arret du thread gerant la connexion bluetooth
		if (checker!=null) checker.killthread();
		if (bt!=null) {
			bt.killthread(false);
		}
	
		// liberation des ressources video
		if (mMediaPlayer!=null) { mMediaPlayer.release(); mMediaPlayer = null; }
		
	    super.finish();
	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without finish(), as on a configuration change, stops its threads too.
		if (checker != null)
			checker.killthread();
		// The data runnable is stopped here as well, with the same argument used in finish.
		if (bt != null)
			bt.killthread(false);
		super.onDestroy();
	}


	/**
	 * The scale factors are computed in onCreate and stay 0 before it runs; this also holds for
	 * the two getters below.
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
	// ajout de message d'error
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Prints the what and extra codes to standard output; returning false reports the error as
		// not handled.
		System.out.println("ERROR " + what + " " + extra);
		return false;
	}
	
	

}
