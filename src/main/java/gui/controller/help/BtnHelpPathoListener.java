/*
 * Forwards a help button click to the HelperIHM implementation it was built with.
 */
package gui.controller.help;

import android.view.View;
import android.view.View.OnClickListener;

public class BtnHelpPathoListener implements OnClickListener {

	HelperIHM act;

	public BtnHelpPathoListener(HelperIHM act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		act.activeHelp();
	}

}
