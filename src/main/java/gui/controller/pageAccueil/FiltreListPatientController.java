/*
 * Filters the patient list as text is typed. On each change the list's adapter is emptied and
 * refilled with the names from StimDataAccess.getListPatient() that contain the typed text,
 * ignoring case.
 */
package gui.controller.pageAccueil;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import utils.bdd.StimDataAccess;

public class FiltreListPatientController implements TextWatcher{

	ListView lv = null;

	public FiltreListPatientController(ListView lv) {
		this.lv = lv;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The ListView must hold an ArrayAdapter<String>, or this cast fails.
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> adapter = (ArrayAdapter<String>) lv.getAdapter();
		adapter.clear();

		String pattern = s.toString();
		String[] listPatient = StimDataAccess.getListPatient();
		for(int i=0; i< listPatient.length; i++){
			// An empty pattern matches every name, so clearing the field restores the full list.
			if ( listPatient[i].toLowerCase().contains(pattern.toLowerCase()) ) {
				adapter.add(listPatient[i]);
			}
		}
	}
}
