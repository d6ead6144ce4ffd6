/*
 * Clears the active patient, then has the host ActivityAccueil show its add screen, so no earlier
 * selection carries into the new entry.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;

import globals.StimDataPatient;

import gui.ActivityAccueil;

public class BtnAddController implements View.OnClickListener {

    private Context context;

    public BtnAddController (Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        StimDataPatient.setActivePatient("");
        ((ActivityAccueil)this.context).goToAdd();
    }
}
