package gui.controller.pageAccueil;

import android.view.View;
import android.widget.AdapterView;

import globals.StimDataPatient;

import gui.ActivityAccueil;

/**
 * Clic sur un nom de la liste des patients : il devient le patient actif.
 */
public class SelectPatientController implements AdapterView.OnItemClickListener {

	ActivityAccueil currentAct = null;

	public SelectPatientController(ActivityAccueil currentAct) {
		this.currentAct = currentAct;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Le nom est lu dans l'adapter : la liste peut etre filtree, la position ne correspond
		// donc pas a celle de StimDataAccess.getListPatient().
		StimDataPatient.setActivePatient((String) parent.getItemAtPosition(position));
		currentAct.updateActivePatient();
	}
}
