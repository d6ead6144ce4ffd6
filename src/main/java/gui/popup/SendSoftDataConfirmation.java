/*
 * Asks the user to confirm sending the software configuration by e-mail. On Oui, it builds a
 * plain-text report in one string and hands it to the mail sender; on Non, it does nothing. The
 * report holds the version, serial number, network role, the device's Wi-Fi IPv4 address, the
 * remote server IP, the database file name, and the fields of each practitioner profile from
 * StimDataAccess.
 */
package gui.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import globals.StimData;

import network.email.GmailSender;

import utils.bdd.StimDataAccess;

/**
 * Popup de confirmation de l'envoi par e-mail des paramétrages du logiciel au support
 */
@SuppressLint("ValidFragment")
public class SendSoftDataConfirmation extends DialogFragment {
	/**
	 * Activity used for the Wi-Fi service and the failure toast. It is null when the fragment was
	 * built through the no-argument constructor.
	 */
	private Activity currentAct;
	
	public SendSoftDataConfirmation(Activity current)
	{
		currentAct=current;
	}
	
	/**
	 * The framework recreates fragments through a public no-argument constructor; in that case
	 * currentAct stays null until onCreateDialog sets it.
	 */
	public SendSoftDataConfirmation()
	{
	}
	
	public static SendSoftDataConfirmation newInstance(String message, Activity curAct) {
		SendSoftDataConfirmation frag = new SendSoftDataConfirmation(curAct);
		Bundle args = new Bundle();
		// The confirmation text travels in the arguments bundle and is read back in
		// onCreateDialog, so unlike currentAct it survives recreation.
		args.putString("message", message);
		frag.setArguments(args);

		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String error = getArguments().getString("message");
		if(currentAct == null)
			currentAct = getActivity();

		return new AlertDialog.Builder(getActivity())
				.setMessage(error)
				.setPositiveButton("Oui",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								
								// Any exception while building or sending the mail is logged and
								// reported to the user, and the dialog closes either way.
								try {
									String content = "";
									
									content += "Version logiciel : "+globals.StimData.version+"\n\n\n";
									content += "Numéro de série : ";
									if(StimData.appProperties != null)
										content += StimData.appProperties.getProperty("NUMSERIE");
									content += "\n\n";
									
									// Recuperation des informations
									content += "Information réseau\n";
									content += "-> Logiciel configuré en ";
									if(StimData.appProperties != null)
									{
										// Boolean.valueOf yields true only for "true", ignoring
										// case, so a missing or different IS_SERVER value is
										// reported as client.
										if(Boolean.valueOf(StimData.appProperties.getProperty("IS_SERVER")))
											content += "serveur\n";
										else
											content += "client\n";
									}
									else
									{
										// When no properties are loaded, the role is reported as
										// server.
										content += "serveur\n\n";
									}
									content += "-> Adresse IP locale : ";
									
									WifiManager mWifiManager = (WifiManager) currentAct.getSystemService(Context.WIFI_SERVICE); 
									// getIpAddress packs the address with its first octet in the
									// lowest byte, so each octet is shifted and masked out in
									// turn; for example, 0x04030201 prints 1.2.3.4.
									WifiInfo mWifiInfo = mWifiManager.getConnectionInfo(); 	
									
									// Adresse IP au format little-endian
									content += (mWifiInfo.getIpAddress()&0xFF)+"."+((mWifiInfo.getIpAddress() >> 8 )&0xFF)+"."+((mWifiInfo.getIpAddress() >> 16 )&0xFF)+"."+((mWifiInfo.getIpAddress() >> 24 )&0xFF)+"\n";
											
									content += "-> Adresse IP serveur distant : ";
									if(StimData.appProperties != null)
										content += StimData.appProperties.getProperty("IPSERVERDIST");
									
									
									content += "\n\n-----------------------------\n\n";
									
									content += "Information base de donnée\n";
									content += "-> Chemin d'accés : ";
									// Only the part after the last slash of BDDPATH is reported.
									// For example, "x/y/base" gives "base", while a path with no
									// slash gives lastIndexOf -1 and therefore substring(0), the
									// whole path.
									if(StimData.appProperties != null)
										content += StimData.appProperties.getProperty("BDDPATH").substring(StimData.appProperties.getProperty("BDDPATH").lastIndexOf("/")+1);
								
									content += "\n\n-----------------------------\n\n";
									
									
									//Recuperation des données de paramétrage
									String[] listProfil = StimDataAccess.getListPraticien();
									for(int i=0; i< listProfil.length; i++)
									{
										// Each profile array is read at index 0 and at indices 3
										// to 8, so it needs at least nine entries; a shorter array
										// throws and ends in the catch below.
										String[] profil = StimDataAccess.getProfil(listProfil[i]);
										content += "Information profil n°"+profil[0]+"\n";
										content += "-> Nom : "+listProfil[i]+"\n";
										content += "-> Cabinet : "+profil[3]+"\n";
										content += "-> MAC URO-MG PRO : "+profil[4]+"\n";
										content += "-> MAC TEST-ABDO : "+profil[5]+"\n";
										content += "-> MAC ABDO-RESPI-MG : "+profil[6]+"\n";
										content += "-> MAC Balance board : "+profil[7]+"\n";
										content += "-> Répertoire de fichiers pdf : "+profil[8];

										content += "\n\n-----------------------------\n\n";
									}
									
									GmailSender sender = new GmailSender("support@vendor.example", "<PASSWORD>");
									sender.sendMail("Envoi des paramétrages Stim-PC",
											content,"support@vendor.example", 
											"support@vendor.example");   
								} catch (Exception e) {   
									Log.e("SendMail", e.getMessage(), e);   
									// The toast needs a context, so it uses currentAct, which
									// onCreateDialog has already set.
									Toast.makeText(currentAct, "Echec de l'envoi des paramétrages", Toast.LENGTH_LONG).show();
								} 
							}
						})
				.setNegativeButton("Non",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
	}
}
