package gui.controller.admin;

import agu.appli.stimpc.R;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import gui.ActivityAdmin;

import utils.bdd.StimDataAccess;

/**
 * Classe gestionnaire du bouton login du menu admin.
 */
public class BtnAdminLoginController implements View.OnClickListener {
	/**
	 * L'activité en cours.
	 */
	ActivityAdmin currentAct; 
	/**
	 * Le formulaire à tester.
	 */
	View formulaire;
	
	/**
	 *  Constructeur
	 * @param currentAct - l'activité parent en cours.
	 * @param formulaire - le formulaire à tester.
	 */
	public BtnAdminLoginController(ActivityAdmin currentAct, View formulaire) {
		this.currentAct = currentAct;
		this.formulaire = formulaire;
	}

	@Override
	public void onClick(View v) {
		String[] profil = StimDataAccess.getProfil("admin");
		if(profil==null){
			StimDataAccess.createProfil("admin", "admin", "", "", "", "", "", "", "email");
			profil = StimDataAccess.getProfil("admin");
		}
		if(profil[2].compareTo(((EditText)formulaire.findViewWithTag("MDPADMIN")).getText().toString())==0){
			currentAct.setVisibleMenu();
		}
		else
			currentAct.showDialog(currentAct.getText(R.string.label_mdp_incorrect).toString());
		InputMethodManager imm = (InputMethodManager)currentAct.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(formulaire.findViewWithTag("MDPADMIN").getWindowToken(), 0);
		
	}	
}
