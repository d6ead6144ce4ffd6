/*
 * Shows the AboutPopUp dialog fragment through the activity's fragment manager when clicked; the
 * current screen stays open underneath it.
 */
package gui.controller.pageAccueil;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;

import gui.popup.AboutPopUp;

public class BtnAboutController implements OnClickListener{

	Activity currentAct = null;

	public BtnAboutController(Activity currentAct) {
		this.currentAct = currentAct;
	}

	@Override
	public void onClick(View view) {
		DialogFragment newFragment = AboutPopUp.newInstance();
		newFragment.show(currentAct.getFragmentManager(), "dialog");
	}
}
