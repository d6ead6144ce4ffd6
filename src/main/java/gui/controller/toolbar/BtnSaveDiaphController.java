package gui.controller.toolbar;

import android.view.View;

import globals.graphicData.StimSharedData;

/**
 * Classe controleur pour le bouton d'enregistrement des resultats
 * 
 */
public class BtnSaveDiaphController implements View.OnClickListener {
	/**
	 * Fonction permettant d'enregistrer le resultat
	 */
	public void onClick(View v) {
		// Saves whatever the shared test data holds; there is no check before saving.
		StimSharedData.getTestDiaphData().saveData();

	}

}
