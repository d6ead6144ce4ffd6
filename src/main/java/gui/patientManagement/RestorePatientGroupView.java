/*
 * Builds a restore screen showing two side-by-side lists of archived and deleted patients, a
 * read-only field for the chosen patient, and confirm and cancel buttons. Both lists are filled
 * once in the constructor from StimDataAccess through StimRestorePatientAdapter. Each list's click
 * controller is built with that field, and the confirm controller receives this view itself. The
 * stored Context is later cast to ActivityAccueil by updateActivePatient. Sizes and offsets are
 * design units scaled by the height and width coefficients, while text sizes use coeff_text.
 */
package gui.patientManagement;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gui.ActivityAccueil;
import gui.adapter.StimRestorePatientAdapter;
import gui.controller.patientManagement.BtnCancelController;
import gui.controller.patientManagement.BtnOkRestoreController;
import gui.controller.patientManagement.SelectArchFolderController;
import gui.controller.patientManagement.SelectDelFolderController;

import utils.bdd.StimDataAccess;

/**
 * Concrete PatientGroupView whose updateActivePatient delegates to the hosting activity's
 * goToSelected.
 */
public class RestorePatientGroupView extends PatientGroupView {
	
	/**
	 * Kept from the constructor so updateActivePatient can reach the activity. It is cast to
	 * ActivityAccueil there, so passing any other Context makes that call throw
	 * ClassCastException.
	 */
	Context context;
	
	/**
	 * Views are built top to bottom: heading, two column titles, two lists, the restore row with
	 * its field, a caption, then the right-anchored buttons. Listeners are attached last, once the
	 * field they target has been created.
	 */
	@SuppressWarnings("deprecation")
	public RestorePatientGroupView(Context context, float coeff_height, float coeff_width, float coeff_text) {
		super(context);
		
		this.context = context;
		
		//Texte CMD
		TextView labelCmd = new TextView(context);
		labelCmd.setText("Sélection un dossier");
		labelCmd.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		labelCmd.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		labelCmd.setTextColor(Color.rgb(7, 24, 88));
		labelCmd.setGravity(Gravity.CENTER);
		
		// The heading is 500 units wide from left 200, so its centred text lands at x = 450, over
		// the middle of the two lists that span 105 to 805.
		LayoutParams lp = new LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(ALIGN_PARENT_TOP);
		lp.leftMargin = (int)(200*coeff_width);
		lp.topMargin = (int)(155*coeff_height);
		labelCmd.setLayoutParams(lp);
		
		this.addView(labelCmd);
		
		//Texte ARCH
		TextView labelarch = new TextView(context);
		labelarch.setText("Archivé");
		labelarch.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		labelarch.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		labelarch.setTextColor(Color.rgb(7, 24, 88));
		labelarch.setGravity(Gravity.CENTER);
		
		// Column title for the left list: 25 + 500/2 = 275, the same centre as the list below it
		// (105 + 340/2 = 275).
		LayoutParams lp1 = new LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp1.addRule(ALIGN_PARENT_LEFT);
		lp1.addRule(ALIGN_PARENT_TOP);
		lp1.leftMargin = (int)(25*coeff_width);
		lp1.topMargin = (int)(215*coeff_height);
		labelarch.setLayoutParams(lp1);
		
		this.addView(labelarch);
		
		//Text DEL
		TextView labeldel = new TextView(context);
		labeldel.setText("Supprimé");
		labeldel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		labeldel.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		labeldel.setTextColor(Color.rgb(7, 24, 88));
		labeldel.setGravity(Gravity.CENTER);
		
		LayoutParams lp2 = new LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp2.addRule(ALIGN_PARENT_LEFT);
		lp2.addRule(ALIGN_PARENT_TOP);
		lp2.leftMargin = (int)(375*coeff_width);
		lp2.topMargin = (int)(215*coeff_height);
		labeldel.setLayoutParams(lp2);
		
		this.addView(labeldel);
		
		//Liste des patient archivé
		ListView list_patientarch = new ListView(context);
		list_patientarch.setFastScrollEnabled(true);
		
		// Each list is 340 x 800 units starting 250 units from the top. The left one spans 105 to
		// 445 and the right one 465 to 805, leaving a 20-unit gap.
		LayoutParams lp3 = new LayoutParams((int)(340*coeff_width), (int)(800*coeff_height));
		lp3.addRule(ALIGN_PARENT_LEFT);
		lp3.addRule(ALIGN_PARENT_TOP);
		lp3.topMargin = (int)(250*coeff_height);
		lp3.leftMargin = (int)(105*coeff_width);
		list_patientarch.setLayoutParams(lp3);
				
		// The adapter is filled once from StimDataAccess at construction and held only in a local
		// variable. This class therefore keeps no handle to refresh it later.
		ArrayAdapter<String> adapter = new StimRestorePatientAdapter(context, android.R.layout.simple_list_item_1); 
		adapter.addAll(StimDataAccess.getListArchivedPatient());
		list_patientarch.setAdapter(adapter);
		
		this.addView(list_patientarch);
		
		//Liste des patient supprimé
		ListView list_patientdel = new ListView(context);
		list_patientdel.setFastScrollEnabled(true);
		
		LayoutParams lp4 = new LayoutParams((int)(340*coeff_width), (int)(800*coeff_height));
		lp4.addRule(ALIGN_PARENT_LEFT);
		lp4.addRule(ALIGN_PARENT_TOP);
		lp4.topMargin = (int)(250*coeff_height);
		lp4.leftMargin = (int)(465*coeff_width);
		list_patientdel.setLayoutParams(lp4);
		
		// Same adapter type and row layout as the archived list, filled from the deleted-patient
		// query instead.
		ArrayAdapter<String> adapter1 = new StimRestorePatientAdapter(context, android.R.layout.simple_list_item_1);
		adapter1.addAll(StimDataAccess.getListDeletedPatient());
		list_patientdel.setAdapter(adapter1);
		
		this.addView(list_patientdel);
				
		//Texte Restaurer le dossier
		
		TextView labelrestore = new TextView(context);
		labelrestore.setText("Restaurer le dossier");
		labelrestore.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		labelrestore.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		labelrestore.setTextColor(Color.rgb(7, 24, 88));
		labelrestore.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		LayoutParams lp5 = new LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
		lp5.addRule(ALIGN_PARENT_LEFT);
		lp5.addRule(ALIGN_PARENT_BOTTOM);
		lp5.bottomMargin = (int)(250*coeff_height);
		lp5.leftMargin = (int)(135*coeff_width);
		labelrestore.setLayoutParams(lp5);
		
		this.addView(labelrestore);
		
		//Zone de texte du patient selectionne
		EditText labelpatient = new EditText(context);
		labelpatient.setTag("patient");
		labelpatient.setBackgroundResource(R.drawable.champtexte);
		labelpatient.setPadding((int)(22*coeff_width), (int)(10*coeff_height), (int)(17*coeff_width), (int)(10*coeff_height));
		labelpatient.setSingleLine(true);
		labelpatient.setSelected(false);
		labelpatient.setKeyListener(null);
		labelpatient.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 25*coeff_text);
		LayoutParams lp6 = new LayoutParams((int)(300*coeff_width), (int)(50*coeff_height));
		lp6.addRule(ALIGN_PARENT_LEFT);
		lp6.addRule(ALIGN_PARENT_BOTTOM);
		// With a 255-unit bottom margin and a 50-unit height, the field lines up vertically with
		// the caption above (bottom margin 250). It starts at x = 505, to the caption's right.
		lp6.bottomMargin = (int)(255*coeff_height);
		lp6.leftMargin = (int)(505*coeff_width);
		labelpatient.setLayoutParams(lp6);
				
		this.addView(labelpatient);		
		
		//Texte Record
		TextView labelRecord = new TextView(context);
		labelRecord.setText(R.string.labelRestaurerPatient);
		labelRecord.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 30*coeff_text);
		labelRecord.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		labelRecord.setTextColor(Color.rgb(7, 24, 88));
		labelRecord.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		LayoutParams lp7 = new LayoutParams((int)(300*coeff_width), (int)(40*coeff_height));
		lp7.addRule(ALIGN_PARENT_LEFT);
		lp7.addRule(ALIGN_PARENT_BOTTOM);
		lp7.leftMargin = (int)(135*coeff_width);
		lp7.bottomMargin = (int)(130*coeff_height);
		labelRecord.setLayoutParams(lp7);
		
		this.addView(labelRecord);
		
		//Bouton ok restaurer
		Button btn_ok = new Button(context);
		
		// The pressed state is listed before the empty catch-all set so the pressed background can
		// win. The focused and default entries use the same image.
		StateListDrawable states = new StateListDrawable();	
		states.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	
		btn_ok.setBackgroundDrawable(states);
		
		Drawable icon = getResources().getDrawable(R.drawable.icone_oui);
		// Bounds are set before setCompoundDrawables, which uses them as given. A 140-unit button
		// minus 2 x 30 of padding leaves 80 units, the icon size.
		icon.setBounds(0, 0, (int)(80*coeff_width),(int)(80*coeff_height));
		btn_ok.setCompoundDrawables(icon, null, null, null);
		btn_ok.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		LayoutParams lp8 = new LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		// Both buttons are anchored to the right edge. Right margins of 140 and 290 put cancel 150
		// units further left, just left of ok with a 10-unit gap.
		lp8.addRule(ALIGN_PARENT_RIGHT);
		lp8.addRule(ALIGN_PARENT_BOTTOM);
		lp8.bottomMargin = (int)(85*coeff_height);
		lp8.rightMargin = (int)(140*coeff_width);
		btn_ok.setLayoutParams(lp8);
		
		this.addView(btn_ok);
		
		//Bouton annuler
		Button btn_cancel = new Button(context);
		
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states1.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states1.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));
	
		btn_cancel.setBackgroundDrawable(states1);
		
		icon = getResources().getDrawable(R.drawable.icone_non);
		icon.setBounds(0, 0, (int)(80*coeff_width),(int)(80*coeff_height));
		btn_cancel.setCompoundDrawables(icon, null, null, null);
		btn_cancel.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		
		LayoutParams lp9 = new LayoutParams((int)(140*coeff_width), (int)(140*coeff_height));
		lp9.addRule(ALIGN_PARENT_RIGHT);
		lp9.addRule(ALIGN_PARENT_BOTTOM);
		lp9.bottomMargin = (int)(85*coeff_height);
		lp9.rightMargin = (int)(290*coeff_width);
		btn_cancel.setLayoutParams(lp9);
		
		this.addView(btn_cancel);
		
		// Each list gets its own controller type, but both are constructed with the same field,
		// which is the only view they receive.
		list_patientarch.setOnItemClickListener(new SelectArchFolderController(labelpatient));
		list_patientdel.setOnItemClickListener(new SelectDelFolderController(labelpatient));
		
		// The ok controller gets this view as well as the Context, giving it access to
		// updateActivePatient through the PatientGroupView type.
		btn_ok.setOnClickListener(new BtnOkRestoreController(context, this));
		btn_cancel.setOnClickListener(new BtnCancelController(context));
	}



	/**
	 * Casts the stored Context to ActivityAccueil and calls goToSelected. It throws
	 * ClassCastException if the view was built with any other Context.
	 */
	@Override
	public void updateActivePatient() {
		((ActivityAccueil) this.context).goToSelected();
	}
}
