/*
 * Reads frames from the device at the profile's ABDORESPI address. A 2 followed by 6 opens a
 * frame, and bytes are collected until one is 47 or less or the buffer is full. Only a final 3
 * gets the pairs decoded into the shared value list and the handler notified.
 */
package network.bluetooth;

import agu.tools.network.AguBluetooth;

import android.os.Handler;

import globals.StimData;
import globals.graphicData.StimSharedData;

import java.io.IOException;

public class BT_TestSpiro extends AguBluetooth {

	Handler hdl;

	public BT_TestSpiro(Handler parent_handler)  {
		super(StimData.profilProp.getMAC_ABDORESPI());
		hdl=parent_handler;
	}

	public void run() {
		super.run();
		int recu;
		int[] tmpValue= new int[StimSharedData.getTestSpiroData().getMaxNbValue()];
		int inc= 0;
		int go= 1;
		while(active) {
			try {
				recu= input.read();
				if(recu == 2 && input.read() != 6)
					continue;
			} catch(IOException e) {
				super.killthread(true);
				return;
			}catch(Exception e) {
				super.killthread(true);
				return;
			}
			if(recu == -1) {
				super.killthread(true);
				return;
			}
			if(recu != 2)
				continue;
			go= 1;
			inc= 0;
			StimSharedData.getTestSpiroData().setNbValue(0);
			// chaque valeur arrive sur deux octets, chacun decale de 128
			while(go==1) {
				try {
					recu= input.read();
				} catch(IOException e) {
					super.killthread(true);
					return;
				}catch(Exception e) {
					super.killthread(true);
					return;
				}
				tmpValue[inc]= recu;
				inc++;
				if(recu<=47){
					go= 0;
				}
				if(inc>=StimSharedData.getTestSpiroData().getMaxNbValue())
					go= 0;
			}
			if(recu == 3){
				for(int i=0; i<inc/2; i++) {
					// Each pair gives (high-128)*128 + (low-128), so 130 and 140 give 268. With an
					// even number of data bytes the terminator makes inc odd, and inc/2 leaves it
					// out.
					StimSharedData.getTestSpiroData().getListValues()[i]= (tmpValue[i*2]-128)*128+tmpValue[i*2+1]-128;
					StimSharedData.getTestSpiroData().setNbValue(StimSharedData.getTestSpiroData().getNbValue() + 1);
				}
				hdl.sendEmptyMessage(0);
			}
		}
		alive= false;
	}
}
