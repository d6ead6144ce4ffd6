package gui.controller.toolbar;

import android.view.View;

import globals.graphicData.StimSharedData;

/**
 * Classe controleur pour le boutton de "start" les courbes
 * 
 */
public class BtnStartController implements View.OnClickListener {

	/**
	 * Constructeur
	 */
	public BtnStartController() {

	}

	public void onClick(View v) {
		// Ignored until the posture data is initialized. The count is reset to 0 before starting,
		// so each run begins empty.
		if (StimSharedData.getTestPostureData().isInitialized()) {
			StimSharedData.getTestPostureData().setNbValues(0);
			StimSharedData.getTestPostureData().setStarted(true);
		}
	}

}
