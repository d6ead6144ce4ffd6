/*
 * Tests the abdominal, diaphragmatic, expiratory and balance-board screens the way a user reaches
 * them. Each test attaches a DeviceStandIn to the screen's AguBluetooth link and pushes frames
 * through it. It polls with waitFor until the graph's drawing or the labels change, then saves and
 * reads the rows back with SQL, and prints and checks the PDF text. draw renders a view onto a
 * recording Canvas and returns the names of the calls it made. open stores the screen in a field
 * that device and closeScreen both read, so open must run before device.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import agu.appli.stimpc.R;
import agu.tools.network.AguBluetooth;
import globals.StimDataPatient;
import gui.controller.toolbar.BtnConnectController;
import gui.controller.toolbar.BtnPrintAbdoController;
import gui.controller.toolbar.BtnPrintDiaphController;
import gui.controller.toolbar.BtnPrintSpiroController;
import gui.controller.toolbar.BtnPrintStabiloController;
import gui.controller.toolbar.BtnSaveAbdoController;
import gui.controller.toolbar.BtnSaveDiaphController;
import gui.controller.toolbar.BtnSaveSpiroController;
import gui.controller.toolbar.BtnSaveStabiloController;
import gui.controller.toolbar.BtnStartController;
import gui.controller.toolbar.BtnStopController;
import stubs.DeviceStandIn;
import testsupport.AppTestBase;
import utils.bdd.StimDataAccess;

/** The device tests (TEST-ABDO, ABDO-RESPI-MG, balance board) fed by the device stand-in. */
public class DeviceTestsTest extends AppTestBase {
	/**
	 * Set by open. Stays null if a test fails before opening a screen, which is why closeScreen
	 * checks it.
	 */
	private Activity screen;

	@After
	public void closeScreen() {
		if (screen != null)
			screen.finish();
	}

	@Test
	public void abdominalTestDrawsTheCurveShowsTheResultSavesAndPrints() throws Exception {
		// act.bt is the screen's link; device waits on this screen's connect indicator, so it is
		// called after open.
		ActivityTestAbdo act = open(R.string.bouton_menu_test_abdo, ActivityTestAbdo.class);
		DeviceStandIn dev = device(act.bt);
		dev.abdoCurve(69, 72, 75, 78, 70, 69);
		dev.abdoResult('4', '0' + 20, '0' + 60, 120, 300);
		View graph = act.getWindow().getDecorView().findViewWithTag("graph1");
		// 5 segments for 6 samples, then the flag at the sharp position, drawn again in red
		waitFor("the curve and the flag", () -> draw(graph).size() == 7);
		assertEquals("Orientation : +2", label(act, "note0"));
		assertEquals("Force : 300 mN", label(act, "f0"));

		click(act, BtnSaveAbdoController.class);
		// The second save must not add a row: exactly one is expected.
		click(act, BtnSaveAbdoController.class);
		String[][] rows = sql("SELECT testAbdo_nbValue1, testAbdo_value1, testAbdo_result123 FROM testAbdo WHERE testAbdo_idPatient="
				+ StimDataAccess.getPatientId(StimDataPatient.getActivePatient()));
		assertEquals(1, rows.length);
		assertTrue(rows[0][1].startsWith("75;52;29;6;67;75;0;"));
		// 52 is the code of '4', the first byte sent; the next two stored values are the last two
		// sent, 120 and 300.
		assertEquals("52;120;300;0;0;0;0;0;0", rows[0][2]);

		assertTrue(print(act, BtnPrintAbdoController.class, "_test_abdo.pdf")
				.contains("Orientation pressionnelle : +2 Force pressionnelle : 300 mN"));
	}

	@Test
	public void diaphragmaticTestShowsItsOwnResultSavesAndPrints() throws Exception {
		ActivityTestDiaph act = open(R.string.bouton_menu_test_diaph, ActivityTestDiaph.class);
		DeviceStandIn dev = device(act.bt);
		dev.abdoCurve(70, 74, 77);
		dev.abdoResult('1', '0' + 10, '0' + 30, 120, 300);
		// the result block sets the diaphragmatic flags: 2 segments, the sharp line, the green blur flag
		View graph = act.getWindow().getDecorView().findViewWithTag("graph1");
		// Three samples give 2 segments; the other two counted calls come from the result block.
		waitFor("the curve and the flags", () -> draw(graph).size() == 4);
		assertEquals("Orientation : -1", label(act, "note0"));
		assertEquals("Force : 120 mN", label(act, "f0"));

		click(act, BtnSaveDiaphController.class);
		String[][] rows = sql("SELECT testDiaph_value1, testDiaph_result123 FROM testDiaph WHERE testDiaph_idPatient="
				+ StimDataAccess.getPatientId(StimDataPatient.getActivePatient()));
		assertEquals(1, rows.length);
		assertTrue(rows[0][0].startsWith("67;37;14;0;"));
		// 49 is the code of '1'. With this code the shown force is the lower of the two, 120.
		assertEquals("49;120;300;0;0;0;0;0;0", rows[0][1]);

		assertTrue(print(act, BtnPrintDiaphController.class, "_test_diaph.pdf")
				.contains("Orientation pressionnelle : -1 Force pressionnelle : 120 mN"));
	}

	@Test
	public void expiratoryTestAnimatesTheCurveShowsVremsSavesAndPrints() throws Exception {
		ActivityTestSpiro act = open(R.string.bouton_menu_test_spiro, ActivityTestSpiro.class);
		DeviceStandIn dev = device(act.bt);
		// The expected VREMS, 250, is the first value sent, not the largest, 300.
		dev.spiroCurve(250, 10, 300, 20, 100);
		View graph = act.getWindow().getDecorView().findViewWithTag("graph");
		// the animation redraws the curve: axis, then one segment per value pair after the first
		waitFor("the curve and the VREMS", () -> draw(graph).size() > 0 && label(act, "vrems").endsWith("250 cl/sec"));
		// Five values give four drawn segments; the text calls drawn with them are ignored by this
		// filter.
		assertEquals(4, draw(graph).stream().filter("line"::equals).count());

		click(act, BtnSaveSpiroController.class);
		String[][] rows = sql("SELECT testSpiro_nbValue, testSpiro_values, testSpiro_vrems FROM testSpiro WHERE testSpiro_idPatient="
				+ StimDataAccess.getPatientId(StimDataPatient.getActivePatient()));
		assertEquals(1, rows.length);
		// The count and the values are stored as sent, with the values joined by semicolons.
		assertEquals("5", rows[0][0]);
		assertEquals("250;10;300;20;100", rows[0][1]);
		assertEquals("250", rows[0][2]);

		assertTrue(print(act, BtnPrintSpiroController.class, "_test_spiro.pdf").contains("250 cl/sec"));
	}

	@Test
	public void stabilometryCalibratesRecordsStopsAndShowsTheEllipse() throws Exception {
		ActivityTestStabilo act = open(R.string.bouton_menu_test_stabilo, ActivityTestStabilo.class);
		DeviceStandIn dev = calibrated(act);
		click(act, BtnStartController.class);
		for (int i = 0; i < 20; i++)
			sway(dev, i);
		View graph = act.getWindow().getDecorView().findViewWithTag("graph");
		// 20 samples at 0.13 s each give the text for 2.6 s; see elapsed.
		waitFor("20 samples", () -> draw(graph).contains(elapsed(act, 20)));
		click(act, BtnStopController.class);
		// Only Stop draws the ellipse, so this check follows the click.
		assertTrue(draw(graph).contains("arc")); // the ellipse
		// the loads put the centre about 60 of 1208 px right of the middle: 2.1 cm
		assertEquals("Position X : 2.1", label(act, "x"));
		// and a little below the X axis; the sway spreads the ellipse over a small, non-zero area
		assertEquals("Position Y : -2.9", label(act, "y"));
		assertTrue(label(act, "air").matches("Aire : 0\\.[1-9] cm\u00b2"));
		assertEquals("Stabilisation : de 1.6 sec \u00e0 3.1 sec", label(act, "stable"));

		click(act, BtnSaveStabiloController.class);
		String[][] rows = sql("SELECT testBalance_nbValue, testBalance_valueX, testBalance_stabilite FROM testBalance WHERE testBalance_idPatient="
				+ StimDataAccess.getPatientId(StimDataPatient.getActivePatient()));
		assertEquals(1, rows.length);
		assertEquals("20", rows[0][0]);
		// valueX holds one value per sample.
		assertEquals(20, rows[0][1].split(";").length);
		assertEquals("de 1.6 sec \u00e0 3.1 sec", rows[0][2]);

		assertTrue(print(act, BtnPrintStabiloController.class, "_test_stabilo.pdf").contains("2.1"));
	}

	@Test
	public void stabilometryEndsByItselfAfter197Samples() throws Exception {
		ActivityTestStabilo act = open(R.string.bouton_menu_test_stabilo, ActivityTestStabilo.class);
		DeviceStandIn dev = calibrated(act);
		click(act, BtnStartController.class);
		for (int i = 0; i < 197; i++)
			sway(dev, i);
		View graph = act.getWindow().getDecorView().findViewWithTag("graph");
		// once ended, the drawn screen fits the ellipse and fills the labels
		waitFor("the end after 197 samples", () -> draw(graph).contains(elapsed(act, 197)) && label(act, "air").endsWith("cm\u00b2"));
		click(act, BtnSaveStabiloController.class);
		assertEquals("197", sql("SELECT testBalance_nbValue FROM testBalance WHERE testBalance_idPatient="
				+ StimDataAccess.getPatientId(StimDataPatient.getActivePatient()))[0][0]);
	}

	@Test
	public void connectRestartsALostLinkAndTheIndicatorFollows() throws Exception {
		ActivityTestAbdo act = open(R.string.bouton_menu_test_abdo, ActivityTestAbdo.class);
		device(act.bt).switchOff();
		waitFor("the link lost", () -> !connected(act));
		assertEquals(Color.rgb(192, 29, 3), connectLabel(act).getCurrentTextColor());
		click(act, BtnConnectController.class);
		DeviceStandIn dev = device(act.bt);
		dev.abdoCurve(69, 69);
		View graph = act.getWindow().getDecorView().findViewWithTag("graph1");
		// Two samples give exactly one segment, showing frames flow again after the reconnect.
		waitFor("the first segment", () -> draw(graph).size() == 1);
	}

	@Test
	public void aScreenRecreatedWithoutFinishStopsItsLinkAndChecker() throws Exception {
		// menus and screens are paired by index.
		int[] menus = { R.string.bouton_menu_test_abdo, R.string.bouton_menu_test_diaph, R.string.bouton_menu_test_spiro,
				R.string.bouton_menu_test_stabilo };
		Class<?>[] screens = { ActivityTestAbdo.class, ActivityTestDiaph.class, ActivityTestSpiro.class, ActivityTestStabilo.class };
		for (int i = 0; i < menus.length; i++) {
			Activity act = open(menus[i], screens[i].asSubclass(Activity.class));
			// The link is read by reflection from its "bt" field so one loop serves all four
			// screen types.
			AguBluetooth link = (AguBluetooth) field(act, "bt");
			device(link);
			// as on a configuration change: the system destroys the screen without finish()
			act.recreate();
			// Runs the queued main-thread work so the destruction has happened before the checks.
			idle();
			assertTrue(act.isDestroyed());
			assertTrue(screens[i].getSimpleName(), !link.isConnected());
			assertEquals(false, field(field(act, "checker"), "active"));
		}
	}

	// --- the program's way to a device screen, and what the screen shows ---

	/** From the program's start: a practitioner's home, one of his patients tapped, then the menu button. */
	private <T extends Activity> T open(int menu, Class<T> type) {
		// A unique patient name per call keeps PDF names and database rows apart between tests.
		T act = openMenu(homeWithPatient(unique("Pat"), 2), menu, type);
		screen = act;
		return act;
	}

	/** The stand-in on the screen's link, once the red/green indicator has turned green. */
	private DeviceStandIn device(AguBluetooth link) throws Exception {
		DeviceStandIn dev = new DeviceStandIn(link);
		waitFor("the link", () -> connected(screen));
		assertEquals(Color.rgb(44, 120, 80), connectLabel(screen).getCurrentTextColor());
		return dev;
	}

	/** Balance board link, identity frame and the ten calibration frames; the screen then asks to step on. */
	private DeviceStandIn calibrated(ActivityTestStabilo act) throws Exception {
		DeviceStandIn dev = device((AguBluetooth) field(act, "bt"));
		View graph = act.getWindow().getDecorView().findViewWithTag("graph");
		// Nine weight frames bring the wait message; the tenth, sent after it, brings the step-on
		// message.
		dev.balanceIdentity(2);
		for (int i = 0; i < 9; i++)
			dev.balanceWeights(1000, 1000, 1000);
		waitFor("the wait message", () -> draw(graph).contains(act.getString(R.string.label_teststabilo_attendre)));
		dev.balanceWeights(1000, 1000, 1000);
		waitFor("the step-on message", () -> draw(graph).contains(act.getString(R.string.label_teststabilo_monter)));
		return dev;
	}

	/** A patient leaning right, swaying slowly (steps of a few px): loads over the 1000 baselines. */
	private static void sway(DeviceStandIn dev, int i) throws Exception {
		// k and m are triangle waves between 0 and 4 with a period of 8 samples, offset by 2: i=0
		// gives k=4, m=2. The three loads therefore stay within 1096–1100, 1110–1118 and
		// 1130–1134.
		int k = Math.abs(i % 8 - 4), m = Math.abs((i + 2) % 8 - 4);
		dev.balanceWeights(1100 - k, 1110 + 2 * m, 1130 + k);
	}

	private static String elapsed(Activity act, int samples) {
		// "##.#" with at least one fraction digit gives 2.6 for 20 samples, 25.6 for 197 (25.61),
		// and 13.0 for 100.
		DecimalFormat df = new DecimalFormat("##.#");
		df.setMinimumFractionDigits(1);
		return act.getString(R.string.label_teststabilo_elapsetime) + " " + df.format(samples * 0.13) + " "
				+ act.getString(R.string.label_teststabilo_s);
	}

	private static boolean connected(Activity act) {
		// The connect button's tag holds the drawable id of its icon. Boxing the constant lets
		// equals compare the values, and a null tag simply gives false.
		return Integer.valueOf(R.drawable.icone_green).equals(handledBy(root(act), BtnConnectController.class).getTag());
	}

	private static TextView connectLabel(Activity act) {
		return findByText(act.getWindow().getDecorView(), act.getString(R.string.button_connect));
	}

	private static String label(Activity act, String tag) {
		return text(root(act), tag);
	}

	/** Draws the view as the display does; returns its lines ("line"), arcs ("arc") and texts. */
	private static List<String> draw(View view) {
		List<String> drawn = new ArrayList<>();
		// Only these three calls are overridden, and none calls super. Nothing is painted on the
		// bitmap, and other drawing calls, such as rectangles or other drawText forms, are not
		// recorded.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
				drawn.add("line");
			}

			@Override
			public void drawArc(RectF r, float start, float sweep, boolean center, Paint p) {
				drawn.add("arc");
			}

			@Override
			public void drawText(String text, float x, float y, Paint p) {
				drawn.add(text);
			}
		});
		return drawn;
	}

	/** Print with PrinterShare installed: the PDF is written and handed to it; returns the PDF's text. */
	private static String print(Activity act, Class<? extends View.OnClickListener> controller, String suffix) throws Exception {
		String printerShare = installPrinterShare(act);
		click(act, controller);
		// Clicking print must start an activity aimed at the PrinterShare package with a PDF.
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(printerShare, view.getPackage());
		assertEquals("application/pdf", view.getType());
		File pdf = new File(view.getData().getPath());
		// The PDF goes in the data folder under ROOT, which is the default PDF folder of a
		// profile, and is named after the active patient.
		assertEquals(new File(ROOT + "/data"), pdf.getParentFile());
		assertTrue(pdf.getName().endsWith(StimDataPatient.getActivePatient() + suffix));
		return pdfText(pdf);
	}
}
