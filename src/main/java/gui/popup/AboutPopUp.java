/*
 * Builds the application's About dialog. onCreateDialog reads the three scale factors from the
 * host activity and lays out a column of white text labels in a RelativeLayout, at fixed reference
 * offsets multiplied by those factors. The labels show the app name with its icon, the version
 * from StimData, a developer line, and a library heading followed by three indented library lines
 * with their licences. The layout is wrapped in an AlertDialog with one button, and every view is
 * rebuilt each time the dialog is created.
 */
package gui.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import globals.StimData;

import gui.ActivityAccueil;

/**
 * DialogFragment d'affichage de la page "A propos" de l'application
 */
public class AboutPopUp extends DialogFragment {

	/**
	 * Returns a fresh fragment with no arguments, because the dialog content depends only on the
	 * host activity and StimData at creation time.
	 */
	public static AboutPopUp newInstance() {
		return new AboutPopUp();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The host must be an ActivityAccueil, because the scale factors below come from that
		// class and the casts throw ClassCastException for any other activity.
		Activity activity = (Activity) getActivity();
		// Coefficients d'echelle de l'application
		float coeff_text = ((ActivityAccueil) activity).getCoeff_text();
		float coeff_width = ((ActivityAccueil) activity).getCoeff_width();
		float coeff_height = ((ActivityAccueil) activity).getCoeff_height();

		// Layout principal de la popUp About
		RelativeLayout rl = new RelativeLayout(getActivity());
		
		// Label "Stim'Pc"
		TextView labelStim = new TextView(activity);
		labelStim.setText(agu.appli.stimpc.R.string.app_name);
		labelStim.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		labelStim.setTextColor(Color.WHITE);
		labelStim.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Sizes and margins are written for a reference layout and scaled on each axis. For
		// example, with coeff_width 0.5 the 600 width becomes (int)(300.0) = 300 px, and the int
		// cast drops any fraction.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (600 * coeff_width), (int) (70 * coeff_height));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// This 70-high row at 25 ends at 95, which leaves a 10 px gap before the version row at
		// 105. From there each 40-high row starts where the previous one ends (145, 185, 225, 265,
		// 305).
		lp.topMargin = (int) (25 * coeff_height);
		lp.leftMargin = (int) (25 * coeff_width);
		labelStim.setLayoutParams(lp);
		// Ajout de l'image icon correspondant à Stim'PC
		Drawable icon = getResources().getDrawable(agu.appli.stimpc.R.drawable.stimpc);
		// setCompoundDrawables draws the drawable within its own bounds, so the bounds must be set
		// first. Both sides use coeff_height, which keeps the icon square and as tall as the
		// 70-high label.
		icon.setBounds(0,0,(int) (70 * coeff_height), (int) (70 * coeff_height));
		labelStim.setCompoundDrawables(icon, null, null, null);
		labelStim.setCompoundDrawablePadding((int) (10 * coeff_width));
				
		rl.addView(labelStim);

		// Label "version"
		TextView labelVersion = new TextView(activity);
		// The version text is the prefix resource, StimData.version and the suffix resource,
		// joined with single spaces.
		labelVersion.setText(activity.getText(agu.appli.stimpc.R.string.about_version_deb)+" "+StimData.version+" "+activity.getText(agu.appli.stimpc.R.string.about_version_fin));
		labelVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		labelVersion.setTextColor(Color.WHITE);
		labelVersion.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				(int) (600 * coeff_width), (int) (40 * coeff_height));
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.topMargin = (int) (105 * coeff_height);
		lp1.leftMargin = (int) (25 * coeff_width);
		labelVersion.setLayoutParams(lp1);
		rl.addView(labelVersion);
		
		// Label "Developé par"
		TextView labelDev = new TextView(activity);
		labelDev.setText(agu.appli.stimpc.R.string.about_dev);
		labelDev.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		labelDev.setTextColor(Color.WHITE);
		labelDev.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				(int) (600 * coeff_width), (int) (40 * coeff_height));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2.topMargin = (int) (145 * coeff_height);
		lp2.leftMargin = (int) (25 * coeff_width);
		labelDev.setLayoutParams(lp2);
		rl.addView(labelDev);
		
		// Label "Bibliotheque:"
		TextView labelBiblio = new TextView(activity);
		labelBiblio.setText(agu.appli.stimpc.R.string.about_lib);
		labelBiblio.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		labelBiblio.setTextColor(Color.WHITE);
		labelBiblio.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				(int) (600 * coeff_width), (int) (40 * coeff_height));
		lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp3.topMargin = (int) (185 * coeff_height);
		lp3.leftMargin = (int) (25 * coeff_width);
		labelBiblio.setLayoutParams(lp3);
		rl.addView(labelBiblio);
		
		// Label "Biblioteque: iText" avec sa licence d'utilisation
		TextView labelBibliodroidText = new TextView(activity);
		// Tab characters push the licence text into a column; the Jama line uses three tabs where
		// the other two lines use two.
		labelBibliodroidText.setText("- iTextG 5.4.4\t\t"+activity.getText(agu.appli.stimpc.R.string.about_licence)+" AGPL");
		labelBibliodroidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		labelBibliodroidText.setTextColor(Color.WHITE);
		labelBibliodroidText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
				(int) (600 * coeff_width), (int) (40 * coeff_height));
		lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp4.topMargin = (int) (225 * coeff_height);
		// The library lines use a left margin of 50 instead of 25, which indents them under the
		// heading row.
		lp4.leftMargin = (int) (50 * coeff_width);
		labelBibliodroidText.setLayoutParams(lp4);
		rl.addView(labelBibliodroidText);
		
		// Label "Bibliotheque: HSQLDB" avec sa licence d'utilisation
		TextView labelBiblioH2 = new TextView(activity);
		labelBiblioH2.setText("- HSQLDB 2.2.9\t\t"+activity.getText(agu.appli.stimpc.R.string.about_licence)+" BSD");
		labelBiblioH2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		labelBiblioH2.setTextColor(Color.WHITE);
		labelBiblioH2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
				(int) (600 * coeff_width), (int) (40 * coeff_height));
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp5.topMargin = (int) (265 * coeff_height);
		lp5.leftMargin = (int) (50 * coeff_width);
		labelBiblioH2.setLayoutParams(lp5);
		rl.addView(labelBiblioH2);
		
		// Label "Bibliotheque: Jama" avec sa licence d'utilisation
		TextView labelBiblioJama = new TextView(activity);
		labelBiblioJama.setText("- Jama 1.0.2\t\t\t"+activity.getText(agu.appli.stimpc.R.string.about_licence)+" LGPL");
		labelBiblioJama.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * coeff_text);
		labelBiblioJama.setTextColor(Color.WHITE);
		labelBiblioJama.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
				(int) (600 * coeff_width), (int) (40 * coeff_height));
		lp6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp6.topMargin = (int) (305 * coeff_height);
		lp6.leftMargin = (int) (50 * coeff_width);
		labelBiblioJama.setLayoutParams(lp6);
		rl.addView(labelBiblioJama);

		// The positive button's listener is empty, and AlertDialog dismisses itself after a button
		// click, so Ok only closes the dialog.
		return new AlertDialog.Builder(activity)
				.setView(rl)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
	}
}
