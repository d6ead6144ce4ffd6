package gui.graphics;

import android.content.Context;
import android.view.View;

import data.analyse.DataCourbe;

import java.util.LinkedList;
import java.util.List;

public class CurveViewAnalyseBase extends View {

	/**
	 * A curve's position in this list is its id and its colour index. Removing a curve shifts the
	 * ids of the curves after it.
	 */
	protected List<DataCourbe> curveList = new LinkedList<DataCourbe>();

	/**
	 * Constructeur de la vue
	 * @param context The context in which this view is displayed
	 */
	public CurveViewAnalyseBase (Context context) {
		super(context);
		
	}
	
	/**
	 * Ajoute une courbe à afficher sur la vue
	 * @param c La courbe à afficher
	 */
	public void addCourbe(DataCourbe c) {
		
		curveList.add(c);
		
	}

	/**
	 * Efface la courbe passée en argument de la vue
	 * @param c La courbe à effacer
	 */
	public void removeCourbe(DataCourbe c) {
		
		// Only the first equal occurrence is removed. An absent curve leaves the list unchanged.
		curveList.remove(c);

	}
	
	/**
	 * Obtient l'id de la courbe passée en argument
	 * @param c La courbe dont on veut obtenir l'id
	 * @return L'id de la courbe
	 */
	public int getIdCourbe(DataCourbe c) {

		// Returns -1 when the curve is not in the list.
		return curveList.indexOf(c);

	}

}
