/*
 * Builds, entirely in code, an analysis page with four curve charts, each paired with a scrollable
 * list of curves, plus a toolbar, print and back buttons, a patient label and section titles.
 * Every size, margin and text size is written in units of a 1920×1032 design and multiplied by
 * scale factors computed once from the display size at the start of onCreate. Each list is filled
 * from its analysis data object and wired to a CourbeSelectorController bound to that section's
 * chart. The first three rows of each list, or fewer if the list is shorter, are passed through
 * that controller before the layout is set as the content view. The scale factors stay readable
 * through getters after onCreate.
 */
package gui;

import agu.appli.stimpc.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import data.analyse.StimAbdoAnalyseData;
import data.analyse.StimDiaphAnalyseData;
import data.analyse.StimPostureAnalyseData;
import data.analyse.StimSpiroAnalyseData;

import globals.StimDataPatient;

import gui.adapter.StimCourbeAbdoAdapter;
import gui.adapter.StimCourbeDiaphAdapter;
import gui.adapter.StimCourbePostureAdapter;
import gui.adapter.StimCourbeSpiroAdapter;
import gui.controller.analyse.CourbeSelectorController;
import gui.controller.toolbar.BtnBackController;
import gui.controller.toolbar.BtnPrintAnalyseMultiController;
import gui.controller.toolbar.BtnQuitterController;
import gui.controller.toolbar.BtnReduceController;
import gui.graphics.CurveViewAnalyseTestAbdo;
import gui.graphics.CurveViewAnalyseTestDiaph;
import gui.graphics.CurveViewAnalyseTestSpiro;
import gui.graphics.CurveViewAnalyseTestStabilo;

public class ActivityAnalyseMulti extends Activity {

    /**
     * Filled by getSize in onCreate with the display width (x) and height (y) in pixels, then used
     * for the scale factors and, directly, to centre the patient label.
     */
    private Point scrSize = new Point();

    /**
     * Reference design size in pixels: every hard-coded size below is in these units and is scaled
     * by the ratio of the real screen to this size.
     */
    private int orig_height = 1032;
    private int orig_width = 1920;

    /**
     * Per-axis scale factors, screen size divided by design size; coeff_text holds the smaller of
     * the two so text keeps its proportions and fits in both directions. All three stay 0 until
     * onCreate has run.
     */
    private float coeff_height;
    private float coeff_width;
    private float coeff_text;

    /**
     * Deprecation covers getDrawable and setBackgroundDrawable; NewApi covers Display.getSize.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //récup des dimensions de l'écran
        getWindowManager().getDefaultDisplay().getSize(scrSize);
        // The float cast is required: int divided by int would truncate, so 800 / 1032 would give
        // 0 instead of about 0.775 and every scaled size would collapse to 0.
        coeff_height = (float) scrSize.y / orig_height;
        coeff_width = (float) scrSize.x / orig_width;

        // Worked example on a 1280×800 screen: coeff_height ≈ 0.775 and coeff_width ≈ 0.667, so
        // coeff_text takes 0.667 and a 30-unit text becomes 20 px. When the ratios are equal the
        // else branch takes coeff_height, which is the same value.
        if (coeff_height > coeff_width) {
            coeff_text = coeff_width;
        } else {
            coeff_text = coeff_height;
        }

        // Root container for every view on the page; each child is placed with parent-alignment
        // rules plus scaled margins, so positions are offsets from the screen edges rather than
        // relative to sibling views.
        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundResource(R.drawable.fond);
        rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Titre

        TextView title = new TextView(this);
        title.setText(R.string.bouton_menu_analyse_multi);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        // COMPLEX_UNIT_PX makes the size raw pixels, so the scale factor alone decides it and no
        // density-based scaling is applied on top.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f * coeff_text);
        title.setTextColor(Color.rgb(255, 255, 255));
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Title box is 500×68 design units at the top-left, inset 25 units from the left edge.
        LayoutParams lp = new LayoutParams((int) (500 * coeff_width), (int) (68 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) (25 * coeff_width);
        lp.topMargin = (int) (5 * coeff_height);
        title.setLayoutParams(lp);

        Drawable icon = getResources().getDrawable(R.drawable.icone_titre_analyse);
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
        // must come before it or the icon has no size. The icon is square, both sides scaled by
        // coeff_height to match the 68-unit title height.
        icon.setBounds(0, 0, (int) (68 * coeff_height), (int) (68 * coeff_height));
        title.setCompoundDrawables(icon, null, null, null);
        title.setCompoundDrawablePadding((int) (50 * coeff_width));

        // Boutons toolbar

        Button btn_quitter = new Button(this);
        btn_quitter.setText(R.string.button_quitter_page);
        btn_quitter.setTextColor(Color.rgb(56, 62, 79));
        btn_quitter.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        btn_quitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f * coeff_text);
        btn_quitter.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // StateListDrawable uses the first entry whose states match, so pressed is added before
        // focused, and the empty state set, which matches any state, goes last as the default.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
        states.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_menu));
        states.addState(new int[]{}, getResources().getDrawable(R.drawable.fondbouton_menu));
        btn_quitter.setBackgroundDrawable(states);
        // Both toolbar buttons are 210 units wide and right-aligned: quit sits 50 units from the
        // right edge and reduce 310 units, leaving a 50-unit gap between them (50 + 210 + 50 =
        // 310).
        lp = new LayoutParams((int) (210 * coeff_width), (int) (66 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.rightMargin = (int) (50 * coeff_width);
        lp.topMargin = (int) (7 * coeff_width);
        btn_quitter.setLayoutParams(lp);
        icon = getResources().getDrawable(R.drawable.icone_quit);
        icon.setBounds(0, 0, (int) (50 * coeff_height), (int) (50 * coeff_height));
        btn_quitter.setCompoundDrawables(icon, null, null, null);

        Button btn_reduire = new Button(this);
        btn_reduire.setText(R.string.button_reduire_app_page);
        btn_reduire.setTextColor(Color.rgb(56, 62, 79));
        btn_reduire.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
        btn_reduire.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f * coeff_text);
        btn_reduire.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        StateListDrawable states1 = new StateListDrawable();
        states1.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_menu_pressed));
        states1.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_menu));
        states1.addState(new int[]{}, getResources().getDrawable(R.drawable.fondbouton_menu));
        btn_reduire.setBackgroundDrawable(states1);
        lp = new LayoutParams((int) (210 * coeff_width), (int) (66 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.rightMargin = (int) (310 * coeff_width);
        lp.topMargin = (int) (7 * coeff_width);
        btn_reduire.setLayoutParams(lp);
        icon = getResources().getDrawable(R.drawable.icone_reduce);
        icon.setBounds(0, 0, (int) (50 * coeff_height), (int) (50 * coeff_height));
        btn_reduire.setCompoundDrawables(icon, null, null, null);

        // addView order sets drawing order: later children are drawn on top wherever their bounds
        // overlap.
        rl.addView(title);
        rl.addView(btn_quitter);
        rl.addView(btn_reduire);

//  FIN  Boutons toolbar

        // Bouton Imprimer

        Button btn_print = new Button(this);
        // A separate StateListDrawable is built for each button instead of sharing one instance
        // between views.
        StateListDrawable states2 = new StateListDrawable();
        states2.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
        states2.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
        states2.addState(new int[]{}, getResources().getDrawable(R.drawable.fondbouton_carre));
        btn_print.setBackgroundDrawable(states2);
        // The print button covers left 310 to 450 and top 75 to 215 design units; its label below
        // starts at top 215, directly under the button.
        lp = new LayoutParams((int) (140 * coeff_width), (int) (140 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) (310 * coeff_width);
        lp.topMargin = (int) (75 * coeff_height);
        btn_print.setLayoutParams(lp);
        icon = getResources().getDrawable(R.drawable.icone_print);
        icon.setBounds(0, 0, (int) (80 * coeff_width), (int) (80 * coeff_height));
        btn_print.setCompoundDrawables(icon, null, null, null);
        // A 30-unit padding on every side fits the 80-unit icon inside the 140-unit square: 30 +
        // 80 + 30 = 140.
        btn_print.setPadding((int) (30 * coeff_width), (int) (30 * coeff_height), (int) (30 * coeff_width), (int) (30 * coeff_height));

        // The caption is its own TextView placed under the button with the same left margin and
        // width, not text inside the button.
        TextView btnprintLabel = new TextView(this);
        btnprintLabel.setText(R.string.button_print);
        btnprintLabel.setTextColor(Color.rgb(90, 62, 102));
        btnprintLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
        btnprintLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f * coeff_width);
        btnprintLabel.setGravity(Gravity.CENTER);
        lp = new LayoutParams((int) (140 * coeff_width), (int) (40 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) (310 * coeff_width);
        lp.topMargin = (int) (215 * coeff_height);
        btnprintLabel.setLayoutParams(lp);

        // Bouton Retour

        Button btn_back = new Button(this);
        StateListDrawable states3 = new StateListDrawable();
        states3.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.fondbouton_carre_pressed));
        states3.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.fondbouton_carre));
        states3.addState(new int[]{}, getResources().getDrawable(R.drawable.fondbouton_carre));
        btn_back.setBackgroundDrawable(states3);
        // The back button uses the same 140-unit square as print, at a 10-unit left margin, so the
        // two sit side by side on the same row.
        lp = new LayoutParams((int) (140 * coeff_width), (int) (140 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) (10 * coeff_width);
        lp.topMargin = (int) (75 * coeff_height);
        btn_back.setLayoutParams(lp);
        icon = getResources().getDrawable(R.drawable.icone_back);
        icon.setBounds(0, 0, (int) (80 * coeff_width), (int) (80 * coeff_height));
        btn_back.setCompoundDrawables(icon, null, null, null);
        btn_back.setPadding((int) (30 * coeff_width), (int) (30 * coeff_height), (int) (30 * coeff_width), (int) (30 * coeff_height));

        // Caption for the back button, positioned under it with the same left margin and width as
        // the button.
        TextView btnbackLabel = new TextView(this);
        btnbackLabel.setText(R.string.button_back);
        btnbackLabel.setTextColor(Color.rgb(10, 84, 108));
        btnbackLabel.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Black.ttf"));
        btnbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f * coeff_width);
        btnbackLabel.setGravity(Gravity.CENTER);
        lp = new LayoutParams((int) (140 * coeff_width), (int) (40 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) (10 * coeff_width);
        lp.topMargin = (int) (215 * coeff_height);
        btnbackLabel.setLayoutParams(lp);

        rl.addView(btn_print);
        rl.addView(btnprintLabel);
        rl.addView(btn_back);
        rl.addView(btnbackLabel);

        //// GRAPHIQUES ANALYSE ////

        //Courbe stabilo
        CurveViewAnalyseTestStabilo cViewP = new CurveViewAnalyseTestStabilo(this, coeff_height, coeff_width, coeff_text);
        // The tag is stored on the view, where code holding the layout can look the chart up with
        // findViewWithTag.
        cViewP.setTag("graphP");
        // Charts are anchored to the bottom edge: with a 427-unit bottom margin and a height of
        // about 254.67 units, an upper chart's top lands near 1032 − 427 − 254.67 ≈ 350 units,
        // below the section titles that end at 250 + 80 = 330.
        lp = new LayoutParams((int) (400 * coeff_width), (int) (254.66666666666666 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // orig_width / 2 − 400 = 960 − 400 = 560 units, so this 400-unit chart ends exactly at the
        // horizontal centre (960) of the design, inside the left half.
        lp.leftMargin = (int) ((orig_width / 2 - 400) * coeff_width);
        lp.bottomMargin = (int) (427 * coeff_height);
        cViewP.setLayoutParams(lp);
        rl.addView(cViewP);

        //Courbe abdo
        CurveViewAnalyseTestAbdo cViewA = new CurveViewAnalyseTestAbdo(this, coeff_height, coeff_width, coeff_text);
        cViewA.setTag("graphA");
        lp = new LayoutParams((int) (400 * coeff_width), (int) (254.66666666666666 * coeff_height));
        // Right-aligned with a 25-unit inset, the chart spans 1495 to 1895 units, the right half's
        // counterpart of the left chart that ends at the centre.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.rightMargin = (int) (25 * coeff_width);
        lp.bottomMargin = (int) (427 * coeff_height);
        cViewA.setLayoutParams(lp);
        rl.addView(cViewA);

        //Courbe diaph
        CurveViewAnalyseTestDiaph cViewD = new CurveViewAnalyseTestDiaph(this, coeff_height, coeff_width, coeff_text);
        cViewD.setTag("graphD");
        lp = new LayoutParams((int) (400 * coeff_width), (int) (254.66666666666666 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.rightMargin = (int) (25 * coeff_width);
        // Lower row: a 45-unit bottom margin puts the chart's top near 1032 − 45 − 254.67 ≈ 732
        // units, below the lower titles ending at 632 + 80 = 712.
        lp.bottomMargin = (int) (45 * coeff_height);
        cViewD.setLayoutParams(lp);
        rl.addView(cViewD);

        //Courbe Spiro
        CurveViewAnalyseTestSpiro cViewS = new CurveViewAnalyseTestSpiro(this, coeff_height, coeff_width, coeff_text);
        cViewS.setTag("graphS");
        lp = new LayoutParams((int) (400 * coeff_width), (int) (254.66666666666666 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = (int) ((orig_width / 2 - 400) * coeff_width);
        lp.bottomMargin = (int) (45 * coeff_height);
        cViewS.setLayoutParams(lp);
        rl.addView(cViewS);
//FIN GRAPHIQUES ANALYSE

        ///////listes
        //Stabilo
        ListView list_courbeP = new ListView(this);
        list_courbeP.setTag("listCourbeP");
        list_courbeP.setFastScrollEnabled(true);
        lp = new LayoutParams((int) (500 * coeff_width), (int) (300 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = (int) (25 * coeff_width);
        lp.bottomMargin = (int) (407 * coeff_height);
        list_courbeP.setLayoutParams(lp);
        // The adapter is filled once here from a fresh data object, so the list shows the curves
        // available when the page is created and nothing here refreshes it later.
        StimCourbePostureAdapter adapterP = new StimCourbePostureAdapter(this);
        adapterP.addAll(new StimPostureAnalyseData().getCurveList());
        list_courbeP.setAdapter(adapterP);
        // One controller per list, bound to the chart it drives; the ctrl variable is reused for
        // each section only after the previous list already holds its own listener.
        CourbeSelectorController ctrl = new CourbeSelectorController(this, cViewP);
        list_courbeP.setOnItemClickListener(ctrl);
        // Calls the click listener directly for each of the first three rows, so those rows start
        // in the state a user tap would give them. The getCount guard limits this to rows that
        // exist: with 2 curves only rows 0 and 1 are handled, with none the loop does nothing. The
        // row view comes from the adapter, because the ListView has not been laid out yet and
        // holds no child views.
        for (int i = 0; i < 3; i++) {
            if (adapterP.getCount() > i) {
                ctrl.onItemClick(list_courbeP, adapterP.getView(i), i, 0);
            }
        }
        rl.addView(list_courbeP);

        //Abdo
        ListView list_courbeA = new ListView(this);
        list_courbeA.setTag("listCourbeA");
        list_courbeA.setFastScrollEnabled(true);
        lp = new LayoutParams((int) (500 * coeff_width), (int) (300 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // orig_width / 2 + 25 = 985 units, giving the right-column lists the same 25-unit inset
        // from the centre line that left-column lists have from the screen edge.
        lp.leftMargin = (int) ((orig_width / 2 + 25) * coeff_width);
        lp.bottomMargin = (int) (407 * coeff_height);
        list_courbeA.setLayoutParams(lp);
        StimCourbeAbdoAdapter adapterA = new StimCourbeAbdoAdapter(this);
        adapterA.addAll(new StimAbdoAnalyseData().getCurveList());
        list_courbeA.setAdapter(adapterA);
        // Same replay of the first rows as in the posture section, here driving the abdominal
        // chart.
        ctrl = new CourbeSelectorController(this, cViewA);
        list_courbeA.setOnItemClickListener(ctrl);
        for (int i = 0; i < 3; i++) {
            if (adapterA.getCount() > i) {
                ctrl.onItemClick(list_courbeA, adapterA.getView(i), i, 0);
            }
        }
        rl.addView(list_courbeA);

        // Diaph
        ListView list_courbeD = new ListView(this);
        list_courbeD.setTag("listCourbeD");
        list_courbeD.setFastScrollEnabled(true);
        lp = new LayoutParams((int) (500 * coeff_width), (int) (300 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = (int) ((orig_width / 2 + 25) * coeff_width);
        // Lower row of lists: a 25-unit bottom margin, 20 units below the lower charts' 45,
        // matching the offset used in the upper row.
        lp.bottomMargin = (int) (25 * coeff_height);
        list_courbeD.setLayoutParams(lp);
        StimCourbeDiaphAdapter adapterD = new StimCourbeDiaphAdapter(this);
        adapterD.addAll(new StimDiaphAnalyseData().getCurveList());
        list_courbeD.setAdapter(adapterD);
        // Same replay of the first rows as in the posture section, here driving the diaphragm
        // chart.
        ctrl = new CourbeSelectorController(this, cViewD);
        list_courbeD.setOnItemClickListener(ctrl);
        for (int i = 0; i < 3; i++) {
            if (adapterD.getCount() > i) {
                ctrl.onItemClick(list_courbeD, adapterD.getView(i), i, 0);
            }
        }
        rl.addView(list_courbeD);


        ///Spiro
        ListView list_courbeS = new ListView(this);
        list_courbeS.setTag("listCourbeS");
        list_courbeS.setFastScrollEnabled(true);
        lp = new LayoutParams((int) (500 * coeff_width), (int) (300 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = (int) (25 * coeff_width);
        lp.bottomMargin = (int) (25 * coeff_height);
        list_courbeS.setLayoutParams(lp);
        StimCourbeSpiroAdapter adapterS = new StimCourbeSpiroAdapter(this);
        adapterS.addAll(new StimSpiroAnalyseData().getCurveList());
        list_courbeS.setAdapter(adapterS);
        // Same replay of the first rows as in the posture section, here driving the spirometry
        // chart.
        ctrl = new CourbeSelectorController(this, cViewS);
        list_courbeS.setOnItemClickListener(ctrl);
        for (int i = 0; i < 3; i++) {
            if (adapterS.getCount() > i) {
                ctrl.onItemClick(list_courbeS, adapterS.getView(i), i, 0);
            }
        }
        rl.addView(list_courbeS);

        //TextViews
        TextView labelPatient = new TextView(this);
        // The patient value is read once when the page is built and joined to the resource prefix
        // by string concatenation; a later change of active patient does not update this label.
        labelPatient.setText(getResources().getString(R.string.labelPatient) + StimDataPatient.getActivePatient());
        labelPatient.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f * coeff_text);
        labelPatient.setTextColor(Color.BLACK);
        labelPatient.setGravity(Gravity.CENTER);
        lp = new LayoutParams((int) (400 * coeff_width), (int) (80 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Centres the 400-unit label using the real pixel width: on a 1280-px screen, 640 −
        // (int)(200 × 0.667) = 640 − 133 = 507 px, leaving about 507 px of space on each side of
        // the roughly 267-px label.
        lp.leftMargin = scrSize.x / 2 - (int) (200 * coeff_width);
        lp.topMargin = (int) (140 * coeff_height);
        labelPatient.setLayoutParams(lp);

        TextView labelStabilo = new TextView(this);
        labelStabilo.setText(R.string.bouton_menu_test_stabilo);
        labelStabilo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f * coeff_text);
        labelStabilo.setTextColor(Color.rgb(0, 103, 130));
        labelStabilo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Section titles sit at top 250 and 632 design units, one row above each pair of list and
        // chart; 850 units of width covers most of a half-screen column.
        lp = new LayoutParams((int) (850 * coeff_width), (int) (80 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) (50 * coeff_width);
        lp.topMargin = (int) (250 * coeff_height);
        labelStabilo.setLayoutParams(lp);

        TextView labelAbdo = new TextView(this);
        labelAbdo.setText(R.string.bouton_menu_test_abdo);
        labelAbdo.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f * coeff_text);
        labelAbdo.setTextColor(Color.rgb(0, 103, 130));
        labelAbdo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp = new LayoutParams((int) (850 * coeff_width), (int) (80 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // orig_width / 2 + 50 = 1010 units, the right-column counterpart of the 50-unit left inset
        // used for the left titles.
        lp.leftMargin = (int) ((orig_width / 2 + 50) * coeff_width);
        lp.topMargin = (int) (250 * coeff_height);
        labelAbdo.setLayoutParams(lp);

        TextView labelDiaph = new TextView(this);
        labelDiaph.setText(R.string.bouton_menu_test_diaph);
        labelDiaph.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f * coeff_text);
        labelDiaph.setTextColor(Color.rgb(0, 103, 130));
        labelDiaph.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp = new LayoutParams((int) (850 * coeff_width), (int) (80 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) ((orig_width / 2 + 50) * coeff_width);
        lp.topMargin = (int) (632 * coeff_height);
        labelDiaph.setLayoutParams(lp);

        TextView labelSpiro = new TextView(this);
        labelSpiro.setText(R.string.bouton_menu_test_spiro);
        labelSpiro.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f * coeff_text);
        labelSpiro.setTextColor(Color.rgb(0, 103, 130));
        labelSpiro.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp = new LayoutParams((int) (850 * coeff_width), (int) (80 * coeff_height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = (int) (50 * coeff_width);
        lp.topMargin = (int) (632 * coeff_height);
        labelSpiro.setLayoutParams(lp);

        rl.addView(labelPatient);
        rl.addView(labelStabilo);
        rl.addView(labelAbdo);
        rl.addView(labelDiaph);
        rl.addView(labelSpiro);

        //Listeners
        btn_quitter.setOnClickListener(new BtnQuitterController(this));
        btn_reduire.setOnClickListener(new BtnReduceController(this));
        btn_back.setOnClickListener(new BtnBackController(this));
        btn_print.setOnClickListener(new BtnPrintAnalyseMultiController(this, rl));

        // The layout is set as the content view only after all views are added and the initial row
        // clicks have been replayed.
        setContentView(rl);

    }

    /**
     * Returns the vertical factor computed in onCreate; it reads 0 if called before onCreate.
     */
    public float getCoeff_height() {
        return coeff_height;
    }

    /**
     * Returns the horizontal factor computed in onCreate; it reads 0 if called before onCreate.
     */
    public float getCoeff_width() {
        return coeff_width;
    }

    /**
     * Returns the smaller of the two axis factors, the one used for most text sizes on this page.
     */
    public float getCoeff_text() {
        return coeff_text;
    }


}
