/*
 * Click handler that asks the host ActivityAccueil to show its delete screen; the deletion itself
 * happens in BtnOkDelController.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;

import gui.ActivityAccueil;

public class BtnDelController implements View.OnClickListener {

    private Context context;

    public BtnDelController (Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((ActivityAccueil)this.context).goToDel();
    }
}
