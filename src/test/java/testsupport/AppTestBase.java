package testsupport;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import globals.StimData;
import globals.StimDataPatient;
import gui.ActivityAccueil;
import gui.ActivityAdmin;
import gui.ActivityLogin;
import gui.controller.login.BtnAdminController;
import network.email.GmailSender;
import utils.bdd.StimDataAccess;

/**
 * Common ground of the tests: the tablet (1920x1032 landscape, Bluetooth on with an address),
 * a fresh /mnt/sdcard/agu.appli.stimpc before the first start of the JVM (so the first boot
 * runs), and the program's own start: the login screen, then a practitioner's home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1032dp-land-mdpi")
public abstract class AppTestBase {
	public static final String ROOT = "/mnt/sdcard/agu.appli.stimpc";
	public static final String TABLET_MAC = "00:11:22:33:44:55";
	private static boolean cleaned = false;
	private static int counter = 0;

	@Before
	public void setUpTablet() {
		if (!cleaned) {
			delete(new File(ROOT));
			cleaned = true;
		}
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress(TABLET_MAC);
	}

	public static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}

	/** A name no other test uses, so tests share the database without meeting. */
	public static String unique(String prefix) {
		return prefix + (char) ('a' + (counter++ % 26)) + System.nanoTime() % 100000;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper run until the condition holds (10 s at most). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(10);
		}
	}

	public static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The program's start: the launcher activity, with the manifest's Application. */
	public static ActivityLogin startLogin() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		idle();
		return login;
	}

	/** The first boot, as the login screen runs it on a fresh folder: the schema and the patient types. */
	public static void firstBoot() {
		if (StimData.appProperties.isFirstBoot())
			new utils.StimFirstBoot();
	}

	/** A practitioner with no password, created as the admin screen does (after the first boot). */
	public static String createPraticien(String name) {
		firstBoot();
		StimDataAccess.createProfil(name, "", "Cabinet", "00:11:22:33:44:01", "00:11:22:33:44:02",
				"00:11:22:33:44:03", "00:11:22:33:44:04", "data", "");
		return name;
	}

	/** Taps the practitioner's row on the login screen and returns the home screen it opens. */
	public static ActivityAccueil loginAs(String name) {
		ActivityLogin login = startLogin();
		View row = findByText(login.getWindow().getDecorView(), name);
		row.performClick();
		idle();
		return startedActivity(login, ActivityAccueil.class);
	}

	/** Login screen -> ADMIN: the admin screen, before its password. */
	public static ActivityAdmin openAdmin() {
		ActivityLogin login = startLogin();
		click(login, BtnAdminController.class);
		return startedActivity(login, ActivityAdmin.class);
	}

	/** A new practitioner logged in, with a new patient of his (given type id, pathology 1) selected on the home screen. */
	public static ActivityAccueil homeWithPatient(String patient, int type) {
		String praticien = createPraticien(unique("Dr "));
		StimDataAccess.addPatient(patient, type, 1);
		ActivityAccueil home = loginAs(praticien);
		select(home, patient);
		return home;
	}

	/** Taps the patient's row in the home screen's list, which makes him the active patient. */
	public static void select(ActivityAccueil home, String patient) {
		tapRow(patientList(home), patient);
		assertEquals(patient, StimDataPatient.getActivePatient());
	}

	/** Taps a menu button of the home screen and builds the screen it starts. */
	public static <T extends Activity> T openMenu(ActivityAccueil home, int label, Class<T> type) {
		findByText(home.getWindow().getDecorView(), home.getString(label)).performClick();
		idle();
		return startedActivity(home, type);
	}

	public static ListView patientList(ActivityAccueil home) {
		return findAll(home.getWindow().getDecorView(), ListView.class).get(0);
	}

	/** The names a list shows, in order. */
	public static List<String> shown(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add((String) list.getAdapter().getItem(i));
		return names;
	}

	/** Taps the row of the list that shows the name. */
	public static void tapRow(ListView list, String name) {
		int pos = shown(list).indexOf(name);
		assertTrue(name + " is not listed", pos >= 0);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		idle();
	}

	/** Builds the activity that the given one started last, with the intent it started it with. */
	public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
		android.content.Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("expected " + type.getName() + " to start, got " + next);
		T act = Robolectric.buildActivity(type, next).setup().get();
		idle();
		return act;
	}

	/** The views of a tree whose text is exactly the given one (list rows are laid out first). */
	public static List<TextView> findAllByText(View root, String text) {
		List<TextView> found = new ArrayList<>();
		collect(root, text, found);
		return found;
	}

	public static TextView findByText(View root, String text) {
		List<TextView> found = findAllByText(root, text);
		if (found.isEmpty())
			throw new AssertionError("no view shows \"" + text + "\"");
		return found.get(0);
	}

	private static void collect(View v, String text, List<TextView> found) {
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			if (list.getWidth() == 0)
				list.layout(0, 0, 1920, 1032);
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				collect(list.getAdapter().getView(i, null, list), text, found);
			return;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			found.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), text, found);
	}

	/** The views of a tree of the given type, in tree order. */
	public static <T extends View> List<T> findAll(View v, Class<T> type) {
		List<T> found = new ArrayList<>();
		collectType(v, type, found);
		return found;
	}

	private static <T extends View> void collectType(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v))
			found.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectType(((ViewGroup) v).getChildAt(i), type, found);
	}

	/** The view of a tree whose click listener is of the given controller class (icon buttons have no text). */
	public static View handledBy(View root, Class<? extends View.OnClickListener> controller) {
		for (View v : findAll(root, View.class))
			if (controller.isInstance(shadowOf(v).getOnClickListener()))
				return v;
		throw new AssertionError("no view is handled by " + controller.getName());
	}

	/** Taps the view handled by the given controller and lets the main looper run. */
	public static void click(View root, Class<? extends View.OnClickListener> controller) {
		handledBy(root, controller).performClick();
		idle();
	}

	public static void click(Activity a, Class<? extends View.OnClickListener> controller) {
		click(root(a), controller);
	}

	public static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	public static void type(View root, String tag, String text) {
		((EditText) root.findViewWithTag(tag)).setText(text);
	}

	public static String text(View root, String tag) {
		return ((TextView) root.findViewWithTag(tag)).getText().toString();
	}

	/** A private field of an object (the screens keep their Bluetooth link, player and splash to themselves). */
	public static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Installs PrinterShare, the app the print buttons hand their PDF to; returns its package name. */
	public static String installPrinterShare(Context c) {
		PackageInfo printerShare = new PackageInfo();
		printerShare.packageName = "com.dynamixsoftware.printershare";
		printerShare.applicationInfo = new ApplicationInfo();
		printerShare.applicationInfo.packageName = printerShare.packageName;
		shadowOf(c.getPackageManager()).installPackage(printerShare);
		return printerShare.packageName;
	}

	/** The only PDF of the profile's folder whose name ends so. */
	public static File onlyPdf(String ending) {
		File[] pdfs = new File(ROOT + "/data").listFiles((d, n) -> n.endsWith(ending));
		assertEquals(1, pdfs.length);
		return pdfs[0];
	}

	/** The text of the PDF's first page. */
	public static String pdfText(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		String text = PdfTextExtractor.getTextFromPage(reader, 1);
		reader.close();
		return text;
	}

	/** The mail server on this machine that GmailSender reaches, with the account it logs in with. */
	public static GreenMail startSmtp(String user, String password) {
		GreenMail smtp = new GreenMail(new ServerSetup(GmailSender.PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		smtp.setUser(user, password);
		return smtp;
	}

	/** The tablet's Wi-Fi address, as the given context's WifiManager reports it. */
	public static void wifiAddress(Context c, int... ip) throws Exception {
		byte[] address = new byte[ip.length];
		for (int i = 0; i < ip.length; i++)
			address[i] = (byte) ip[i];
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		wifi.setInetAddress(InetAddress.getByAddress(address));
		shadowOf((WifiManager) c.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
	}

	/** The body of the one mail received, checked for what every maintenance mail holds: version, serial, database, the practitioner's profile. */
	public static String maintenanceMail(GreenMail smtp, String subject, String to, String name) throws Exception {
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals(subject, mail.getSubject());
		assertEquals(to, mail.getAllRecipients()[0].toString());
		String body = ((String) mail.getContent()).replace("\r\n", "\n");
		assertTrue(body, body.startsWith("Version logiciel : 3.19.0\n\n\nNuméro de série : "
				+ StimData.appProperties.getProperty("NUMSERIE") + "\n\n"));
		assertTrue(body, body.contains("-> Chemin d'accés : database\n"));
		assertTrue(body, body.contains("-> Nom : " + name + "\n-> Cabinet : Cabinet\n"
				+ "-> MAC URO-MG PRO : 00:11:22:33:44:01\n-> MAC TEST-ABDO : 00:11:22:33:44:02\n"
				+ "-> MAC ABDO-RESPI-MG : 00:11:22:33:44:03\n-> MAC Balance board : 00:11:22:33:44:04\n"
				+ "-> Répertoire de fichiers pdf : data\n"));
		return body;
	}

	/** The message of the last dialog a screen showed (ErrorMessage and the confirmation popups are AlertDialogs). */
	public static String lastDialogMessage() {
		idle();
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** The database the program uses (TCP 7777 -> HSQLDB), for checks. */
	public static String[][] sql(String query) {
		return StimData.database.execute(query);
	}
}
