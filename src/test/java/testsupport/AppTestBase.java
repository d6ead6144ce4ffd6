package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import globals.StimData;
import gui.ActivityAccueil;
import gui.ActivityLogin;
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

	/** The program's start: the launcher activity, with the manifest's Application. */
	public static ActivityLogin startLogin() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		idle();
		return login;
	}

	/** A practitioner with no password, created as the admin screen does (after the first boot). */
	public static String createPraticien(String name) {
		if (StimData.appProperties.isFirstBoot())
			new utils.StimFirstBoot();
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
