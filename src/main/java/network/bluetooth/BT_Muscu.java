/*
 * Reads a Bluetooth byte stream on its own thread and fills the shared muscu data with one
 * recording at a time. A byte of 2 starts a recording: both value lists are cleared and filled
 * until a byte of 3 or the maximum count, with handler message 0 after each value, then message 1
 * and a treatment count increment at the end. A read exception stops the thread through
 * killthread(true).
 */
package network.bluetooth;

import agu.tools.network.AguBluetooth;

import android.os.Handler;

import globals.StimData;
import globals.graphicData.StimSharedData;

import java.io.IOException;

import others.Biphasique;

public class BT_Muscu extends AguBluetooth {

	Handler hdl;
	private Biphasique biphasique = new Biphasique();

	/**
	 * The handler only receives empty messages: 0 for each stored value and 1 for each finished
	 * recording.
	 */
	public BT_Muscu(Handler hdl) {
		super(StimData.profilProp.getMAC_URO());
		this.hdl = hdl;
	}

	@Override
	public void run() {
		super.run();
		int recu;
		while (active) {
			StimSharedData.getMuscuData().getMaxNbValue();
			try {
				recu = input.read();
			} catch (IOException e) {
				this.killthread(true);
				return;
			} catch (Exception e) {
				this.killthread(true);
				return;
			}
			// End of stream clears active and returns at once.
			if (recu == -1) {
				active = false;
				return;
			}
			/* ------------------ DEBUT DE LA REC ------------------ */
			if (recu == 2) {
				StimSharedData.getMuscuData().clearListValues();
				StimSharedData.getMuscuData().setNbValue(0);
				try {
					recu = input.read();
				} catch (IOException e) {
					this.killthread(true);
					return;
				} catch (Exception e) {
					this.killthread(true);
					return;
				}
				while ((recu != 3) && (StimSharedData.getMuscuData().getNbValue() < StimSharedData.getMuscuData().getMaxNbValue())) {
					StimSharedData.getMuscuData().setExpirEnded(false);
					// Only the first four values (indices 0 to 3) come from the stream, less 48: a
					// byte of 53 stores 5.0 in both lists. From index 4 on, list1 holds 50 and
					// list2 holds -40 minus 50 times getBiphasique(), and the received byte is not
					// stored.
					if (StimSharedData.getMuscuData().getNbValue() > 3) {
						StimSharedData.getMuscuData().getListValues1()[StimSharedData.getMuscuData().getNbValue()] = 50.;
						StimSharedData.getMuscuData().getListValues2()[StimSharedData.getMuscuData().getNbValue()] = (-40. - (biphasique.getBiphasique() * 50));
					} else {
						StimSharedData.getMuscuData().getListValues1()[StimSharedData.getMuscuData().getNbValue()] = (double) (recu - 48);
						StimSharedData.getMuscuData().getListValues2()[StimSharedData.getMuscuData().getNbValue()] = (double) ((recu - 48));
					}
					StimSharedData.getMuscuData().setNbValue(StimSharedData.getMuscuData().getNbValue() + 1);
					hdl.sendEmptyMessage(0);
					try {
						recu = input.read();
					} catch (IOException e) {
						this.killthread(true);
						return;
					} catch (Exception e) {
						this.killthread(true);
						return;
					}
				}
				// expirEnded stays false throughout a recording and becomes true only here.
				StimSharedData.getMuscuData().setExpirEnded(true);
				hdl.sendEmptyMessage(1);
				StimSharedData.getMuscuData().setNumTreatment((StimSharedData.getMuscuData().getNumTreatment() + 1));
			}

		}
		alive=false;
	}


}
