/*
 * Forwards a help button click to the ActivityReeduc it was built with, after logging the click to
 * standard output.
 */
package gui.controller.help;

import android.view.View;
import android.view.View.OnClickListener;

import gui.ActivityReeduc;

public class BtnHelpReeducListener implements OnClickListener {

	ActivityReeduc act;

	public BtnHelpReeducListener(ActivityReeduc act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		System.out.println("clic help");
		act.activeHelp();
	}

}
