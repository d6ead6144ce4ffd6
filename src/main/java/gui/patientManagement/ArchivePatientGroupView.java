/*
 * Builds a confirmation panel for archiving the active patient and keeps it in step with the
 * shared patient state held by StimDataPatient. The constructor lays out every child with
 * RelativeLayout params whose sizes and margins are base values scaled by the three coefficients.
 * It adds a title label, the patient name in an EditText, a patient-type icon, a large pathology
 * image, a prompt, and yes/no buttons. The yes button gets a btnOkArchController and the no button
 * a BtnCancelController. Later, updateActivePatient re-reads StimDataPatient and refreshes the
 * name and both images.
 */
package gui.patientManagement;

import agu.appli.stimpc.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimDataPatient;

import gui.controller.patientManagement.BtnCancelController;
import gui.controller.patientManagement.btnOkArchController;

import utils.bdd.StimDataAccess;

public class ArchivePatientGroupView extends PatientGroupView{

	/**
	 * Holds the active patient's name; kept as a field so updateActivePatient can rewrite it.
	 */
	private EditText et;
	/**
	 * Large pathology image, chosen by setpatho from the active patient's pathology.
	 */
	private ImageView patho;
	/**
	 * Small icon chosen by setImgType from the active patient's type.
	 */
	private ImageView imgType;



	/**
	 * Each coefficient multiplies a base value and is truncated by the int cast; for example, with
	 * coeff_width 1.5 the label's left margin becomes (int)(230*1.5) = 345 px, and with 0.7 the
	 * name field's width becomes (int)(383*0.7) = 268 px.
	 */
	public ArchivePatientGroupView(Context context, float coeff_height,float coeff_width, float coeff_text) {
		super(context);
		//état("Patient :")
		TextView sttPat = new TextView(context);
		sttPat.setText(R.string.labelPatient);//state in ressource file
		// COMPLEX_UNIT_PX makes the size raw pixels, so coeff_text alone decides the scaling and
		// the system font scale is not applied.
		sttPat.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
		sttPat.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		sttPat.setTextColor(Color.rgb(7, 24, 88));
		sttPat.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		//set position and size
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(200*coeff_width),(int)(40*coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int)(230*coeff_width);
		lp.topMargin = (int)(190*coeff_height);
		sttPat.setLayoutParams(lp);
		//add the object
		this.addView(sttPat);


		//display patient name
		et = new EditText(context);
		et.setTag("labelPatient");
		et.setBackgroundResource(R.drawable.champtexte);
		et.setPadding((int)(22*coeff_width),(int)(10*coeff_height),(int)(17*coeff_width),(int)(10*coeff_height));
		et.setSingleLine(true);//une ligne
		et.setSelected(false);
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25*coeff_text);
		//set position and size
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int)(383*coeff_width),(int)(61*coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.leftMargin = (int)(370*coeff_width);
		lp1.topMargin = (int)(180*coeff_height);
		et.setLayoutParams(lp1);
		//add the object
		et.setText(StimDataPatient.getActivePatient());
		this.addView(et);
		
		

		imgType = new ImageView(context);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int)(50*coeff_width),(int)(50*coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.leftMargin = (int)(153*coeff_width);
		lp3.topMargin = (int)(185*coeff_height);
		imgType.setLayoutParams(lp3);
		// Must run after imgType is assigned and given its params, since setImgType writes
		// straight into that field; calling it earlier would hit a null reference.
		setImgType();
		this.addView(imgType);
		
		patho = new ImageView(context);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int)(581*coeff_width),(int)(419*coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.leftMargin = (int)(167*coeff_width);
		lp4.topMargin = (int)(259*coeff_height);
		patho.setLayoutParams(lp4);
		// Same ordering rule as setImgType: patho has to exist before setpatho sets its image.
		setpatho();
		this.addView(patho);

		//"Archiver le patient"
		TextView sttBouton = new TextView(context);
		sttBouton.setText(R.string.labelArchiverPatient);//state in ressource file
		sttBouton.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
		sttBouton.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf"));
		sttBouton.setTextColor(Color.rgb(7, 24, 88));
		sttBouton.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		//set position and size
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int)(300*coeff_width),(int)(40*coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// This prompt is anchored to the bottom edge, unlike the upper widgets, so it stays beside
		// the buttons whatever the panel height.
		lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp5.leftMargin = (int)(135*coeff_width);
		lp5.bottomMargin = (int)(130*coeff_height);
		sttBouton.setLayoutParams(lp5);
		//add the object
		this.addView(sttBouton);
		
		//btn oui
		Button btnOui=new Button(context);
		//add a different background each time the button is clicked: 
		StateListDrawable states = new StateListDrawable();
		// A StateListDrawable uses the first entry whose states match. Pressed is therefore listed
		// before focused, and the empty-state fallback is listed last; put first, the fallback
		// would match every state and hide the pressed look.
		states.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));// La vue n'a aucun état à rajouter
		btnOui.setBackgroundDrawable(states); 
		Drawable im = getResources().getDrawable(R.drawable.icone_oui); 
		// setCompoundDrawables draws the drawable with the bounds it already has, so bounds must
		// be set here or the icon would not be sized; this gives an 80x80 base icon.
		im.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height)); 
		btnOui.setCompoundDrawables(im, null, null, null); // mettre l'image a gauche
		btnOui.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		//set position and size
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams((int)(140*coeff_width),(int)(140*coeff_height));//W,H
		lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp6.bottomMargin = (int)(85*coeff_height);
		// Both buttons are 140 wide. This one sits 140 from the right edge and the no button sits
		// 290 from it, which leaves a gap of 290 - (140 + 140) = 10 base units between them.
		lp6.rightMargin = (int)(140*coeff_width);
		btnOui.setLayoutParams(lp6);
		//add the object
		this.addView(btnOui);
		
		//btn non
		Button btnNon=new Button(context);
		//add a different background each time the button is clicked: 
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[] {android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
		states2.addState(new int[] {android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
		states2.addState(new int[] { }, getResources().getDrawable(R.drawable.fondbouton_carre));// La vue n'a aucun état à rajouter
		btnNon.setBackgroundDrawable(states2); 
		// The local im is reused for the second icon; btnOui keeps the earlier drawable because it
		// was already handed over by setCompoundDrawables.
		im = getResources().getDrawable(R.drawable.icone_non); 
		im.setBounds(0, 0, (int)(80*coeff_width), (int)(80*coeff_height)); 
		btnNon.setCompoundDrawables(im, null, null, null); // mettre l'image a gauche
		btnNon.setPadding((int)(30*coeff_width),(int)(30*coeff_height),(int)(30*coeff_width),(int)(30*coeff_height));
		//set position and size
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams((int)(140*coeff_width),(int)(140*coeff_height));//W,H
		lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp7.bottomMargin = (int)(85*coeff_height);
		lp7.rightMargin = (int)(290*coeff_width);
		btnNon.setLayoutParams(lp7);
		//add the object
		this.addView(btnNon);
		//add controllers
		btnOui.setOnClickListener(new btnOkArchController(context));
		btnNon.setOnClickListener(new BtnCancelController(context));

	}	

	/**
	 * Refreshes the panel after the active patient changes: it rewrites the name, recomputes both
	 * images and asks each view to redraw.
	 */
	@Override
	public void updateActivePatient() {
		et.setText(StimDataPatient.getActivePatient());
		et.invalidate();
		setImgType();
		setpatho();
		imgType.invalidate();
		patho.invalidate();
	}

	/**
	 * Picks the type icon by comparing getPatientType against the four values of the patient-type
	 * enum in turn. Any other type, or an empty active-patient name, clears the image so nothing
	 * shows.
	 */
	private void setImgType(){
		if(StimDataPatient.getActivePatient().compareTo("")!=0)	 {
			if (StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().ENCEINTE) {
				imgType.setImageResource(R.drawable.icone_typepatient_pregnant);       
			}else if (StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().FEMME) {
				imgType.setImageResource(R.drawable.icone_typepatient_female);
			}else if (StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().GARCON) {
				imgType.setImageResource(R.drawable.icone_typepatient_child);
			}else if (StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().HOMME) {
				imgType.setImageResource(R.drawable.icone_typepatient_male);
			}else {
				imgType.setImageDrawable(null);//invisible
			}
		}
		else{
			imgType.setImageDrawable(null);//invisible
		}
	}

	/**
	 * Shows a generic image (stimedfille) when no patient is active or when the patient's
	 * pathology is not in the list from StimDataAccess. Otherwise the pathology's id selects the
	 * image.
	 */
	private void setpatho() {
		if(StimDataPatient.getActivePatient().compareTo("")!=0 )//if not empty
		{//image changes depending on the pathology of the active patient
			// The whole label list is fetched again on each call, so a pathology added to the data
			// store is recognised without rebuilding the view.
			String[] label = StimDataAccess.getListPathologie();
			String pathologie = StimDataPatient.getPatientPatho();
			boolean Find = false;
			for(int i = 0; i < label.length;i++) {
				// TextUtils.equals tests content equality and accepts nulls, so a null label and a
				// null pathology count as equal here.
				if (TextUtils.equals(label[i], pathologie))	{
					Find = true;
					break;
				}
			}

			// The id is looked up only once the name has been found in the list; for example, id 4
			// shows patho_vertebrale, and id 14 falls to the default.
			if (Find)
				switch (StimDataAccess.getPathologieId(pathologie) ) {
				case 1:  patho.setImageResource(R.drawable.patho_);
				break;
				case 2:  patho.setImageResource(R.drawable.patho_urorespi);
				break;
				case 3:  patho.setImageResource(R.drawable.patho_peripartum);
				break;
				case 4:  patho.setImageResource(R.drawable.patho_vertebrale);
				break;
				case 5:  patho.setImageResource(R.drawable.patho_preetpostchirurgie);
				break;
				case 6:  patho.setImageResource(R.drawable.patho_urogyneco);
				break;
				case 7:  patho.setImageResource(R.drawable.patho_uroandro);
				break;
				case 8:  patho.setImageResource(R.drawable.patho_anrectal);
				break;
				case 9:  patho.setImageResource(R.drawable.patho_dyslexie);
				break;
				case 10:  patho.setImageResource(R.drawable.patho_enuresie);
				break;
				case 11:  patho.setImageResource(R.drawable.patho_encopresie);
				break;
				case 12:  patho.setImageResource(R.drawable.patho_morphoesthetique);
				break;
				case 13:  patho.setImageResource(R.drawable.patho_pudendalgie);
				break;

				// Ids outside 1 to 13 get the same patho_ image as id 1.
				default:  patho.setImageResource(R.drawable.patho_);
				break;
				}
			else  patho.setImageResource(R.drawable.stimedfille);
		}
		else//empty field
			patho.setImageResource(R.drawable.stimedfille);
	}

}
