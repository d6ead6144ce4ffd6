package gui.controller.admin;

import agu.appli.stimpc.R;

import android.view.View;
import android.widget.EditText;

import gui.ActivityAdmin;

import utils.bdd.StimDataAccess;

/**
 * Classe gestionnaire du bouton sauvegarder du menu admin.
 */
public class BtnSvgMDPController implements View.OnClickListener{
	/**
	 * Le formulaire à remplir.
	 */
	private View formulaire;
	/**
	 * L'activité en cours.
	 */
	private ActivityAdmin activity;
	
	/**
	 * Constructeur
	 * @param activity - l'activité en cours.
	 * @param formulaire - le formulaire à remplir.
	 */
	public BtnSvgMDPController(ActivityAdmin activity, View formulaire){
		this.formulaire = formulaire;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] profil = StimDataAccess.getProfil("admin");
		if (((EditText)formulaire.findViewWithTag("MDPA")).getText().toString().trim().compareTo(profil[2]) == 0){
			StimDataAccess.updateProfil("admin", "admin", ((EditText)formulaire.findViewWithTag("MDPN")).getText().toString().trim(), "", "", "", "", "", "", "email");
			activity.showDialog(activity.getText(R.string.label_mdp_modifie).toString());
		}
		else{
			activity.showDialog(activity.getText(R.string.label_mdp_oldincorrect).toString());
		}
	}
}
