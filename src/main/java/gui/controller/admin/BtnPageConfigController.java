package gui.controller.admin;

import android.app.Activity;
import android.view.View;

import gui.ActivityAdmin;

/**
 * Classe gestionnaire du bouton de paramétrage du logiciel.
 */
public class BtnPageConfigController implements View.OnClickListener {
	/**
	 * L'activité en cours.
	 */
	Activity currentAct;
	
	/**
	 * Constructeur 
	 * @param currentAct - l'activité en cours.
	 */
	public BtnPageConfigController(Activity currentAct){
		this.currentAct = currentAct;
	}
	
	@Override
	public void onClick(View v) {
		((ActivityAdmin)currentAct).setPageConfig();
	}

}
