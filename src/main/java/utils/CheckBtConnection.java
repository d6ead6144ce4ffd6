/*
 * Polls a Bluetooth link every 100 ms and signals the handler with an empty message 0 whenever the
 * link state and the button's tag disagree: connected while the tag is not the green icon, or
 * disconnected while it is. The loop ends on killthread, on a null link, or when the sleep is
 * interrupted. The button's tag must hold an Integer before the thread starts.
 */
package utils;

import agu.appli.stimpc.R;
import agu.tools.network.AguBluetooth;

import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

public class CheckBtConnection implements Runnable{

	private Handler boutonHdl = null;
	Button bouton = null;
	TextView labelButton = null;
	private AguBluetooth bt = null;
	/**
	 * Volatile so that a killthread call from another thread is seen by the polling loop.
	 */
	private volatile boolean active = true;
	
	public CheckBtConnection(Handler btHdl,Button img,TextView label,AguBluetooth bluetooth){
		boutonHdl = btHdl;
		bouton = img;
		labelButton = label;
		bt = bluetooth;
	}


	@Override
	public void run() {
		while (active) {
			if(bt!=null){
				if(bt.isConnected()){
					if((Integer)(bouton.getTag()) == R.drawable.icone_green){
						
					}
					else {
						boutonHdl.sendEmptyMessage(0);
					}
				}
				else{
					if((Integer)(bouton.getTag()) == R.drawable.icone_green){
						boutonHdl.sendEmptyMessage(0);
					}

				}
			}
			else{
				active = false;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				active = false;
			}
		}
		
	}
	
	public void killthread(){
		active=false;
	}


}
