package gui.controller.toolbar;

import android.view.View;

import globals.graphicData.StimSharedData;

/**
 * Classe controleur pour le boutton de "stop" les courbes
 * 
 */
public class BtnStopController implements View.OnClickListener {

	
	/**
	 * Constructeur
	 */
	public BtnStopController() {
		
	}

	public void onClick(View v)
	{
		
		// Acts only on a running test. It clears started and raises ending so the end of the run
		// can be handled.
		if (StimSharedData.getTestPostureData().isStarted()) {
			StimSharedData.getTestPostureData().setStarted(false);
			StimSharedData.getTestPostureData().setEnding(true);
		}
	}


}
