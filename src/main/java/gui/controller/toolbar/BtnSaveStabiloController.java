package gui.controller.toolbar;

import android.view.View;

import globals.graphicData.StimSharedData;

/**
 * Classe controleur pour le bouton d'enregistrement des resultats
 * 
 */
public class BtnSaveStabiloController implements View.OnClickListener {
	/**
	 * Fonction permettant d'enregistrer le resultat
	 */
	public void onClick(View v) {
		// Saves the shared posture data, which is what the stabilo screen records.
		StimSharedData.getTestPostureData().saveData();

	}

}
