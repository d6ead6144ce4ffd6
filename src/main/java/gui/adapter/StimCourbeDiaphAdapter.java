/*
 * Renders DataTestDiaph results as list rows: a checkbox reflecting the item's selection flag, the
 * test day numbered among adjacent same-day tests, a force read from the result array, and a text
 * result. The one-argument getView returns a checkbox-only row and stores its position in
 * preSelected. The three-argument getView looks positions up there to pick a background colour
 * from StimData.tab_colors. Both methods cast the context to ActivityAnalyseMulti for scale
 * factors.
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

import data.analyse.DataTestDiaph;

import globals.StimData;

import gui.ActivityAnalyseMulti;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

// l'adapteur pour les elements non preselectionnes de la liste de resultat

public class StimCourbeDiaphAdapter extends ArrayAdapter<DataTestDiaph> {
	
	/**
	 * The context must be an ActivityAnalyseMulti, because each row build casts it to read the
	 * height and text scale factors.
	 */
	private Context context;
	/**
	 * Holds positions recorded by the one-argument getView; an entry's list index selects the
	 * palette colour for that row.
	 */
	private List<Integer> preSelected;
	
	// Constructeur
    public StimCourbeDiaphAdapter(Context context) {
        // The layout resource is 0, since rows are assembled in code rather than inflated.
        super(context, 0);
        this.context = context;
        this.preSelected = new ArrayList<Integer>();
    }

    @Override
	public View getView(int position,View convertView,ViewGroup parent) {
    	// Keeps the empty default unless a same-day neighbour exists before or after this item.
    	String nbOrdre = "";
		int cmptOrdre=0;

    	// On cree la ligne des resultats
		RelativeLayout sublayout = new RelativeLayout(this.context);
		// Row height in pixels is 100 scaled by the activity's height factor.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(100*((ActivityAnalyseMulti) context).getCoeff_height()));
		sublayout.setLayoutParams(params);
		
		// la checkbox
		CheckBox checkBox = new CheckBox(this.context);
		checkBox.setTag("checkbox");
		checkBox.setFocusable(false);
		// Disabling focus and clicks on the checkbox leaves tap handling to the list itself.
		checkBox.setClickable(false);
		checkBox.setChecked(this.getItem(position).isSelected());
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sublayout.addView(checkBox, params3);
		
		// numero d'ordre parmi les tests du meme jour
		while(position-cmptOrdre>-1 && new SimpleDateFormat("dd-MM-yyyy").format(this.getItem(position).getDate()).compareTo(new SimpleDateFormat("dd-MM-yyyy").format(this.getItem(position-cmptOrdre).getDate()))==0){
			cmptOrdre++;
		}
		// The first test of a day has a count of 1 and is labelled " n1" only if the following
		// item shares its day; a lone test gets no label.
		if(cmptOrdre > 1){
			nbOrdre = " n" + cmptOrdre;
		}else if(position+1 < this.getCount()){
			if(new SimpleDateFormat("dd-MM-yyyy").format(this.getItem(position).getDate()).compareTo(new SimpleDateFormat("dd-MM-yyyy").format(this.getItem(position+1).getDate()))==0){
				nbOrdre = " n1";
			}
		}
		
		
		// la date et le resultat
		TextView display_result_date_and_result = new TextView(this.context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.leftMargin = 45;
		params1.topMargin = 10;
		// A result code of exactly 50 satisfies both tests, and result index 2 is what
		// remains displayed.
		if(this.getItem(position).getListResult()[0]<=50){
			display_result_date_and_result.setText(""
					+ new SimpleDateFormat("dd-MM-yyyy").format(this.getItem(position).getDate())
					+ " "+ nbOrdre + ", Force = " + this.getItem(position).getListResult()[1] + " mN"
			);
		}
		if(this.getItem(position).getListResult()[0]>=50){
			display_result_date_and_result.setText(""
					+ new SimpleDateFormat("dd-MM-yyyy").format(this.getItem(position).getDate())
					+ " "+ nbOrdre + ", Force = " + this.getItem(position).getListResult()[2] + " mN"
			);
		}
		display_result_date_and_result.setTextColor(Color.BLACK);
		// The text size is 24 raw pixels multiplied by the activity's text factor.
		display_result_date_and_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24*((ActivityAnalyseMulti) context).getCoeff_text());
		sublayout.addView(display_result_date_and_result, params1);
		
		// l'orientation pressionnelle
		TextView display_result_stat_or_patient_number = new TextView(this.context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.leftMargin = 45;
		params2.bottomMargin = 10;
		// Shows the first entry of the item's text results.
		display_result_stat_or_patient_number.setText("Orientation pressionnelle : "+this.getItem(position).getList_result_Text(0));
		display_result_stat_or_patient_number.setTextColor(Color.BLACK);
		display_result_stat_or_patient_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24*((ActivityAnalyseMulti) context).getCoeff_text());
		sublayout.addView(display_result_stat_or_patient_number, params2);
		
		// The index in preSelected, taken modulo the palette length, picks the colour; for
		// example, the fourth preselection with a three-colour palette reuses tab_colors[0].
		if(this.preSelected.indexOf(position)>=0){
			sublayout.setBackgroundColor(StimData.tab_colors[this.preSelected.indexOf(position)%StimData.tab_colors.length]);
		}
		
		return sublayout;
	
	}
    
    // La meme fonction mais pour les objets dans la liste des preselections
    public View getView(int position){
    	
    	// On cree la ligne des resultats
		RelativeLayout sublayout = new RelativeLayout(this.context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(100*((ActivityAnalyseMulti) context).getCoeff_height()));
		sublayout.setLayoutParams(params);
		
		// la checkbox
		CheckBox checkBox = new CheckBox(this.context);
		checkBox.setTag("checkbox");
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The checkbox has no layout rules, so it lands at the top left of a row without result
		// text.
		sublayout.addView(checkBox, params3);
		
		// Each call adds the position again, even if it is already there, so repeated calls grow
		// the list; the lookup uses the first match.
		this.preSelected.add(position);
		
		return sublayout;
    }
}
