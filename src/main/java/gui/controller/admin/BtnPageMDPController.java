package gui.controller.admin;

import android.app.Activity;
import android.view.View;

import gui.ActivityAdmin;

/**
 * Classe gestionnaire du bouton de modification du mot de passe administrateur.
 */
public class BtnPageMDPController implements View.OnClickListener {
	/**
	 * L'activité en cours.
	 */
	Activity currentAct;
	
	/**
	 * Constructeur 
	 * @param currentAct - l'activité en cours.
	 */
	public BtnPageMDPController(Activity currentAct){
		this.currentAct = currentAct;
	}
	
	@Override
	public void onClick(View v) {
		((ActivityAdmin)currentAct).setPageAdminMDP();
	}

}
