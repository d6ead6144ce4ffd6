/*
 * Logs in the practitioner named by the clicked button's text. The profile is loaded into the
 * shared StimData.profilProp, and ActivityAccueil replaces the current screen only if that
 * profile's password is empty.
 */
package gui.controller.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import globals.StimData;

import gui.ActivityAccueil;

import utils.StimProfilManager;

public class BtnLoginController implements OnClickListener {

	Activity currentAct = null;

	public BtnLoginController(Activity currentAct) {
		this.currentAct = currentAct;
	}

	@Override
	public void onClick(View view) {
		String praticien = ((Button)view).getText().toString();
		StimData.profilProp = new StimProfilManager(praticien);
		// A non-empty password means this button cannot open the profile directly.
		boolean accessProfil = StimData.profilProp.getPassword().compareTo("") == 0;

		if(accessProfil){
			Intent switchToAccueil = new Intent(currentAct, ActivityAccueil.class);
			switchToAccueil.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			currentAct.startActivity(switchToAccueil);
			currentAct.overridePendingTransition(0, 0);

			currentAct.finish();
		}
		else{
			// Clears the shared profile so that no profile stays loaded without its password being
			// checked.
			StimData.profilProp = null;
		}
	}
}
