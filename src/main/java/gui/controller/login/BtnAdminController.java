/*
 * Replaces the current screen with ActivityAdmin when clicked.
 */
package gui.controller.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import gui.ActivityAdmin;

public class BtnAdminController implements OnClickListener{

	Activity currentAct = null;

	public BtnAdminController(Activity currentAct) {
		this.currentAct = currentAct;
	}

	@Override
	public void onClick(View v) {
		Intent switchToTestStabilo = new Intent(currentAct, ActivityAdmin.class);
		// The no-animation flag and overridePendingTransition(0, 0) together suppress the
		// transition, and finish() keeps the old screen off the back stack.
		switchToTestStabilo.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		currentAct.startActivity(switchToTestStabilo);
		currentAct.overridePendingTransition(0, 0);
		currentAct.finish();
	}
}
