package gui;

import agu.appli.stimpc.R;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gui.controller.help.BtnHelpPathoListener;
import gui.controller.help.HelperIHM;
import gui.controller.pageAccueil.BtnAboutController;
import gui.controller.pageAccueil.BtnMenuAnalyseController;
import gui.controller.pageAccueil.BtnMenuAnalyseMultiController;
import gui.controller.pageAccueil.BtnMenuPerinealeController;
import gui.controller.pageAccueil.BtnMenuReeducController;
import gui.controller.pageAccueil.BtnMenuTestAbdoController;
import gui.controller.pageAccueil.BtnMenuTestDiaphController;
import gui.controller.pageAccueil.BtnMenuTestSpiroController;
import gui.controller.pageAccueil.BtnMenuTestStabiloController;
import gui.controller.pageAccueil.BtnMenuTonifierController;
import gui.controller.pageAccueil.BtnParameterController;
import gui.controller.pageAccueil.FiltreListPatientController;
import gui.controller.pageAccueil.SelectPatientController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.helpview.ViewHelpPatho;
import gui.patientManagement.AddPatientGroupView;
import gui.patientManagement.ArchivePatientGroupView;
import gui.patientManagement.DelPatientGroupView;
import gui.patientManagement.ModifyPatientGroupView;
import gui.patientManagement.PatientGroupView;
import gui.patientManagement.RestorePatientGroupView;
import gui.patientManagement.SelectedPatientGroupView;
import gui.popup.ErrorMessage;
import gui.view.VideoHelpView;

import utils.bdd.StimDataAccess;

/**
*Fonction du fichier : Permet la gestion et l'affichage de l'activité d'accueil qui possède
*notamment la liste des dossier patients ainsi que les boutons de menu.

*@see Le controle des différents boutons et listener associés se fait dans le package gui.controller.pageAccueil
**/
public class ActivityAccueil extends Activity implements HelperIHM {

	//conserve la taille de l'écran (note:à améliorer) relatif à chaque layout
	private Point scrSize;
	//coefficient relatif à la taille de l'écran de l'utilisateur
	private float coeff_height, coeff_width, coeff_text;


	//conserve les taille d'image sur lesquelles se base le développement (taille en pixel de l'image de fond)
	private int orig_height=1032;
	/**
	 * This 1920x1032 design space is the background image size. Every hard-coded pixel value in
	 * this class is in that space and is multiplied by a coefficient before use.
	 */
	private int orig_width=1920;

    //permet de dynamiquement mettre au listview les items contenus dans autarium de stimdataaccess
    ArrayAdapter<String> adapter=null;
    //correspond au dernier layout de saisi d'information activé
    PatientGroupView patientGestionView=null;
    //contient l'ensemble de l'activité
    RelativeLayout rl=null;
    //vue statue et contenant la video d'aide à l'utilisateur et se superpose au layoutaccueil
    VideoHelpView helpv=null;
    //bouton d'aide
    Button help=null;


    /**Coeur de notre activité. Appelé lors de l'allumage, de la rotation de l'écran ...
     * @param savedInstanceState le bundle d'information sauvegardé(ou non) de l'activité précédente
     */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The whole screen is built in code. The coefficients must be computed before anything
		// else, because every later size, margin and font is derived from them.
		super.onCreate(savedInstanceState);

		//création des arguments de taille affichable
		scrSize = new Point();
		// getSize reports the area available to the app, which can be smaller than the physical
		// display when system bars are present.
		getWindowManager().getDefaultDisplay().getSize(scrSize);		
		//recupère la taille de l'écran utilisé
		coeff_height=(float)scrSize.y/orig_height;
		coeff_width=(float)scrSize.x/orig_width;
		// Text takes the smaller of the two ratios so that it fits in both directions. In the
		// 1280x800 example coeff_text is 0.667, and a 30 px design font becomes 20 px.
		if(coeff_height>coeff_width)
			coeff_text=coeff_width;
		else
			coeff_text=coeff_height;
		
		// création du layout principal (parent de tous les autres)
		rl = new RelativeLayout(this);
		rl.setBackgroundResource(R.drawable.fondmain);
		RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(rlLp);
		
		// définition du texte contenant le titre de l'activité
		TextView title_activity_accueil = new TextView(this);
		title_activity_accueil.setText(R.string.title_activity_accueil);
		// The font file is loaded from assets. If the file is missing, building this screen fails.
		title_activity_accueil.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		// Sizes are set in raw pixels so that coeff_text alone does the scaling. Using sp would
		// apply the density scale on top of it.
		title_activity_accueil.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		title_activity_accueil.setTextColor(Color.rgb(255, 255, 255));
		title_activity_accueil.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		//dynamique
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int)(500*coeff_width),(int)(68*coeff_height));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.leftMargin=(int)(25*coeff_width);
		rlp.topMargin=(int)(5*coeff_height);
		title_activity_accueil.setLayoutParams(rlp);
		//les drawables et leurs position
		Drawable imgTitle =getResources().getDrawable(R.drawable.stimpc);
		// The icon is sized with coeff_height on both sides so it stays square. At 68 design px it
		// matches the title height.
		imgTitle.setBounds(0, 0, (int)(68*coeff_height),(int)(68*coeff_height));
		title_activity_accueil.setCompoundDrawables(imgTitle, null, null, null);
		title_activity_accueil.setCompoundDrawablePadding((int)(50*coeff_width));
		
		// définition du bouton de fermeture de l'activité
		Button button_quitter = new Button(this);
		button_quitter.setText(R.string.button_quitter_page);
		button_quitter.setTextColor(Color.rgb(56,62,79));
		button_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		button_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		button_quitter.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		//sa répartition
		StateListDrawable stated = new StateListDrawable();
		// A StateListDrawable uses the first entry whose states match. The pressed state must
		// therefore come before the others, or it would never be drawn.
		stated.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		stated.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menu));
		// An empty state set matches every state, so it has to stay last as the default.
		stated.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menu));
		button_quitter.setBackgroundDrawable(stated);
		//les drawables et sa repartition			
		imgTitle =getResources().getDrawable(R.drawable.icone_quit);
		imgTitle.setBounds(0, 0, (int)(50*coeff_height),(int)(50*coeff_height));
		button_quitter.setCompoundDrawables(imgTitle, null, null, null);
		//dynamique
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams((int)(210*coeff_width),(int)(66*coeff_height));
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The quit button is pinned 50 design px from the right edge and is 210 wide.
		rlp2.rightMargin=(int)(50*coeff_width);
		rlp2.topMargin=(int)(7*coeff_width);
		button_quitter.setLayoutParams(rlp2);


		// définition du bouton de réduction de l'activité
		Button button_reduire_app = new Button(this);
		button_reduire_app.setText(R.string.button_reduire_app_page);
		button_reduire_app.setTextColor(Color.rgb(56,62,79));
		button_reduire_app.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		button_reduire_app.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		button_reduire_app.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		//sa répartition
		stated = new StateListDrawable();
		stated.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
		stated.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menu));
		stated.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menu));
		button_reduire_app.setBackgroundDrawable(stated);
		//les drawables et sa répartition
		imgTitle =getResources().getDrawable(R.drawable.icone_reduce);
		imgTitle.setBounds(0, 0, (int)(50*coeff_height),(int)(50*coeff_height));
		button_reduire_app.setCompoundDrawables(imgTitle, null, null, null);
		//dynamique		
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams((int)(210*coeff_width),(int)(66*coeff_height));
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 310 = 50 (quit margin) + 210 (quit width) + 50 (gap). This keeps the reduce button left
		// of the quit button with the same 50 px spacing.
		rlp3.rightMargin=(int)(310*coeff_width);
		rlp3.topMargin=(int)(7*coeff_width);
		button_reduire_app.setLayoutParams(rlp3);

		// enregistrement du design
		rl.addView(title_activity_accueil);
		rl.addView(button_quitter);
		rl.addView(button_reduire_app);

		//création d'un Bouton (menu) "test stabilo" et la répartition de l'image à droite
		Button button_menu_test_stabilo = new Button(this);
		button_menu_test_stabilo.setText(R.string.bouton_menu_test_stabilo);
		button_menu_test_stabilo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_test_stabilo.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_test_stabilo.setTextColor(Color.WHITE);
		button_menu_test_stabilo.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		//objet servant à la répartition et ses images correspondantes
		StateListDrawable stated1 = new StateListDrawable();
		stated1.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		stated1.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		stated1.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_test_stabilo.setBackgroundDrawable(stated1);
		//les drawables et leurs position
		Drawable imgBle =getResources().getDrawable(R.drawable.icone_bouton_stabilo);
		// The 70 px icons fit inside the 82 px buttons, leaving about 6 px above and below.
		imgBle.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		//dynamique
		RelativeLayout.LayoutParams rlpBle = new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpBle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The right margins run 100, 48, 19, 10, 10, 19, 48, 100 from top to bottom. The column
		// therefore bows toward the right edge in the middle rows and steps back at both ends.
		rlpBle.rightMargin=(int)(100*coeff_width);
		// The eight menu rows are placed around the vertical middle, 1032/2 = 516, in steps of 93.
		// Offsets run from -372 to +279. Each button is 82 tall, leaving an 11 px gap between
		// rows. Example: this row at 516-372 = 144 design px becomes (int)(144*0.775) = 111 px.
		rlpBle.topMargin=(int)(((orig_height+0)/2-372)*coeff_height);
		button_menu_test_stabilo.setLayoutParams(rlpBle);		
		//les drawables et leurs position
		button_menu_test_stabilo.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_test_stabilo.setCompoundDrawables(null,null,imgBle, null);	

		//création d'un Bouton (menu) "test abdo" et la répartition de l'image à droite
		Button button_menu_test_abdo = new Button(this);
		button_menu_test_abdo.setText(R.string.bouton_menu_test_abdo);
		button_menu_test_abdo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_test_abdo.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_test_abdo.setTextColor(Color.WHITE);
		button_menu_test_abdo.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		//objet servant à la répartition et ses images correspondantes
        StateListDrawable stated2 = new StateListDrawable();
		stated2.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		stated2.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		stated2.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_test_abdo.setBackgroundDrawable(stated2);
		//les drawables et la répartition	
		Drawable imgAdbo =getResources().getDrawable(R.drawable.icone_bouton_abdo);
		imgAdbo.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		//dynamique
		RelativeLayout.LayoutParams rlpAdbo = new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpAdbo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);		
		rlpAdbo.rightMargin=(int)(48*coeff_width);
		rlpAdbo.topMargin=(int)(((orig_height+0)/2-279)*coeff_height);
		button_menu_test_abdo.setLayoutParams(rlpAdbo);
		//les drawables et leurs position
		button_menu_test_abdo.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_test_abdo.setCompoundDrawables(null,null, imgAdbo, null);		
		
		//création d'un Bouton (menu) "test diaph" et la répartition de l'image à droite
		Button button_menu_test_diaph = new Button(this);
		button_menu_test_diaph.setText(R.string.bouton_menu_test_diaph);
		button_menu_test_diaph.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_test_diaph.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_test_diaph.setTextColor(Color.WHITE);
		button_menu_test_diaph.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        //les drawables et la répartition	et leurs images correspondantes
        StateListDrawable stated4 = new StateListDrawable();
		stated4.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		stated4.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		stated4.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_test_diaph.setBackgroundDrawable(stated4);	
		//les drawables et leurs position
		Drawable imgAbdo =getResources().getDrawable(R.drawable.icone_bouton_abdo);
		imgAbdo.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		//dynamique
		RelativeLayout.LayoutParams rlpAbdo = new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpAbdo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpAbdo.rightMargin=(int)(19*coeff_width);
		rlpAbdo.topMargin=(int)(((orig_height+0)/2-186)*coeff_height);
		button_menu_test_diaph.setLayoutParams(rlpAbdo);
		//les drawables et leurs position
		button_menu_test_diaph.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_test_diaph.setCompoundDrawables(null,null, imgAbdo, null);		
				
		//création d'un Bouton (menu) "test spiro" et la répartition de l'image à droite
		Button button_menu_test_spiro = new Button(this);
		button_menu_test_spiro.setText(R.string.bouton_menu_test_spiro);
		button_menu_test_spiro.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_test_spiro.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_test_spiro.setTextColor(Color.WHITE);
		button_menu_test_spiro.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        //les drawables et la répartition	et leurs corollaires	
        StateListDrawable stated5 = new StateListDrawable();
		stated5.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		stated5.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		stated5.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_test_spiro.setBackgroundDrawable(stated5);	
		//les drawables et leurs propositions
		Drawable imgSpiro =getResources().getDrawable(R.drawable.icone_bouton_spiro);
		imgSpiro.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		//dynamique
		RelativeLayout.LayoutParams rlpSpiro = new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpSpiro.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpSpiro.rightMargin=(int)(10*coeff_width);
		rlpSpiro.topMargin=(int)(((orig_height+0)/2-93)*coeff_height);
		button_menu_test_spiro.setLayoutParams(rlpSpiro);
		//les drawables et leurs corollaires
		button_menu_test_spiro.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_test_spiro.setCompoundDrawables(null,null, imgSpiro, null);			
	
		//création d'un Bouton (menu) "test reeduc" et la répartition de l'image à droite
		Button button_menu_reeduc = new Button(this);
		button_menu_reeduc.setText(R.string.bouton_menu_reeduc);
		button_menu_reeduc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_reeduc.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_reeduc.setTextColor(Color.WHITE);
		button_menu_reeduc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        //les drawables et la répartition e leurs corollaire
        StateListDrawable stated6 = new StateListDrawable();
		stated6.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		stated6.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		stated6.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_reeduc.setBackgroundDrawable(stated6);	
		//les drawables et leurs propositions et répartition
		Drawable imgReeducDrawable =getResources().getDrawable(R.drawable.icone_bouton_reeduc);
		imgReeducDrawable.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		//dynamique
		RelativeLayout.LayoutParams rlpReeduc = new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpReeduc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpReeduc.rightMargin=(int)(10*coeff_width);
		// This row sits exactly on the middle line, 516 design px. It is the reference the other
		// rows are offset from.
		rlpReeduc.topMargin=(int)((orig_height+0)/2*coeff_height);
		button_menu_reeduc.setLayoutParams(rlpReeduc);	
		//les drawables et leurs corollaires
		button_menu_reeduc.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_reeduc.setCompoundDrawables(null, null,imgReeducDrawable, null);			
	
		//création d'un Bouton (menu) "test périnéale" et la répartition de l'image à droite
		Button button_menu_perineale = new Button(this);
		button_menu_perineale.setText(R.string.bouton_menu_perineale);
		button_menu_perineale.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_perineale.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_perineale.setTextColor(Color.WHITE);
		button_menu_perineale.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        //les drawables et la répartition	et leurs propositions	
        StateListDrawable stated7 = new StateListDrawable();
		stated7.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		stated7.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		stated7.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_perineale.setBackgroundDrawable(stated7);	
		//les drawable et la répartition
		Drawable imgPerineale =getResources().getDrawable(R.drawable.icone_bouton_perineale);
		imgPerineale.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		//dynamique
		RelativeLayout.LayoutParams rlpPerineale = new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpPerineale.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpPerineale.rightMargin=(int)(19*coeff_width);
		rlpPerineale.topMargin=(int)(((orig_height+0)/2+93)*coeff_height);	
		button_menu_perineale.setLayoutParams(rlpPerineale);
		//les drawables et leurs corollaire
		button_menu_perineale.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_perineale.setCompoundDrawables(null,null, imgPerineale, null);			

		//création d'un Bouton (menu) "tonifier" et la répartition de l'image à droite
		Button button_menu_tonifier = new Button(this);
		button_menu_tonifier.setText(R.string.bouton_menu_muscu);
		button_menu_tonifier.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_tonifier.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_tonifier.setTextColor(Color.WHITE);
		button_menu_tonifier.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        //les drawables et la répartition	et leurs propositions	
        StateListDrawable stated8 = new StateListDrawable();
		stated8.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		stated8.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		stated8.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_tonifier.setBackgroundDrawable(stated8);	
		//les drawables et leurs propositions
		Drawable imgMuscu =getResources().getDrawable(R.drawable.icone_bouton_muscu);
		imgMuscu.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		//dynamique
		RelativeLayout.LayoutParams rlpMuscu= new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpMuscu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpMuscu.rightMargin=(int)(48*coeff_width);
		rlpMuscu.topMargin=(int)(((orig_height+0)/2+186)*coeff_height);
		button_menu_tonifier.setLayoutParams(rlpMuscu);
		//les drawables et leurs propositions	
		button_menu_tonifier.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_tonifier.setCompoundDrawables(null,null, imgMuscu, null);			
		
		//création d'un Bouton (menu) "analyse multi" et la répartition de l'image à droite		
		Button button_menu_analyse_multi = new Button(this);
		button_menu_analyse_multi.setText(R.string.bouton_menu_analyse_multi);
		button_menu_analyse_multi.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_analyse_multi.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_analyse_multi.setTextColor(Color.WHITE);
		button_menu_analyse_multi.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        //les drawables et la répartition	et leurs corollaire	
        StateListDrawable stated9 = new StateListDrawable();
		stated9.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		stated9.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		stated9.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_analyse_multi.setBackgroundDrawable(stated9);	
		//les drawables et leurs propositions
		Drawable imgMulti =getResources().getDrawable(R.drawable.icone_bouton_analysemulti);
		imgMulti.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		//dynamique
		RelativeLayout.LayoutParams rlpMulti= new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpMulti.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpMulti.rightMargin=(int)(100*coeff_width);
		rlpMulti.topMargin=(int)(((orig_height+0)/2+279)*coeff_height);
		button_menu_analyse_multi.setLayoutParams(rlpMulti);
		//les drawables et leurs corollaire
		button_menu_analyse_multi.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_analyse_multi.setCompoundDrawables(null,null, imgMulti, null);			

		//création d'un Bouton (menu) "analyse" (séances de rééducation) et la répartition de l'image à droite
		Button button_menu_analyse = new Button(this);
		button_menu_analyse.setText(R.string.bouton_menu_analyse);
		button_menu_analyse.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24 * coeff_text);
		button_menu_analyse.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
		button_menu_analyse.setTextColor(Color.WHITE);
		button_menu_analyse.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		StateListDrawable statedAnalyse = new StateListDrawable();
		statedAnalyse.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_menua_pressed));
		statedAnalyse.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_menua));
		statedAnalyse.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_menua));
		button_menu_analyse.setBackgroundDrawable(statedAnalyse);
		Drawable imgAnalyse =getResources().getDrawable(R.drawable.icone_bouton_analysemulti);
		imgAnalyse.setBounds(0, 0, (int)(70*coeff_height),(int)(70*coeff_height));
		RelativeLayout.LayoutParams rlpAnalyse= new RelativeLayout.LayoutParams((int)(520*coeff_width),(int)(82*coeff_height));
		rlpAnalyse.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// A ninth row, 93 under the multi analysis row. Its 170 margin keeps it left of the about
		// button in the bottom right corner.
		rlpAnalyse.rightMargin=(int)(170*coeff_width);
		rlpAnalyse.topMargin=(int)(((orig_height+0)/2+372)*coeff_height);
		button_menu_analyse.setLayoutParams(rlpAnalyse);
		button_menu_analyse.setPadding((int)(25*coeff_width), (int)(7.5*coeff_height), (int)(7.5*coeff_height), (int)(7.5*coeff_height));
		button_menu_analyse.setCompoundDrawables(null,null, imgAnalyse, null);
		
		// enregistrement du design
		rl.addView(button_menu_test_stabilo);
		rl.addView(button_menu_test_abdo);
		rl.addView(button_menu_test_diaph);
		rl.addView(button_menu_test_spiro);
		rl.addView(button_menu_reeduc);
		rl.addView(button_menu_tonifier);
		rl.addView(button_menu_perineale);		
		rl.addView(button_menu_analyse_multi);
		rl.addView(button_menu_analyse);

		//création d'un EditText "filtre des patients" et un peu de design (image et ligne de code associé)
		EditText filtre_list_patient = new EditText(this);	
		filtre_list_patient.setBackgroundResource(R.drawable.recherche);	
		// No vertical padding is set, so gravity alone centres the text in the 65 px field. The
		// left padding leaves room for the search icon.
		filtre_list_patient.setPadding((int)(30*coeff_width), 0, (int)(20*coeff_width), 0);
		filtre_list_patient.setSingleLine(true);
		filtre_list_patient.setSelected(false);
		filtre_list_patient.setTextColor(Color.rgb(7,24,88));
		filtre_list_patient.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		filtre_list_patient.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        filtre_list_patient.setTextSize(TypedValue.COMPLEX_UNIT_PX,30 * coeff_text);        
        //les drawables et leur propositions	
        Drawable imgRecherche =getResources().getDrawable(R.drawable.icone_recherche);
        imgRecherche.setBounds(0, 0, (int)(50*coeff_height),(int)(50*coeff_height));
        filtre_list_patient.setCompoundDrawables(imgRecherche, null, null, null);		
		filtre_list_patient.setCompoundDrawablePadding((int)(22*coeff_width));
        //dynamique
        RelativeLayout.LayoutParams rlpRecherche = new RelativeLayout.LayoutParams((int)(350*coeff_width),(int)(65*coeff_height));
        rlpRecherche.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlpRecherche.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlpRecherche.topMargin=(int)(127*coeff_height);
        rlpRecherche.leftMargin=(int)(25*coeff_width);
        filtre_list_patient.setLayoutParams(rlpRecherche);
     
        //création de la liste des patients sélectionnable + design
		ListView list_patient = new ListView(this);
		list_patient.setFastScrollEnabled(true);
		list_patient.setDivider(null);
		//dynamique
		RelativeLayout.LayoutParams rlpPatient = new RelativeLayout.LayoutParams((int)(240*coeff_width),(int)(650*coeff_height));
		rlpPatient.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlpPatient.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlpPatient.leftMargin=(int)(120*coeff_width);
		rlpPatient.topMargin=(int)(250*coeff_height);		
		list_patient.setLayoutParams(rlpPatient);

	    // remplissage de la liste à partir de stimdataaccess
		adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1);
		// This is a snapshot of the patient list at creation. Later changes only appear after
		// updatePatientList runs.
		adapter.addAll(StimDataAccess.getListPatient());
		list_patient.setAdapter(adapter);


        //maj du design
		rl.addView(filtre_list_patient);
		rl.addView(list_patient);


		//création du boutton param
		Button parametre = new Button(this);
		StateListDrawable stated10 = new StateListDrawable();
		stated10.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_petitcarre_pressed));
		stated10.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		stated10.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		parametre.setBackgroundDrawable(stated10);
		//les drawables et leurs propositions
		imgSpiro =getResources().getDrawable(R.drawable.icone_param);
		// Unlike the menu icons, this icon scales each axis separately. It can stretch when the
		// two coefficients differ. The same holds for the about and help icons.
		imgSpiro.setBounds(0, 0, (int)(50*coeff_width),(int)(50*coeff_height));
		parametre.setCompoundDrawables(imgSpiro, null, null, null);	
		parametre.setPadding((int)(25*coeff_width),(int)(25*coeff_height),(int)(25*coeff_width),(int)(25*coeff_height));
		//dynamique	
		RelativeLayout.LayoutParams rlpParam = new RelativeLayout.LayoutParams((int)(100*coeff_width),(int)(100*coeff_height));
		rlpParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlpParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The three small square buttons are 100 design px wide and sit 25 px from the screen
		// corners.
		rlpParam.bottomMargin=(int)(25*coeff_height);
		rlpParam.leftMargin=(int)(25*coeff_width);
		parametre.setLayoutParams(rlpParam);	
		rl.addView(parametre);

		//création du boutton about
		Button about = new Button(this);
		StateListDrawable stated11 = new StateListDrawable();
		stated11.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_petitcarre_pressed));
		stated11.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		stated11.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		about.setBackgroundDrawable(stated11);
		//les drawables et leurs propositions
		imgMulti =getResources().getDrawable(R.drawable.icone_about);
		imgMulti.setBounds(0, 0, (int)(50*coeff_width),(int)(50*coeff_height));
		about.setCompoundDrawables(imgMulti, null, null, null);	
		about.setPadding((int)(25*coeff_width),(int)(25*coeff_height),(int)(25*coeff_width),(int)(25*coeff_height));
		//dynamique		
		RelativeLayout.LayoutParams rlpAbout = new RelativeLayout.LayoutParams((int)(100*coeff_width),(int)(100*coeff_height));
		rlpAbout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlpAbout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlpAbout.bottomMargin=(int)(25*coeff_height);
		rlpAbout.rightMargin=(int)(25*coeff_width);	
		about.setLayoutParams(rlpAbout);	
		rl.addView(about);
		
		//création du boutton d'aide
		goToSelected();
		help = new Button(this);
		StateListDrawable stated12 = new StateListDrawable();
		stated12.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(R.drawable.fondbouton_petitcarre_pressed));
		stated12.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		stated12.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		help.setBackgroundDrawable(stated12);
		//les drawables et leurs propositions
		imgReeducDrawable =getResources().getDrawable(R.drawable.icone_help);
		imgReeducDrawable.setBounds(0, 0, (int)(50*coeff_width),(int)(50*coeff_height));
		help.setCompoundDrawables(imgReeducDrawable, null, null, null);	
		help.setPadding((int)(25*coeff_width),(int)(25*coeff_height),(int)(25*coeff_width),(int)(25*coeff_height));
		//dynamique		
		RelativeLayout.LayoutParams rlpHelp = new RelativeLayout.LayoutParams((int)(100*coeff_width),(int)(100*coeff_height));
		rlpHelp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlpHelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The help button is positioned from the bottom-left corner: 495 px in from the left and
		// 305 px up from the bottom.
		rlpHelp.bottomMargin=(int)(305*coeff_height);
		rlpHelp.leftMargin=(int)(495*coeff_width);	
		help.setLayoutParams(rlpHelp);	
		rl.addView(help);

		//création de l'helpview vide
		helpv = new ViewHelpPatho(this);
		RelativeLayout.LayoutParams rlpHelpView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		helpv.setLayoutParams(rlpHelpView);
		helpv.setVisibility(View.GONE);		
		rl.addView(helpv);

        //maj des controleurs
		button_quitter.setOnClickListener(new BtnQuitterController(this));
		button_reduire_app.setOnClickListener(new BtnReduceController(this));
		// The filter controller works on the list, whose adapter was already set above.
		filtre_list_patient.addTextChangedListener(new FiltreListPatientController(list_patient));
		list_patient.setOnItemClickListener(new SelectPatientController(this));

		button_menu_test_stabilo.setOnClickListener(new BtnMenuTestStabiloController(this));
		button_menu_test_abdo.setOnClickListener(new BtnMenuTestAbdoController(this));
		button_menu_test_diaph.setOnClickListener(new BtnMenuTestDiaphController(this));
		button_menu_test_spiro.setOnClickListener(new BtnMenuTestSpiroController(this));
		button_menu_reeduc.setOnClickListener(new BtnMenuReeducController(this));
		button_menu_tonifier.setOnClickListener(new BtnMenuTonifierController(this));
		button_menu_perineale.setOnClickListener(new BtnMenuPerinealeController(this));
		button_menu_analyse_multi.setOnClickListener(new BtnMenuAnalyseMultiController(this));
		button_menu_analyse.setOnClickListener(new BtnMenuAnalyseController(this));

		parametre.setOnClickListener(new BtnParameterController(this));
		about.setOnClickListener(new BtnAboutController(this));
		help.setOnClickListener(new BtnHelpPathoListener(this));

        //mise en page
        setContentView(rl);		
	}
	
	/**
	 * Gestion pour la capture du clique utilisateur vers la vue statique (helpView)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	  // The help overlay gets the first chance at the touch. The activity's own handling runs only
	  // if helpv does not consume the event. helpv is set in onCreate, so this needs onCreate to
	  // have run.
	  boolean dispatchedEvent = helpv.onTouchEvent(event);
	  if (!dispatchedEvent)
	  {
	    dispatchedEvent = super.onTouchEvent(event);
	  }
	  return dispatchedEvent;
	}

	/**
	 * Permet d'afficher un message par dessus l'ihm
	 * @param message Le message à afficher
	 */
	public void showDialog(final String message) {
	    // Each call builds and shows a new dialog fragment under the tag "dialog". Earlier ones
	    // are not dismissed here.
	    DialogFragment newFragment = ErrorMessage.newInstance(message);
	    newFragment.show(getFragmentManager(), "dialog");
	}

	/**
	 * Affichage du groupe de vue du patient sélectionné
	 */
	public void goToSelected(){
		// The previous panel is removed from rl, so only the current panel stays a child. The
		// same pattern applies in every goTo method below.
		if(patientGestionView!=null)
			rl.removeView(patientGestionView);
		patientGestionView = new SelectedPatientGroupView(this, coeff_height, coeff_width, coeff_text);
		// The panel width is in design pixels, but the height is the raw screen height, unscaled.
		// Example: 930*0.667 gives 620 px wide and 800 px high on a 1280x800 area.
		RelativeLayout.LayoutParams rlPatientGestionView = new RelativeLayout.LayoutParams((int)(930*coeff_width),scrSize.y);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The panel starts at design x = 375, where the filter field ends (25 + 350). It sits just
		// right of the patient list, which spans 120 to 360.
		rlPatientGestionView.leftMargin=(int)(375*coeff_width);
		patientGestionView.setLayoutParams(rlPatientGestionView);
		rl.addView(patientGestionView);
		// help is null only during the first call from onCreate. On later calls the button is
		// shown again and moved to the front after the panel added just above.
		if(help!=null){
			help.setVisibility(View.VISIBLE);
			help.bringToFront();
			help.invalidate();
		}
		// Closes any keyboard left open by a text field of the panel just removed.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(patientGestionView.getWindowToken(), 0);		
	}
	
	
	/**
	 * Affichage du groupe de vue permettant au médecin d'ajouter un patient
	 */
	public void goToAdd(){
		// Unlike goToSelected, this uses help without a null check. It must only be called after
		// onCreate has created the button.
		if(patientGestionView!=null)
			rl.removeView(patientGestionView);
		// The add and modify panels receive rl as well as the coefficients. The other panels
		// receive only the coefficients.
		patientGestionView = new AddPatientGroupView(this, rl, coeff_height, coeff_width, coeff_text);
		RelativeLayout.LayoutParams rlPatientGestionView = new RelativeLayout.LayoutParams((int)(930*coeff_width),scrSize.y);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlPatientGestionView.leftMargin=(int)(375*coeff_width);
		patientGestionView.setLayoutParams(rlPatientGestionView);
		rl.addView(patientGestionView);
		help.setVisibility(View.GONE);
		help.invalidate();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(patientGestionView.getWindowToken(), 0);		
	}

	
	/**
	 * Affichage du groupe de vue permettant au médecin d'éditer un patient
	 */
	public void goToModify(){
		if(patientGestionView!=null)
			rl.removeView(patientGestionView);
		
		patientGestionView = new ModifyPatientGroupView(this, rl, coeff_height, coeff_width, coeff_text);
		RelativeLayout.LayoutParams rlPatientGestionView = new RelativeLayout.LayoutParams((int)(930*coeff_width),scrSize.y);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlPatientGestionView.leftMargin=(int)(375*coeff_width);
		patientGestionView.setLayoutParams(rlPatientGestionView);
		rl.addView(patientGestionView);
		help.setVisibility(View.GONE);
		help.invalidate();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(patientGestionView.getWindowToken(), 0);
	}
	
	
	/**
	 * Affichage du groupe de vue permettant au médecin d'supprimer un patient
	 */
	public void goToDel(){
		if(patientGestionView!=null)
			rl.removeView(patientGestionView);
		
		patientGestionView = new DelPatientGroupView(this, coeff_height, coeff_width, coeff_text);
		RelativeLayout.LayoutParams rlPatientGestionView = new RelativeLayout.LayoutParams((int)(930*coeff_width),scrSize.y);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlPatientGestionView.leftMargin=(int)(375*coeff_width);
		patientGestionView.setLayoutParams(rlPatientGestionView);
		help.setVisibility(View.GONE);
		help.invalidate();
		rl.addView(patientGestionView);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(patientGestionView.getWindowToken(), 0);
	}
	

	
	/**
	 * Affichage du groupe de vue permettant au médecin d'archiver un patient
	 */
	public void goToArchive() {
		if(patientGestionView!=null)
			rl.removeView(patientGestionView);
		
		patientGestionView = new ArchivePatientGroupView(this, coeff_height, coeff_width, coeff_text);
		RelativeLayout.LayoutParams rlPatientGestionView = new RelativeLayout.LayoutParams((int)(930*coeff_width),scrSize.y);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlPatientGestionView.leftMargin=(int)(375*coeff_width);
		patientGestionView.setLayoutParams(rlPatientGestionView);
		rl.addView(patientGestionView);
		help.setVisibility(View.GONE);
		help.invalidate();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(patientGestionView.getWindowToken(), 0);
	}


	/**
	 * Affichage du groupe de vue permettant au médecin de restaurer un patient
	 */
	public void goToRestore() {
		if(patientGestionView!=null)
			rl.removeView(patientGestionView);
		
		patientGestionView = new RestorePatientGroupView(this, coeff_height, coeff_width, coeff_text);
		RelativeLayout.LayoutParams rlPatientGestionView = new RelativeLayout.LayoutParams((int)(930*coeff_width),scrSize.y);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlPatientGestionView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlPatientGestionView.leftMargin=(int)(375*coeff_width);
		patientGestionView.setLayoutParams(rlPatientGestionView);
		rl.addView(patientGestionView);
		help.setVisibility(View.GONE);
		help.invalidate();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(patientGestionView.getWindowToken(), 0);
	}
	

	/**
	 * Mise à jour du patient actif
	 */
	public void updateActivePatient()
	{
		(patientGestionView).updateActivePatient();
	}


	/**
	 * Mise à jour de la list des patient à partir de la BDD
	 */
	public void updatePatientList(){
		// The list is cleared before refilling so entries from the previous read do not stay. The
		// adapter notifies the ListView on each change.
		adapter.clear();
		String[] listPatient=StimDataAccess.getListPatient();
		adapter.addAll(listPatient);
	}
	
	/**
	 * These return 0 until onCreate has computed the coefficients.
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
	
	/**
	 * The help view is brought to the front before it is shown, so it covers every child added to
	 * rl since creation, including later patient panels.
	 */
	@Override
	public void activeHelp()
	{
		helpv.bringToFront();
		helpv.setVisibility(View.VISIBLE);
		helpv.invalidate();
	}
}
