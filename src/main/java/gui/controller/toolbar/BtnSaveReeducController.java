package gui.controller.toolbar;

import android.view.View;

import globals.graphicData.StimSharedData;

/**
 * Classe controleur pour le bouton d'enregistrement des resultats
 * 
 */
public class BtnSaveReeducController implements View.OnClickListener {
	/**
	 * Fonction permettant d'enregistrer le resultat
	 */
	public void onClick(View v) {
		// Saves whatever the shared rehabilitation data currently holds, with no prior check.
		StimSharedData.getReeducData().saveData();

	}

}
