/*
 * Opens ActivityAnalyse from the home screen without animation, replacing that screen, but only
 * when a patient is active.
 */
package gui.controller.pageAccueil;

import agu.appli.stimpc.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import globals.StimDataPatient;

import gui.ActivityAccueil;
import gui.ActivityAnalyse;

public class BtnMenuAnalyseController implements OnClickListener{

	Activity currentAct = null;

	public BtnMenuAnalyseController(Activity currentAct) {
		this.currentAct = currentAct;
	}

	@Override
	public void onClick(View view) {
		// An empty active-patient string means none is selected. The error dialog then needs
		// currentAct to be an ActivityAccueil, or the cast throws.
		if(StimDataPatient.getActivePatient().compareTo("") != 0){
			Intent switchToTreatment = new Intent(currentAct, ActivityAnalyse.class);
			switchToTreatment.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			currentAct.startActivity(switchToTreatment);
			currentAct.overridePendingTransition(0, 0);
			currentAct.finish();
		}
		else{
			((ActivityAccueil)currentAct).showDialog(currentAct.getText(R.string.erreur_select).toString());
		}
	}
}
