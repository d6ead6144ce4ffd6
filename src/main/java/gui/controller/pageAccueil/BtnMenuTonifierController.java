/*
 * Opens ActivityTonifier only for an active patient whose type is neither ENCEINTE nor GARCON,
 * replacing the home screen without animation. Each refusal shows its own message through
 * ActivityAccueil.
 */
package gui.controller.pageAccueil;

import agu.appli.stimpc.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import globals.StimDataPatient;

import gui.ActivityAccueil;
import gui.ActivityTonifier;

public class BtnMenuTonifierController implements OnClickListener{

	Activity currentAct = null;

	public BtnMenuTonifierController(Activity currentAct) {
		this.currentAct = currentAct;
	}

	@Override
	public void onClick(View view) {
		// An empty active-patient string means no patient is selected. The error dialogs need
		// currentAct to be an ActivityAccueil, or the cast throws.
		if(StimDataPatient.getActivePatient().compareTo("") != 0){
			if(StimDataPatient.getPatientType() != StimDataPatient.getTypePatientEnum().ENCEINTE && StimDataPatient.getPatientType() != StimDataPatient.getTypePatientEnum().GARCON){
				Intent switchToTreatment = new Intent(currentAct, ActivityTonifier.class);
				switchToTreatment.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				currentAct.startActivity(switchToTreatment);
				currentAct.overridePendingTransition(0, 0);
				currentAct.finish();
			}
			else{
				// ENCEINTE gets erreur_type_enceinte; GARCON, the only other type that reaches
				// here, gets erreur_type_enfant.
				if(StimDataPatient.getPatientType() == StimDataPatient.getTypePatientEnum().ENCEINTE){
					((ActivityAccueil)currentAct).showDialog(currentAct.getText(R.string.erreur_type_enceinte).toString());
				}
				else{
					((ActivityAccueil)currentAct).showDialog(currentAct.getText(R.string.erreur_type_enfant).toString());
				}
			}
		}
		else{
			((ActivityAccueil)currentAct).showDialog(currentAct.getText(R.string.erreur_select).toString());
		}
	}
}
