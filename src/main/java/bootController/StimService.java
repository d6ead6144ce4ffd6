/*
 * For each intent it handles, opens the login screen in a new task, which a service context needs
 * in order to start an activity.
 */
package bootController;

import android.app.IntentService;
import android.content.Intent;

import gui.ActivityLogin;

public class StimService extends IntentService {

    public StimService() {
        super("Stim PC Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent i = new Intent(this, ActivityLogin.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
