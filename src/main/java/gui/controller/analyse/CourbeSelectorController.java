/*
 * Handles clicks in the curve selection list. Each click toggles a DataCourbe, adds or removes its
 * curve in the shared CurveViewAnalyseBase, and colours the row from that curve's id. cmptSelected
 * counts the selected rows and maxSelected caps it, so a click on an unselected row changes
 * nothing once the cap is reached.
 */
package gui.controller.analyse;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;

import data.analyse.DataCourbe;

import globals.StimData;

import gui.graphics.CurveViewAnalyseBase;

public class CourbeSelectorController implements OnItemClickListener{

	private Context context = null;
	private CurveViewAnalyseBase cv = null;
	protected int maxSelected = 3;
	/**
	 * Must match the rows already selected when the list is shown; setNbInitialeSelectedItem sets
	 * it.
	 */
	protected int cmptSelected = 0;
	
	
	public CourbeSelectorController(Context context, CurveViewAnalyseBase cv){
		this.context = context;
		this.cv = cv;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// An unselected row clicked at the cap falls through both branches, so only the checkbox
		// sync and redraws below run.
		if(((DataCourbe)parent.getItemAtPosition(position)).isSelected() || cmptSelected >= maxSelected){
			if(((DataCourbe)parent.getItemAtPosition(position)).isSelected()){
				view.setBackgroundColor(Color.TRANSPARENT);
				((DataCourbe)parent.getItemAtPosition(position)).toggleSelected();
				cv.removeCourbe((DataCourbe)parent.getItemAtPosition(position));
				cmptSelected--;
			}
		}
		else{
			((DataCourbe)parent.getItemAtPosition(position)).toggleSelected();
			cv.addCourbe((DataCourbe)parent.getItemAtPosition(position));
					
			// The colour index is the curve id modulo the palette length; with 5 colours, id 7
			// would use index 2.
			view.setBackgroundColor(StimData.tab_colors[(cv.getIdCourbe((DataCourbe)parent.getItemAtPosition(position)) % StimData.tab_colors.length)]);
			cmptSelected++;
		}
		((CheckBox)(view.findViewWithTag("checkbox"))).setChecked(((DataCourbe)parent.getItemAtPosition(position)).isSelected());
		((CheckBox)(view.findViewWithTag("checkbox"))).invalidate();

		// Recolours the other selected visible rows from their current curve id in cv. Child i
		// shows the row at getFirstVisiblePosition() + i once the list is scrolled.
		for(int i=0;i<parent.getChildCount(); i++){
			int row = parent.getFirstVisiblePosition() + i;
			if(((DataCourbe)parent.getItemAtPosition(row)).isSelected() && row != position){
				parent.getChildAt(i).setBackgroundColor(StimData.tab_colors[(cv.getIdCourbe((DataCourbe)parent.getItemAtPosition(row)) % StimData.tab_colors.length)]);
				parent.getChildAt(i).invalidate();
			}
		}
		
		cv.invalidate();
	}
	
	public void setNbInitialeSelectedItem(int nb){
		cmptSelected = nb;
	}
	
	public void setMaxSelected(int nb){
		maxSelected = nb;
	}

}
