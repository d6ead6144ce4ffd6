/*
 * Builds the screen that edits the active patient: a name field, four patient-type buttons, a
 * cover-flow of pathology images, OK, cancel and help buttons, all prefilled from StimDataPatient
 * and StimDataAccess. Every size and margin is a design value multiplied by the width, height or
 * text coefficient given to the constructor. Selecting a cover-flow item or touching part of the
 * cover-flow hides the check mark and help button. A short-lived background thread then waits and
 * posts message 0 to hdl, which shows both again on the thread that built the view.
 * updateActivePatient re-reads the shared patient data into the same widgets, and activeHelp
 * raises the full-screen help view that is placed in the parent layout rather than in this group.
 */
package gui.patientManagement;

import agu.appli.stimpc.R;
import agu.tools.adapter.ImageAdapter;
import agu.tools.graphic.view.CoverFlow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimDataPatient;

import gui.controller.help.BtnHelpPathoListener;
import gui.controller.help.HelperIHM;
import gui.controller.patientManagement.BtnCancelController;
import gui.controller.patientManagement.BtnOkModifyController;
import gui.controller.patientManagement.TypeSelectorController;
import gui.helpview.ViewHelpPatho;
import gui.view.VideoHelpView;

import utils.bdd.StimDataAccess;

/**
 * Groupe de vue permettant de modifier les données du patient actif
 */
public class ModifyPatientGroupView extends PatientGroupView implements
		HelperIHM 
{
	
	/**
	 * Le thread réaffichant le check et le bouton d'aide de la coverflow
	 */
	private Thread thgone = null;

	/**
	 * La view d'aide sur les pathologies
	 */
	VideoHelpView helpv = null;

	/**
	 * Le bouton pour activer l'aide
	 */
	Button help = null;

	/**
	 * Le context
	 */
	private Context context = null;
	/**
	 * Liste des boutons radio
	 */
	private RadioButton rbMale = null;
	private RadioButton rbFemale = null;
	private RadioButton rbChild = null;
	private RadioButton rbPregnant = null;

	/**
	 * Le flux de sélection des pathologies
	 */
	private CoverFlow coverFlow = null;

	/**
	 * Le champs texte a modifier
	 */
	private EditText et = null;

	/**
	 * IHM pour montrer la validation
	 */
	private ImageView check = null;

	/**
	 * Gestionnaire d'event pour mettre à jour la photo sélectionnée avec un
	 * check
	 */
	private Handler hdl = null;

	/**
	 * Constructeur de la classe
	 * @param context
	 *            le contexte de l'application
	 * @param rl
	 *            l'element parent du groupe
	 * @param coeff_height
	 *            le coeff en hauteur
	 * @param coeff_width
	 *            le coeff en largeur
	 * @param coeff_text
	 *            le coeff en texte
	 */
	public ModifyPatientGroupView(Context context, final RelativeLayout rl,
			float coeff_height, float coeff_width, float coeff_text) {
		// The context is also kept in a field; the same context is handed to every child widget
		// and to the OK and cancel controllers at the end.
		super(context);

		// On les paramètre de la classe
		this.context = context;

		// création de l'illustration pour l'ID patient
		TextView idPatientLabel = new TextView(context);
		idPatientLabel.setText(R.string.labelPatient);
		// Text sizes are given in raw pixels so the coefficient applies directly, for example 30 *
		// 0.8 gives a 24 px label.
		idPatientLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				30 * coeff_text);
		idPatientLabel.setTypeface(Typeface.createFromAsset(
				context.getAssets(), "Roboto-Bold.ttf"));
		idPatientLabel.setTextColor(Color.rgb(7, 24, 88));
		idPatientLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Each size is truncated to int after scaling: with coeff_width 1.5 this label is 300 px
		// wide and its left margin is 345 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (200 * coeff_width), (int) (40 * coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int) (230 * coeff_width);
		lp.topMargin = (int) (190 * coeff_height);
		idPatientLabel.setLayoutParams(lp);
		addView(idPatientLabel);

		// Création du groupe des bouton pour sélectionner le sexe du patient
		RadioGroup rg = new RadioGroup(context);
		// Horizontal orientation puts the four type buttons side by side in one row.
		rg.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				(int) (630 * coeff_width), (int) (120 * coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// This group is anchored to the parent's bottom edge, so bottomMargin counts upward from
		// the bottom rather than down from the top.
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp1.leftMargin = (int) (143 * coeff_width);
		lp1.bottomMargin = (int) (225 * coeff_height);
		rg.setLayoutParams(lp1);

		// **************************************************************************
		// Ajout des autres boutons les uns à la suite des autres
		// préparation du drawable
		Bitmap bitmap;
		// Each icon resource is read as a bitmap and rescaled to 120 by 120 design pixels; the
		// cast requires the resource to decode to a BitmapDrawable.
		bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icone_typepatient_maleunchecked)).getBitmap();
		Drawable maleUchk = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(bitmap, (int) (120 * coeff_width),
						(int) (120 * coeff_height), true));
		bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icone_typepatient_malechecked)).getBitmap();
		Drawable maleChk = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(bitmap, (int) (120 * coeff_width),
						(int) (120 * coeff_height), true));
		bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icone_typepatient_femaleunchecked)).getBitmap();
		Drawable femaleUchk = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(bitmap, (int) (120 * coeff_width),
						(int) (120 * coeff_height), true));
		bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icone_typepatient_femalechecked)).getBitmap();
		Drawable femaleChk = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(bitmap, (int) (120 * coeff_width),
						(int) (120 * coeff_height), true));
		bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icone_typepatient_childunchecked)).getBitmap();
		Drawable childUchk = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(bitmap, (int) (120 * coeff_width),
						(int) (120 * coeff_height), true));
		bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icone_typepatient_childchecked)).getBitmap();
		Drawable childChk = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(bitmap, (int) (120 * coeff_width),
						(int) (120 * coeff_height), true));
		bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icone_typepatient_pregnantunchecked)).getBitmap();
		Drawable pregnantUchk = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(bitmap, (int) (120 * coeff_width),
						(int) (120 * coeff_height), true));
		bitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.icone_typepatient_pregnantchecked)).getBitmap();
		Drawable pregnantChk = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(bitmap, (int) (120 * coeff_width),
						(int) (120 * coeff_height), true));

		// bouton homme
		rbMale = new RadioButton(context);
		rbMale.setTag("typeMale");
		StateListDrawable sld_male = new StateListDrawable();
		// The pictures are keyed on state_selected, not on the checked state, so setSelected calls
		// decide which image each button shows.
		sld_male.addState(new int[] { android.R.attr.state_selected },
				maleChk);
		sld_male.addState(new int[] { -android.R.attr.state_selected },
				maleUchk);
		rbMale.setButtonDrawable(sld_male);
		RelativeLayout.LayoutParams lp1_1 = new RelativeLayout.LayoutParams(
				(int) (170 * coeff_width), (int) (120 * coeff_height));
		// Explicit indices 0 to 3 fix the left-to-right order of the buttons inside the group.
		rg.addView(rbMale, 0, lp1_1);
		// Only the button matching the stored patient type is selected; the others keep their
		// default unselected state.
		if (StimDataPatient.getPatientType() == StimDataPatient
				.getTypePatientEnum().HOMME) {
			rbMale.setSelected(true);
		}

		// bouton femme
		rbFemale = new RadioButton(context);
		rbFemale.setTag("typeFemale");
		StateListDrawable sld_female = new StateListDrawable();
		sld_female.addState(new int[] { android.R.attr.state_selected },
				femaleChk);
		sld_female.addState(new int[] { -android.R.attr.state_selected },
				femaleUchk);
		rbFemale.setButtonDrawable(sld_female);
		// Forced to unselected first, so this button lights up only when the stored type is FEMME.
		rbFemale.setSelected(false);
		RelativeLayout.LayoutParams lp1_2 = new RelativeLayout.LayoutParams(
				(int) (170 * coeff_width), (int) (120 * coeff_height));
		rg.addView(rbFemale, 1, lp1_2);
		if (StimDataPatient.getPatientType() == StimDataPatient
				.getTypePatientEnum().FEMME) {
			rbFemale.setSelected(true);
		}

		// bouton child
		rbChild = new RadioButton(context);
		rbChild.setTag("typeChild");
		StateListDrawable sld_child = new StateListDrawable();
		sld_child.addState(new int[] { android.R.attr.state_selected },
				childChk);
		sld_child.addState(new int[] { -android.R.attr.state_selected },
				childUchk);
		rbChild.setButtonDrawable(sld_child);
		rbChild.setSelected(false);
		RelativeLayout.LayoutParams lp1_3 = new RelativeLayout.LayoutParams(
				(int) (170 * coeff_width), (int) (120 * coeff_height));
		rg.addView(rbChild, 2, lp1_3);
		if (StimDataPatient.getPatientType() == StimDataPatient
				.getTypePatientEnum().GARCON) {
			rbChild.setSelected(true);
		}

		// bouton pregnant
		rbPregnant = new RadioButton(context);
		rbPregnant.setTag("typePregnant");
		StateListDrawable sld_pregnant = new StateListDrawable();
		sld_pregnant.addState(new int[] { android.R.attr.state_selected },
				pregnantChk);
		sld_pregnant.addState(
				new int[] { -android.R.attr.state_selected }, pregnantUchk);
		rbPregnant.setButtonDrawable(sld_pregnant);
		rbPregnant.setSelected(false);
		RelativeLayout.LayoutParams lp1_4 = new RelativeLayout.LayoutParams(
				(int) (170 * coeff_width), (int) (120 * coeff_height));
		rg.addView(rbPregnant, 3, lp1_4);
		if (StimDataPatient.getPatientType() == StimDataPatient
				.getTypePatientEnum().ENCEINTE) {
			rbPregnant.setSelected(true);
		}

		// The group is attached after all four buttons have been added to it.
		addView(rg);

		// *************************************************************************
		// Affichage du flux de vue
		coverFlow = new CoverFlow(context);
		coverFlow.setTag("patho");
		coverFlow.setAdapter(new ImageAdapter(context, coeff_width,
				coeff_height));
		ImageAdapter coverImageAdapter = new ImageAdapter(context,
				coeff_width, coeff_height);
		coverFlow.setAdapter(coverImageAdapter);
		coverFlow.setSpacing((int) (-150 * coeff_width));
		// Scrolling between covers animates over 500 ms.
		coverFlow.setAnimationDuration(500);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				(int) ((843) * coeff_width),
				(int) ((419) * coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2.topMargin = (int) (260 * coeff_height);
		lp2.leftMargin = (int) (35 * coeff_width);
		coverFlow.setLayoutParams(lp2);

		// Réglage de la coverflow sur la bonne photo en fct de la pathologie
		for (int i = 0; i < coverFlow.getAdapter().getCount(); i++) {
			if ((Integer) ((ImageView) coverFlow.getAdapter().getView(i,
					null, null)).getTag() == StimDataAccess
					.getPathologieId(StimDataPatient.getPatientPatho())) {
				// The loop does not stop at a match, so if several items match, the last one wins;
				// if none match, the cover-flow keeps its default selection.
				coverFlow.setSelection(i);
			}
		}

		addView(coverFlow);

		// *************************************************************************
		// Création de l'illu de validation du choix de la pathologie
		check = new ImageView(context);
		check.setImageResource(R.drawable.icone_check);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				(int) (100 * coeff_width), (int) (100 * coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The check is placed from the cover-flow's own margins (260 high, 35 wide) plus a fixed
		// offset, so it keeps its position on the covers when the coefficients change.
		lp4.topMargin = (int) ((260 * coeff_height) + (280.73 * coeff_height));
		lp4.leftMargin = (int) ((35 * coeff_width) + (590.0999999999999 * coeff_width));
		check.setLayoutParams(lp4);
		addView(check);

		// Gestion d'event pour mettre a jour le check
		hdl = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Message 0 is the only one handled; it is posted by both timer threads and
				// restores the help button and the check, which were hidden on a touch.
				if (msg.what == 0) {
					// on montre le bouton et l'illu
					help.setVisibility(View.VISIBLE);
					help.invalidate();
					check.setVisibility(View.VISIBLE);
					check.invalidate();
				}
			}
		};

		// On set le listener sur les élément de la coverFlow
		coverFlow
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// Holds the last timer thread started by a selection; it is separate from
					// thgone, which the touch interception uses.
					Thread th = null;

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// on arrête le précédent thread (peut-être en cours)
						if (th != null) {
							// The interrupt wakes the sleeping timer, whose catch lets run end
							// without posting, so join returns quickly and only the latest
							// selection brings the check back.
							try {
								th.interrupt();
								th.join();
							} catch (InterruptedException e) {
								// If this thread is itself interrupted while waiting in join, the
								// reference is dropped and no new timer is started for this
								// selection.
								th = null;
								return;
							}
						}

						// nouveau thread gérant l'handler
						th = new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// For example, selections made 300 ms apart each cancel the
									// previous timer, so the check reappears one second after the
									// last one.
									Thread.sleep(1000);
									// The view is not touched here; posting through hdl makes the
									// visibility change run on the handler's thread instead of
									// this worker thread.
									hdl.sendEmptyMessage(0);
								} catch (InterruptedException e) {
								}
							}
						});
						th.start();
					}

					// Losing the selection changes nothing; the check stays as it is.
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// ************************************************************************
		// création du champs texte pour le nom du patient
		et = new EditText(context);
		// A string tag marks the name field, like the tags on the type buttons and the cover-flow.
		et.setTag("labelPatient");
		et.setBackgroundResource(R.drawable.champtexte);
		et.setPadding((int) (22 * coeff_width), (int) (10 * coeff_height),
				(int) (17 * coeff_width), (int) (10 * coeff_height));
		// Keeps the name on one line inside the fixed-height text background.
		et.setSingleLine(true);
		et.setSelected(false);
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * coeff_text);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				(int) (383 * coeff_width), (int) (61 * coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.leftMargin = (int) (370 * coeff_width);
		lp3.topMargin = (int) (180 * coeff_height);
		et.setLayoutParams(lp3);
		// Prefilled with the active patient's name so the user edits the current value instead of
		// retyping it.
		et.setText(StimDataPatient.getActivePatient());
		addView(et);

		// *******************************************************************************
		// Label enregistrement du patient
		TextView labelRecord = new TextView(context);
		// The label is anchored to the bottom like the type buttons, just below them.
		labelRecord.setText(R.string.labelEnregisterPatient);
		labelRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				30 * coeff_text);
		labelRecord.setTypeface(Typeface.createFromAsset(
				context.getAssets(), "Roboto-Bold.ttf"));
		labelRecord.setTextColor(Color.rgb(7, 24, 88));
		labelRecord.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp3_4 = new RelativeLayout.LayoutParams(
				(int) (300 * coeff_width), (int) (40 * coeff_height));
		lp3_4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3_4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp3_4.leftMargin = (int) (135 * coeff_width);
		lp3_4.bottomMargin = (int) (130 * coeff_height);
		labelRecord.setLayoutParams(lp3_4);
		addView(labelRecord);

		// ************************************************************************
		// Bouton pour approuver
		Button btn_ok = new Button(context);
		// StateListDrawable uses the first entry whose states match, so pressed comes first and
		// the empty-state fallback must stay last or it would mask the others.
		StateListDrawable states = new StateListDrawable();
		states.addState(
				new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(
						R.drawable.fondbouton_carre_pressed));
		states.addState(new int[] { android.R.attr.state_focused },
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states.addState(new int[] {}, getResources().getDrawable(
				R.drawable.fondbouton_carre));
		btn_ok.setBackgroundDrawable(states);
		Drawable icon = getResources().getDrawable(R.drawable.icone_oui);
		// setCompoundDrawables draws the icon with its current bounds, so setBounds is what sizes
		// it to 80 by 80 design pixels.
		icon.setBounds(0, 0, (int) (80 * coeff_width),
				(int) (80 * coeff_height));
		btn_ok.setCompoundDrawables(icon, null, null, null);
		// Equal scaled padding on all sides keeps the icon centred in the 140 by 140 square.
		btn_ok.setPadding((int) (30 * coeff_width),
				(int) (30 * coeff_height), (int) (30 * coeff_width),
				(int) (30 * coeff_height));
		RelativeLayout.LayoutParams lp4_1 = new RelativeLayout.LayoutParams(
				(int) (140 * coeff_width), (int) (140 * coeff_height));
		lp4_1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp4_1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp4_1.bottomMargin = (int) (85 * coeff_height);
		// OK sits 140 design pixels from the right edge and cancel 290, placing cancel to the left
		// of OK on the same bottom line.
		lp4_1.rightMargin = (int) (140 * coeff_width);
		btn_ok.setLayoutParams(lp4_1);
		addView(btn_ok);

		// ***************************************************************************
		// Bouton pour annuler sans enregistrer
		Button btn_cancel = new Button(context);
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(
				new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(
						R.drawable.fondbouton_carre_pressed));
		states1.addState(new int[] { android.R.attr.state_focused },
				getResources().getDrawable(R.drawable.fondbouton_carre));
		states1.addState(new int[] {}, getResources().getDrawable(
				R.drawable.fondbouton_carre));
		btn_cancel.setBackgroundDrawable(states1);
		// The icon variable is reused, but getDrawable returns a new drawable here, so setting its
		// bounds does not change the OK icon.
		icon = getResources().getDrawable(R.drawable.icone_non);
		icon.setBounds(0, 0, (int) (80 * coeff_width),
				(int) (80 * coeff_height));
		btn_cancel.setCompoundDrawables(icon, null, null, null);
		btn_cancel.setPadding((int) (30 * coeff_width),
				(int) (30 * coeff_height), (int) (30 * coeff_width),
				(int) (30 * coeff_height));
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				(int) (140 * coeff_width), (int) (140 * coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp5.bottomMargin = (int) (85 * coeff_height);
		lp5.rightMargin = (int) (290 * coeff_width);
		btn_cancel.setLayoutParams(lp5);
		addView(btn_cancel);

		// ***************************************************************************
		// Bouton pour s'aider dans le choix de la pathologie
		help = new Button(context);
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(
				new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(
						R.drawable.fondbouton_petitcarre_pressed));
		states2.addState(new int[] { android.R.attr.state_focused },
				getResources().getDrawable(R.drawable.fondbouton_petitcarre));
		states2.addState(new int[] {}, getResources().getDrawable(
				R.drawable.fondbouton_petitcarre));
		help.setBackgroundDrawable(states2);
		// The help icon is smaller (50 design pixels) to fit the smaller square button background.
		icon = getResources().getDrawable(R.drawable.icone_help);
		icon.setBounds(0, 0, (int) (50 * coeff_width),
				(int) (50 * coeff_height));
		help.setCompoundDrawables(icon, null, null, null);
		help.setPadding((int) (25 * coeff_width),
				(int) (25 * coeff_height), (int) (25 * coeff_width),
				(int) (25 * coeff_height));
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				(int) (100 * coeff_width), (int) (100 * coeff_height));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp6.topMargin = (int) ((260 * coeff_height) + (280.73 * coeff_height));
		// Like the check, the help button is offset from the cover-flow's margins, at the same
		// height as the check but further left.
		lp6.leftMargin = (int) ((35 * coeff_width) + (151.73999999999998 * coeff_width));
		help.setLayoutParams(lp6);
		addView(help);

		// Création de la view d'aide avec les vidéos
		helpv = new ViewHelpPatho(context);
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		helpv.setLayoutParams(lp7);
		// Hidden until activeHelp; because it is added to rl with MATCH_PARENT, it covers the
		// whole parent once shown.
		helpv.setVisibility(View.GONE);
		// la view d'aide couvre tout l'écran : elle est ajoutée au layout parent
		rl.addView(helpv);

		// Ajout des listener
		rg.setOnCheckedChangeListener(new TypeSelectorController());
		// The OK controller receives this group as well as the context; cancel receives only the
		// context.
		btn_ok.setOnClickListener(new BtnOkModifyController(context, this));
		btn_cancel.setOnClickListener(new BtnCancelController(context));
		// The help listener receives this group through the HelperIHM interface, which activeHelp
		// implements below.
		help.setOnClickListener(new BtnHelpPathoListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gestion du touch event pour l'aide
		if (helpv.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void updateActivePatient() {
		// Re-reads the same StimDataPatient fields as the constructor so the widgets can follow a
		// change of active patient without being rebuilt.
		et.setText(StimDataPatient.getActivePatient());
		et.invalidate();

		if (StimDataPatient.getPatientType() == StimDataPatient
				.getTypePatientEnum().HOMME) {
			// Unlike the constructor, each branch sets both true and false, so the previous
			// patient's type is cleared and only one button shows as selected.
			rbMale.setSelected(true);
		} else {
			rbMale.setSelected(false);
		}
		// invalidate asks for a redraw so the state-list picture for the new selected state
		// appears.
		rbMale.invalidate();

		if (StimDataPatient.getPatientType() == StimDataPatient
				.getTypePatientEnum().FEMME) {
			rbFemale.setSelected(true);
		} else {
			rbFemale.setSelected(false);
		}
		rbFemale.invalidate();

		if (StimDataPatient.getPatientType() == StimDataPatient
				.getTypePatientEnum().GARCON) {
			rbChild.setSelected(true);
		} else {
			rbChild.setSelected(false);
		}
		rbChild.invalidate();

		if (StimDataPatient.getPatientType() == StimDataPatient
				.getTypePatientEnum().ENCEINTE) {
			rbPregnant.setSelected(true);
		} else {
			rbPregnant.setSelected(false);
		}
		rbPregnant.invalidate();

		// Réglage de la coverflow sur la bonne photo en fct de la pathologie
		for (int i = 0; i < coverFlow.getAdapter().getCount(); i++) {
			if ((Integer) ((ImageView) coverFlow.getAdapter().getView(i,
					null, null)).getTag() == StimDataAccess
					.getPathologieId(StimDataPatient.getPatientPatho())) {
				coverFlow.setSelection(i);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// si l'ontouch est enclenché on cache le check
		if (coverFlow != null) {
			// True when the touch x is inside the cover-flow but left of or right of the help
			// button's span, and the y is inside the cover-flow but above or below it; child
			// bounds and event coordinates are both relative to this group.
			if (((coverFlow.getLeft() < e.getX() && help.getLeft() > e.getX()) || (coverFlow
					.getRight() > e.getX() && help.getRight() < e.getX()))
					&& ((coverFlow.getTop() < e.getY() && help.getTop() > e
							.getY()) || (coverFlow.getBottom() > e.getY() && help
							.getBottom() < e.getY()))) {
				// on efface l'illu et le bouton
				help.setVisibility(View.GONE);
				// Both are hidden while the user works the covers, and the timer below brings them
				// back.
				help.invalidate();
				check.setVisibility(View.GONE);
				check.invalidate();

				// on arrête le précédent thread (piut-être en cours)
				if (thgone != null) {
					// Same cancel pattern as the selection listener, but here an interrupted join
					// still goes on to start a new timer.
					try {
						thgone.interrupt();
						thgone.join();
					} catch (InterruptedException e1) {
						thgone = null;
					}
				}

				// nouveau thread gérant l'handler
				thgone = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// Waits 1.5 s, longer than the 1 s selection timer, before posting
							// message 0.
							Thread.sleep(1500);
							hdl.sendEmptyMessage(0);
						} catch (InterruptedException e) {
						}
					}
				});
				thgone.start();
			}
		}
		// The superclass result is returned, so this method only watches touches and children
		// still receive them.
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public void activeHelp() {
		// helpv was added to rl during construction; bringToFront moves it above the siblings in
		// rl so it is not hidden when it becomes visible.
		helpv.bringToFront();
		helpv.setVisibility(View.VISIBLE);
		helpv.invalidate();
	}
}
