/*
 * Base class for a background Bluetooth RFCOMM client. run connects to the device at the stored
 * MAC address and, on success, gives subclasses its stream through input and sets active.
 * killthread stops it by clearing alive and closing the socket. The device from the latest run is
 * kept in a static field so that setBluetoothPairingPin can act on it.
 */
package agu.tools.network;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.UUID;

public abstract class AguBluetooth implements Runnable
{
    private BluetoothAdapter bluetooth;
    private BluetoothSocket bsck=null;
    private String mac_distant;
    protected InputStream input;
    protected boolean active=false;
    protected boolean alive=true;
    /**
     * Shared by all instances; holds the device looked up by the most recent run.
     */
    private static BluetoothDevice bd = null;
    
    public AguBluetooth(String mac_distant)
    {
        this.mac_distant=mac_distant;
        
        bluetooth=BluetoothAdapter.getDefaultAdapter();

        if(!bluetooth.isEnabled())
        {
			bluetooth.enable();
        }
        
    }
    
    public void run()
    {
        alive=true;

        // Does nothing for an empty address or a disabled adapter, leaving active false; the
        // enable request in the constructor does not wait for the adapter to turn on.
        if(bluetooth!=null && mac_distant.compareTo("")!=0 && bluetooth.isEnabled())
        {
            bd = bluetooth.getRemoteDevice(mac_distant);
            
            try
            {
					bsck = bd.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
					// Discovery is cancelled before the blocking connect call.
					bluetooth.cancelDiscovery();
					bsck.connect();

					if (bsck.isConnected()) {
						input = bsck.getInputStream();
						active = true;
					}
            }
            catch (IOException e) {
                e.printStackTrace();
            } 
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            } 
        }  
    }

	/**
	 * Uses reflection to call setPin and setPairingConfirmation on the stored device; it does
	 * nothing before run has looked up a device, and failures are only printed.
	 */
	public static void setBluetoothPairingPin() {
		
        if(bd != null)
        {

            try {
				Method m = bd.getClass().getMethod("setPin", byte[].class);
	            byte [] c = new byte[] {0x30, 0x30, 0x30, 0x30};
	            m.invoke(bd, c);
	            
	            try {
	                Method m2 = bd.getClass().getMethod("setPairingConfirmation", boolean.class);
	                m2.invoke(bd, true);
	                
	            }
	            catch (Exception e1) {
	                e1.printStackTrace();
	            }

            }
            catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
	
	/**
	 * Closing the socket makes blocking reads on input fail, so a reading loop can end; active
	 * stays true only when interruption is false.
	 */
	public synchronized void killthread(boolean interruption)
	{
		this.active=!interruption;
		alive=false;
		
		try
		{
			if(bsck!=null)
			{
				bsck.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public boolean isConnected()
	{
		return (bsck!=null ? bsck.isConnected() : false);
	}
	
	public boolean isAlive()
	{
		return alive;
	}
}
