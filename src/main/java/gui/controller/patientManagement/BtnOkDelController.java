/*
 * Confirms deletion of the active patient: when its id is positive, it deletes that record, clears
 * the active patient, refreshes the host's list and returns to the selected screen; otherwise the
 * click does nothing.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;

import globals.StimDataPatient;

import gui.ActivityAccueil;

import utils.bdd.StimDataAccess;

public class BtnOkDelController implements View.OnClickListener {

    private Context context;

    public BtnOkDelController (Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if(StimDataPatient.getActivePatientId() > 0) {
            StimDataAccess.delPatient(StimDataPatient.getActivePatientId());
            StimDataPatient.setActivePatient("");
            ((ActivityAccueil)context).updatePatientList();
            ((ActivityAccueil)context).goToSelected();
        }
    }

}
