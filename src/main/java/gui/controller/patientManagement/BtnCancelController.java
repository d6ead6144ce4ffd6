/*
 * Click handler that sends the host ActivityAccueil back to its selected-patient screen without
 * changing the active patient.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;

import gui.ActivityAccueil;

public class BtnCancelController implements View.OnClickListener {

    private Context context;

    public BtnCancelController (Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((ActivityAccueil)context).goToSelected();
    }
}
