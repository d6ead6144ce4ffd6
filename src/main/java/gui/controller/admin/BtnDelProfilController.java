/*
 * Deletes the practitioner profile chosen in the PROFIL spinner, both from local storage and
 * through a background DataDeleter request keyed by this device's Bluetooth address. It then
 * rebuilds the spinner list, selects a neighbouring entry and refills the form from it. Each
 * widget is found in the form by tag.
 */
package gui.controller.admin;

import agu.appli.stimpc.R;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import gui.ActivityAdmin;
import gui.adapter.StimProfilAdapter;

import network.data.DataDeleter;
import network.data.RequestBuilder;

import utils.bdd.StimDataAccess;

/**
 * Classe gestionnaire du bouton supprimer un profil du menu admin.
 */
public class BtnDelProfilController implements View.OnClickListener {
	/**
	 * Le formulaire à remplir.
	 */
	private View formulaire;
	/**
	 * L'activité en cours.
	 */
	private ActivityAdmin activity;
	
	/**
	 * Constructeur
	 * @param activity - l'activité en cours.
	 * @param formulaire - le formulaire à remplir.
	 */
	public BtnDelProfilController(ActivityAdmin activity,View formulaire){
		this.formulaire = formulaire;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String[] profil;
		// The whole handler runs only when the selected label is not the Nouveau profil entry;
		// with that entry selected, a click does nothing and shows no dialog.
		if(((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString().compareTo("Nouveau profil")!=0){
			StimDataAccess.delProfil(((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString());

		// The local address has its colons stripped before it goes into the request, e.g.
		// 00:11:22:33:44:55 becomes 001122334455. The request runs on its own thread, so the click
		// returns without waiting for it.
		String macLocal = BluetoothAdapter.getDefaultAdapter().getAddress();
		Thread thread = new Thread(new DataDeleter(RequestBuilder.deleteMac(macLocal.replace(":", ""),
				((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString())));
		thread.start();
		
		
		// p is the deleted entry's index in the old list, read before the list is rebuilt. The new
		// list has one entry fewer, so if the deleted entry was last, p equals the new count and
		// steps back by one. Example: with Nouveau profil, A and B, deleting B gives p 2 and a
		// count of 2, so p becomes 1 and A is selected.
		int p = ((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).getPosition(((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString());
		((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).clear();
		((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).add("Nouveau profil");
		((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).addAll(StimDataAccess.getListPraticien());
		if(p==((Spinner)formulaire.findViewWithTag("PROFIL")).getCount())
			p = ((Spinner)formulaire.findViewWithTag("PROFIL")).getCount()-1;
		((Spinner)formulaire.findViewWithTag("PROFIL")).setSelection(p);
		((Spinner)formulaire.findViewWithTag("PROFIL")).setSelected(true);
		// Indices 3 to 8 hold the cabinet, the four device addresses and the PDF directory.
		// Landing on Nouveau profil fills them with the same defaults the selection listener uses.
		if(((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).getItem(p).compareTo("Nouveau profil") == 0){
			profil = new String[9];
			profil[3] = "";
			profil[4] = "000BCE070000";
			profil[5] = "000BCE070000";
			profil[6] = "000BCE070000";
			profil[7] = "000BCE070000";
			profil[8] = "data";
			((EditText)formulaire.findViewWithTag("NOMPROFIL")).setText("");
		}
		else{
			profil= StimDataAccess.getProfil(((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).getItem(p));
			((EditText)formulaire.findViewWithTag("NOMPROFIL")).setText(((StimProfilAdapter)((Spinner)formulaire.findViewWithTag("PROFIL")).getAdapter()).getItem(p));
		}
		((EditText)formulaire.findViewWithTag("MAC_ABDORESPI")).setText(profil[6].replace(":", ""));
		((EditText)formulaire.findViewWithTag("MAC_TESTABDO")).setText(profil[5].replace(":", ""));
		((EditText)formulaire.findViewWithTag("MAC_URO")).setText(profil[4].replace(":", ""));
		((EditText)formulaire.findViewWithTag("MAC_BALANCE")).setText(profil[7].replace(":", ""));
		((EditText)formulaire.findViewWithTag("CABINET")).setText(profil[3]);
		((EditText)formulaire.findViewWithTag("DIRPDFSAVE")).setText(profil[8]);
		formulaire.invalidate();
		
		
		activity.showDialog(new StringBuilder().append(((TextView)((Spinner)formulaire.findViewWithTag("PROFIL")).getSelectedView()).getText().toString()).append(" ").append(activity.getText(R.string.validation_profil_fin_suppr)).toString());
		}
	}

}
