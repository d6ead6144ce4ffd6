/*
 * Checks a typed password against the stored profile. On a match it hides the soft keyboard and
 * replaces the current screen with ActivityAccueil; otherwise it clears the field for another try.
 */
package gui.controller.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import globals.StimData;

import gui.ActivityAccueil;

import utils.StimProfilManager;

public class BtnValiderController implements OnClickListener {

	Activity currentAct = null;
	EditText password = null;

	public BtnValiderController(Activity currentAct, EditText password) {
		this.password = password;
		this.currentAct = currentAct;
	}

	@Override
	public void onClick(View view) {
		//recuperation du tag et non du text
		StimData.profilProp = new StimProfilManager((String)password.getTag());

		// The profile is built from the EditText's tag, which must hold the profile name; the
		// field's text is only the typed password compared here.
		if(StimData.profilProp.getPassword().compareTo(password.getText().toString()) == 0){
			//Cacher le clavier android
			InputMethodManager imm = (InputMethodManager) currentAct.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
	
			Intent switchToAccueil = new Intent(currentAct, ActivityAccueil.class);
			switchToAccueil.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			currentAct.startActivity(switchToAccueil);
			currentAct.overridePendingTransition(0, 0);
			
			currentAct.finish();
		}
		else{
			password.setText("");
		}
	}
}
