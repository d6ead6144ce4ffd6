/*
 * Forwards a help button click to the ActivityPerineale it was built with, after logging the click
 * to standard output.
 */
package gui.controller.help;

import android.view.View;
import android.view.View.OnClickListener;

import gui.ActivityPerineale;

public class BtnHelpPerinealeListener implements OnClickListener {

	ActivityPerineale act;

	public BtnHelpPerinealeListener(ActivityPerineale act) {
		this.act = act;
	}

	@Override
	public void onClick(View v) {
		System.out.println("clic help");
		act.activeHelp();
	}

}
