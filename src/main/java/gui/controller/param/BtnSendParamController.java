package gui.controller.param;

import android.app.Activity;
import android.view.View;

import gui.ActivityAdmin;
import gui.ActivityParameter;

public class BtnSendParamController implements View.OnClickListener {

	Activity currentAct;

	public BtnSendParamController(Activity act) {
		currentAct= act;
	}

	/**
	 * currentAct must be an ActivityAdmin or an ActivityParameter, or the cast throws ClassCastException.
	 */
	public void onClick(View v) {
		String mssg = "\u00eates-vous s\u00fbr d'envoyer les donn\u00e9es de maintenance?";
		if (currentAct instanceof ActivityAdmin)
			((ActivityAdmin)currentAct).showConfirmDialog(mssg);
		else
			((ActivityParameter)currentAct).showConfirmDialog(mssg);

	}
}
