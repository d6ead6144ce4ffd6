/*
 * Turns DataTestPosture results into list rows showing a checkbox bound to the selection flag, the
 * day and stable time read from the item's ellipse, and the ellipse position and area. The ellipse
 * date string is reparsed into a day, and an unparseable date leaves the day blank. As in the
 * other result adapters, the one-argument getView records positions in preSelected, and the
 * three-argument getView colours those rows from StimData.tab_colors. The context must be an
 * ActivityAnalyseMulti.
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

import data.analyse.DataTestPosture;

import globals.StimData;

import gui.ActivityAnalyseMulti;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StimCourbePostureAdapter extends ArrayAdapter<DataTestPosture> {
	
	/**
	 * Each row build casts this to ActivityAnalyseMulti for its scale factors.
	 */
	private Context context;
	/**
	 * Positions stored by the one-argument getView; an entry's index modulo the palette size gives
	 * the row colour.
	 */
	private List<Integer> preSelected;
	
	// Constructeur
    public StimCourbePostureAdapter(Context context) {
        super(context, 0);
        this.context = context;
        this.preSelected = new ArrayList<Integer>();
    }
    
	@Override
	public View getView(int position,View convertView,ViewGroup parent) {

		// On cree la ligne des resultats
		RelativeLayout sublayout = new RelativeLayout(this.context);
		// Height is 100 pixels times the activity's height factor.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(100*((ActivityAnalyseMulti) context).getCoeff_height()));
		sublayout.setLayoutParams(params);
		
		// la checkbox
		CheckBox checkBox = new CheckBox(this.context);
		checkBox.setTag("checkbox");
		// The checkbox only mirrors isSelected(); taps are left to the list row.
		checkBox.setFocusable(false);
		checkBox.setClickable(false);
		checkBox.setChecked(this.getItem(position).isSelected());
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sublayout.addView(checkBox, params3);
		
		// la date et le resultat
		TextView display_result_date_and_result = new TextView(this.context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.leftMargin = 45;
		params1.topMargin = 10;
		// This is the pattern expected for the ellipse's date string; a string in another form
		// fails to parse.
		DateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		String date = "";
		
		// date vide si elle n'est pas lisible
		try {
			
		    // The date is kept as text on the ellipse, unlike the other result types, which expose
		    // a Date.
		    String testDate = this.getItem(position).getEllipse().date;
		    // The string is parsed to milliseconds and reformatted as dd-MM-yyyy, which is the
		    // same day display the other adapters use.
		    date = new SimpleDateFormat("dd-MM-yyyy").format(formatter.parse( testDate ).getTime());
		    
		} catch ( ParseException e ) {}
		
		// When parsing failed, the text starts directly with ", Stabilité".
		display_result_date_and_result.setText(""
				+ date
				+ ", Stabilité = "+ this.getItem(position).getEllipse().temps_stable + " sec"
		);
		
		display_result_date_and_result.setTextColor(Color.BLACK);
		display_result_date_and_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24*((ActivityAnalyseMulti) context).getCoeff_text());
		
		sublayout.addView(display_result_date_and_result, params1);
		
		// la position et l'aire de l'ellipse
		TextView display_result_stat_or_patient_number = new TextView(this.context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.leftMargin = 45;
		params2.bottomMargin = 10;
		// The ellipse's X and Y coordinates and its computed area are shown on the bottom line.
		display_result_stat_or_patient_number.setText("Position : ( "+ this.getItem(position).getEllipse().getX() + " ; " + this.getItem(position).getEllipse().getY() + " )" + ", Aire = " + this.getItem(position).getEllipse().area() + " cm²");
		display_result_stat_or_patient_number.setTextColor(Color.BLACK);
		display_result_stat_or_patient_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24*((ActivityAnalyseMulti) context).getCoeff_text());
		sublayout.addView(display_result_stat_or_patient_number, params2);
		
		// For example, with preSelected [2, 9], row 9 takes tab_colors[1].
		if(this.preSelected.indexOf(position)>=0){
			sublayout.setBackgroundColor(StimData.tab_colors[this.preSelected.indexOf(position)%StimData.tab_colors.length]);
		}
		
		return sublayout;

	}
	
	/**
	 * Builds a checkbox-only row for the preselection list and appends the position to preSelected
	 * on every call, duplicates included. This must happen before the three-argument getView can
	 * tint that position.
	 */
	public View getView(int position){
    	
    	// On cree la ligne des resultats
		RelativeLayout sublayout = new RelativeLayout(this.context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(100*((ActivityAnalyseMulti) context).getCoeff_height()));
		sublayout.setLayoutParams(params);
		
		// la checkbox
		CheckBox checkBox = new CheckBox(this.context);
		checkBox.setTag("checkbox");
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// No layout rules are set, so the checkbox sits at the top left.
		sublayout.addView(checkBox, params3);
		
		this.preSelected.add(position);
		
		return sublayout;
    }

}
