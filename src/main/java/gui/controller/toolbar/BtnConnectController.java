/*
 * Click listener that starts the Bluetooth object on a new thread, but only when it exists and
 * reports being neither connected nor alive.
 */
package gui.controller.toolbar;

import agu.tools.network.AguBluetooth;

import android.view.View;

public class BtnConnectController implements View.OnClickListener {
	
	AguBluetooth bt;
	
	public BtnConnectController(AguBluetooth bt) {
		this.bt = bt;
	}

	@Override
	public void onClick(View v) {
		if (bt != null && !bt.isConnected() && !bt.isAlive()) {
			System.out.println("RESTART");
			new Thread(bt).start();
		}
	}

}
