/*
 * Click handler that asks the host ActivityAccueil to show its archive screen; the constructor's
 * context must be that activity.
 */
package gui.controller.patientManagement;

import android.content.Context;
import android.view.View;

import gui.ActivityAccueil;

public class BtnArchiveController implements View.OnClickListener {

    private Context context;

    public BtnArchiveController (Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ((ActivityAccueil)context).goToArchive();
    }
}
