/*
 * Quits the application by finishing the activity and then killing the app's own process, so no
 * other screen survives.
 */
package gui.controller.login;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

public class BtnQuitterController implements OnClickListener {

	private Activity activity = null;

	public BtnQuitterController(Activity activity) {
		this.activity = activity;
	}

		@Override
		public void onClick(View view) {
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
}
