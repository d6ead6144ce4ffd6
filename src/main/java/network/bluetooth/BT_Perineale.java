/*
 * Runs the Bluetooth receive loop for the perineale data on its own thread. A byte of 2 clears the
 * shared list and starts a recording; the following bytes are stored one per slot until a byte of
 * 3 or getMaxNbValue() slots, and the handler gets message 0 per value and message 1 when the
 * recording ends. End of stream clears active, and any read exception ends the thread with
 * killthread(true).
 */
package network.bluetooth;

import agu.tools.network.AguBluetooth;

import android.os.Handler;

import globals.StimData;
import globals.graphicData.StimSharedData;

import java.io.IOException;

public class BT_Perineale extends AguBluetooth {
	
	Handler hdl;

	
	public BT_Perineale(Handler hdl){
		super(StimData.profilProp.getMAC_URO());
		this.hdl = hdl;		
	}
	
	@Override
	public void run(){
		super.run();
		int recu;
		while(active){

			try {
				recu = input.read();
			}catch (IOException e) {
				this.killthread(true);
				return;
			} catch (Exception e) {
				this.killthread(true);
				return;
			}
			if (recu == -1){
				active=false;
				return;
			}

			/*------------------ DEBUT DE LA REC ------------------*/
			if(recu == 2){
				StimSharedData.getPerinealeData().clearListValues();
				StimSharedData.getPerinealeData().setNbValue(0);
				try {
					recu = input.read();
				}catch (IOException e) {
					this.killthread(true);
					return;
				} catch (Exception e) {
					this.killthread(true);
					return;
				}
				while ((recu!=3) && StimSharedData.getPerinealeData().getNbValue() < StimSharedData.getPerinealeData().getMaxNbValue()) {
					StimSharedData.getPerinealeData().setExpirEnded(false);

					// Indices 0 to 3 subtract 48 and later ones subtract 40: a byte of 60 stores
					// 12 at index 2 but 20 at index 5.
					if(StimSharedData.getPerinealeData().getNbValue()>3)
					{
						StimSharedData.getPerinealeData().getListValues()[StimSharedData.getPerinealeData().getNbValue()]=recu-40;
					}
					else{
						StimSharedData.getPerinealeData().getListValues()[StimSharedData.getPerinealeData().getNbValue()]=recu-48;
					}
					StimSharedData.getPerinealeData().setNbValue(StimSharedData.getPerinealeData().getNbValue()+1);
					hdl.sendEmptyMessage(0);
					try {
						recu = input.read();
					}catch (IOException e) {
						this.killthread(true);
						return;
					} catch (Exception e) {
						this.killthread(true);
						return;
					}

				}
				// expirEnded is true only between recordings, and numTreatment counts the
				// completed ones.
				StimSharedData.getPerinealeData().setExpirEnded(true);
				hdl.sendEmptyMessage(1);
				StimSharedData.getPerinealeData().setNumTreatment((StimSharedData.getPerinealeData().getNumTreatment()+1));
			}
			
		}
		alive=false;
	}


}
