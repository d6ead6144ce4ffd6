package gui.controller.toolbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import globals.StimData;

import gui.ActivityLogin;

/**
 * Classe controleur pour le boutton quitter les courbes
 * 
 */
public class BtnQuitterController implements View.OnClickListener {

	/** Activite courante */
	private Activity activity = null;
	
	
	/**
	 * Constructeur du BtnQuitterController
	 * @param activity L'activite courante
	 */
	public BtnQuitterController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns to the login screen with no transition animation and closes the current activity.
	 */
	public void onClick(View v)
	{
		Intent backLogin = new Intent(activity, ActivityLogin.class);
		backLogin.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(backLogin);
		activity.overridePendingTransition(0, 0);
		activity.finish();
		// After this, profilProp reads as null until a new login sets it again.
		StimData.profilProp = null;
	}

}
