/*
 * Confirms archiving of the active patient: with a positive active id, it archives that record,
 * clears the active patient, refreshes the host's list and returns to the selected screen;
 * otherwise nothing happens.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;

import globals.StimDataPatient;

import gui.ActivityAccueil;

import utils.bdd.StimDataAccess;

public class btnOkArchController implements View.OnClickListener {

    private Context context;

    public btnOkArchController(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if(StimDataPatient.getActivePatientId() > 0) {
            StimDataAccess.archPatient(StimDataPatient.getActivePatientId());
            StimDataPatient.setActivePatient("");
            ((ActivityAccueil)context).updatePatientList();
            ((ActivityAccueil)context).goToSelected();
        }
    }
}
