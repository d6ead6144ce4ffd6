/*
 * Confirms the add form by checking the typed name against an allowed character set, then reading
 * the patient type and pathology from views found by tag inside the form layout. It stores the new
 * patient, makes it active, and has the host refresh its list and return to the selected-patient
 * screen. An invalid name shows an error dialog and stores nothing.
 */
package gui.controller.patientManagement;

import agu.appli.stimpc.R;
import agu.tools.graphic.view.CoverFlow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import globals.StimDataPatient;

import gui.ActivityAccueil;

import utils.bdd.StimDataAccess;

public class BtnOkAddController implements View.OnClickListener {

    private Context context;
    private View rl;

    public BtnOkAddController (Context context, View rl){
        this.context = context;
        this.rl = rl;
    }

    @Override
    public void onClick(View v) {
        //on verifie la saisie du patient (tiret échappé, sinon " -/" est un intervalle qui laisse passer l'apostrophe)
        if(!(((EditText)rl.findViewWithTag("labelPatient")).getText().toString().trim().matches("[A-Za-z0-9\u00e9\u00e8\u00eb\u00ea\u00ef \\-\\/?#%]+"))){
            ((ActivityAccueil)context).showDialog(context.getText(R.string.erreur_saisie_patient_char).toString());
        }else {
            String patient = ((EditText)rl.findViewWithTag("labelPatient")).getText().toString().trim();
            if(patient.compareTo("") != 0) {
                // Stays -1 if no type button reports selected; if several do, the last matching
                // check wins, so pregnant overrides child, female and male.
                int type = -1;
                if(((RadioButton)rl.findViewWithTag("typeMale")).isSelected())
                    type = StimDataAccess.getTypePatientId("Homme");
                if(((RadioButton)rl.findViewWithTag("typeFemale")).isSelected())
                    type = StimDataAccess.getTypePatientId("Femme");
                if(((RadioButton)rl.findViewWithTag("typeChild")).isSelected())
                    type = StimDataAccess.getTypePatientId("Enfant");
                if(((RadioButton)rl.findViewWithTag("typePregnant")).isSelected())
                    type = StimDataAccess.getTypePatientId("Enceinte");
                // The pathology id is the Integer tag of the CoverFlow's selected image; unboxing
                // throws if that tag is null or not an Integer.
                int patho = (int) (((ImageView)((CoverFlow)rl.findViewWithTag("patho")).getSelectedView()).getTag());
                StimDataAccess.addPatient(patient, type, patho);
                // The new name becomes the active patient before the host refreshes its list and
                // changes screen.
                StimDataPatient.setActivePatient(patient);
                ((ActivityAccueil)context).updatePatientList();
                ((ActivityAccueil)context).goToSelected();
            }
        }
    }
}
