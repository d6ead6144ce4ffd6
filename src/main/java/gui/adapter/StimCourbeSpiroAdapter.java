/*
 * Produces list rows for DataTestSpiro results: a checkbox tied to the item's selection flag, the
 * test day on the top line, and the VREM/S value in cl/sec on the bottom line. The one-argument
 * getView creates a checkbox-only row for the preselection list and records its position in
 * preSelected. The three-argument getView then colours any recorded position from
 * StimData.tab_colors. Unlike the force adapters, rows carry no same-day order number.
 */
package gui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import data.analyse.DataTestSpiro;

import globals.StimData;

import gui.ActivityAnalyseMulti;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

// l'adapteur pour les elements non preselectionnes de la liste de resultat

public class StimCourbeSpiroAdapter extends ArrayAdapter<DataTestSpiro> {
	
	/**
	 * The context must be an ActivityAnalyseMulti, since every row build casts it for scale
	 * factors.
	 */
	private Context context;
	/**
	 * Preselected positions in recording order; an entry's index, modulo the palette length,
	 * chooses the row colour.
	 */
	private List<Integer> preSelected;
	
	// Constructeur
    public StimCourbeSpiroAdapter(Context context) {
        // The layout resource is 0 because no view is inflated from resources.
        super(context, 0);
        this.context = context;
        this.preSelected = new ArrayList<Integer>();
    }

    @Override
	public View getView(int position,View convertView,ViewGroup parent) {

    	// On cree la ligne des resultats
		RelativeLayout sublayout = new RelativeLayout(this.context);
		// The height is 100 pixels scaled by the activity's height factor.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(100*((ActivityAnalyseMulti) context).getCoeff_height()));
		sublayout.setLayoutParams(params);
		
		// la checkbox
		CheckBox checkBox = new CheckBox(this.context);
		checkBox.setTag("checkbox");
		// The checkbox takes neither focus nor clicks, so row taps are handled by the list.
		checkBox.setFocusable(false);
		checkBox.setClickable(false);
		checkBox.setChecked(this.getItem(position).isSelected());
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sublayout.addView(checkBox, params3);
		
		// la date
		TextView display_result_date_and_result = new TextView(this.context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.leftMargin = 45;
		params1.topMargin = 10;
		// Shows only the dd-MM-yyyy day, with no order number among same-day tests.
		display_result_date_and_result.setText(new SimpleDateFormat("dd-MM-yyyy").format(this.getItem(position).getDate()));
		display_result_date_and_result.setTextColor(Color.BLACK);
		display_result_date_and_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24*((ActivityAnalyseMulti) context).getCoeff_text());
		sublayout.addView(display_result_date_and_result, params1);
		
		// le VREM/S
		TextView display_result_stat_or_patient_number = new TextView(this.context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.leftMargin = 45;
		params2.bottomMargin = 10;
		
		// The value from getVrems() is shown with the unit cl/sec.
		display_result_stat_or_patient_number.setText("VREM/S = " + this.getItem(position).getVrems() + " cl/sec");
		
		display_result_stat_or_patient_number.setTextColor(Color.BLACK);
		display_result_stat_or_patient_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24*((ActivityAnalyseMulti) context).getCoeff_text());
		sublayout.addView(display_result_stat_or_patient_number, params2);
		
		// For example, if this position is the second entry recorded, the row gets tab_colors[1].
		if(this.preSelected.indexOf(position)>=0){
			sublayout.setBackgroundColor(StimData.tab_colors[this.preSelected.indexOf(position)%StimData.tab_colors.length]);
		}
		
		return sublayout;
	
	}
    
    // la meme fonction l'affichage de la liste selectionnes et preselectionne sont differentes
    public View getView(int position){
    	
    	// On cree la ligne des resultats
		RelativeLayout sublayout = new RelativeLayout(this.context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(100*((ActivityAnalyseMulti) context).getCoeff_height()));
		sublayout.setLayoutParams(params);
		
		// la checkbox
		CheckBox checkBox = new CheckBox(this.context);
		checkBox.setTag("checkbox");
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Without layout rules, the checkbox is placed at the top left, and no date or value is
		// shown.
		sublayout.addView(checkBox, params3);
		
		// The position is appended on each call, even if already present; lookups use its first
		// index.
		this.preSelected.add(position);
		
		return sublayout;
    }
}
