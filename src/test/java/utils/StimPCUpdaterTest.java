/*
 * Runs the update service that the login screen starts against a local update server. The tests
 * cover an FTP download, resuming a partial file, deleting a build signed with another key,
 * ignoring the same or older versions, and falling back to HTTP when the FTP login is refused.
 * Each test publishes a build with publish(), takes the service intent from
 * updaterStartedByLogin() and passes it to run(). Before each test the update folder is emptied
 * and the installed app gets RELEASE_KEY; the server is stopped after each test.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.UpdateServerStandIn;
import testsupport.AppTestBase;

/** The update check the login screen starts: FTP (with resume), HTTP fallback, signature check. */
public class StimPCUpdaterTest extends AppTestBase {
	private static final String UPDATE = ROOT + "/update/";
	/**
	 * The key that setUpServer gives the installed app; a published build signed with it is kept.
	 */
	private static final Signature RELEASE_KEY = new Signature("5354494d5043");
	/**
	 * A key that differs from RELEASE_KEY, so a build signed with it must not be kept.
	 */
	private static final Signature OTHER_KEY = new Signature("0ddba110");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private UpdateServerStandIn server;
	private ShadowPackageManager pm;

	@Before
	public void setUpServer() throws Exception {
		// Leftover temp or version files from an earlier test would be taken for a partial
		// download or change what updateFiles() lists.
		delete(new File(UPDATE));
		server = new UpdateServerStandIn(tmp.newFolder("updates"));
		// an installed app is signed; Robolectric installs it with no signatures, so the host gives it its key
		pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.getInternalMutablePackageInfo("agu.appli.stimpc").signatures = new Signature[] { RELEASE_KEY };
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Puts a build of that version on the server, its package archive info signed with the key. */
	private byte[] publish(String version, int size, Signature key) throws Exception {
		byte[] apk = new byte[size];
		// Seeding with the size makes the content repeatable, so every 3000-byte build has the
		// same bytes.
		new Random(size).nextBytes(apk);
		server.publish(version, apk);
		PackageInfo info = new PackageInfo();
		info.packageName = "agu.appli.stimpc";
		info.versionName = version;
		info.signatures = new Signature[] { key };
		// The archive info is registered on the temp path the service downloads to, which is where
		// the signature check reads it; a kept build ends up as StimPC.<version>.apk.
		pm.setPackageArchiveInfo(UPDATE + "StimPC.apk." + version + ".tmp", info);
		return apk;
	}

	/** The login screen starts the updater (the service it asks for is only recorded)... */
	private static Intent updaterStartedByLogin() {
		startLogin();
		Application app = RuntimeEnvironment.getApplication();
		Intent started;
		// Other services that the login screen starts are skipped until the updater's intent
		// appears; a null means the queue ran out without it.
		do {
			started = shadowOf(app).getNextStartedService();
			assertNotNull("the login screen did not start StimPCUpdater", started);
		} while (!StimPCUpdater.class.getName().equals(started.getComponent().getClassName()));
		return started;
	}

	/** ...and the host runs it, as Android runs an IntentService. */
	private static void run(Intent started) throws Exception {
		StimPCUpdater service = Robolectric.buildService(StimPCUpdater.class, started).create().get();
		// Reflection calls onHandleIntent on the test thread, so the whole check and download have
		// finished when run() returns.
		Method handle = StimPCUpdater.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, started);
	}

	private static String[] updateFiles() {
		String[] names = new File(UPDATE).list();
		// File.list gives no fixed order, so the names are sorted before they are compared with
		// literal arrays.
		Arrays.sort(names);
		return names;
	}

	@Test
	public void aNewerBuildSignedLikeTheAppIsDownloadedOverFtpAndKept() throws Exception {
		byte[] apk = publish("3.19.1", 3000, RELEASE_KEY);
		// The last argument lets the FTP login succeed; the HTTP test passes false.
		server.startFtp("FTP_USER", "FTP_PASSWORD", true);
		run(updaterStartedByLogin());
		assertEquals("3.19.1", new String(Files.readAllBytes(new File(UPDATE + "version").toPath()), "UTF-8").trim());
		assertArrayEquals(apk, Files.readAllBytes(new File(UPDATE + "StimPC.3.19.1.apk").toPath()));
		// Only the final apk and the version file remain, so no temp file is left behind.
		assertArrayEquals(new String[] { "StimPC.3.19.1.apk", "version" }, updateFiles());
	}

	@Test
	public void aDownloadBrokenOffEarlierIsResumedWhereItStopped() throws Exception {
		byte[] apk = publish("3.20.0", 3000, RELEASE_KEY);
		new File(UPDATE).mkdirs();
		// The temp file holds the first 1200 of the 3000 bytes, as a download that was cut off
		// would leave it; the test expects the service to complete it to the full build.
		Files.write(new File(UPDATE + "StimPC.apk.3.20.0.tmp").toPath(), Arrays.copyOf(apk, 1200));
		server.startFtp("FTP_USER", "FTP_PASSWORD", true);
		run(updaterStartedByLogin());
		assertArrayEquals(apk, Files.readAllBytes(new File(UPDATE + "StimPC.3.20.0.apk").toPath()));
	}

	@Test
	public void aBuildSignedWithAnotherKeyIsDeleted() throws Exception {
		publish("4.0.0", 3000, OTHER_KEY);
		server.startFtp("FTP_USER", "FTP_PASSWORD", true);
		run(updaterStartedByLogin());
		// The downloaded build is gone and only the version file remains.
		assertArrayEquals(new String[] { "version" }, updateFiles());
	}

	@Test
	public void theSameOrAnOlderVersionDownloadsNothing() throws Exception {
		server.startFtp("FTP_USER", "FTP_PASSWORD", true);
		// 3.19.0 matches the version that maintenanceMail expects; the equal version, a lower
		// minor version and a lower major version each must leave only the version file.
		for (String version : new String[] { "3.19.0", "3.18.20", "2.99.99" }) {
			publish(version, 3000, RELEASE_KEY);
			run(updaterStartedByLogin());
			assertArrayEquals(version, new String[] { "version" }, updateFiles());
		}
	}

	@Test
	public void whenTheFtpLoginIsRefusedTheBuildComesOverHttp() throws Exception {
		// the code takes an HTTP download only past 1,000,000 bytes
		byte[] apk = publish("3.20.0", 1000100, RELEASE_KEY);
		server.startFtp("FTP_USER", "FTP_PASSWORD", false);
		Intent updater = updaterStartedByLogin();
		server.startHttp(); // after the login start, whose registry request is not under test here
		run(updater);
		// After the HTTP download, the version file records the new version just as it does after
		// an FTP download.
		assertEquals("3.20.0", new String(Files.readAllBytes(new File(UPDATE + "version").toPath()), "UTF-8").trim());
		assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(UPDATE + "StimPC.3.20.0.apk").toPath())));
		assertArrayEquals(new String[] { "StimPC.3.20.0.apk", "version" }, updateFiles());
	}
}
