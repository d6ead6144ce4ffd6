/*
 * Fills the profile form whenever an entry of the profile spinner is chosen. Nouveau profil clears
 * the name and loads fixed defaults, while any other entry loads its stored profile by name.
 */
package gui.controller.admin;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import utils.bdd.StimDataAccess;

/**
 * Le gestionnaire d'événement de la sélection d'un nom de profil dans le menu admin.
 */
public class SelectProfilController implements AdapterView.OnItemSelectedListener{
	Activity currentAct;
	/**
	 * Form whose fields, found by tag, receive the profile values.
	 */
	View formulaire;
	
	public SelectProfilController(Activity currentAct, View formulaire){
		this.currentAct = currentAct;
		this.formulaire = formulaire;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		String[] profil;
		// The label of the chosen row's view decides the case, so the adapter's rows must be
		// TextViews.
		if(((TextView)view).getText().toString().compareTo("Nouveau profil") == 0){
			// Indices 0 to 2 stay null. Only indices 3 to 8, the cabinet, the four device
			// addresses and the PDF directory, are shown in the form.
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
			profil= StimDataAccess.getProfil(((TextView)view).getText().toString());
			((EditText)formulaire.findViewWithTag("NOMPROFIL")).setText(((TextView)view).getText().toString());
		}
		
		// When no stored profile matches the name, the name field is still set but the other
		// fields keep their earlier values.
		if(profil!=null){
			((EditText)formulaire.findViewWithTag("MAC_ABDORESPI")).setText(profil[6].replace(":", ""));
			((EditText)formulaire.findViewWithTag("MAC_TESTABDO")).setText(profil[5].replace(":", ""));
			((EditText)formulaire.findViewWithTag("MAC_URO")).setText(profil[4].replace(":", ""));
			((EditText)formulaire.findViewWithTag("MAC_BALANCE")).setText(profil[7].replace(":", ""));
			((EditText)formulaire.findViewWithTag("CABINET")).setText(profil[3]);
			((EditText)formulaire.findViewWithTag("DIRPDFSAVE")).setText(profil[8]);
		}
		formulaire.invalidate();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
