package gui.controller.toolbar;

import android.app.Activity;
import android.view.View;

import gui.ActivityParameter;

public class BtnSendParamController implements View.OnClickListener {

	Activity currentAct;

	public BtnSendParamController(Activity act) {
		currentAct= act;
	}

	/**
	 * currentAct must be an ActivityParameter, or this cast throws ClassCastException.
	 */
	public void onClick(View v) {
		((ActivityParameter)currentAct).showConfirmDialog("\u00eates-vous s\u00fbr d'envoyer les donn\u00e9es de maintenance?");

	}
}
