/*
 * Click listener that leaves the current screen for the home activity when a profile is loaded, or
 * for the login activity when none is. Both branches start the target with no animation, cancel
 * the pending transition and finish the current activity, so it does not stay underneath.
 */
package gui.controller.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import globals.StimData;
import globals.graphicData.StimSharedData;

import gui.ActivityAccueil;
import gui.ActivityLogin;

/** Retour ala page d'accueil en fonction du profil */
public class BtnBackController implements View.OnClickListener {

	private Activity currentAct;

	public BtnBackController(Activity currentAct) {
		this.currentAct = currentAct;
	}

	public void onClick(View v) {
		if (StimData.profilProp != null) {
			Intent switchToAccueil = new Intent(currentAct, ActivityAccueil.class);
			switchToAccueil.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			currentAct.startActivity(switchToAccueil);
			currentAct.overridePendingTransition(0, 0);
			currentAct.finish();
		} else {
			Intent switchToLogin = new Intent(currentAct, ActivityLogin.class);
			switchToLogin.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			currentAct.startActivity(switchToLogin);
			currentAct.overridePendingTransition(0, 0);
			currentAct.finish();
		}
		// The shared graphic data is reset after finish(), which only schedules the activity's
		// teardown, so this line still runs.
		StimSharedData.resetAll();
	}

}
