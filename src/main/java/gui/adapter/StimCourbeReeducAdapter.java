/*
 * Builds list rows for DataReeduc items, each with a checkbox that mirrors the item's selection
 * flag, the day with the treatment state, and the position with the value from getEmbout(). There
 * is no preselection tracking or colouring, and the context must be an ActivityAnalyse rather than
 * an ActivityAnalyseMulti. A new row is built on every call; convertView is not reused.
 */
package gui.adapter;

import android.annotation.SuppressLint;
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

import data.analyse.DataReeduc;

import gui.ActivityAnalyse;

import java.text.SimpleDateFormat;

public class StimCourbeReeducAdapter extends ArrayAdapter<DataReeduc> {
	
	/**
	 * It is cast to ActivityAnalyse on every row build to read the height and text scale factors.
	 */
	private Context context;
	
	// Constructeur
    public StimCourbeReeducAdapter(Context context) {
        // Resource 0 is never inflated because getView builds the rows itself.
        super(context, 0);
        this.context = context;
    }

	/**
	 * This suppresses lint's warning for a SimpleDateFormat built without an explicit Locale; the
	 * date below uses the default locale.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position,View convertView,ViewGroup parent) {

		// On cree la ligne des resultats
		RelativeLayout sublayout = new RelativeLayout(this.context);
		// Row height is 100 pixels times the height factor.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(100*((ActivityAnalyse) context).getCoeff_height()));
		sublayout.setLayoutParams(params);
		
		// la checkbox
		CheckBox checkBox = new CheckBox(this.context);
		checkBox.setTag("checkbox");
		checkBox.setFocusable(false);
		// Disabling focus and clicks keeps taps on the row, so the box only reflects isSelected().
		checkBox.setClickable(false);
		checkBox.setChecked(this.getItem(position).isSelected());
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sublayout.addView(checkBox, params3);
		
		// la date et l'etat du traitement
		TextView display_result_date_and_result = new TextView(this.context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.leftMargin = 45;
		params1.topMargin = 10;
		// For example, the top line reads the dd-MM-yyyy day, then " - Traitement : ", then the
		// treatment state.
		display_result_date_and_result.setText(""
				+ new SimpleDateFormat("dd-MM-yyyy").format(this.getItem(position).getDate())
				+ " - " + "Traitement : " + this.getItem(position).getTreatmentState()
		);
		display_result_date_and_result.setTextColor(Color.BLACK);
		// Text here is 30 raw pixels times the text factor, larger than the 24 used by the other
		// result adapters.
		display_result_date_and_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*((ActivityAnalyse) context).getCoeff_text());
		sublayout.addView(display_result_date_and_result, params1);
		
		// la position et l'embout
		TextView display_result_stat_or_patient_number = new TextView(this.context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.leftMargin = 45;
		params2.bottomMargin = 10;
		// Combines getTxtPosition() and getEmbout() on the bottom line.
		display_result_stat_or_patient_number.setText("Position "+ this.getItem(position).getTxtPosition() + ", winnerflow "+this.getItem(position).getEmbout());
		display_result_stat_or_patient_number.setTextColor(Color.BLACK);
		display_result_stat_or_patient_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*((ActivityAnalyse) context).getCoeff_text());
		sublayout.addView(display_result_stat_or_patient_number, params2);
		
		// The row is returned without a background colour, since this adapter keeps no
		// preselection list.
		return sublayout;

	}

}
