/*
 * Click handler that opens the host's modify screen only when a patient is active; an empty
 * active-patient name makes the click do nothing.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;

import globals.StimDataPatient;

import gui.ActivityAccueil;

public class BtnModifyController implements View.OnClickListener {

    private Context context;

    public BtnModifyController (Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if(StimDataPatient.getActivePatient().compareTo("") != 0) {
            ((ActivityAccueil)context).goToModify();
        }
    }
}
