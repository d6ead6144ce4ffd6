/*
 * Clears the active patient, then has the host ActivityAccueil show its restore screen; the
 * restore confirm later sets the active patient from the chosen name.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;

import globals.StimDataPatient;

import gui.ActivityAccueil;

public class BtnRestoreController implements View.OnClickListener {

    private Context context;

    public BtnRestoreController (Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        StimDataPatient.setActivePatient("");
        ((ActivityAccueil)context).goToRestore();
    }

}
