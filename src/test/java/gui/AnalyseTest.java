/*
 * Drives the two analysis screens opened from the home screen's menu: the multi-analysis of
 * posture, abdominal, diaphragmatic and expiratory results, and the re-education analysis. Each
 * test saves results for a fresh patient straight through StimDataAccess and opens the screen with
 * openMenu. It then finds lists and graphs by view tag, taps rows and checks which curves the
 * graph draws. Last it clicks the print controller and reads the text of the single PDF named
 * after that patient. tapRow and selected work on ListView positions, with selected reading the
 * DataCourbe item behind the row.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import agu.appli.stimpc.R;
import data.analyse.DataCourbe;
import data.analyse.DataReeduc;
import globals.StimData;
import gui.controller.toolbar.BtnPrintAnalyseController;
import gui.controller.toolbar.BtnPrintAnalyseMultiController;
import gui.graphics.CurveViewAnalyseBase;
import testsupport.AppTestBase;
import utils.bdd.StimDataAccess;

/** Jobs 20 and 21: the analyses of saved results, from the home screen, and their PDF reports. */
public class AnalyseTest extends AppTestBase {

	/** Scrolls the row into view (the lists show three rows) and taps it. */
	private static void tapRow(ListView list, int i) {
		// performItemClick needs the row's child view, so a row outside the visible window is
		// scrolled to first. setSelection alone does not rebuild the children, so measure and
		// layout are forced at the list's current size; the EXACTLY specs keep that size
		// unchanged.
		if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
			list.setSelection(i);
			list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		}
		// Children are indexed from the first visible row: row 3 with row 1 shown first is child
		// 2. The row position is passed as both position and id.
		list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
	}

	private static boolean selected(ListView list, int i) {
		// Reads the item's own flag rather than the row view, so it also works for rows scrolled
		// out of sight; the cast holds for the multi-analysis lists.
		return ((DataCourbe) list.getItemAtPosition(i)).isSelected();
	}

	@Test
	public void multiAnalysisListsTheSavedTestsPreselectsThreeAndPrintsItsReport() throws Exception {
		String patient = unique("Multi");
		ActivityAccueil home = homeWithPatient(patient, 2);
		// Five samples per axis, ending in zero. Saving the same posture test four times gives one
		// more row than the three that get preselected.
		int[] x = { 1, 3, 2, 4, 0 }, y = { 2, 1, 4, 3, 0 };
		for (int i = 0; i < 4; i++)
			StimDataAccess.saveTestPosture(5, x, y, "de 1,2 sec à 2,7 sec");
		// One test each for abdominal, diaphragmatic and expiratory, so each of those lists has a
		// single row. The first result value, 52, is above 50, so the force printed later is the
		// third value, 150.
		StimDataAccess.saveTestAbdo(4, new int[] { 60, 80, 120, 90 }, new int[] { 52, 30, 150, 0, 0, 0, 0, 0, 0 });
		StimDataAccess.saveTestDiaph(4, new int[] { 40, 70, 90, 60 }, new int[] { 51, 20, 95, 0, 0, 0, 0, 0, 0 });
		StimDataAccess.saveTestSpiro(3, new int[] { 250, 120, 80 });

		ActivityAnalyseMulti multi = openMenu(home, R.string.bouton_menu_analyse_multi, ActivityAnalyseMulti.class);
		View root = multi.getWindow().getDecorView();
		ListView posture = root.findViewWithTag("listCourbeP");
		CurveViewAnalyseBase graphP = root.findViewWithTag("graphP");
		assertEquals(4, posture.getCount());
		for (String tag : new String[] { "listCourbeA", "listCourbeD", "listCourbeS" })
			assertEquals(1, ((ListView) root.findViewWithTag(tag)).getCount());
		// Only one row exists, so it is selected as well.
		assertTrue(selected(root.findViewWithTag("listCourbeS"), 0));
		// the first three are drawn, each row in its curve's colour
		for (int i = 0; i < 3; i++) {
			assertTrue(selected(posture, i));
			DataCourbe c = (DataCourbe) posture.getItemAtPosition(i);
			// getIdCourbe gives the curve's slot in the graph; for the preselected rows it equals
			// the row index.
			assertEquals(i, graphP.getIdCourbe(c));
			// getChildAt(i) matches row i here only because rows 0 to 2 are on screen before any
			// scrolling.
			assertEquals(StimData.tab_colors[i], ((ColorDrawable) posture.getChildAt(i).getBackground()).getColor());
		}
		assertFalse(selected(posture, 3));

		// three at most: the fourth row is refused until one is deselected
		tapRow(posture, 3);
		// Three curves are already drawn, so this tap changes nothing.
		assertFalse(selected(posture, 3));
		tapRow(posture, 0);
		assertFalse(selected(posture, 0));
		// -1 means the row's curve is no longer in the graph.
		assertEquals(-1, graphP.getIdCourbe((DataCourbe) posture.getItemAtPosition(0)));
		tapRow(posture, 3);
		assertTrue(selected(posture, 3));
		// The newly drawn curve gets slot 2, not the slot 0 just freed by row 0.
		assertEquals(2, graphP.getIdCourbe((DataCourbe) posture.getItemAtPosition(3)));
		// the list is scrolled now: each shown row keeps the colour of its own curve
		for (int row = posture.getFirstVisiblePosition(); row <= 3; row++)
			assertEquals(StimData.tab_colors[graphP.getIdCourbe((DataCourbe) posture.getItemAtPosition(row))],
					((ColorDrawable) posture.getChildAt(row - posture.getFirstVisiblePosition()).getBackground()).getColor());

		click(root, BtnPrintAnalyseMultiController.class);
		// onlyPdf finds the one file with this patient's unique name, so PDFs from other tests do
		// not interfere.
		String text = pdfText(onlyPdf(patient + "_analyse_multiple.pdf"));
		assertTrue(text, text.contains("Analyse multiple"));
		// 250 is the expiratory value saved above, and 150 is the abdominal force picked by code
		// 52.
		assertTrue(text, text.contains("250 cl/sec") && text.contains("+2, F = 150 mN"));
	}

	@Test
	public void multiAnalysisShowsAndPrintsTheForceTheResultCodeChoosesAsTheTestScreens() throws Exception {
		String patient = unique("Force");
		ActivityAccueil home = homeWithPatient(patient, 2);
		// code '5' (above 50) gives fmax, code '1' (below) fmin, whatever the first sample
		StimDataAccess.saveTestAbdo(4, new int[] { 40, 80, 120, 90 }, new int[] { 53, 70, 310, 0, 0, 0, 0, 0, 0 });
		// 53 is '5' and 49 is '1'. The abdominal first sample (40) is lower than the diaphragmatic
		// one (70), yet the abdominal row shows the larger force, 310, and the diaphragmatic row
		// shows the smaller force, 60.
		StimDataAccess.saveTestDiaph(4, new int[] { 70, 70, 90, 60 }, new int[] { 49, 60, 260, 0, 0, 0, 0, 0, 0 });

		ActivityAnalyseMulti multi = openMenu(home, R.string.bouton_menu_analyse_multi, ActivityAnalyseMulti.class);
		View root = root(multi);
		// rowText ends each text with a bar, so ", Force = 310 mN|" requires the text view to end
		// right after the unit.
		assertTrue(rowText(root.findViewWithTag("listCourbeA")).contains(", Force = 310 mN|"));
		assertTrue(rowText(root.findViewWithTag("listCourbeD")).contains(", Force = 60 mN|"));
		click(root, BtnPrintAnalyseMultiController.class);
		String text = pdfText(onlyPdf(patient + "_analyse_multiple.pdf"));
		assertTrue(text, text.contains("F = 310 mN") && text.contains("F = 60 mN"));
	}

	/** The texts of a list's first row, each followed by a bar. */
	private static String rowText(ListView list) {
		StringBuilder texts = new StringBuilder();
		// getView with a null convertView builds a new row view, independent of what the list
		// currently shows; findAll gives its text views in order.
		for (TextView t : findAll(list.getAdapter().getView(0, null, list), TextView.class))
			texts.append(t.getText()).append('|');
		return texts.toString();
	}

	@Test
	public void reeducationAnalysisOpensFromItsHomeButtonAndPrintsTheSelectedSessions() throws Exception {
		String patient = unique("Reeduc");
		ActivityAccueil home = homeWithPatient(patient, 2);
		// as the stimulator's frames give them: intensity and frequency at 2 and 3, then the curve
		int[] session = new int[60];
		for (int i = 4; i < 60; i++)
			session[i] = 10 + i % 40;
		session[2] = 12;
		session[3] = 50;
		// The two sessions share the same curve and differ only in the position text and the last
		// argument.
		StimDataAccess.saveReeduc(60, session, 3, "assis", 1);
		StimDataAccess.saveReeduc(60, session, 3, "couche", 2);

		ActivityAnalyse analyse = openMenu(home, R.string.bouton_menu_analyse, ActivityAnalyse.class);
		View root = analyse.getWindow().getDecorView();
		ListView list = root.findViewWithTag("listcourbe");
		assertEquals(2, list.getCount());
		// The session row carries the name of the practitioner logged in by homeWithPatient.
		assertEquals(StimData.profilProp.getPraticienName(), ((DataReeduc) list.getItemAtPosition(0)).getNomPraticien());
		tapRow(list, 0);
		tapRow(list, 1);
		// After both taps the second session is the graph's second curve, slot 1.
		assertEquals(1, ((CurveViewAnalyseBase) root.findViewWithTag("graph")).getIdCourbe((DataReeduc) list.getItemAtPosition(1)));

		click(root, BtnPrintAnalyseController.class);
		String text = pdfText(onlyPdf(patient + "_analyse.pdf"));
		assertTrue(text, text.contains("Analyse de la rééducation"));
		// Both selected sessions appear in the printed report, each by its position text.
		assertTrue(text, text.contains("assis") && text.contains("couche"));
	}
}
