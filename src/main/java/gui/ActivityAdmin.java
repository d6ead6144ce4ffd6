/*
 * Builds a full-screen administration activity entirely in code, sizing every view by scaling
 * pixel values laid out for a 1920 by 1032 reference screen. The left half holds the header, an
 * admin password entry with confirm and back buttons, and a row of menu buttons. The right half
 * stacks three panels (admin password change, software configuration, practitioner profile
 * management) whose views share screen positions, so the public page methods show one panel and
 * hide the other two. Three of the four menu buttons with their labels, and all three panels,
 * start hidden; clicks are handled by separate controller objects given this activity and, for
 * most, the root layout. Field values come from StimData properties, the wifi address, the
 * practitioner list from StimDataAccess, and a serial number fetched on a background thread and
 * delivered through a Handler.
 */
package gui;

import agu.appli.stimpc.R;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import globals.StimData;

import gui.adapter.StimProfilAdapter;
import gui.controller.admin.BtnAdminLoginController;
import gui.controller.admin.BtnDelProfilController;
import gui.controller.admin.BtnGestionProfilController;
import gui.controller.admin.BtnPageConfigController;
import gui.controller.admin.BtnPageMDPController;
import gui.controller.admin.BtnSvgConfigController;
import gui.controller.admin.BtnSvgMDPController;
import gui.controller.admin.BtnSvgProfilController;
import gui.controller.admin.SelectProfilController;
import gui.controller.param.BtnSendParamController;
import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.popup.ErrorMessage;
import gui.popup.SendSoftDataConfirmation;

import java.util.ArrayList;

import network.data.DataRetriever;
import network.data.RequestBuilder;
import network.data.TabletteData;

import utils.bdd.StimDataAccess;

/**
 * Keeps every view that changes visibility after creation as a field, so the page methods can
 * switch panels long after onCreate has returned; views that never change after creation stay
 * local to onCreate.
 */
public class ActivityAdmin extends Activity 
{
	/**
	 * Reference design size in pixels: every hard-coded position and size in onCreate is expressed
	 * in this 1920 by 1032 space and multiplied by a coefficient to fit the real screen.
	 */
	private int 		orig_height = 1032;
	private int 		orig_width  = 1920;
	/**
	 * Ratio of real screen height to the reference height; vertical sizes and margins are
	 * multiplied by it.
	 */
	private float 		coeff_height;
	private float 		coeff_width;
	/**
	 * Scale used for most text sizes and a few square sizes; set to the smaller of the two ratios
	 * so scaled text fits in both directions.
	 */
	private float 		coeff_text;
	/**
	 * Filled by onCreate with the display size in pixels; several margins use it directly,
	 * unscaled, to split the screen into halves, quarters and thirds.
	 */
	private Point 		scrSize = new Point();

	/**
	 * Root container for every view; controllers that need to read or change fields receive it in
	 * their constructors.
	 */
	private RelativeLayout rl;

	// Boutons pour la sélection menu, parametre mdp admin et verification
	private Button btnMdpModif, btnConfigSoft, btnGestProfil, btnEMailParam, btn_ok_mdp, btn_ok_gestion, btn_ok_cfg, btn_del_gestion;
	/**
	 * Text captions shown under the menu and save buttons; each is shown or hidden together with
	 * its button by the page methods.
	 */
	private TextView btnMdpLabel, btnConfigLabel, btnGestProfilLabel, btnEMailLabel, btnmdpLabel, btngestLabel, btncfgLabel, btndelgestLabel;

	// Ligne 1, liste tout les mac adresses des differents perpheriques  
	private TextView macAddrURO,macAddrABDO, macAddrRespi, macAddrBoard, ip, ipServerDist, bdd, numSerie;
	/**
	 * Entry fields of the configuration and profile panels; most carry a string tag, and several
	 * of those tags match the property keys read to prefill them.
	 */
	private EditText etURO, etABDO, etRespi, etBoard, etip, etIpServerDist, etbdd, etNumSerie;

	// MDP
	private TextView titreZoneR, server, labelSelectProfil;
	private TextView mdpAncien, mdpNouveau;
	/**
	 * Checkbox for the server setting; its initial tick comes from the IS_SERVER property.
	 */
	private CheckBox isServer;
	private TextView titreZoneBDD, dirSave;
	private TextView titreZoneInfoG;


	// profil praticien
	private TextView 	nomLabel, cabLabel;
	private TextView  	titreZoneI, titreZonePeri, titreZonePdf;
	private EditText 	emdpAncien, emdpNouveau, eNomLabel, eCabLabel;
	/**
	 * Drop-down of practitioner profiles shown with the profile management panel.
	 */
	private Spinner 	profilSelect;
	private EditText 	etdirSave;

	/**
	 * Receives the serial-number lookup result on the main thread; created in onCreate before the
	 * lookup thread starts.
	 */
	private Handler   	hdl = null;

	/**
	 * The deprecation warnings silenced here come from Resources.getDrawable(int) and
	 * View.setBackgroundDrawable, both used throughout onCreate.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Lets the framework restore its own state before any view is built.
		super.onCreate(savedInstanceState);
		// Everything that follows depends on this size, so it must be read before the coefficients
		// are computed.
		getWindowManager().getDefaultDisplay().getSize(scrSize);

		// For a 1280 by 800 screen: coeff_height = 800/1032 ≈ 0.775 and coeff_width = 1280/1920 ≈
		// 0.667, so a 140 reference pixel button becomes about 93 pixels wide and 108 tall.
		coeff_height = (float)scrSize.y/(float)orig_height;
		coeff_width  = (float)scrSize.x/(float)orig_width ;

		// Picks the smaller ratio; with the 1280 by 800 example coeff_text = 0.667, so a 30 pixel
		// reference font is drawn at 20 pixels and cannot spill past a box that shrank less.
		if(coeff_height>coeff_width)	coeff_text = coeff_width ;
		else							coeff_text = coeff_height;

		// Built in code rather than from an XML layout; every child below is positioned with
		// RelativeLayout rules relative to this parent.
		rl = new RelativeLayout(this);
		rl.setBackgroundResource(R.drawable.fond);
		// Fills the window so parent-relative rules (top, left, right) map to screen edges.
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

		//-------------------------------------------------------------------------------
		// En tete de l'application
		//-------------------------------------------------------------------------------
		TextView titre_page_admin = new TextView(this);
		// Page title in the top-left corner with the app icon drawn to its left.
		titre_page_admin.setText(getResources().getText(R.string.title_activityadmin));
		titre_page_admin.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		// Sizes given in raw pixels (COMPLEX_UNIT_PX) so the scale coefficient, not the device
		// density, controls the final text size.
		titre_page_admin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		titre_page_admin.setTextColor(Color.rgb(255,255,255));
		titre_page_admin.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);	
		// The title box is 700 by 68 reference pixels; its height matches the 68 pixel icon set
		// below.
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams((int)(700*coeff_width), (int)(68*coeff_height));
		lp11.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp11.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp11.leftMargin = (int)(25*coeff_width);
		lp11.topMargin = (int)(5*coeff_height);
		titre_page_admin.setLayoutParams(lp11);	
		Drawable img_pmbt = getResources().getDrawable(R.drawable.stimpc);
		// setCompoundDrawables uses the drawable's bounds as-is, so bounds must be set first or
		// the icon has no size; here it is a square 68 reference pixels high.
		img_pmbt.setBounds(0, 0, (int)(68*coeff_height), (int)(68*coeff_height));
		titre_page_admin.setCompoundDrawables(img_pmbt, null, null, null);
		// Gap between the icon and the title text, scaled horizontally.
		titre_page_admin.setCompoundDrawablePadding((int)(50*coeff_width));	

		//-------------------------------------------------------------------------------
		// Bouton quitter
		//------------------------------------------------------------------------------
		Button btn_quitter = new Button(this);
		btn_quitter.setText(R.string.button_quitter_menu_conf);
		btn_quitter.setTextColor(Color.rgb(56,62,79));
		btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		btn_quitter.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		// Gestion des update de l'image du bouton
		StateListDrawable states3 = new StateListDrawable();
		// A StateListDrawable returns the first state set that matches, so pressed and focused
		// come before the empty set, which matches every state and acts as the default.
		states3.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states3.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.fondbouton_menu));
		// Empty state array: fallback picture when the button is neither pressed nor focused;
		// placed last so it does not mask the entries above.
		states3.addState(new int[] {}, getResources().getDrawable(R.drawable.fondbouton_menu));
		// Each button needs its own StateListDrawable instance because a drawable keeps state for
		// the single view it is attached to.
		btn_quitter.setBackgroundDrawable(states3);

		// Position du bouton
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));
		// Anchored to the top-right corner; with a 50 pixel right margin the quit button covers
		// reference x 1660 to 1870.
		lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.rightMargin = (int)(50*coeff_width);
		// Top margin for the quit button.
		lp4.topMargin = (int)(7*coeff_width);
		btn_quitter.setLayoutParams(lp4);
		img_pmbt = getResources().getDrawable(R.drawable.icone_quit);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		// Icon placed to the left of the button text with a 50 reference pixel square size.
		btn_quitter.setCompoundDrawables(img_pmbt, null, null, null);	

		//-------------------------------------------------------------------------------
		// Bouton reduire
		//------------------------------------------------------------------------------
		Button btn_reduire = new Button(this);
		btn_reduire.setText(R.string.button_reduire_app_page);
		btn_reduire.setTextColor(Color.rgb(56,62,79));
		btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		btn_reduire.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		// Gestion des update de l'image du bouton
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		states.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.fondbouton_menu));
		states.addState(new int[] {}, getResources().getDrawable(R.drawable.fondbouton_menu));
		// Same pressed, focused and default scheme as the quit button, with a separate drawable
		// instance.
		btn_reduire.setBackgroundDrawable(states);

		// Position du bouton
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int)(210*coeff_width), (int)(66*coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Right margin 310 with a 210 wide button places reduce from reference x 1400 to 1610,
		// leaving a 50 pixel gap before the quit button.
		lp5.rightMargin = (int)(310*coeff_width);
		lp5.topMargin = (int)(7*coeff_width);
		btn_reduire.setLayoutParams(lp5);
		img_pmbt = getResources().getDrawable(R.drawable.icone_reduce);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		btn_reduire.setCompoundDrawables(img_pmbt, null, null, null);	

		// Header views are added first; later children of a RelativeLayout draw over earlier ones
		// where they overlap.
		rl.addView(titre_page_admin);
		rl.addView(btn_quitter);
		rl.addView(btn_reduire);

		//-------------------------------------------------------------------------------
		// Login admin
		//-------------------------------------------------------------------------------

		// Titre mdp admin 
		TextView mdpAnnulationLabel = new TextView(this);
		// Caption for the admin password entry; it spans 840 reference pixels from the left edge
		// at top 175, just below the password field.
		mdpAnnulationLabel.setText(R.string.label_mdpa);
		mdpAnnulationLabel.setTextColor(Color.rgb(10,84,108));
		mdpAnnulationLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		// This caption scales its font by coeff_width rather than coeff_text.
		mdpAnnulationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		mdpAnnulationLabel.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp22 = new RelativeLayout.LayoutParams((int)(840*coeff_width), (int)(40*coeff_height));
		lp22.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp22.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp22.leftMargin = (int)(10*coeff_width);
		lp22.topMargin = (int)(175*coeff_height);
		mdpAnnulationLabel.setLayoutParams(lp22);
		rl.addView(mdpAnnulationLabel);

		// Admin password field used to unlock the menu; it is held only in a local variable, so
		// outside onCreate it can be reached through rl, where its tag distinguishes it.
		EditText emdpAnnulation = new EditText(this);
		emdpAnnulation.setTag("MDPADMIN");
		// Password variation masks the typed characters.
		emdpAnnulation.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		emdpAnnulation.setBackgroundResource(R.drawable.champtexte);
		emdpAnnulation.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		emdpAnnulation.setSelected(false);
		emdpAnnulation.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		emdpAnnulation.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		emdpAnnulation.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);		
		// 300 by 65 field at left 275, top 110, sitting between the back button (left 10) and the
		// confirm button (left 700).
		RelativeLayout.LayoutParams lp33 = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp33.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp33.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp33.leftMargin  = (int)(275*coeff_width);
		lp33.topMargin   = (int)(110*coeff_height);
		emdpAnnulation.setLayoutParams(lp33);
		rl.addView(emdpAnnulation);

		// Identification 
		Button btn_id = new Button(this);
		// Square button background with a darker picture while pressed.
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states1.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states1.addState(new int[] {}, getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_id.setBackgroundDrawable(states1);

		// Position du bouton
		RelativeLayout.LayoutParams lp4ok = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp4ok.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4ok.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4ok.leftMargin = (int)(10*coeff_width);
		lp4ok.topMargin = (int)(75*coeff_height);
		// The first layout parameters put this button at left 10; they are replaced below before
		// the view is added.
		btn_id.setLayoutParams(lp4ok);
		img_pmbt = getResources().getDrawable(R.drawable.icone_oui);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_id.setCompoundDrawables(img_pmbt, null, null, null);	
		btn_id.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		RelativeLayout.LayoutParams lp4ok1 = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp4ok1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4ok1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4ok1.leftMargin = (int)(700*coeff_width);
		lp4ok1.topMargin = (int)(75*coeff_height);
		// This second setLayoutParams call is the one in effect, placing the confirm button at
		// left 700, top 75, directly above its caption.
		btn_id.setLayoutParams(lp4ok1);

		// Caption under the confirm button; it is a plain TextView, not clickable, so taps on it
		// do nothing.
		TextView btnOK = new TextView(this);
		btnOK.setText(R.string.bouton_ok);
		btnOK.setTextColor(Color.rgb(10,84,108));
		btnOK.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnOK.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp11ok = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp11ok.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp11ok.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp11ok.leftMargin = (int)(700*coeff_width);
		// Top 215 equals the button's top 75 plus its 140 height, so the caption sits right under
		// the button.
		lp11ok.topMargin = (int)(215*coeff_height);
		btnOK.setLayoutParams(lp11ok);

		// Pressing this button triggers BtnAdminLoginController, wired further down with rl.
		rl.addView(btn_id);
		rl.addView(btnOK);

		// Retour 
		Button btn_back = new Button(this);
		// Back button uses the same square background pictures as the confirm button.
		StateListDrawable states11 = new StateListDrawable();
		states11.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states11.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states11.addState(new int[] {}, getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_back.setBackgroundDrawable(states11);

		// Position du bouton
		RelativeLayout.LayoutParams lp4back = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp4back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4back.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4back.leftMargin = (int)(10*coeff_width);
		lp4back.topMargin = (int)(75*coeff_height);
		// Back button at left 10, top 75: the left end of the login row.
		btn_back.setLayoutParams(lp4back);
		img_pmbt = getResources().getDrawable(R.drawable.icone_back);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_back.setCompoundDrawables(img_pmbt, null, null, null);	
		btn_back.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		TextView btnback = new TextView(this);
		btnback.setText(R.string.button_back);
		btnback.setTextColor(Color.rgb(10,84,108));
		btnback.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnback.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnback.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp11back = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(40*coeff_height));
		lp11back.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp11back.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Same left margin as the back button and top 215 (75 + 140), so the caption lines up
		// under it.
		lp11back.leftMargin = (int)(10*coeff_width);
		lp11back.topMargin = (int)(215*coeff_height);
		btnback.setLayoutParams(lp11back);

		rl.addView(btn_back);
		rl.addView(btnback);

		//-------------------------------------------------------------------------------
		// Menu admin
		//-------------------------------------------------------------------------------

		// Choix modif MDP
		btnMdpModif = new Button(this);
		// Menu buttons use their own background pictures, distinct from the square confirm
		// buttons.
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.bouton_param_mdp_pressed));
		states2.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.bouton_param_mdp));
		states2.addState(new int[] {}, getResources().getDrawable(R.drawable.bouton_param_mdp));
		btnMdpModif.setBackgroundDrawable(states2);
		img_pmbt = getResources().getDrawable(R.drawable.icone_mdp);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btnMdpModif.setCompoundDrawables(img_pmbt, null, null, null);	
		// Padding keeps the 80 pixel icon inside the 120 pixel button.
		btnMdpModif.setPadding((int)(20*coeff_width), (int)(20*coeff_height), (int)(20*coeff_width), (int)(20*coeff_height));

		RelativeLayout.LayoutParams lp4MdpModif  = new RelativeLayout.LayoutParams((int)(120*coeff_width), (int)(120*coeff_height));
		lp4MdpModif.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4MdpModif.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Menu buttons sit on the centres of columns at 1/16, 3/16, 5/16 and 7/16 of the reference
		// width. Here 1920*3/16 = 360, minus half of the 120 width gives 300, so this button spans
		// 300 to 420 with its centre at 360.
		lp4MdpModif.leftMargin = (int)(((orig_width*3/16)-60)*coeff_width);
		// Every menu button shares top 290; captions sit at top 430, 20 pixels below the 410
		// button bottom.
		lp4MdpModif.topMargin  = (int)(290*coeff_height);
		btnMdpModif.setLayoutParams(lp4MdpModif);

		btnMdpLabel = new TextView(this);
		btnMdpLabel.setText(R.string.bouton_mdp);
		btnMdpLabel.setTextColor(Color.rgb(10,84,108));
		btnMdpLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnMdpLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnMdpLabel.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp44 = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(80*coeff_height));
		lp44.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp44.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Caption 300 wide centred on the same column: 360 - 150 = 210, spanning 210 to 510.
		lp44.leftMargin = (int)(((orig_width*3/16)-150)*coeff_width);
		lp44.topMargin = (int)(430*coeff_height);
		btnMdpLabel.setLayoutParams(lp44);	

		// The caption and button are added but hidden later; setVisibleMenu reveals them.
		rl.addView(btnMdpLabel);		
		rl.addView(btnMdpModif);

		// Choix configuration logiciel
		btnConfigSoft = new Button(this);
		StateListDrawable states4 = new StateListDrawable();
		states4.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.bouton_param_config_pressed));
		states4.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.bouton_param_config));
		states4.addState(new int[] {}, getResources().getDrawable(R.drawable.bouton_param_config));
		btnConfigSoft.setBackgroundDrawable(states4);
		img_pmbt = getResources().getDrawable(R.drawable.icone_configuration);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btnConfigSoft.setCompoundDrawables(img_pmbt, null, null, null);	
		btnConfigSoft.setPadding((int)(20*coeff_width), (int)(20*coeff_height), (int)(20*coeff_width), (int)(20*coeff_height));

		RelativeLayout.LayoutParams lp5Config = new RelativeLayout.LayoutParams((int)(120*coeff_width), (int)(120*coeff_height));
		lp5Config.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp5Config.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// First column: 1920/16 = 120, minus 60 gives left 60, so the configuration button spans
		// 60 to 180, left of the password button.
		lp5Config.leftMargin = (int)(((orig_width*1/16)-60)*coeff_width);
		lp5Config.topMargin = (int)(290*coeff_height);
		btnConfigSoft.setLayoutParams(lp5Config);

		btnConfigLabel = new TextView(this);
		btnConfigLabel.setText(R.string.bouton_config_soft);
		btnConfigLabel.setTextColor(Color.rgb(10,84,108));
		btnConfigLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnConfigLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnConfigLabel.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp55 = new RelativeLayout.LayoutParams((int)(200*coeff_width), (int)(80*coeff_height));
		lp55.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp55.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Caption 200 wide centred on 120: left 20.
		lp55.leftMargin = (int)(((orig_width*1/16)-100)*coeff_width);
		lp55.topMargin = (int)(430*coeff_height);
		btnConfigLabel.setLayoutParams(lp55);

		rl.addView(btnConfigLabel);		
		rl.addView(btnConfigSoft);

		// Choix gestion des profils
		btnGestProfil = new Button(this);
		StateListDrawable states6 = new StateListDrawable();
		states6.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.bouton_param_gestprofil_pressed));
		states6.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.bouton_param_gestprofil));
		states6.addState(new int[] {}, getResources().getDrawable(R.drawable.bouton_param_gestprofil));
		btnGestProfil.setBackgroundDrawable(states6);
		img_pmbt = getResources().getDrawable(R.drawable.icone_gestion_profil);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btnGestProfil.setCompoundDrawables(img_pmbt, null, null, null);	
		btnGestProfil.setPadding((int)(20*coeff_width), (int)(20*coeff_height), (int)(20*coeff_width), (int)(20*coeff_height));

		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((int)(120*coeff_width), (int)(120*coeff_height));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Third column: 1920*5/16 = 600, minus 60 gives 540.
		lp6.leftMargin = (int)(((orig_width*5/16)-60)*coeff_width);
		lp6.topMargin = (int)(290*coeff_height);
		btnGestProfil.setLayoutParams(lp6);

		btnGestProfilLabel = new TextView(this);
		btnGestProfilLabel.setText(R.string.bouton_gestprofil);
		btnGestProfilLabel.setTextColor(Color.rgb(10,84,108));
		btnGestProfilLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnGestProfilLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnGestProfilLabel.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp61 = new RelativeLayout.LayoutParams((int)(200*coeff_width), (int)(80*coeff_height));
		lp61.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp61.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Caption 200 wide centred on 600: left 500.
		lp61.leftMargin = (int)(((orig_width*5/16)-100)*coeff_width);
		lp61.topMargin = (int)(430*coeff_height);
		btnGestProfilLabel.setLayoutParams(lp61);

		rl.addView(btnGestProfilLabel);		
		rl.addView(btnGestProfil);

		// Envoi des donnees
		btnEMailParam = new Button(this);
		StateListDrawable states7 = new StateListDrawable();
		states7.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.bouton_param_envoi_pressed));
		states7.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.bouton_param_envoi));
		states7.addState(new int[] {}, getResources().getDrawable(R.drawable.bouton_param_envoi));
		// Data-sending button of the menu; its click goes to BtnSendParamController.
		btnEMailParam.setBackgroundDrawable(states7);
		img_pmbt = getResources().getDrawable(R.drawable.icone_envoi_mail);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btnEMailParam.setCompoundDrawables(img_pmbt, null, null, null);	
		btnEMailParam.setPadding((int)(20*coeff_width), (int)(20*coeff_height), (int)(20*coeff_width), (int)(20*coeff_height));

		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams((int)(120*coeff_width), (int)(120*coeff_height));
		lp8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Fourth column: 1920*7/16 = 840, minus 60 gives 780.
		lp8.leftMargin = (int)(((orig_width*7/16)-60)*coeff_width);
		lp8.topMargin = (int)(290*coeff_height);
		btnEMailParam.setLayoutParams(lp8);

		btnEMailLabel = new TextView(this);
		btnEMailLabel.setText(R.string.bouton_envoi_donnee);
		btnEMailLabel.setTextColor(Color.rgb(10,84,108));
		btnEMailLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnEMailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnEMailLabel.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp71 = new RelativeLayout.LayoutParams((int)(260*coeff_width), (int)(80*coeff_height));
		lp71.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp71.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Caption 260 wide centred on 840: 840 - 130 = 710.
		lp71.leftMargin = (int)(((orig_width*7/16)-130)*coeff_width);
		lp71.topMargin = (int)(430*coeff_height);
		btnEMailLabel.setLayoutParams(lp71);

		rl.addView(btnEMailLabel);		
		rl.addView(btnEMailParam);

		//-------------------------------------------------------------------------------
		// Ligne horizontale de separation
		//-------------------------------------------------------------------------------
		View line = new View(this);
		line.setBackgroundColor(Color.BLACK);
		// Width is half the real screen width minus 50 scaled pixels; on a 1920 wide reference
		// screen that is 960 - 50 = 910, one pixel high.
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams((int)((scrSize.x/2)-50*coeff_width), 1);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp9.leftMargin = (int)(25*coeff_height);
		// Vertical position is half the real screen height in raw pixels, so the line separates
		// the upper and lower halves of the left side at any resolution.
		lp9.topMargin = (int)(scrSize.y/2);
		line.setLayoutParams(lp9);
		rl.addView(line);

		//-------------------------------------------------------------------------------
		// Ligne verticale de separation
		//-------------------------------------------------------------------------------
		View lineV = new View(this);
		lineV.setBackgroundColor(Color.BLACK);
		// One pixel wide, height screen height minus 190 scaled pixels; on a 1032 high screen it
		// runs from 165 to 1007.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(1, (int)(scrSize.y-190*coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Placed 10 scaled pixels right of the screen centre; everything to its right is the panel
		// area, starting at half width plus 30.
		lp1.leftMargin = (int)((scrSize.x/2)+10*coeff_width);
		lp1.topMargin = (int)(165*coeff_height);
		// With a fixed height, this bottom margin leaves 25 pixels of space below the line inside
		// the parent.
		lp1.bottomMargin = (int)(25*coeff_height);
		lineV.setLayoutParams(lp1);
		rl.addView(lineV);

		//-------------------------------------------------------------------------------
		// Modification du mot de passe admin
		//-------------------------------------------------------------------------------

		// Titre ancien mdp 
		mdpAncien = new TextView(this);
		// Start of the password-change panel; its rows at tops 225 and 290 reuse the same rows as
		// the configuration and profile panels, so only one panel may be visible at a time.
		mdpAncien.setText(R.string.label_oldmdp);
		mdpAncien.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		mdpAncien.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		mdpAncien.setTextColor(Color.rgb(1,12,55));
		mdpAncien.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp2.topMargin = (int)(225*coeff_height);
		mdpAncien.setLayoutParams(lp2);
		// Hidden until setPageAdminMDP is called.
		mdpAncien.setVisibility(View.INVISIBLE);
		rl.addView(mdpAncien);

		emdpAncien = new EditText(this);
		// Tag for the current admin password field.
		emdpAncien.setTag("MDPA");
		emdpAncien.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		emdpAncien.setBackgroundResource(R.drawable.champtexte);
		emdpAncien.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		emdpAncien.setSelected(false);
		emdpAncien.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		emdpAncien.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		emdpAncien.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	

		RelativeLayout.LayoutParams lp6Ancien = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp6Ancien.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6Ancien.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Fields start 500 scaled pixels right of the screen centre, after the 500 wide label
		// column.
		lp6Ancien.leftMargin = (int)((scrSize.x/2)+500*coeff_width);
		// Field top 215 is 10 pixels above the label's 225 top.
		lp6Ancien.topMargin = (int)(215*coeff_height);
		emdpAncien.setLayoutParams(lp6Ancien);
		emdpAncien.setVisibility(View.INVISIBLE);
		rl.addView(emdpAncien);

		// Titre nouveau mdp 
		mdpNouveau = new TextView(this);
		// Second row of the password panel, at top 290.
		mdpNouveau.setText(R.string.label_newmdp);
		mdpNouveau.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		mdpNouveau.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		mdpNouveau.setTextColor(Color.rgb(1,12,55));
		mdpNouveau.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp2Nouveau = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp2Nouveau.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2Nouveau.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2Nouveau.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp2Nouveau.topMargin = (int)(290*coeff_height);
		mdpNouveau.setLayoutParams(lp2Nouveau);
		mdpNouveau.setVisibility(View.INVISIBLE);
		rl.addView(mdpNouveau);

		emdpNouveau = new EditText(this);
		// Tag for the new admin password field.
		emdpNouveau.setTag("MDPN");
		emdpNouveau.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		emdpNouveau.setBackgroundResource(R.drawable.champtexte);
		emdpNouveau.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		emdpNouveau.setSelected(false);
		emdpNouveau.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		emdpNouveau.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		emdpNouveau.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		RelativeLayout.LayoutParams lp7Nouveau = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp7Nouveau.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp7Nouveau.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp7Nouveau.leftMargin = (int)((scrSize.x/2)+500*coeff_width);
		// Field top 280, again 10 above its label at 290.
		lp7Nouveau.topMargin = (int)(280*coeff_height);
		emdpNouveau.setLayoutParams(lp7Nouveau);
		emdpNouveau.setVisibility(View.INVISIBLE);
		rl.addView(emdpNouveau);

		//-------------------------------------------------------------------------------

		// Label pour les donnees liees aux infos resaux
		titreZoneR = new TextView(this);
		// Network section title of the configuration panel, at the same top 165 as the profile
		// panel's identification title.
		titreZoneR.setText(R.string.label_network);
		titreZoneR.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		titreZoneR.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		titreZoneR.setTextColor(Color.rgb(1,12,55));
		titreZoneR.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp12R = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp12R.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp12R.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Aligned from the right edge: on a 1920 wide screen 1920/4 - 250 = 230, so the 500 wide
		// title spans 1190 to 1690 and is centred at 1440, three quarters of the width, i.e. the
		// middle of the right half.
		lp12R.rightMargin = (int)((scrSize.x/4)-(250*coeff_width));
		lp12R.topMargin = (int)(165*coeff_height);
		titreZoneR.setLayoutParams(lp12R);
		titreZoneR.setVisibility(View.INVISIBLE);
		rl.addView(titreZoneR);

		// Serveur ou pas ?
		server = new TextView(this);
		// Server row of the configuration panel, at top 225, overlapping the password panel's
		// first row.
		server.setText(R.string.label_server);
		server.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		server.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		server.setTextColor(Color.rgb(1,12,55));
		server.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp30 = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp30.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp30.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp30.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp30.topMargin = (int)(225*coeff_height);
		server.setLayoutParams(lp30);	
		server.setVisibility(View.INVISIBLE);
		rl.addView(server);

		isServer = new CheckBox(this);
		// The tag matches the IS_SERVER property key read just below.
		isServer.setTag("IS_SERVER");
		// Square box sized with coeff_text so it stays square when the two axis ratios differ.
		RelativeLayout.LayoutParams lp301 = new RelativeLayout.LayoutParams((int)(65*coeff_text), (int)(65*coeff_text));
		lp301.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp301.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Placed 645 scaled pixels right of centre, past the label column.
		lp301.leftMargin = (int)((scrSize.x/2)+645*coeff_width);
		lp301.topMargin = (int)(225*coeff_height);
		isServer.setLayoutParams(lp301);	
		// The nested test skips the lookup when properties are not loaded; Boolean.valueOf(String)
		// gives true only for "true" in any letter case, so a missing key or any other text leaves
		// the box unticked.
		if( StimData.appProperties!=null)
			if( Boolean.valueOf(StimData.appProperties.getProperty("IS_SERVER")))
				isServer.setChecked(true);
		isServer.setVisibility(View.INVISIBLE);
		rl.addView(isServer);

		//-------------------------------------------------------------------------------
		// Label Saisie mon IP 
		ip = new TextView(this);
		// Row showing the tablet's own address.
		ip.setText(R.string.label_myip);
		ip.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		ip.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		ip.setTextColor(Color.rgb(1,12,55));
		ip.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp3.topMargin = (int)(290*coeff_height);
		ip.setLayoutParams(lp3);	
		ip.setVisibility(View.INVISIBLE);
		rl.addView(ip);

		etip = new EditText(this);
		etip.setBackgroundResource(R.drawable.champtexte);
		etip.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		// Single line keeps the field to one row of its fixed 65 pixel height.
		etip.setSingleLine(true);
		etip.setSelected(false);
		etip.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etip.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etip.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		// Removing the key listener makes the field display-only: its text is computed below and
		// cannot be typed over.
		etip.setKeyListener(null);
		RelativeLayout.LayoutParams lp8ip = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp8ip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8ip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8ip.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp8ip.topMargin = (int)(280*coeff_height);
		etip.setLayoutParams(lp8ip);

		// Adresse IP locale (wifi), octet de poids faible en premier
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		// Reads the current wifi connection; no null check is made on the service or the info
		// before use.
		WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
		etip.setText( String.valueOf( mWifiInfo.getIpAddress() & 0xFF )  + "."
				+ String.valueOf( (mWifiInfo.getIpAddress() >> 8) & 0xFF ) + "." + String.valueOf((mWifiInfo.getIpAddress() >> 16) & 0xFF)  + "."
				+ String.valueOf((mWifiInfo.getIpAddress() >> 24) & 0xFF) );

		// Hidden until setPageConfig is called.
		etip.setVisibility(View.INVISIBLE);
		rl.addView(etip);
		//-------------------------------------------------------------------------------
		// Label Saisie le nom du serveur 
		ipServerDist= new TextView(this);
		// Row for the remote server address, at top 355.
		ipServerDist.setText(R.string.label_ipserver);
		ipServerDist.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		ipServerDist.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		ipServerDist.setTextColor(Color.rgb(1,12,55));
		ipServerDist.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp33IP = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp33IP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp33IP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp33IP.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp33IP.topMargin = (int)(355*coeff_height);
		ipServerDist.setLayoutParams(lp33IP);	
		ipServerDist.setVisibility(View.INVISIBLE);
		rl.addView(ipServerDist);

		etIpServerDist= new EditText(this);
		// The tag matches the IPSERVERDIST property key used to prefill the field.
		etIpServerDist.setTag("IPSERVERDIST");
		etIpServerDist.setBackgroundResource(R.drawable.champtexte);
		etIpServerDist.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		etIpServerDist.setSingleLine(true);
		etIpServerDist.setSelected(false);
		etIpServerDist.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etIpServerDist.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etIpServerDist.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		RelativeLayout.LayoutParams lp8IP = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp8IP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8IP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8IP.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp8IP.topMargin = (int)(345*coeff_height);
		etIpServerDist.setLayoutParams(lp8IP);
		// Prefilled with the stored value when properties are loaded; otherwise the field starts
		// empty.
		if( StimData.appProperties!=null )
			etIpServerDist.setText( StimData.appProperties.getProperty("IPSERVERDIST") );
		etIpServerDist.setVisibility(View.INVISIBLE);
		rl.addView(etIpServerDist);

		//-------------------------------------------------------------------------------
		// Label pour les donnees liees a la base de donnees
		titreZoneBDD= new TextView(this);
		// Database section title of the configuration panel at top 455.
		titreZoneBDD.setText(R.string.label_bdd);
		titreZoneBDD.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		titreZoneBDD.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		titreZoneBDD.setTextColor(Color.rgb(1,12,55));
		titreZoneBDD.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp12k = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp12k.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp12k.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp12k.rightMargin = (int)((scrSize.x/4)-(250*coeff_width));
		lp12k.topMargin = (int)(455*coeff_height);
		titreZoneBDD.setLayoutParams(lp12k);
		titreZoneBDD.setVisibility(View.INVISIBLE);
		rl.addView(titreZoneBDD);

		//-------------------------------------------------------------------------------
		// Label Saisie bdd locale
		bdd= new TextView(this);
		// Row showing the local database location.
		bdd.setText(R.string.label_path);
		bdd.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		bdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		bdd.setTextColor(Color.rgb(1,12,55));
		bdd.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp3btk = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp3btk.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3btk.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3btk.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp3btk.topMargin = (int)(515*coeff_height);
		bdd.setLayoutParams(lp3btk);
		bdd.setVisibility(View.INVISIBLE);	
		rl.addView(bdd);

		etbdd= new EditText(this);
		etbdd.setTag("BDDPATH");
		etbdd.setBackgroundResource(R.drawable.champtexte);
		etbdd.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		etbdd.setSingleLine(true);
		etbdd.setSelected(false);
		etbdd.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etbdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etbdd.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		// Display-only like the address field above.
		etbdd.setKeyListener(null);
		RelativeLayout.LayoutParams lp8btk = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp8btk.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8btk.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8btk.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp8btk.topMargin = (int)(505*coeff_height);
		etbdd.setLayoutParams(lp8btk);
		// The guard checks that properties are loaded, not that BDDPATH exists in them.
		if( StimData.appProperties!=null )
			etbdd.setText( StimData.appProperties.getProperty("BDDPATH").substring( StimData.appProperties.getProperty("BDDPATH").lastIndexOf("/")+1 ) );
		etbdd.setVisibility(View.INVISIBLE);
		rl.addView(etbdd);

		//-------------------------------------------------------------------------------
		// Label pour les donnees liees aux informations globale 
		titreZoneInfoG = new TextView(this);
		// General information title of the configuration panel at top 615.
		titreZoneInfoG.setText(R.string.label_infog);
		titreZoneInfoG.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		titreZoneInfoG.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		titreZoneInfoG.setTextColor(Color.rgb(1,12,55));
		titreZoneInfoG.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp12G = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp12G.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp12G.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp12G.rightMargin = (int)((scrSize.x/4)-(250*coeff_width));
		lp12G.topMargin = (int)(615*coeff_height);
		titreZoneInfoG.setLayoutParams(lp12G);	
		titreZoneInfoG.setVisibility(View.INVISIBLE);
		rl.addView(titreZoneInfoG);
		//-------------------------------------------------------------------------------
		// Label Saisie Num de serie 
		numSerie= new TextView(this);
		// Serial number row at top 675.
		numSerie.setText(R.string.label_serialnb);
		numSerie.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		numSerie.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		numSerie.setTextColor(Color.rgb(1,12,55));
		numSerie.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp3gb = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp3gb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3gb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3gb.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp3gb.topMargin = (int)(675*coeff_height);
		numSerie.setLayoutParams(lp3gb);	
		numSerie.setVisibility(View.INVISIBLE);
		rl.addView(numSerie);

		etNumSerie= new EditText(this);
		// The tag matches the NUMSERIE property key used to prefill the field.
		etNumSerie.setTag("NUMSERIE");
		etNumSerie.setBackgroundResource(R.drawable.champtexte);
		etNumSerie.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		etNumSerie.setSingleLine(true);
		etNumSerie.setSelected(false);
		etNumSerie.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etNumSerie.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etNumSerie.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams lp8gb = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp8gb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp8gb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp8gb.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp8gb.topMargin = (int)(665*coeff_height);
		etNumSerie.setLayoutParams(lp8gb);	
		// The stored serial is shown first; a non-empty reply from the lookup started below
		// replaces it.
		if( StimData.appProperties!=null ) 
			etNumSerie.setText( StimData.appProperties.getProperty("NUMSERIE") );
		etNumSerie.setVisibility(View.INVISIBLE);

		// A Handler built with no arguments binds to the looper of the thread creating it, here
		// the main thread, so handleMessage may touch views even though the data comes from a
		// worker thread.
		hdl = new Handler()
		{
			@Override
			public void handleMessage(Message m)
			{
				// Messages with any other what value are ignored.
				if (m.what == 0)
				{
					// The payload is treated as a list; an empty list leaves the stored serial on
					// screen.
					if ( ((ArrayList<?>) m.obj).size()>0)
					{
						// Only the first element is read and cast to TabletteData; further
						// elements are not used.
						etNumSerie.setText( ((TabletteData)((ArrayList<?>) m.obj).get(0)).getSerial() );
						// Requests a redraw of the field with its new text.
						etNumSerie.invalidate();
					}
				}
			}
		};

		// lancement de la lecture du numero de serie de la tablette sur le serveur distant        
		new Thread( new DataRetriever(hdl, RequestBuilder.getSerial()) ).start();  
		// The field is added after the lookup thread starts; this is harmless because the handler
		// runs on the main thread, which is busy in onCreate, so no reply can be handled before
		// onCreate returns and the field is in rl.
		rl.addView(etNumSerie);        	
		//-------------------------------------------------------------------------------
		// Label pour les donnees liees aux informations d'identification du praticien
		titreZoneI = new TextView(this);
		// Identification title of the profile panel, at top 165 like the network title it
		// replaces.
		titreZoneI.setText(R.string.label_infop);
		titreZoneI.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		titreZoneI.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		titreZoneI.setTextColor(Color.rgb(1,12,55));
		titreZoneI.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp12I = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp12I.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp12I.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp12I.rightMargin = (int)((scrSize.x/4)-(250*coeff_width));
		lp12I.topMargin = (int)(165*coeff_height);
		titreZoneI.setLayoutParams(lp12I);	
		titreZoneI.setVisibility(View.INVISIBLE);
		rl.addView(titreZoneI);

		//-------------------------------------------------------------------------------
		// Label Saisie Nom
		nomLabel = new TextView(this);
		// Practitioner name row at top 225, sharing the row of the server and old-password rows.
		nomLabel.setText(R.string.label_name);
		nomLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		nomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		nomLabel.setTextColor(Color.rgb(1,12,55));
		nomLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		img_pmbt = getResources().getDrawable(R.drawable.puce_praticien);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		// Bullet icon drawn left of the caption, 50 reference pixels square, using the height
		// ratio for both sides so it stays square.
		nomLabel.setCompoundDrawables(img_pmbt, null, null, null);	
		nomLabel.setCompoundDrawablePadding((int)(22*coeff_width));	
		RelativeLayout.LayoutParams lp31 = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp31.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp31.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp31.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp31.topMargin = (int)(225*coeff_height);
		nomLabel.setLayoutParams(lp31);				
		nomLabel.setVisibility(View.INVISIBLE);
		rl.addView(nomLabel);

		eNomLabel = new EditText(this);
		// Tag for the profile name field.
		eNomLabel.setTag("NOMPROFIL");
		eNomLabel.setBackgroundResource(R.drawable.champtexte);
		eNomLabel.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		eNomLabel.setSingleLine(true);
		eNomLabel.setSelected(false);
		eNomLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		eNomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		eNomLabel.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		// Profile fields start 520 scaled pixels right of centre, 20 more than the password
		// fields.
		RelativeLayout.LayoutParams lp64 = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp64.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp64.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp64.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp64.topMargin = (int)(215*coeff_height);
		eNomLabel.setLayoutParams(lp64);
		eNomLabel.setVisibility(View.INVISIBLE);
		rl.addView(eNomLabel);

		// Label Saisie Cabinet
		cabLabel = new TextView(this);
		// Practice row at top 290.
		cabLabel.setText(R.string.label_cabinet);
		cabLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		cabLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		cabLabel.setTextColor(Color.rgb(1,12,55));
		cabLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		img_pmbt = getResources().getDrawable(R.drawable.puce_cabinet);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		cabLabel.setCompoundDrawables(img_pmbt, null, null, null);	
		cabLabel.setCompoundDrawablePadding((int)(22*coeff_width));	
		RelativeLayout.LayoutParams lp41 = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp41.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp41.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp41.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp41.topMargin = (int)(290*coeff_height);
		cabLabel.setLayoutParams(lp41);		
		cabLabel.setVisibility(View.INVISIBLE);
		rl.addView(cabLabel);

		eCabLabel = new EditText(this);
		// Tag for the practice field.
		eCabLabel.setTag("CABINET");
		eCabLabel.setBackgroundResource(R.drawable.champtexte);
		eCabLabel.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		eCabLabel.setSingleLine(true);
		eCabLabel.setSelected(false);
		eCabLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		eCabLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		eCabLabel.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		RelativeLayout.LayoutParams lp65 = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp65.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp65.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp65.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp65.topMargin = (int)(280*coeff_height);
		eCabLabel.setLayoutParams(lp65);
		eCabLabel.setVisibility(View.INVISIBLE);
		rl.addView(eCabLabel);

		//-------------------------------------------------------------------------------
		// Label pour les donnees liees aux informations sur les peripheriques (MAC adresses)
		titreZonePeri = new TextView(this);
		// Device section title of the profile panel at top 390.
		titreZonePeri.setText(R.string.label_device);
		titreZonePeri.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		titreZonePeri.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		titreZonePeri.setTextColor(Color.rgb(1,12,55));
		titreZonePeri.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp12P = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp12P.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp12P.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp12P.rightMargin = (int)((scrSize.x/4)-(250*coeff_width));
		lp12P.topMargin = (int)(390*coeff_height);
		titreZonePeri.setLayoutParams(lp12P);	
		titreZonePeri.setVisibility(View.INVISIBLE);
		rl.addView(titreZonePeri);

		//-------------------------------------------------------------------------------
		// Label Saisie mac du dispositif de mesure du flux
		macAddrURO = new TextView(this);
		// First device address row at top 450.
		macAddrURO.setText(R.string.label_macuro);
		macAddrURO.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		macAddrURO.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		macAddrURO.setTextColor(Color.rgb(1,12,55));
		macAddrURO.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		img_pmbt = getResources().getDrawable(R.drawable.puce_macuromgpro);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		macAddrURO.setCompoundDrawables(img_pmbt, null, null, null);	
		macAddrURO.setCompoundDrawablePadding((int)(22*coeff_width));			
		RelativeLayout.LayoutParams lp3p = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp3p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3p.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp3p.topMargin = (int)(450*coeff_height);
		macAddrURO.setLayoutParams(lp3p);	
		macAddrURO.setVisibility(View.INVISIBLE);
		rl.addView(macAddrURO);

		etURO = new EditText(this);
		// Tag for this device address field.
		etURO.setTag("MAC_URO");
		etURO.setBackgroundResource(R.drawable.champtexte);
		etURO.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		etURO.setSingleLine(true);
		etURO.setSelected(false);
		etURO.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etURO.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etURO.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		RelativeLayout.LayoutParams lp3uro = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp3uro.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3uro.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3uro.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp3uro.topMargin = (int)(440*coeff_height);
		etURO.setLayoutParams(lp3uro);
		// Starts with a fixed twelve-character value until edited or overwritten.
		etURO.setText("000BCE060000");
		etURO.setVisibility(View.INVISIBLE);
		rl.addView(etURO);

		//-------------------------------------------------------------------------------
		// Label Saisie mac du dispositif de mesure du flux abdominal
		macAddrABDO = new TextView(this);
		// Second device row at top 515, overlapping the database row of the configuration panel.
		macAddrABDO.setText(R.string.label_macabdo);
		macAddrABDO.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		macAddrABDO.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		macAddrABDO.setTextColor(Color.rgb(1,12,55));
		macAddrABDO.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		img_pmbt = getResources().getDrawable(R.drawable.puce_mactestabdo);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		macAddrABDO.setCompoundDrawables(img_pmbt, null, null, null);	
		macAddrABDO.setCompoundDrawablePadding((int)(22*coeff_width));			
		RelativeLayout.LayoutParams lp3btkmac = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lp3btkmac.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3btkmac.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3btkmac.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp3btkmac.topMargin = (int)(515*coeff_height);
		macAddrABDO.setLayoutParams(lp3btkmac);	
		macAddrABDO.setVisibility(View.INVISIBLE);
		rl.addView(macAddrABDO);

		etABDO= new EditText(this);
		// Tag for the second device address field.
		etABDO.setTag("MAC_TESTABDO");
		etABDO.setBackgroundResource(R.drawable.champtexte);
		etABDO.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		etABDO.setSingleLine(true);
		etABDO.setSelected(false);
		etABDO.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etABDO.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etABDO.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		RelativeLayout.LayoutParams lp3bk = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp3bk.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3bk.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3bk.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp3bk.topMargin = (int)(505*coeff_height);
		etABDO.setLayoutParams(lp3bk);
		// Fixed twelve-character starting value, as for the other device fields.
		etABDO.setText("000BCE070000");
		etABDO.setVisibility(View.INVISIBLE);
		rl.addView(etABDO);

		//-------------------------------------------------------------------------------
		// Label Saisie mac du dispositif de mesure du flux spiro
		macAddrRespi = new TextView(this);
		// Third device row at top 580; this caption box is 50 tall instead of 65.
		macAddrRespi.setText(R.string.label_macspiro);
		macAddrRespi.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		macAddrRespi.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		macAddrRespi.setTextColor(Color.rgb(1,12,55));
		macAddrRespi.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		img_pmbt = getResources().getDrawable(R.drawable.puce_macabdorespi);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		macAddrRespi.setCompoundDrawables(img_pmbt, null, null, null);	
		macAddrRespi.setCompoundDrawablePadding((int)(22*coeff_width));	
		RelativeLayout.LayoutParams lp3rp = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp3rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3rp.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp3rp.topMargin = (int)(580*coeff_height);
		macAddrRespi.setLayoutParams(lp3rp);	
		macAddrRespi.setVisibility(View.INVISIBLE);
		rl.addView(macAddrRespi);

		etRespi= new EditText(this);
		// Tag for the third device address field.
		etRespi.setTag("MAC_ABDORESPI");
		etRespi.setBackgroundResource(R.drawable.champtexte);
		etRespi.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		etRespi.setSingleLine(true);
		etRespi.setSelected(false);
		etRespi.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etRespi.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etRespi.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		RelativeLayout.LayoutParams lp3rpt = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp3rpt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3rpt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3rpt.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp3rpt.topMargin = (int)(570*coeff_height);
		etRespi.setLayoutParams(lp3rpt);
		// Fixed starting value.
		etRespi.setText("000BCE070000");
		etRespi.setVisibility(View.INVISIBLE);
		rl.addView(etRespi);

		//-------------------------------------------------------------------------------
		// Label Saisie mac du dispositif de mesure du poids
		macAddrBoard= new TextView(this);
		// Fourth device row at top 645.
		macAddrBoard.setText(R.string.label_macbalance);
		macAddrBoard.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		macAddrBoard.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		macAddrBoard.setTextColor(Color.rgb(1,12,55));
		macAddrBoard.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		img_pmbt = getResources().getDrawable(R.drawable.puce_macbalance);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		macAddrBoard.setCompoundDrawables(img_pmbt, null, null, null);	
		macAddrBoard.setCompoundDrawablePadding((int)(22*coeff_width));			

		// Caption box 50 tall, like the third device row.
		RelativeLayout.LayoutParams lp3mp = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp3mp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3mp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3mp.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lp3mp.topMargin = (int)(645*coeff_height);
		macAddrBoard.setLayoutParams(lp3mp);	
		macAddrBoard.setVisibility(View.INVISIBLE);
		rl.addView(macAddrBoard);

		etBoard= new EditText(this);
		// Tag for the fourth device address field.
		etBoard.setTag("MAC_BALANCE");
		etBoard.setBackgroundResource(R.drawable.champtexte);
		etBoard.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		etBoard.setSingleLine(true);
		etBoard.setSelected(false);
		etBoard.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etBoard.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etBoard.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	

		RelativeLayout.LayoutParams lp3mpt = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lp3mpt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3mpt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3mpt.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lp3mpt.topMargin = (int)(635*coeff_height);
		etBoard.setLayoutParams(lp3mpt);
		// Fixed starting value.
		etBoard.setText("000BCE070000");
		etBoard.setVisibility(View.INVISIBLE);
		rl.addView(etBoard);

		//-------------------------------------------------------------------------------
		// Label pour les donnees liees a la sauvegarde des PDF 
		titreZonePdf = new TextView(this);
		// Report folder title of the profile panel at top 745.
		titreZonePdf.setText(R.string.label_pdf);
		titreZonePdf.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		titreZonePdf.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		titreZonePdf.setTextColor(Color.rgb(1,12,55));
		titreZonePdf.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp12pdf = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp12pdf.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp12pdf.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp12pdf.rightMargin = (int)((scrSize.x/4)-(250*coeff_width));
		lp12pdf.topMargin = (int)(745*coeff_height);
		titreZonePdf.setLayoutParams(lp12pdf);	
		titreZonePdf.setVisibility(View.INVISIBLE);
		rl.addView(titreZonePdf);
		//-------------------------------------------------------------------------------
		// Label Saisie le repertoire des PDF 
		dirSave = new TextView(this);
		// Report folder row at top 805.
		dirSave.setText(R.string.label_dirsave);
		dirSave.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		dirSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34*coeff_text);
		dirSave.setTextColor(Color.rgb(1,12,55));
		dirSave.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		img_pmbt = getResources().getDrawable(R.drawable.puce_save);
		img_pmbt.setBounds(0, 0, (int)(50*coeff_height), (int)(50*coeff_height));
		dirSave.setCompoundDrawables(img_pmbt, null, null, null);	
		dirSave.setCompoundDrawablePadding((int)(22*coeff_width));			

		RelativeLayout.LayoutParams lpdirSave = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(65*coeff_height));
		lpdirSave.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpdirSave.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpdirSave.leftMargin = (int)((scrSize.x/2)+30*coeff_width);
		lpdirSave.topMargin = (int)(805*coeff_height);
		dirSave.setLayoutParams(lpdirSave);	
		dirSave.setVisibility(View.INVISIBLE);
		rl.addView(dirSave);

		etdirSave= new EditText(this);
		// Tag for the report folder field.
		etdirSave.setTag("DIRPDFSAVE");
		etdirSave.setBackgroundResource(R.drawable.champtexte);
		etdirSave.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		etdirSave.setSingleLine(true);
		etdirSave.setSelected(false);
		etdirSave.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"));
		etdirSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		etdirSave.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);	
		RelativeLayout.LayoutParams lpdirSaveParam = new RelativeLayout.LayoutParams((int)(300*coeff_width), (int)(65*coeff_height));
		lpdirSaveParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpdirSaveParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpdirSaveParam.leftMargin = (int)((scrSize.x/2)+520*coeff_width);
		lpdirSaveParam.topMargin = (int)(795*coeff_height);
		etdirSave.setLayoutParams(lpdirSaveParam);
		// With a loaded profile its folder path is shown; with none the field falls back to the
		// text "data".
		if( StimData.profilProp!=null )
			etdirSave.setText( StimData.profilProp.getPdfFolderPath() );
		else
			etdirSave.setText( "data" );
		etdirSave.setVisibility(View.INVISIBLE);
		rl.addView(etdirSave);

		//-------------------------------------------------------------------------------
		// Label  de selection du profil
		labelSelectProfil = new TextView(this);
		// Caption above the profile drop-down in the lower left area, which the horizontal divider
		// separates from the menu.
		labelSelectProfil.setText(R.string.label_selectprofil);
		labelSelectProfil.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		labelSelectProfil.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*coeff_text);
		labelSelectProfil.setTextColor(Color.rgb(1,12,55));
		labelSelectProfil.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lpLabelSelectProfil = new RelativeLayout.LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lpLabelSelectProfil.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpLabelSelectProfil.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Centred on the left half: on a 1920 wide screen 480 - 250 = 230, spanning 230 to 730
		// around 480.
		lpLabelSelectProfil.leftMargin = (int)((scrSize.x/4)-(250*coeff_width));
		// Vertical position is two thirds of the real screen height minus 50 scaled pixels, so it
		// sits just above the drop-down.
		lpLabelSelectProfil.topMargin = (int)((scrSize.y*2/3)-(50*coeff_height));
		labelSelectProfil.setLayoutParams(lpLabelSelectProfil);	
		labelSelectProfil.setVisibility(View.INVISIBLE);
		rl.addView(labelSelectProfil);

		// combobox de selection du profil du praticien
		profilSelect = new Spinner(this);
		// Tag for the profile drop-down.
		profilSelect.setTag("PROFIL");

		// Adapter holding the entries shown in the drop-down.
		ArrayAdapter<String> profilAdapt = new StimProfilAdapter(this, android.R.layout.simple_list_item_1);

		// Position 0 is the new-profile entry, so stored practitioners start at position 1 in the
		// list.
		profilAdapt.add( getResources().getString(R.string.label_newprofil) );
		// Practitioners are read from the database once here; the list is not refreshed by this
		// class after creation.
		profilAdapt.addAll( StimDataAccess.getListPraticien() );	

		profilSelect.setAdapter(profilAdapt);

		RelativeLayout.LayoutParams lpCombo = new RelativeLayout.LayoutParams((int)(550*coeff_width), (int)(90*coeff_height));
		lpCombo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpCombo.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 550 wide and centred on a quarter of the screen width: 480 - 275 = 205 on a 1920 wide
		// screen.
		lpCombo.leftMargin = (int)((scrSize.x/4)-(275*coeff_width));
		// Placed 40 scaled pixels below the two-thirds line, under its caption.
		lpCombo.topMargin = (int)((scrSize.y*2/3)+(40*coeff_height));
		profilSelect.setLayoutParams(lpCombo);			
		profilSelect.setVisibility(View.INVISIBLE);
		rl.addView(profilSelect);

		//-------------------------------------------------------------------------------
		// Boutons de gestion des profils
		//-------------------------------------------------------------------------------

		// Enregistrer 
		btn_ok_gestion = new Button(this);
		StateListDrawable states8 = new StateListDrawable();
		states8.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states8.addState(new int[] {android.R.attr.state_focused },   
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states8.addState(new int[] {}, getResources().getDrawable(R.drawable.fondbouton_carre));
		// Save button of the profile panel with the shared square background scheme.
		btn_ok_gestion.setBackgroundDrawable(states8);
		img_pmbt = getResources().getDrawable(R.drawable.icone_oui);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_ok_gestion.setCompoundDrawables(img_pmbt, null, null, null);	
		btn_ok_gestion.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		RelativeLayout.LayoutParams lp4gest = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp4gest.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4gest.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Left 150 scaled pixels left of three quarters of the screen, so with a 140 width it ends
		// 10 pixels before the centre line where the delete button starts.
		lp4gest.leftMargin = (int)((scrSize.x*3/4)-(150*coeff_width));
		lp4gest.topMargin = (int)(875*coeff_height);
		btn_ok_gestion.setLayoutParams(lp4gest);

		btngestLabel = new TextView(this);
		// Caption reuses the same save text as the configuration save button.
		btngestLabel.setText(R.string.button_save_materiel);
		btngestLabel.setTextColor(Color.rgb(44,120,80));
		btngestLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btngestLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btngestLabel.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp3gp = new RelativeLayout.LayoutParams((int)(160*coeff_width), (int)(40*coeff_height));
		lp3gp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3gp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Top 1015 is the button's top 875 plus its 140 height; left 160 before three quarters so
		// the 160 wide caption ends at the centre line.
		lp3gp.leftMargin = (int)((scrSize.x*3/4)-(160*coeff_width));
		lp3gp.topMargin = (int)(1015*coeff_height);
		btngestLabel.setLayoutParams(lp3gp);

		rl.addView(btngestLabel);
		rl.addView(btn_ok_gestion);

		// Supprimer 
		btn_del_gestion = new Button(this);
		StateListDrawable states9 = new StateListDrawable();
		states9.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states9.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states9.addState(new int[] {}, getResources().getDrawable(R.drawable.fondbouton_carre));
		btn_del_gestion.setBackgroundDrawable(states9);
		img_pmbt = getResources().getDrawable(R.drawable.icone_supprimer);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_del_gestion.setCompoundDrawables(img_pmbt, null, null, null);	
		btn_del_gestion.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		RelativeLayout.LayoutParams lpdelgest = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lpdelgest.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lpdelgest.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Starts 10 scaled pixels right of three quarters of the screen, mirroring the save
		// button.
		lpdelgest.leftMargin = (int)((scrSize.x*3/4)+10*coeff_width);
		lpdelgest.topMargin = (int)(875*coeff_height);
		btn_del_gestion.setLayoutParams(lpdelgest);

		btndelgestLabel = new TextView(this);
		btndelgestLabel.setText(R.string.bouton_delete);
		// Red caption marks the delete action, in contrast with the green save captions.
		btndelgestLabel.setTextColor(Color.rgb(192,29,3));
		btndelgestLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btndelgestLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btndelgestLabel.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp3delgest = new RelativeLayout.LayoutParams((int)(160*coeff_width), (int)(40*coeff_height));
		lp3delgest.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3delgest.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Caption starts exactly at three quarters of the screen width.
		lp3delgest.leftMargin = (int)((scrSize.x*3/4)+0*coeff_width);
		lp3delgest.topMargin = (int)(1015*coeff_height);
		btndelgestLabel.setLayoutParams(lp3delgest);
		rl.addView(btndelgestLabel);
		rl.addView(btn_del_gestion);

		//-------------------------------------------------------------------------------
		// Boutons validation mot de passe admin
		//-------------------------------------------------------------------------------

		// Enregistrer 
		btn_ok_mdp = new Button(this);
		StateListDrawable states10 = new StateListDrawable();
		states10.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states10.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states10.addState(new int[] {}, getResources().getDrawable(R.drawable.fondbouton_carre));
		// Save button of the password panel.
		btn_ok_mdp.setBackgroundDrawable(states10);
		img_pmbt = getResources().getDrawable(R.drawable.icone_oui);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_ok_mdp.setCompoundDrawables(img_pmbt, null, null, null);	
		btn_ok_mdp.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		RelativeLayout.LayoutParams lp4mdp = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp4mdp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4mdp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Left at three quarters minus half the 140 width, centring the button on the right half.
		lp4mdp.leftMargin = (int)((scrSize.x*3/4)-(70*coeff_width));
		// Top 360 puts it below the two password rows that end at 345.
		lp4mdp.topMargin = (int)(360*coeff_height);
		btn_ok_mdp.setLayoutParams(lp4mdp);

		btnmdpLabel = new TextView(this);
		btnmdpLabel.setText(R.string.button_save_mdp);
		btnmdpLabel.setTextColor(Color.rgb(44,120,80));
		btnmdpLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btnmdpLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btnmdpLabel.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp3mdp = new RelativeLayout.LayoutParams((int)(160*coeff_width), (int)(40*coeff_height));
		lp3mdp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3mdp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 160 wide caption centred the same way; top 500 is 360 + 140.
		lp3mdp.leftMargin = (int)((scrSize.x*3/4)-(80*coeff_width));
		lp3mdp.topMargin = (int)(500*coeff_height);
		btnmdpLabel.setLayoutParams(lp3mdp);
		rl.addView(btnmdpLabel);

		rl.addView(btn_ok_mdp);

		//-------------------------------------------------------------------------------
		// Boutons valider configuration Serveur 
		//-------------------------------------------------------------------------------

		// Enregistrer 
		btn_ok_cfg = new Button(this);
		StateListDrawable states12 = new StateListDrawable();
		states12.addState(new int[] {android.R.attr.state_pressed},   
				getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states12.addState(new int[] {android.R.attr.state_focused},   
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states12.addState(new int[] {}, getResources().getDrawable(R.drawable.fondbouton_carre));
		// Save button of the configuration panel.
		btn_ok_cfg.setBackgroundDrawable(states12);
		img_pmbt = getResources().getDrawable(R.drawable.icone_oui);
		img_pmbt.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height));
		btn_ok_cfg.setCompoundDrawables(img_pmbt, null, null, null);	
		btn_ok_cfg.setPadding((int)(30*coeff_width), (int)(30*coeff_height), (int)(30*coeff_width), (int)(30*coeff_height));

		RelativeLayout.LayoutParams lp4cfg = new RelativeLayout.LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp4cfg.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4cfg.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Centred on the right half like the password save button, but at top 735, below the
		// serial number row.
		lp4cfg.leftMargin = (int)((scrSize.x*3/4)-(70*coeff_width));
		lp4cfg.topMargin = (int)(735*coeff_height);
		btn_ok_cfg.setLayoutParams(lp4cfg);

		btncfgLabel = new TextView(this);
		// Shares its caption text with the profile save button.
		btncfgLabel.setText(R.string.button_save_materiel);
		btncfgLabel.setTextColor(Color.rgb(44,120,80));
		btncfgLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		btncfgLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*coeff_width);
		btncfgLabel.setGravity(Gravity.CENTER);	
		RelativeLayout.LayoutParams lp3cfg = new RelativeLayout.LayoutParams((int)(160*coeff_width), (int)(40*coeff_height));
		lp3cfg.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3cfg.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3cfg.leftMargin = (int)((scrSize.x*3/4)-(80*coeff_width));
		// Top 875 is 735 + 140, directly under the button.
		lp3cfg.topMargin = (int)(875*coeff_height);
		btncfgLabel.setLayoutParams(lp3cfg);
		rl.addView(btncfgLabel);

		rl.addView(btn_ok_cfg);

		//-------------------------------------------------------------------------------
		// Action sur les controles 
		//-------------------------------------------------------------------------------
		btn_quitter.setOnClickListener(new BtnQuitterController(ActivityAdmin.this));
		// Each controller gets this activity so it can call back into the page methods, showDialog
		// or the scale getters.
		btn_reduire.setOnClickListener(new BtnReduceController(ActivityAdmin.this));
		btn_back.setOnClickListener(new BtnBackController(ActivityAdmin.this));
		// The login controller also receives rl, through which it can reach the admin password
		// field that is not kept as a field.
		btn_id.setOnClickListener(new BtnAdminLoginController(ActivityAdmin.this, rl));
		btnMdpModif.setOnClickListener(new BtnPageMDPController(ActivityAdmin.this));
		btnConfigSoft.setOnClickListener(new BtnPageConfigController(ActivityAdmin.this));
		btnGestProfil.setOnClickListener(new BtnGestionProfilController(ActivityAdmin.this));
		// Save, delete and selection controllers receive rl, which contains the tagged entry
		// fields of their panels.
		btn_ok_cfg.setOnClickListener(new BtnSvgConfigController(ActivityAdmin.this, rl));
		btn_ok_gestion.setOnClickListener(new BtnSvgProfilController(ActivityAdmin.this, rl));
		btn_del_gestion.setOnClickListener(new BtnDelProfilController(ActivityAdmin.this, rl));
		// Selection changes on the drop-down go to this listener rather than a click listener,
		// since a Spinner reports selections.
		profilSelect.setOnItemSelectedListener(new SelectProfilController(ActivityAdmin.this, rl));
		btn_ok_mdp.setOnClickListener(new BtnSvgMDPController(ActivityAdmin.this, rl));

		// The data-sending button gets a controller without rl.
		btnEMailParam.setOnClickListener(new BtnSendParamController(ActivityAdmin.this));

		//-------------------------------------------------------------------------------
		// Masquage des controles
		//-------------------------------------------------------------------------------
		// menu principal
		btnMdpModif.setVisibility(View.INVISIBLE);
		// Sets the starting state in one place: three menu buttons and their captions stay hidden
		// until setVisibleMenu runs.
		btnConfigSoft.setVisibility(View.INVISIBLE);
		btnGestProfil.setVisibility(View.INVISIBLE);
		btnMdpLabel.setVisibility(View.INVISIBLE);
		btnConfigLabel.setVisibility(View.INVISIBLE);
		btnGestProfilLabel.setVisibility(View.INVISIBLE);
		// saisie mot de passe admin
		mdpAncien.setVisibility(View.INVISIBLE);
		// Password panel hidden at start.
		emdpAncien.setVisibility(View.INVISIBLE);
		mdpNouveau.setVisibility(View.INVISIBLE);
		emdpNouveau.setVisibility(View.INVISIBLE);	
		btn_ok_mdp.setVisibility(View.INVISIBLE);

		btnmdpLabel.setVisibility(View.INVISIBLE);

		// Configuration panel hidden at start.
		titreZoneR.setVisibility(View.INVISIBLE);
		server.setVisibility(View.INVISIBLE);
		isServer.setVisibility(View.INVISIBLE);
		ip.setVisibility(View.INVISIBLE);
		etip.setVisibility(View.INVISIBLE);
		ipServerDist.setVisibility(View.INVISIBLE);
		etIpServerDist.setVisibility(View.INVISIBLE);
		titreZoneBDD.setVisibility(View.INVISIBLE);
		bdd.setVisibility(View.INVISIBLE);
		etbdd.setVisibility(View.INVISIBLE);
		titreZoneInfoG.setVisibility(View.INVISIBLE);
		numSerie.setVisibility(View.INVISIBLE);
		etNumSerie.setVisibility(View.INVISIBLE);
		btn_ok_cfg.setVisibility(View.INVISIBLE);
		btncfgLabel.setVisibility(View.INVISIBLE);

		// Profile panel hidden at start, including the drop-down and its save and delete buttons.
		titreZoneI.setVisibility(View.INVISIBLE);
		nomLabel.setVisibility(View.INVISIBLE);
		eNomLabel.setVisibility(View.INVISIBLE);
		cabLabel.setVisibility(View.INVISIBLE);
		eCabLabel.setVisibility(View.INVISIBLE);
		titreZonePeri.setVisibility(View.INVISIBLE);
		macAddrURO.setVisibility(View.INVISIBLE);
		etURO.setVisibility(View.INVISIBLE);
		macAddrABDO.setVisibility(View.INVISIBLE);
		etABDO.setVisibility(View.INVISIBLE);
		macAddrRespi.setVisibility(View.INVISIBLE);
		etRespi.setVisibility(View.INVISIBLE);
		macAddrBoard.setVisibility(View.INVISIBLE);
		etBoard.setVisibility(View.INVISIBLE);
		titreZonePdf.setVisibility(View.INVISIBLE);
		dirSave.setVisibility(View.INVISIBLE);
		etdirSave.setVisibility(View.INVISIBLE);
		labelSelectProfil.setVisibility(View.INVISIBLE);
		profilSelect.setVisibility(View.INVISIBLE);
		btn_ok_gestion.setVisibility(View.INVISIBLE);
		btngestLabel.setVisibility(View.INVISIBLE);
		btn_del_gestion.setVisibility(View.INVISIBLE);
		btndelgestLabel.setVisibility(View.INVISIBLE);

		// The whole tree is handed to the window last, once every child and listener is in place.
		setContentView(rl);
	}
	//-------------------------------------------------------------------------------

	public void setVisibleMenu()
	{
		// Reveals the three menu buttons and their captions; it hides nothing, so any panel
		// already shown stays shown.
		btnMdpModif.setVisibility(View.VISIBLE);
		btnConfigSoft.setVisibility(View.VISIBLE);
		btnGestProfil.setVisibility(View.VISIBLE);
		btnMdpLabel.setVisibility(View.VISIBLE);
		btnConfigLabel.setVisibility(View.VISIBLE);
		btnGestProfilLabel.setVisibility(View.VISIBLE);
		// Requests a redraw of the whole layout after the visibility changes.
		rl.invalidate();
	}	
	//-------------------------------------------------------------------------------

	public void setPageAdminMDP()
	{
		// saisie mot de passe admin
		mdpAncien.setVisibility(View.VISIBLE);
		// Shows the password panel; each page method sets every view of all three panels, so after
		// any of them exactly one panel is visible whatever was shown before.
		emdpAncien.setVisibility(View.VISIBLE);
		mdpNouveau.setVisibility(View.VISIBLE);
		emdpNouveau.setVisibility(View.VISIBLE);	
		btn_ok_mdp.setVisibility(View.VISIBLE);
		btnmdpLabel.setVisibility(View.VISIBLE);

		// Configuration panel hidden because its rows share the same screen positions as the
		// password rows.
		titreZoneR.setVisibility(View.INVISIBLE);
		server.setVisibility(View.INVISIBLE);
		isServer.setVisibility(View.INVISIBLE);
		ip.setVisibility(View.INVISIBLE);
		etip.setVisibility(View.INVISIBLE);
		ipServerDist.setVisibility(View.INVISIBLE);
		etIpServerDist.setVisibility(View.INVISIBLE);
		titreZoneBDD.setVisibility(View.INVISIBLE);
		bdd.setVisibility(View.INVISIBLE);
		etbdd.setVisibility(View.INVISIBLE);
		titreZoneInfoG.setVisibility(View.INVISIBLE);
		numSerie.setVisibility(View.INVISIBLE);
		etNumSerie.setVisibility(View.INVISIBLE);
		btn_ok_cfg.setVisibility(View.INVISIBLE);
		btncfgLabel.setVisibility(View.INVISIBLE);

		// Profile panel hidden as well.
		titreZoneI.setVisibility(View.INVISIBLE);
		nomLabel.setVisibility(View.INVISIBLE);
		eNomLabel.setVisibility(View.INVISIBLE);
		cabLabel.setVisibility(View.INVISIBLE);
		eCabLabel.setVisibility(View.INVISIBLE);
		titreZonePeri.setVisibility(View.INVISIBLE);
		macAddrURO.setVisibility(View.INVISIBLE);
		etURO.setVisibility(View.INVISIBLE);
		macAddrABDO.setVisibility(View.INVISIBLE);
		etABDO.setVisibility(View.INVISIBLE);
		macAddrRespi.setVisibility(View.INVISIBLE);
		etRespi.setVisibility(View.INVISIBLE);
		macAddrBoard.setVisibility(View.INVISIBLE);
		etBoard.setVisibility(View.INVISIBLE);
		titreZonePdf.setVisibility(View.INVISIBLE);
		dirSave.setVisibility(View.INVISIBLE);
		etdirSave.setVisibility(View.INVISIBLE);
		labelSelectProfil.setVisibility(View.INVISIBLE);
		profilSelect.setVisibility(View.INVISIBLE);
		btn_ok_gestion.setVisibility(View.INVISIBLE);
		btngestLabel.setVisibility(View.INVISIBLE);
		btn_del_gestion.setVisibility(View.INVISIBLE);
		btndelgestLabel.setVisibility(View.INVISIBLE);

		// Redraw after switching panels.
		rl.invalidate();
	}		
	//-------------------------------------------------------------------------------
	public void setPageConfig()
	{
		// saisie mot de passe admin
		mdpAncien.setVisibility(View.INVISIBLE);
		// Password panel hidden when switching to configuration.
		emdpAncien.setVisibility(View.INVISIBLE);
		mdpNouveau.setVisibility(View.INVISIBLE);
		emdpNouveau.setVisibility(View.INVISIBLE);	
		btn_ok_mdp.setVisibility(View.INVISIBLE);
		btnmdpLabel.setVisibility(View.INVISIBLE);

		// Configuration panel shown, including the serial field that the background lookup may
		// already have updated.
		titreZoneR.setVisibility(View.VISIBLE);
		server.setVisibility(View.VISIBLE);
		isServer.setVisibility(View.VISIBLE);
		ip.setVisibility(View.VISIBLE);
		etip.setVisibility(View.VISIBLE);
		ipServerDist.setVisibility(View.VISIBLE);
		etIpServerDist.setVisibility(View.VISIBLE);
		titreZoneBDD.setVisibility(View.VISIBLE);
		bdd.setVisibility(View.VISIBLE);
		etbdd.setVisibility(View.VISIBLE);
		titreZoneInfoG.setVisibility(View.VISIBLE);
		numSerie.setVisibility(View.VISIBLE);
		etNumSerie.setVisibility(View.VISIBLE);
		btn_ok_cfg.setVisibility(View.VISIBLE);
		btncfgLabel.setVisibility(View.VISIBLE);

		// Profile panel hidden.
		titreZoneI.setVisibility(View.INVISIBLE);
		nomLabel.setVisibility(View.INVISIBLE);
		eNomLabel.setVisibility(View.INVISIBLE);
		cabLabel.setVisibility(View.INVISIBLE);
		eCabLabel.setVisibility(View.INVISIBLE);
		titreZonePeri.setVisibility(View.INVISIBLE);
		macAddrURO.setVisibility(View.INVISIBLE);
		etURO.setVisibility(View.INVISIBLE);
		macAddrABDO.setVisibility(View.INVISIBLE);
		etABDO.setVisibility(View.INVISIBLE);
		macAddrRespi.setVisibility(View.INVISIBLE);
		etRespi.setVisibility(View.INVISIBLE);
		macAddrBoard.setVisibility(View.INVISIBLE);
		etBoard.setVisibility(View.INVISIBLE);
		titreZonePdf.setVisibility(View.INVISIBLE);
		dirSave.setVisibility(View.INVISIBLE);
		etdirSave.setVisibility(View.INVISIBLE);
		labelSelectProfil.setVisibility(View.INVISIBLE);
		profilSelect.setVisibility(View.INVISIBLE);
		btn_ok_gestion.setVisibility(View.INVISIBLE);
		btngestLabel.setVisibility(View.INVISIBLE);
		btn_del_gestion.setVisibility(View.INVISIBLE);
		btndelgestLabel.setVisibility(View.INVISIBLE);

		// Redraw after switching panels.
		rl.invalidate();
	}
	//-------------------------------------------------------------------------------
	public void setPageGestionProfil()
	{
		// saisie mot de passe admin
		mdpAncien.setVisibility(View.INVISIBLE);
		// Password panel hidden when switching to profile management.
		emdpAncien.setVisibility(View.INVISIBLE);
		mdpNouveau.setVisibility(View.INVISIBLE);
		emdpNouveau.setVisibility(View.INVISIBLE);	
		btn_ok_mdp.setVisibility(View.INVISIBLE);
		btnmdpLabel.setVisibility(View.INVISIBLE);

		// Configuration panel hidden.
		titreZoneR.setVisibility(View.INVISIBLE);
		server.setVisibility(View.INVISIBLE);
		isServer.setVisibility(View.INVISIBLE);
		ip.setVisibility(View.INVISIBLE);
		etip.setVisibility(View.INVISIBLE);
		ipServerDist.setVisibility(View.INVISIBLE);
		etIpServerDist.setVisibility(View.INVISIBLE);
		titreZoneBDD.setVisibility(View.INVISIBLE);
		bdd.setVisibility(View.INVISIBLE);
		etbdd.setVisibility(View.INVISIBLE);
		titreZoneInfoG.setVisibility(View.INVISIBLE);
		numSerie.setVisibility(View.INVISIBLE);
		etNumSerie.setVisibility(View.INVISIBLE);
		btn_ok_cfg.setVisibility(View.INVISIBLE);
		btncfgLabel.setVisibility(View.INVISIBLE);

		// Profile panel shown, including the drop-down and its caption on the left side below the
		// divider.
		titreZoneI.setVisibility(View.VISIBLE);
		nomLabel.setVisibility(View.VISIBLE);
		eNomLabel.setVisibility(View.VISIBLE);
		cabLabel.setVisibility(View.VISIBLE);
		eCabLabel.setVisibility(View.VISIBLE);
		titreZonePeri.setVisibility(View.VISIBLE);
		macAddrURO.setVisibility(View.VISIBLE);
		etURO.setVisibility(View.VISIBLE);
		macAddrABDO.setVisibility(View.VISIBLE);
		etABDO.setVisibility(View.VISIBLE);
		macAddrRespi.setVisibility(View.VISIBLE);
		etRespi.setVisibility(View.VISIBLE);
		macAddrBoard.setVisibility(View.VISIBLE);
		etBoard.setVisibility(View.VISIBLE);
		titreZonePdf.setVisibility(View.VISIBLE);
		dirSave.setVisibility(View.VISIBLE);
		etdirSave.setVisibility(View.VISIBLE);
		labelSelectProfil.setVisibility(View.VISIBLE);
		profilSelect.setVisibility(View.VISIBLE);
		btn_ok_gestion.setVisibility(View.VISIBLE);
		btngestLabel.setVisibility(View.VISIBLE);
		btn_del_gestion.setVisibility(View.VISIBLE);
		btndelgestLabel.setVisibility(View.VISIBLE);
		// Redraw after switching panels.
		rl.invalidate();
	}
	//-----------------------------------------------------------------------------------------
	public void showDialog(String message)
	{
		// Create an instance of the dialog fragment and show it
		DialogFragment newFragment = ErrorMessage.newInstance( message);
		// Shows an error popup built by ErrorMessage with the given text, under the fragment tag
		// "dialog".
		newFragment.show(getFragmentManager(), "dialog");
	}
	//-----------------------------------------------------------------------------------------
	public void showConfirmDialog(String message)
	{
		// Create an instance of the dialog to confirmed that we sent email or not
		DialogFragment newFragment = SendSoftDataConfirmation.newInstance(message, ActivityAdmin.this);
		// Shows a confirmation popup with the given text; this activity is passed in so the popup
		// can call back into it. It uses the same "dialog" fragment tag as showDialog.
		newFragment.show(getFragmentManager(), "dialog");
	}
	//-----------------------------------------------------------------------------------------

	// Getters ----------------------
	public float getCoeff_height() {
		// Height scale ratio, for code outside this class that needs to size views the same way.
		return coeff_height;
	}

	public float getCoeff_width() {
		// Width scale ratio, shared for the same purpose.
		return coeff_width;
	}

	public float getCoeff_text() {
		// Text scale, the smaller of the two ratios.
		return coeff_text;
	}	
}
