package gui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Liste des profils praticien (spinner du menu admin). Chaque ligne est un TextView
 * (les controleurs lisent le texte de la ligne selectionnee).
 */
public class StimProfilAdapter extends ArrayAdapter<String> {

	// constructeur, resource : layout d'une ligne dont la racine est un TextView
	public StimProfilAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setTextColor(Color.rgb(8, 55, 88));
		return row;
	}
}
