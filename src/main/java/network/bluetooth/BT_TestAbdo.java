/*
 * Listens on a Bluetooth thread for framed messages from the device at MAC_TESTABDO and writes
 * them into the shared test-abdo data. A byte of 2 is followed by a type byte: 4 streams curve
 * samples until a byte of 3, and 5 carries a five-entry result that ends in setFinalResult(). The
 * handler gets message 3 when a new series begins, and message 0 for each sample and for each
 * finished result. Every byte read is printed to standard output, and an end of stream or a read
 * exception stops the thread with killthread(true).
 */
package network.bluetooth;

import agu.tools.network.AguBluetooth;

import android.os.Handler;

import globals.StimData;
import globals.graphicData.StimSharedData;

import java.io.IOException;

public class BT_TestAbdo extends AguBluetooth {
	
	Handler hdl;

	
	public BT_TestAbdo(Handler hdl){
		super(StimData.profilProp.getMAC_TESTABDO());
		this.hdl = hdl;		
	}
	
	@Override
	public void run(){
		super.run();
		
		int recu;
		while(active){
			try {
				recu = input.read();
				System.out.println("JORDAN " + recu);
			} catch (IOException e) {
				super.killthread(true);
				return;
			} catch (Exception e) { 
				super.killthread(true);
				return;
			}
			if (recu == -1){ super.killthread(true);return;}
			
			/*------------------ DEBUT DE LA REC ------------------*/
			if(recu == 2){
				try {
					recu = input.read();
				} catch (IOException e) {
					super.killthread(true);
					e.printStackTrace();
					return;
				} catch (Exception e) { 
					super.killthread(true);
					e.printStackTrace();
					return;
				}
				System.out.println("JORDAN " + recu);
					if(recu == 4){
						try {
							recu = input.read();
						} catch (IOException e) {
							super.killthread(true);
							e.printStackTrace();
							return;
						} catch (Exception e) { 
							super.killthread(true);
							e.printStackTrace();
							return;
						}
						// Each curve overwrites the list from index 0; message 3 is sent only
						// while the curve counter is 0.
						StimSharedData.getTestAbdoData().setNbValue(0);
						if(StimSharedData.getTestAbdoData().getNbCurrentCurve() == 0){
							this.hdl.sendEmptyMessage(3);
						}
						while(recu != 3){
							if (recu == -1){ super.killthread(true);return;}
							// Samples past the list's length are still read but dropped, so the
							// loop keeps reading until the closing 3.
							if(StimSharedData.getTestAbdoData().getNbValue() < StimSharedData.getTestAbdoData().getListValues().length){
								// Integer arithmetic: a byte of 29 gives (79 - 29) * 76 / 10 - 1 =
								// 379, and a byte of 79 gives -1.
								StimSharedData.getTestAbdoData().getListValues()[StimSharedData.getTestAbdoData().getNbValue()] = (79 - recu)*76/10 -1; /*Transfo PWM*/
								StimSharedData.getTestAbdoData().setNbValue(StimSharedData.getTestAbdoData().getNbValue()+1);
								this.hdl.sendEmptyMessage(0);
							}
							try {
								recu = input.read();
							} catch (IOException e) {
								super.killthread(true);
								e.printStackTrace();
								return;
							} catch (Exception e) { 
								super.killthread(true);
								e.printStackTrace();
								return;
							}
						}
					}
					
					// This is not an else branch, but after the curve loop recu is 3, so a type-4
					// frame never reaches this block.
					if(recu == 5){
						int nbValue = 0;
						// Indices 0 to 2 take one byte each and indices 3 and 4 take two, high
						// byte first: 1 then 44 store 300. A single byte of 3 is stored and then
						// ends the loop early; the two-byte reads never change recu.
						while ((recu != 3) && (nbValue < 5) ){
							if(nbValue >= 3){
								// two bytes, high byte first
								try {
									int recu1 = input.read();
									System.out.println("JORDAN r1 " + recu1);
									int recu2 = input.read();
									System.out.println("JORDAN r2 " + recu2);
									if (recu1 == -1 || recu2 == -1){ super.killthread(true);return;}
									StimSharedData.getTestAbdoData().getList_result()[nbValue] = (recu1<<8) + recu2;
								} catch (IOException e) {
									super.killthread(true);
									e.printStackTrace();
									return;
								} catch (Exception e) { 
									super.killthread(true);
									e.printStackTrace();
									return;
								}
							}else{
								try {
									recu = input.read();
									System.out.println("JORDAN r " + recu);
								} catch (IOException e) {
									super.killthread(true);
									e.printStackTrace();
									return;
								} catch (Exception e) { 
									super.killthread(true);
									e.printStackTrace();
									return;
								}
								if (recu == -1){ super.killthread(true);return;}
								StimSharedData.getTestAbdoData().getList_result()[nbValue] = recu;
							}
							nbValue++;
						}
						StimSharedData.getTestAbdoData().setFinalResult();
						this.hdl.sendEmptyMessage(0);
						// The counter is reset as soon as it reaches 1, so a result that arrives
						// while it is 0 leaves it at 0.
						StimSharedData.getTestAbdoData().setNbCurrentCurve(StimSharedData.getTestAbdoData().getNbCurrentCurve()+1);
						if(StimSharedData.getTestAbdoData().getNbCurrentCurve() == 1){
							StimSharedData.getTestAbdoData().setNbCurrentCurve(0);
						}
					}
				}
			
		}
		alive=false;
	}
	
}
