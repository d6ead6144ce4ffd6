package gui.patientManagement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimDataPatient;

import utils.bdd.StimDataAccess;

/**
 * Panel d'affichage du patient sélectionné
 */
public class SelectedPatientGroupView extends PatientGroupView{
	// TextBox contenant le nom du patient
	private EditText et;
	// Image avec le type de patient (enceinte, homme, femme, jeune ..)
	private ImageView imgType;
	// Image avec la pathologie du patient
	private ImageView patho;

	/**
	 * Every size and margin is a design pixel value scaled by the coefficients, so 600 *
	 * coeff_width with coeff_width 0.5 gives 300 px. Children are placed absolutely from the
	 * parent's top-left corner through their margins.
	 */
	public SelectedPatientGroupView(Context context, float coeff_height,
			float coeff_width, float coeff_text) {
		super(context);

		// Label "Commande de démarrage de la séance"
		TextView idCmdLabel = new TextView(context);
		idCmdLabel.setText(agu.appli.stimpc.R.string.label_invit_command_start_seance);
		idCmdLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 19 * coeff_text);
		idCmdLabel.setTypeface(Typeface.createFromAsset(context.getAssets(),"Roboto-Bold.ttf"));
		idCmdLabel.setTextColor(Color.rgb(7, 24, 88));
		idCmdLabel.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (600 * coeff_width), (int) (60 * coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int) (153 * coeff_width);
		lp.topMargin = (int) (240 * coeff_height);
		idCmdLabel.setLayoutParams(lp);

		// Label "Patient"
		TextView idPatientLabel = new TextView(context);
		idPatientLabel.setText(agu.appli.stimpc.R.string.labelPatient);
		idPatientLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		idPatientLabel.setTypeface(Typeface.createFromAsset(context.getAssets(),"Roboto-Bold.ttf"));
		idPatientLabel.setTextColor(Color.rgb(7, 24, 88));
		idPatientLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				(int) (200 * coeff_width), (int) (40 * coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.leftMargin = (int) (230 * coeff_width);
		lp1.topMargin = (int) (190 * coeff_height);
		idPatientLabel.setLayoutParams(lp1);

		this.addView(idCmdLabel);
		this.addView(idPatientLabel);

		// Ajout de la TextBox avec le nom du patient actif
		et = new EditText(context);
		et.setBackgroundResource(agu.appli.stimpc.R.drawable.champtexte);
		et.setPadding((int)(22 * coeff_width), (int)(10 * coeff_height), (int)(17 * coeff_width), (int)(10 * coeff_height));
		et.setSingleLine(true);
		et.setSelected(false);
		// With no key listener the field cannot be typed into, so its text changes only through
		// updateActivePatient().
		et.setKeyListener(null);// uneditable
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25 * coeff_text);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				(int) (383 * coeff_width), (int) (61 * coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.leftMargin = (int) (370 * coeff_width);
		lp2.topMargin = (int) (180 * coeff_height);
		et.setLayoutParams(lp2);
		et.setText(StimDataPatient.getActivePatient());
		this.addView(et);

		// Ajout de l'image du type de patient
		imgType = new ImageView(context);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				(int) (50 * coeff_width), (int) (50 * coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.leftMargin = (int) (153 * coeff_width);
		lp3.topMargin = (int) (185 * coeff_height);
		imgType.setLayoutParams(lp3);
		// setImgType() dereferences imgType, so it must run after the view is created. The same
		// holds for setpatho() and patho below.
		setImgType();
		this.addView(imgType);

		// Ajout de l'image representant la pathologie du patient
		patho = new ImageView(context);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				(int) (581 * coeff_width), (int) (419 * coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.leftMargin = (int) (167 * coeff_width);
		lp4.topMargin = (int) (259 * coeff_height);
		patho.setLayoutParams(lp4);
		setpatho();
		this.addView(patho);

		// Ajout du panel des boutons de selection
		PanelBouton pb = new PanelBouton(context, coeff_height, coeff_width,coeff_text);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (220 * coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp5.bottomMargin = (int)(20 * coeff_height);
		pb.setLayoutParams(lp5);
		this.addView(pb);
	}
	
	/**
	 * Redéfinition de la méthode permettant la mise à jour du panel et
	 * la réapplication de ses données dans le cas d'un changement de patient actif
	 */
	@Override
	public void updateActivePatient()
	{
		et.setText(StimDataPatient.getActivePatient());
		setImgType();
		setpatho();
		et.invalidate();
		imgType.invalidate();
		patho.invalidate();
	}
	
	/**
	 * Fonction de détermination de l'image du type du patient actif 
	 * en fonction de sa nature propre (enceinte, homme, femme, jeune ..)
	 */
	private void setImgType()
	{
		// Types are compared by identity. Any other value, including null, clears the image rather
		// than keeping the previous patient's icon.
		if(StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().ENCEINTE)
		{
			imgType.setImageResource(agu.appli.stimpc.R.drawable.icone_typepatient_pregnant);
		}
		else if(StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().FEMME)
		{
			imgType.setImageResource(agu.appli.stimpc.R.drawable.icone_typepatient_female);
		}
		else if(StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().GARCON)
		{
			imgType.setImageResource(agu.appli.stimpc.R.drawable.icone_typepatient_child);
		}
		else if(StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().HOMME)
		{
			imgType.setImageResource(agu.appli.stimpc.R.drawable.icone_typepatient_male);
		}
		else
		{
			imgType.setImageDrawable(null);
		}
	}
	
	/**
	 * Fonction de détermination de l'image de la pathologie du patient actif
	 */
	private void setpatho()
	{
		// An image is chosen only when the active pathology appears in the list returned by
		// getListPathologie(). Otherwise the method falls through to the stimedfille image.
		int id;
		//Récupération de la liste des pathologies
		String[] label = StimDataAccess.getListPathologie();
		//Récupération de la patho du patient actif
		String pathologie = StimDataPatient.getPatientPatho();
		//On parcours la pathologie pour déterminer quelle image afficher
		for (int i = 0; i < label.length; i++)
		{
			// The first test matches when both values are null, so a null pathology selects a null
			// entry in the list if one exists.
			if (label[i] == pathologie || (label[i] != null && label[i].equals(pathologie)))
			{
				//on recupere l'id de la pathologie
				id = StimDataAccess.getPathologieId(pathologie);
				// Id 1 and any id outside 1..13 both show the generic patho_ image.
				switch(id)
				{
					case 1: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_);break;
					case 2: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_urorespi);break;
					case 3: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_peripartum);break;
					case 4: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_vertebrale);break;
					case 5: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_preetpostchirurgie);break;
					case 6: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_urogyneco);break;
					case 7: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_uroandro);break;
					case 8: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_anrectal);break;
					case 9: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_dyslexie);break;
					case 10: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_enuresie);break;
					case 11: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_encopresie);break;
					case 12: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_morphoesthetique);break;
					case 13: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_pudendalgie);break;
					default: patho.setImageResource(agu.appli.stimpc.R.drawable.patho_);break;
				}
				return;
			}
			
		}
		//si aucune pathologie n'a ete trouvé on met une image de base
		patho.setImageResource(agu.appli.stimpc.R.drawable.stimedfille);
	}
}
