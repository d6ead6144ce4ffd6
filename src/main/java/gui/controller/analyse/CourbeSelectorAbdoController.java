/*
 * Restricts the abdominal-test curve list to one selected row at a time. A click on a row whose
 * position is not a multiple of 4 first deselects every other row and removes its curve, then lets
 * the parent controller toggle the clicked row. The row's place in its group of four becomes the
 * view's component index.
 */
package gui.controller.analyse;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import data.analyse.DataCourbe;

import gui.graphics.CurveViewAnalyseBase;
import gui.graphics.CurveViewAnalyseTestAbdo;

public class CourbeSelectorAbdoController extends CourbeSelectorController{

	CurveViewAnalyseTestAbdo cv = null;
	
	public CourbeSelectorAbdoController(Context context, CurveViewAnalyseBase cv) {
		super(context, cv);
		// Allows one curve at a time. The cast below requires cv to be a CurveViewAnalyseTestAbdo,
		// or construction throws ClassCastException.
		maxSelected = 1;
		this.cv = (CurveViewAnalyseTestAbdo)cv;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int unselectid = -1;
		// Rows at positions 0, 4, 8… skip selection; only the final block runs for them.
		if(position % 4 != 0){
			for(int i=0; i<((ListView)parent).getCount(); i++){
				if(position != i)
				if(((DataCourbe)((ListView)parent).getAdapter().getItem(i)).isSelected()){
					((DataCourbe)((ListView)parent).getAdapter().getItem(i)).toggleSelected();
					View child = ((ListView)parent).getChildAt(i - ((ListView)parent).getFirstVisiblePosition());
					if(child != null)
						((CheckBox)child.findViewWithTag("checkbox")).setChecked(((DataCourbe)((ListView)parent).getAdapter().getItem(i)).isSelected());
					cv.removeCourbe(((DataCourbe)((ListView)parent).getAdapter().getItem(i)));
					unselectid = i;
					cmptSelected = 0;
				}
			}
			// cmptSelected was reset to 0 above, so the parent's cap check lets the clicked row be
			// selected.
			super.onItemClick(parent, view, position, id);
			if(unselectid != -1){
				View unselectedChild = ((ListView)parent).getChildAt(unselectid - ((ListView)parent).getFirstVisiblePosition());
				if(unselectedChild != null)
					unselectedChild.invalidate();
			}
		}
		
		
		// Example: position 6 gives 6 % 4 = 2, so setIdCmpt(1), and positions 5, 6 and 7 map to 0,
		// 1 and 2. The transparent background replaces the colour the parent just set.
		if(((DataCourbe)parent.getItemAtPosition(position)).isSelected() && cmptSelected <= maxSelected){
			view.setBackgroundColor(Color.TRANSPARENT);
			cv.setIdCmpt((position % 4)-1);
		}
	}
}
