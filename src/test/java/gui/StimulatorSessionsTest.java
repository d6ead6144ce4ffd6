/*
 * Runs the three stimulator session screens end to end. A `DeviceStandIn` is attached to each
 * screen's private `bt` link and writes frames into it, and the assertions then read the drawn
 * canvas, the labels, the media player, the saved database rows and the printed PDF. Every test
 * reaches its screen through `home`, which boots the app and selects a new patient of a given
 * type, and then `open`, which taps the menu button. The `frame` helper blocks until the shared
 * data in `StimSharedData` has counted the new treatment. Media are made playable by registering
 * each raw clip with Robolectric's media shadows before every test.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import agu.appli.stimpc.R;
import agu.tools.network.AguBluetooth;
import globals.StimDataPatient;
import globals.graphicData.StimSharedData;
import gui.controller.toolbar.BtnBackController;
import gui.graphics.CurveViewReeducEnfant;
import stubs.DeviceStandIn;
import testsupport.AppTestBase;
import utils.bdd.StimDataAccess;

/**
 * Sessions with the URO-MG PRO stimulator (re-education, perineal, toning) from the program's
 * start, the device stand-in writing its frames into the screen's Bluetooth link.
 */
public class StimulatorSessionsTest extends AppTestBase {
	/** 21 samples (values 20 to 40): with the 4 header values, 25 values, 1.0 s. */
	private static final int[] SAMPLES = IntStream.rangeClosed(60, 80).toArray();
	/**
	 * Holds the last session screen opened by `open`, so `leaveScreen` can finish it and stop its
	 * link before the next test.
	 */
	private Activity screen;

	@Before
	public void registerClips() throws Exception {
		// the host's media: a raw clip's descriptor is known by its place in the package
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		// Each field of `R.raw` is a clip id. Each clip is registered with a duration of 20000 ms
		// for "perineale" and 4000 ms for the rest, so the player can prepare and seek it.
		for (Field f : R.raw.class.getFields())
			ShadowMediaPlayer.addMediaInfo(clip(f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(f.getName().equals("perineale") ? 20000 : 4000, 0));
	}

	@After
	public void leaveScreen() {
		if (screen != null)
			screen.finish();
	}

	@Test
	public void reeducFramesDrawTheCurveFillTheLabelsAndDriveTheVideo() throws Exception {
		ActivityReeduc reeduc = open(home("Femme"), R.string.bouton_menu_reeduc, ActivityReeduc.class);
		MediaPlayer player = reeduc.getMediaPlayer();
		assertEquals(clip(R.raw.femmecouche), shadowOf(player).getDataSource());
		// The frame uses frequency code 2, which the labels show as "50 Hz" and the saved row
		// stores as "2".
		frame(device(reeduc), 2, () -> StimSharedData.getReeducData().getNumTreatment());
		// the video runs from the point the received values give: 4000 ms - 25 * 40 / 2
		waitFor("the video at 3.5 s", () -> player.getCurrentPosition() == 3500);
		assertTrue(player.isPlaying());
		assertEquals(View.INVISIBLE, ((View) field(reeduc, "splash")).getVisibility());
		ShadowCanvas canvas = draw(reeduc);
		// the axis, then the curve joining the 21 samples, rising with them
		assertEquals(21, canvas.getLinePaintHistoryCount());
		// Screen y grows downward. Rising samples therefore end the last segment higher, meaning
		// lower y, than the first segment starts.
		assertTrue(canvas.getDrawnLine(1).startY > canvas.getDrawnLine(20).stopY);
		assertLabels(reeduc, "1.0s", "12 mA", "50 Hz");
	}

	@Test
	public void childSceneFollowsTheLyingOrSittingChoiceWithItsClipAndSplash() throws Exception {
		ActivityReeduc reeduc = open(home("Enfant"), R.string.bouton_menu_reeduc, ActivityReeduc.class);
		View root = reeduc.getWindow().getDecorView();
		View splash = (View) field(reeduc, "splash");
		// A child patient gets the child curve view, tagged "graph", and the lying clip and splash
		// by default.
		assertTrue(root.findViewWithTag("graph") instanceof CurveViewReeducEnfant);
		assertEquals(clip(R.raw.enfantcouche), shadowOf(reeduc.getMediaPlayer()).getDataSource());
		assertEquals(R.drawable.enfantcouchesplash, shadowOf(splash.getBackground()).getCreatedFromResId());
		// Choosing "assis" changes the stored position, the clip and the splash together.
		root.findViewWithTag("assis").performClick();
		assertEquals("assis", StimSharedData.getReeducData().getPosition());
		assertEquals(clip(R.raw.enfantassis), shadowOf(reeduc.getMediaPlayer()).getDataSource());
		assertEquals(R.drawable.enfantassissplash, shadowOf(splash.getBackground()).getCreatedFromResId());
		// the checked button shows its selected artwork, the other its plain one
		assertEquals("bouton_assis_selected", buttonArt(root.findViewWithTag("assis")));
		assertEquals("bouton_couche", buttonArt(root.findViewWithTag("couche")));
		// the window loses and regains the focus: the sitting clip stays
		reeduc.onWindowFocusChanged(false);
		reeduc.onWindowFocusChanged(true);
		assertEquals(clip(R.raw.enfantassis), shadowOf(reeduc.getMediaPlayer()).getDataSource());
		assertEquals(R.drawable.enfantassissplash, shadowOf(splash.getBackground()).getCreatedFromResId());
		frame(device(reeduc), 2, () -> StimSharedData.getReeducData().getNumTreatment());
		// axis, 20 segments, then the line up to the child, who jumps in the water scene
		ShadowCanvas sitting = draw(reeduc);
		// That makes 22 lines: 1 axis, 20 segments between 21 samples, and 1 line to the child.
		assertEquals(22, sitting.getLinePaintHistoryCount());
		assertLabels(reeduc, "1.0s", "12 mA", "50 Hz");
		root.findViewWithTag("couche").performClick();
		assertEquals(clip(R.raw.enfantcouche), shadowOf(reeduc.getMediaPlayer()).getDataSource());
		// sitting, the child jumps: at 25 values (frame 12) (25 - (12 - 17)² / 4) * 3 = 57 px higher
		assertEquals(57, draw(reeduc).getDrawnLine(21).stopY - sitting.getDrawnLine(21).stopY, 0.5);
	}

	@Test
	public void saveStoresTheSeriesOnceInTheReeducTable() throws Exception {
		ActivityReeduc reeduc = open(home("Homme"), R.string.bouton_menu_reeduc, ActivityReeduc.class);
		DeviceStandIn device = device(reeduc);
		frame(device, 2, () -> StimSharedData.getReeducData().getNumTreatment());
		Button save = button(reeduc, R.drawable.icone_save);
		// The second click on the same series must not store a second row.
		save.performClick();
		save.performClick();
		String query = "SELECT reeduc_nbValue, reeduc_value, reeduc_intensity, reeduc_freq, reeduc_txtPosition"
				+ " FROM reeduc WHERE reeduc_idPatient=" + StimDataAccess.getPatientId(StimDataPatient.getActivePatient());
		String[][] rows = sql(query);
		assertEquals(1, rows.length);
		String values = IntStream.rangeClosed(20, 40).mapToObj(String::valueOf).collect(Collectors.joining(";"));
		// The stored columns are: 25 values, the samples 20 to 40 joined by semicolons, intensity
		// 12, frequency code 2, and the position "couche".
		assertEquals(String.join("|", "25", values, "12", "2", "couche"), String.join("|", rows[0]));
		// the next series can be saved again
		frame(device, 2, () -> StimSharedData.getReeducData().getNumTreatment());
		save.performClick();
		assertEquals(2, sql(query).length);
	}

	@Test
	public void saveOfASeriesWithNoSampleStoresNothing() throws Exception {
		ActivityReeduc reeduc = open(home("Homme"), R.string.bouton_menu_reeduc, ActivityReeduc.class);
		int before = StimSharedData.getReeducData().getNumTreatment();
		// This frame carries an intensity and a frequency but no samples. The save button must
		// then store nothing.
		device(reeduc).sendUroFrame(12, 2);
		waitFor("the frame", () -> StimSharedData.getReeducData().getNumTreatment() > before);
		button(reeduc, R.drawable.icone_save).performClick();
		assertEquals(0, sql("SELECT * FROM reeduc WHERE reeduc_idPatient=" + StimDataAccess.getPatientId(StimDataPatient.getActivePatient())).length);
	}

	@Test
	public void printWritesTheReeducReportAndHandsItToPrinterShare() throws Exception {
		ActivityReeduc reeduc = open(home("Enceinte"), R.string.bouton_menu_reeduc, ActivityReeduc.class);
		frame(device(reeduc), 1, () -> StimSharedData.getReeducData().getNumTreatment());
		// A 320×180 picture is registered for the pregnant lying clip at 1 s (1,000,000 µs), so
		// the report can include a video frame.
		frameOf("enceintecouche", 1000000L);
		// The base class installs a PrinterShare package and returns its name. The print intent is
		// expected to target that package.
		String printerShare = installPrinterShare(reeduc);
		button(reeduc, R.drawable.icone_print).performClick();
		Intent print = shadowOf(reeduc).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, print.getAction());
		assertEquals(printerShare, print.getPackage());
		assertEquals("application/pdf", print.getType());
		// The report is written under `ROOT/data/` and handed over as a file path with the PDF
		// type.
		assertTrue(print.getData().getPath().startsWith(ROOT + "/data/"));
		String page = pdfPage(new File(print.getData().getPath()));
		assertTrue(page, page.contains("|12 mA|") && page.contains("|100 Hz|") && page.contains("|couché|"));
		// the header's icon, the curve and the video frame
		assertTrue(page, page.endsWith("images=3"));
	}

	@Test
	public void perinealFramesFillTheLabelsAndDriveTheVideoAndPrintWithoutPrinterShare() throws Exception {
		ActivityPerineale perineale = open(home("Homme"), R.string.bouton_menu_perineale, ActivityPerineale.class);
		MediaPlayer player = (MediaPlayer) field(perineale, "mMediaPlayer");
		View splash = (View) field(perineale, "splash");
		// first reading: the clip plays to 8.1 s and stays there under the splash
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8100));
		waitFor("the splash", () -> splash.getVisibility() == View.VISIBLE);
		assertFalse(player.isPlaying());
		frame(device(perineale), 3, () -> StimSharedData.getPerinealeData().getNumTreatment());
		assertTrue(player.isPlaying());
		assertEquals(View.INVISIBLE, splash.getVisibility());
		// The arithmetic is 20000 − 25 × 40 / 2 = 19500 ms.
		assertEquals(20000 - 25 * 40 / 2, player.getCurrentPosition());
		assertLabels(perineale, "1.0s", "12 mA", "100 Hz");
		// The picture time is 8.1 s plus 25 × 40 ms = 1 s, giving 9,100,000 µs.
		frameOf("perineale", 8100000L + 25 * 40 * 1000);
		button(perineale, R.drawable.icone_print).performClick();
		// With no PrinterShare installed, print starts no activity. The PDF is only written, then
		// found by its file name suffix.
		assertNull(shadowOf(perineale).getNextStartedActivity());
		String page = pdfPage(onlyPdf("_" + StimDataPatient.getActivePatient() + "_perineale.pdf"));
		assertTrue(page, page.contains("|12 mA|") && page.contains("|100 Hz|") && page.endsWith("images=2"));
	}

	@Test
	public void aPerinealReportPrintedBeforeAnyFrameCarriesNoValuesOfThePreviousPatient() throws Exception {
		ActivityAccueil home = home("Femme");
		String other = patient("Homme");
		ActivityPerineale first = open(home, R.string.bouton_menu_perineale, ActivityPerineale.class);
		frame(device(first), 3, () -> StimSharedData.getPerinealeData().getNumTreatment());
		// Going back yields a new home activity. Another patient is picked there and the perineal
		// screen is opened anew without sending a frame.
		click(first, BtnBackController.class);
		ActivityAccueil back = startedActivity(first, ActivityAccueil.class);
		select(back, other);
		ActivityPerineale perineale = open(back, R.string.bouton_menu_perineale, ActivityPerineale.class);
		frameOf("perineale", 8100000L);
		button(perineale, R.drawable.icone_print).performClick();
		String page = pdfPage(onlyPdf("_" + other + "_perineale.pdf"));
		// The report must show 0 mA and NC, not the 12 mA left by the first patient's frame.
		assertTrue(page, page.contains("|0 mA|") && page.contains("|NC|"));
	}

	@Test
	public void toningFramesDrawBothCurvesFillTheLabelsAndPrint() throws Exception {
		ActivityTonifier tonifier = open(home("Femme"), R.string.bouton_menu_muscu, ActivityTonifier.class);
		frame(device(tonifier), 2, () -> StimSharedData.getMuscuData().getNumTreatment());
		ShadowCanvas canvas = draw(tonifier);
		// The pulse curve is drawn around the vertical middle of the graph view.
		int middle = tonifier.getWindow().getDecorView().findViewWithTag("graph").getHeight() / 2;
		// 20 segments for each curve, drawn in pairs: the stimulation level (50) and the biphasic
		// pulse (-40, then -90 when it swings)
		assertEquals(40, canvas.getLinePaintHistoryCount());
		assertEquals(middle + 50, canvas.getDrawnLine(0).startY, 0.5);
		assertEquals(middle - 40, canvas.getDrawnLine(1).startY, 0.5);
		assertEquals(middle - 90, canvas.getDrawnLine(39).stopY, 0.5);
		assertLabels(tonifier, "1.0s", "12 mA", "50 Hz");
		frameOf("femmemuscu", 1000000L);
		button(tonifier, R.drawable.icone_print).performClick();
		String page = pdfPage(onlyPdf("_" + StimDataPatient.getActivePatient() + "_tonification.pdf"));
		assertTrue(page, page.contains("|12 mA|") && page.contains("|50 Hz|") && page.endsWith("images=3"));
		// The printed report also gives a duration of 0.9 followed by the label_muscu_seconde
		// text.
		assertTrue(page, page.contains("|0.9 " + tonifier.getString(R.string.label_muscu_seconde) + "|"));
	}

	@Test
	public void toningIsRefusedForPregnantWomenAndChildren() {
		String praticien = createPraticien(unique("Dr "));
		String[] patients = {patient("Enceinte"), patient("Enfant")};
		int[] messages = {R.string.erreur_type_enceinte, R.string.erreur_type_enfant};
		ActivityAccueil home = loginAs(praticien);
		for (int i = 0; i < patients.length; i++) {
			// `select` taps the patient's row. Toning is then refused with a message for that
			// patient's type, and no screen is started.
			select(home, patients[i]);
			findByText(root(home), home.getString(R.string.bouton_menu_muscu)).performClick();
			idle();
			assertNull(shadowOf(home).getNextStartedActivity());
			assertEquals(home.getString(messages[i]),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
	}

	@Test
	public void connectButtonAndIndicatorFollowTheDeviceConnection() throws Exception {
		ActivityReeduc reeduc = open(home("Homme"), R.string.bouton_menu_reeduc, ActivityReeduc.class);
		AguBluetooth link = (AguBluetooth) field(reeduc, "bt");
		// the connect button keeps its icon's id in its tag
		Button connect = findAll(reeduc.getWindow().getDecorView(), Button.class).stream()
				.filter(b -> b.getTag() instanceof Integer).findFirst().get();
		TextView label = findByText(reeduc.getWindow().getDecorView(), reeduc.getString(R.string.button_connect));
		DeviceStandIn device = new DeviceStandIn(link);
		// A new `DeviceStandIn` connects the link. The button then turns green and the label gets
		// the connected color.
		waitFor("the link", () -> connect.getTag().equals(R.drawable.icone_green));
		assertEquals(R.drawable.icone_green, shadowOf(connect.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(Color.rgb(44, 120, 80), label.getCurrentTextColor());
		// Switching the device off drops the link. The icon turns red and the label turns dark
		// red.
		device.switchOff();
		waitFor("the link lost", () -> connect.getTag().equals(R.drawable.icone_red));
		assertFalse(link.isConnected());
		assertEquals(R.drawable.icone_red, shadowOf(connect.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals(Color.rgb(192, 29, 3), label.getCurrentTextColor());
		// the device is back: Connect opens the link again and its frames arrive
		connect.performClick();
		// A new device on the same link sends a frame, which proves that data flows again after
		// the reconnect.
		frame(new DeviceStandIn(link), 2, () -> StimSharedData.getReeducData().getNumTreatment());
		waitFor("the link again", () -> connect.getTag().equals(R.drawable.icone_green));
	}

	@Test
	public void aSessionScreenRecreatedWithoutFinishStopsItsLinkAndChecker() throws Exception {
		int[] menus = { R.string.bouton_menu_reeduc, R.string.bouton_menu_perineale, R.string.bouton_menu_muscu };
		Class<?>[] screens = { ActivityReeduc.class, ActivityPerineale.class, ActivityTonifier.class };
		for (int i = 0; i < menus.length; i++) {
			// Each session screen opens from a fresh home and patient, and its link is connected
			// before it is recreated.
			Activity act = open(home("Homme"), menus[i], screens[i].asSubclass(Activity.class));
			AguBluetooth link = (AguBluetooth) field(act, "bt");
			new DeviceStandIn(link);
			waitFor("the link", link::isConnected);
			// as on a configuration change: the system destroys the screen without finish()
			act.recreate();
			idle();
			assertTrue(act.isDestroyed());
			assertFalse(screens[i].getSimpleName(), link.isConnected());
			// The private `active` flag of the screen's `checker` object is read to confirm that
			// the checker stopped along with the link.
			assertEquals(false, field(field(act, "checker"), "active"));
		}
	}

	/** The resource drawn under the state the radio button is in: its button art's first layer. */
	private static String buttonArt(View radio) {
		// The radio button's current state drawable is a bitmap whose description names the
		// resource. The regex keeps the word after "drawable/", so a description holding
		// "…drawable/bouton_couche…" gives "bouton_couche".
		String drawn = shadowOf(((BitmapDrawable) ((RadioButton) radio).getButtonDrawable().getCurrent()).getBitmap()).getDescription();
		return drawn.replaceAll("(?s).*?drawable/(\\w+).*", "$1");
	}

	/** Logs a new practitioner in and selects a new patient of the given type on the home screen. */
	private static ActivityAccueil home(String type) {
		// `firstBoot` prepares the database before the helper creates a practitioner and selects
		// the new patient.
		firstBoot();
		return homeWithPatient(unique("Pat "), StimDataAccess.getTypePatientId(type));
	}

	private static String patient(String type) {
		String patient = unique("Pat ");
		// Unlike the home helper, this stores the patient with pathology id 1. It does not select
		// the patient.
		StimDataAccess.addPatient(patient, StimDataAccess.getTypePatientId(type), 1);
		return patient;
	}

	/** Taps a menu button of the home screen; the screen it opens gets the window's focus. */
	private <T extends Activity> T open(ActivityAccueil home, int button, Class<T> type) {
		T act = openMenu(home, button, type);
		// The screen is stored before focus is given, so `leaveScreen` finishes it even if a later
		// step fails.
		screen = act;
		act.onWindowFocusChanged(true);
		idle();
		return act;
	}

	private static DeviceStandIn device(Activity act) throws Exception {
		return new DeviceStandIn((AguBluetooth) field(act, "bt"));
	}

	/** The device sends one frame at 12 mA; returns once the link has read it and the screen took it. */
	private static void frame(DeviceStandIn device, int freqCode, IntSupplier treatments) throws Exception {
		// The count is read before sending. Waiting for it to rise then catches this frame and not
		// an earlier one.
		int before = treatments.getAsInt();
		device.sendUroFrame(12, freqCode, SAMPLES);
		waitFor("the frame", () -> treatments.getAsInt() > before);
	}

	/** The button showing the given icon. */
	private static Button button(Activity act, int icon) {
		// The match is made on the left compound drawable's source resource. Buttons without a
		// left drawable are skipped.
		for (Button b : findAll(act.getWindow().getDecorView(), Button.class))
			if (b.getCompoundDrawables()[0] != null && shadowOf(b.getCompoundDrawables()[0]).getCreatedFromResId() == icon)
				return b;
		throw new AssertionError("no button shows icon " + icon);
	}

	/** Draws the screen's curve view and returns what it drew. */
	private static ShadowCanvas draw(Activity act) {
		View graph = act.getWindow().getDecorView().findViewWithTag("graph");
		// The bitmap takes the view's laid-out size. A graph of width or height 0 would make
		// `createBitmap` throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888));
		graph.draw(canvas);
		return shadowOf(canvas);
	}

	private static void assertLabels(Activity act, String time, String intensity, String freq) {
		View root = act.getWindow().getDecorView();
		assertEquals(time, ((TextView) root.findViewWithTag("time")).getText().toString());
		// Each label is its string resource, a space, then the value, for example the intensity
		// label followed by " 12 mA".
		assertEquals(act.getString(R.string.label_intensite) + " " + intensity,
				((TextView) root.findViewWithTag("intensity")).getText().toString());
		assertEquals(act.getString(R.string.label_freq) + " " + freq, ((TextView) root.findViewWithTag("freq")).getText().toString());
	}

	/** A raw clip as the host's media player knows it. */
	private static DataSource clip(int raw) throws IOException {
		AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(raw);
		// Only the descriptor, offset and length are used after closing. `registerClips`'
		// transform turns them into the key "raw@offset", which the player also uses.
		afd.close();
		return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	}

	/** The host's picture of a raw clip at the given time (µs). */
	private static void frameOf(String clip, long timeUs) {
		// The picture is keyed by the clip's `android.resource` URI and the time in µs. The
		// report's frame lookup for that clip then returns it.
		ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://agu.appli.stimpc/raw/" + clip), timeUs,
				Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
	}

	/** The texts of the PDF's page between bars, then the number of pictures drawn on it. */
	private static String pdfPage(File pdf) throws IOException {
		PdfReader reader = new PdfReader(pdf.getPath());
		// The page text starts with a bar and each text chunk is followed by one. Two chunks "A"
		// and "B" on a page with 3 images therefore give "|A|B|images=3".
		StringBuilder page = new StringBuilder("|");
		int[] images = {0};
		// Only page 1 is parsed. Each image drawn there raises the count.
		new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
			public void renderText(TextRenderInfo t) { page.append(t.getText()).append('|'); }
			public void renderImage(ImageRenderInfo i) { images[0]++; }
			public void beginTextBlock() { }
			public void endTextBlock() { }
		});
		reader.close();
		return page + "images=" + images[0];
	}
}
