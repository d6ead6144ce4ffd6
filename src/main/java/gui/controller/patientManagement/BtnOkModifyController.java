/*
 * Confirms the modify form by reading the trimmed name, the selected type radio button and the
 * pathology shown in the CoverFlow, all looked up by tag in the form layout. It rewrites the
 * active patient's record with these values. The new name then becomes the active patient, and the
 * host refreshes its list and returns to the selected screen.
 */
package gui.controller.patientManagement;

import agu.tools.graphic.view.CoverFlow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import globals.StimDataPatient;

import gui.ActivityAccueil;

import utils.bdd.StimDataAccess;

public class BtnOkModifyController implements View.OnClickListener {

    private Context context;
    private View rl;

    public BtnOkModifyController (Context context, View rl){
        this.context = context;
        this.rl = rl;
    }

    @Override
    public void onClick(View v) {
        String patient = ((EditText)rl.findViewWithTag("labelPatient")).getText().toString().trim();
        // A blank name such as "   ", which trims to "", skips the update entirely.
        if(patient.compareTo("") != 0) {
            // Stays -1 if no type button reports selected; each later check overrides the earlier
            // ones.
            int type = -1;
            if(((RadioButton)rl.findViewWithTag("typeMale")).isSelected())
                type = StimDataAccess.getTypePatientId("Homme");
            if(((RadioButton)rl.findViewWithTag("typeFemale")).isSelected())
                type = StimDataAccess.getTypePatientId("Femme");
            if(((RadioButton)rl.findViewWithTag("typeChild")).isSelected())
                type = StimDataAccess.getTypePatientId("Enfant");
            if(((RadioButton)rl.findViewWithTag("typePregnant")).isSelected())
                type = StimDataAccess.getTypePatientId("Enceinte");
            int patho = (int) (((ImageView)((CoverFlow)rl.findViewWithTag("patho")).getSelectedView()).getTag());
            StimDataAccess.modifyPatient(StimDataPatient.getActivePatientId(), patient, type, patho);
            StimDataPatient.setActivePatient(patient);
            ((ActivityAccueil)context).updatePatientList();
            ((ActivityAccueil)context).goToSelected();
        }
    }
}
