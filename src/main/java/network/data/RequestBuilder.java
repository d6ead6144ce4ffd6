/*
 * Builds GET URLs for a device registry's PHP endpoints that look up, list, insert, update and
 * delete records keyed by a local Bluetooth address, plus one that reports a software version.
 * Each static method joins its arguments into a query string and then replaces spaces with %20. No
 * other character is escaped, so values go in as given. A null argument becomes the text "null"
 * through string concatenation.
 */
package network.data;

import android.bluetooth.BluetoothAdapter;

public class RequestBuilder 
{
	public RequestBuilder()
	{
		
	}
	
	/**
	 * Removes the colons from the default Bluetooth adapter's address, so "00:11:22:AA:BB:CC"
	 * becomes "001122AABBCC", the 12-hex-digit form that TabletteData's MAC setters accept. On a
	 * device without Bluetooth, getDefaultAdapter returns null and this call throws
	 * NullPointerException.
	 */
	public static String getSerial()
	{
		String getSerial="http://www.device-registry.example/macDistance/getMac.php"+
				"?macLOCAL=" +
				BluetoothAdapter.getDefaultAdapter().getAddress().replace(":", "");
		return (getSerial.replace(" ", "%20"));
	}
	
	public static String getList()
	{
		String getList = "http://www.device-registry.example/macDistance/getMac.php";
		return (getList.replace(" ", "%20"));
	}
	
	/**
	 * Parameters are always appended in the same order: serial, profil, macUROMG, macABDO,
	 * macSPIRO, macBALANCE.
	 */
	public static String getList(String serial, String profil, String macUro, String macAbdo, String macSpiro, String macBalance)
	{
		String getList = "http://www.device-registry.example/macDistance/getMac.php?" +
				"serial=" + serial + "&" +
				"profil=" + profil + "&" +
				"macUROMG=" + macUro + "&" +
				"macABDO=" + macAbdo + "&" + 
				"macSPIRO=" + macSpiro + "&" +
				"macBALANCE=" + macBalance;
		return (getList.replace(" ", "%20"));
	}
	
	public static String getList(String macLocal)
	{
		String getList = "http://www.device-registry.example/macDistance/getMac.php?macLOCAL=" + macLocal;
		return (getList.replace(" ", "%20"));
	}
	
	/**
	 * Selects the record by macLOCAL and passes the profile and the four device MACs as the new
	 * values.
	 */
	public static String updateMac(String macLocal, String profil, String macUro, String macAbdo, String macSpiro, String macBalance)
	{
		String serial="http://www.device-registry.example/macDistance/updateMac.php"+
				"?macLOCAL="+macLocal+
				"&profil="+profil+
				"&macUROMG="+macUro+
				"&macABDO="+macAbdo+
				"&macSPIRO="+macSpiro+
				"&macBALANCE="+macBalance;
		return (serial.replace(" ", "%20"));
	}
	
/**
 * Sends only the local MAC and the serial, for updating the serial alone.
 */
public static String updateMac(String macLocal, String serial)
{
	String c="http://www.device-registry.example/macDistance/updateMac.php"+
			"?macLOCAL=" + macLocal + 
			"&serial=" + serial ;
	return (c.replace(" ", "%20"));
}

	public static String insertMac(String serial,String macLocal,String profil,String macUro,String macAbdo,String macSpiro,String macBalance){

		String c="http://www.device-registry.example/macDistance/insertMac.php"+
				"?macLOCAL=" + macLocal +
				"&serial=" + serial + 
				"&profil="+profil+
				"&macUROMG="+macUro+

				"&macABDO=" + macAbdo+
				"&macSPIRO=" + macSpiro +
				"&macBALANCE=" + macBalance;
		return (c.replace(" ", "%20"));
	}
	
	/**
	 * The row is chosen by the pair macLOCAL and profil.
	 */
	public static String deleteMac(String macLocal, String profil)
	{
		return ("http://www.device-registry.example/macDistance/deleteMac.php?macLOCAL=" + macLocal + "&profil=" + profil).replace(" ", "%20");
	}
	
	public static String updateSoftVersion(String macLocal, String version)
	{
		return ("http://www.device-registry.example/macDistance/ws_stimadmin_updateSoftVersion.php" +
				"?macLOCAL="+macLocal+
				"&version="+version).replace(" ", "%20");
	}
	
	
	
}
