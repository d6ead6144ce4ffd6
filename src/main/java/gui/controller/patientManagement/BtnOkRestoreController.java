/*
 * Confirms a restore: it takes the trimmed name from the form's field tagged "patient", looks up
 * that name's id and restores the record. It then makes the name the active patient and has the
 * host refresh its list and return to the selected screen.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import globals.StimDataPatient;

import gui.ActivityAccueil;

import utils.bdd.StimDataAccess;

public class BtnOkRestoreController implements View.OnClickListener {
    private Context context;
    private View rl;

    public BtnOkRestoreController (Context context, View rl){
        this.context = context;
        this.rl = rl;
    }

    @Override
    public void onClick(View v) {
        EditText et = ((EditText)rl.findViewWithTag("patient"));
        if(et.getText().toString().trim().compareTo("") != 0) {
            //on restore le patient selectionne
            if(et != null)
                StimDataAccess.restorePatient(StimDataAccess.getPatientId(et.getText().toString().trim()));

            // The active patient is set by name, trimmed the same way as for the id lookup.
            StimDataPatient.setActivePatient(et.getText().toString().trim());
            ((ActivityAccueil)context).updatePatientList();
            ((ActivityAccueil)context).goToSelected();
        }
    }
}
