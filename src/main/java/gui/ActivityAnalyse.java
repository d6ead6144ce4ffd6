/*
 * Builds the curve-analysis screen entirely in code. onCreate measures the display and derives
 * scale factors against a 1920x1032 reference layout. Every widget is then sized and placed in one
 * RelativeLayout by multiplying reference pixel values by those factors. The curve list is filled
 * from StimAnalyseData and wired to CourbeSelectorController together with the CurveViewAnalyse
 * graph, so a selected curve reaches the graph through that controller. The toolbar buttons get
 * controller listeners, and the getters expose the factors, which stay 0 until onCreate has run.
 */
package gui;

import agu.appli.stimpc.R;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import data.analyse.StimAnalyseData;

import globals.StimDataPatient;

import gui.adapter.StimCourbeReeducAdapter;
import gui.controller.analyse.CourbeSelectorController;
import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnPrintAnalyseController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.graphics.CurveViewAnalyse;

public class ActivityAnalyse extends Activity {

	/**
	 * Reference screen size in pixels; every hard-coded size and margin below is expressed in
	 * these units.
	 */
	private int orig_height = 1032;
	private int orig_width = 1920;

	/**
	 * Ratios of actual to reference size, set once in onCreate: horizontal values are multiplied
	 * by coeff_width and vertical values by coeff_height.
	 */
	private float coeff_height;
	private float coeff_width;
	/**
	 * The smaller of the two ratios, used for text so it fits in both directions.
	 */
	private float coeff_text;
	
	private Point scrSize = new Point();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fills scrSize with the display size in pixels; this must happen before the ratios are
		// computed.
		getWindowManager().getDefaultDisplay().getSize(scrSize);

		// Example: a 1280x800 screen gives coeff_height 800/1032 ≈ 0.775 and coeff_width 1280/1920
		// ≈ 0.667.
		coeff_height = (float) scrSize.y / (float) orig_height;
		coeff_width = (float) scrSize.x / (float) orig_width;

		// Keeps the smaller ratio, so in that example coeff_text is 0.667 and a 30 px title
		// becomes 20 px.
		if (coeff_height > coeff_width)
			coeff_text = coeff_width;
		else
			coeff_text = coeff_height;

		// Root container; each view below is positioned against its edges rather than against
		// sibling views.
		RelativeLayout rl = new RelativeLayout(this);
		rl.setBackgroundResource(R.drawable.fond);
		rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

		//------------------------------------------------------------------------------------------------------
				//TITRE
				TextView title = new TextView(this);
				title.setText(R.string.bouton_menu_perineale);
				// COMPLEX_UNIT_PX takes the already scaled value as raw pixels, so the
				// density-based scaling of sp units does not apply.
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
				title.setTextColor(Color.rgb(73, 122, 221)); //couleur bleu
				title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

				LayoutParams lp = new LayoutParams((int)(500*coeff_width), (int)(50*coeff_height));
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp.leftMargin=(int)(25*coeff_width);
				lp.topMargin=(int)(10*coeff_height);

				title.setLayoutParams(lp);

				Drawable icon = getResources().getDrawable(R.drawable.stimpc);
		        // Both sides use coeff_height, so the icon stays square. setCompoundDrawables
		        // draws the drawable at these bounds, so they must be set first.
		        icon.setBounds(0,0,(int)(50*coeff_height),(int)(50*coeff_height));
		        title.setCompoundDrawables(icon, null, null, null);
		        title.setCompoundDrawablePadding((int)(10*coeff_width));

		//------------------------------------------------------------------------------------------------------
				//BOUTON QUITTER
				Button btn_quitter = new Button(this);
				btn_quitter.setText(R.string.button_quitter_page);
				btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
				btn_quitter.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
	        
				// With no top rule the quit button sits at the top edge, 10 reference px in from
				// the right.
				LayoutParams lp1= new LayoutParams((int)(210*coeff_width), (int)(70*coeff_height));
				lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp1.rightMargin=(int)(10*coeff_width);

				btn_quitter.setLayoutParams(lp1);

				icon = getResources().getDrawable(R.drawable.icone_quit);
		        icon.setBounds(0,0,(int)(50*coeff_height),(int)(50*coeff_height));
		        btn_quitter.setCompoundDrawables(icon, null, null, null);

		//------------------------------------------------------------------------------------------------------
				//BOUTON REDUIRE
				Button btn_reduire = new Button(this);
				btn_reduire.setText(R.string.button_reduire_app_page);
				btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX,30*coeff_text);
				btn_reduire.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				
				LayoutParams lp2= new LayoutParams((int)(210*coeff_width), (int)(70*coeff_height));
				lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				// A margin of 230 is quit's 10 margin plus its 210 width plus a 10 gap, placing
				// this button just left of quit on the same row.
				lp2.rightMargin=(int)(230*coeff_width);

				btn_reduire.setLayoutParams(lp2);
				icon = getResources().getDrawable(R.drawable.icone_reduce);
		        icon.setBounds(0,0,(int)(50*coeff_height),(int)(50*coeff_height));
		        btn_reduire.setCompoundDrawables(icon, null, null, null);
		        
		//------------------------------------------------------------------------------------------------------
				//AJOUT DES PARAMETRES
				rl.addView(title);
				rl.addView(btn_quitter);
				rl.addView(btn_reduire);

		//------------------------------------------------------------------------------------------------------
		// ACTIVITY ANALYSE DES COURBES
		//------------------------------------------------------------------------------------------------------
			//BOUTON IMPRIMER LES COURBES
			Button btn_print = new Button(this);
			btn_print.setText(R.string.button_print);
			btn_print.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*coeff_text);
			btn_print.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
			// Second button row: a top margin of 75 clears the 70-high first row. Print spans 600
			// to 830 reference px from the right edge, and back spans 10 to 220.
			LayoutParams lp3= new LayoutParams((int)(230*coeff_width), (int)(70*coeff_height));
			lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp3.rightMargin=(int)(600*coeff_width);
			lp3.topMargin=(int)(75*coeff_height);

			btn_print.setLayoutParams(lp3);
			icon = getResources().getDrawable(R.drawable.icone_print);
	        icon.setBounds(0,0,(int)(50*coeff_height),(int)(50*coeff_height));
	        btn_print.setCompoundDrawables(icon, null, null, null);
	        
	      //------------------------------------------------------------------------------------------------------
			//BOUTON BACK
			Button btn_back = new Button(this);
			btn_back.setText(R.string.button_back);
			btn_back.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*coeff_text);
			btn_back.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
			LayoutParams lp4= new LayoutParams((int)(210*coeff_width), (int)(70*coeff_height));
			lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp4.rightMargin=(int)(10*coeff_width);
			lp4.topMargin=(int)(75*coeff_height);

			btn_back.setLayoutParams(lp4);
			icon = getResources().getDrawable(R.drawable.icone_back);
	        icon.setBounds(0,0,(int)(50*coeff_height),(int)(50*coeff_height));
	        btn_back.setCompoundDrawables(icon, null, null, null);
	        
		//------------------------------------------------------------------------------------------------------
			//AJOUT DES BOUTONS
			rl.addView(btn_print);
			rl.addView(btn_back);
			
		//------------------------------------------------------------------------------------------------------
			//GRAPH
			CurveViewAnalyse cView = new CurveViewAnalyse(this, coeff_height, coeff_width, coeff_text);
			cView.setTag("graph");
			
			// At 1200x900 with 25 margins, the graph spans x 695 to 1895 reference px. This leaves
			// a 20 px gap to the list, which ends at x 675.
			LayoutParams lp5 = new LayoutParams((int)(1200*coeff_width),(int)(900*coeff_height));
			lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        lp5.rightMargin=(int)(25*coeff_width);
			lp5.bottomMargin=(int)(25*coeff_height);
	        
			cView.setLayoutParams(lp5);
			
			rl.addView(cView);
			
	  	//------------------------------------------------------------------------------------------------------
			//LISTE DES COURBES
			ListView list_courbe = new ListView(this);
			list_courbe.setTag("listcourbe");
			list_courbe.setFastScrollEnabled(true);
			
			LayoutParams lp6 = new LayoutParams((int)(650*coeff_width),(int)(800*coeff_height));
			lp6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp6.leftMargin=(int)(25*coeff_width);
			lp6.bottomMargin=(int)(25*coeff_height);
			
			list_courbe.setLayoutParams(lp6);
			
			// The adapter is filled from a fresh StimAnalyseData before it is attached to the
			// list.
			StimCourbeReeducAdapter adapter = new StimCourbeReeducAdapter(this);

			adapter.addAll(new StimAnalyseData().getCurveList());
			list_courbe.setAdapter(adapter);
			
			// The controller is given the graph view, so a click on a list item can act on the
			// curve display.
			list_courbe.setOnItemClickListener(new CourbeSelectorController(this,cView));
			
			rl.addView(list_courbe);
			
		//------------------------------------------------------------------------------------------------------
			//TITRE_PATIENT
			TextView labelPatient = new TextView(this);
			// String concatenation appends whatever getActivePatient returns to the label text; a
			// null result would print as "null".
			labelPatient.setText(getResources().getString(R.string.labelPatient)+StimDataPatient.getActivePatient());
			labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX,40*coeff_text);
			labelPatient.setTextColor(Color.BLACK);
			labelPatient.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			// Placed on the left under the title row, above the curve list.
			LayoutParams lp7 = new LayoutParams((int)(400*coeff_width), (int)(80*coeff_height));
			lp7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp7.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp7.leftMargin=(int)(25*coeff_width);
			lp7.topMargin=(int)(140*coeff_height);

			labelPatient.setLayoutParams(lp7);
			
			rl.addView(labelPatient);
		//------------------------------------------------------------------------------------------------------
			btn_quitter.setOnClickListener(new BtnQuitterController(this));
			btn_reduire.setOnClickListener(new BtnReduceController(this));
			btn_back.setOnClickListener(new BtnBackController(this));
			// Each button here gets its own controller instance built around this activity.
			btn_print.setOnClickListener(new BtnPrintAnalyseController(this, rl));
		//------------------------------------------------------------------------------------------------------
		setContentView(rl);
	}
	
	/**
	 * Returns 0 if called before onCreate has computed the ratio.
	 */
	public float getCoeff_height() {
		return coeff_height;
	}

	public float getCoeff_width() {
		return coeff_width;
	}

	public float getCoeff_text() {
		return coeff_text;
	}
}
