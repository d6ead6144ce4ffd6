package gui.controller.patientManagement;

import android.view.View;
import android.widget.RadioGroup;

/**
 * Boutons du type de patient : seul le bouton coche passe a l'etat selected (les icones suivent
 * l'etat selected, que les controleurs OK lisent par isSelected()).
 */
public class TypeSelectorController implements RadioGroup.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			child.setSelected(child.getId() == checkedId);
		}
	}
}
