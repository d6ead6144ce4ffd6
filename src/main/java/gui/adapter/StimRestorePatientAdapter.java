package gui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Listes des dossiers patients archives ou supprimes (restauration). Chaque ligne est un TextView
 * (les controleurs lisent le texte de la ligne selectionnee).
 */
public class StimRestorePatientAdapter extends ArrayAdapter<String> {

	// constructeur, resource : layout d'une ligne dont la racine est un TextView
	public StimRestorePatientAdapter(Context context, int resource) {
		super(context, resource);
	}
}
