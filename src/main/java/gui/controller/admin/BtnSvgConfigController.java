/*
 * Saves the software settings form into the shared StimData.appProperties. It also sends the
 * entered serial number, paired with this device's Bluetooth address without colons, to the server
 * in a background DataInserter request.
 */
package gui.controller.admin;

import agu.appli.stimpc.R;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import globals.StimData;

import gui.ActivityAdmin;

import network.data.DataInserter;
import network.data.RequestBuilder;

/**
 * Classe gestionnaire du bouton sauvegarder modifications logiciel du menu admin.
 */
public class BtnSvgConfigController implements View.OnClickListener{
	/**
	 * Le formulaire à sauvegarder.
	 */
	private View formulaire;
	/**
	 * L'activité en cours.
	 */
	private ActivityAdmin activity;
	
	/**
	 * Constructeur
	 * @param activity - l'activité en cours.
	 * @param formulaire - le formulaire à sauvegarder.
	 */
	public BtnSvgConfigController(ActivityAdmin activity,View formulaire){
		this.formulaire = formulaire;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		StimData.appProperties.setProperty("IS_SERVER", String.valueOf(((CheckBox)formulaire.findViewWithTag("IS_SERVER")).isChecked()) );
		StimData.appProperties.setProperty("IPSERVERDIST", ((EditText)formulaire.findViewWithTag("IPSERVERDIST")).getText().toString() );
		// Only a file name is entered, and it is appended to a fixed folder, so stim.db is stored
		// as /mnt/sdcard/agu.appli.stimpc/stim.db.
		StimData.appProperties.setProperty("BDDPATH", "/mnt/sdcard/agu.appli.stimpc/"+((EditText)formulaire.findViewWithTag("BDDPATH")).getText().toString() );
		
		StimData.appProperties.setProperty("NUMSERIE", ((EditText)formulaire.findViewWithTag("NUMSERIE")).getText().toString().trim() );

		String macLocal = BluetoothAdapter.getDefaultAdapter().getAddress();
		
		// The same update request is built twice, once to print to standard output and once to
		// send. The serial is trimmed here and in the stored property, so both values match.
		System.out.println(
				RequestBuilder.updateMac(macLocal.replace(":", ""),
				((EditText)formulaire.findViewWithTag("NUMSERIE")).getText().toString().trim()));

		Thread thread = new Thread(new DataInserter(RequestBuilder.updateMac(macLocal.replace(":", ""),
				((EditText)formulaire.findViewWithTag("NUMSERIE")).getText().toString().trim())));
		thread.start();
		
		
		// The confirmation appears at once, without waiting for the request thread to finish.
		activity.showDialog(activity.getText(R.string.validation_logiciel_save).toString() );
	}
}
