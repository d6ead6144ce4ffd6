/*
 * Writes a version file and build files into update/ under ROOT, starts the login screen and
 * checks what its start does with them. A waiting build of another version leads to an install
 * intent. A build of the installed version leads to no intent and an emptied folder.
 */
package gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import testsupport.AppTestBase;

/** A build downloaded by StimPCUpdater waits in update/: the next login start offers to install it. */
public class LoginInstallsUpdateTest extends AppTestBase {
	private static final String UPDATE = ROOT + "/update/";

	@Before
	public void cleanUpdates() {
		// Removing and recreating the folder means each test sees only the files waiting writes.
		delete(new File(UPDATE));
		new File(UPDATE).mkdirs();
	}

	private static void waiting(String version, String... builds) throws Exception {
		// The version file holds the version and a newline. Each build is just the two bytes a ZIP
		// archive begins with.
		Files.write(new File(UPDATE + "version").toPath(), (version + "\n").getBytes("UTF-8"));
		for (String b : builds)
			Files.write(new File(UPDATE + b).toPath(), new byte[] { 'P', 'K' });
	}

	@Test
	public void aWaitingBuildOfAnotherVersionIsHandedToTheInstaller() throws Exception {
		waiting("3.20.0", "StimPC.3.20.0.apk");
		ActivityLogin login = startLogin();
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(UPDATE + "StimPC.3.20.0.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aWaitingBuildOfTheInstalledVersionIsDeleted() throws Exception {
		waiting("3.19.0", "StimPC.3.19.0.apk", "StimPC.apk.3.19.0.tmp");
		ActivityLogin login = startLogin();
		// 3.19.0 counts as installed, so nothing is started, and both the build and its .tmp file
		// are removed.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertArrayEquals(new String[0], new File(UPDATE).list());
	}
}
