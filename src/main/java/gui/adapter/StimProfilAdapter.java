package gui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Liste des profils praticien (spinner du menu admin). Chaque ligne est un TextView
 * (les controleurs lisent le texte de la ligne selectionnee).
 */
public class StimProfilAdapter extends ArrayAdapter<String> {

	// constructeur, resource : layout d'une ligne dont la racine est un TextView
	public StimProfilAdapter(Context context, int resource) {
		super(context, resource);
	}
}
