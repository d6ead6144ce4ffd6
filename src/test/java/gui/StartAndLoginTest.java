/*
 * Covers the program's start: the first boot that writes the configuration and database files, the
 * login list of practitioners, opening the home screen, the quit and reduce buttons, and the
 * service that launches the login screen. Each test starts from the base class's login or home
 * helpers.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import bootController.StimService;
import globals.StimData;
import testsupport.AppTestBase;

public class StartAndLoginTest extends AppTestBase {

	@Test
	public void firstStartCreatesTheSchemaAndTheLoginScreenListsThePractitioners() {
		startLogin();
		// `ROOT` is the base class's app directory. The first start writes
		// `config/application.properties` there and marks this install as the server.
		assertTrue(new File(ROOT + "/config/application.properties").exists());
		assertEquals("true", StimData.appProperties.getProperty("IS_SERVER"));
		assertTrue(new File(StimData.appProperties.getProperty("BDDPATH") + "/stimpcData.properties").exists());
		// the first boot's reference rows, read back through the TCP 7777 server
		assertEquals(4, sql("SELECT * FROM typePatient").length);
		String name = createPraticien(unique("Dr "));
		ActivityLogin login = startLogin();
		// Exactly one row shows the new name, so a freshly started login screen lists each
		// practitioner once.
		assertEquals(1, findAllByText(login.getWindow().getDecorView(), name).size());
	}

	@Test
	public void tappingAPractitionerOpensTheHomeScreenWithItsProfile() {
		String name = createPraticien(unique("Dr "));
		ActivityAccueil home = loginAs(name);
		// The chosen practitioner becomes the profile held in `StimData.profilProp`.
		assertEquals(name, StimData.profilProp.getPraticienName());
		assertFalse(home.isFinishing());
	}

	@Test
	public void quitOnTheLoginScreenEndsTheApp() {
		ActivityLogin login = startLogin();
		findByText(login.getWindow().getDecorView(), login.getString(agu.appli.stimpc.R.string.button_quitter_app))
				.performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void reduceOnTheHomeScreenSendsTheTaskToTheBackWithoutFinishing() {
		ActivityAccueil home = loginAs(createPraticien(unique("Dr ")));
		Button reduce = (Button) findByText(home.getWindow().getDecorView(),
				home.getString(agu.appli.stimpc.R.string.button_reduire_app_page));
		reduce.performClick();
		assertFalse(home.isFinishing());
		// The reduce button moves the task to the back and keeps the activity alive.
		assertTrue(shadowOf(home).isTaskMovedToBack());
	}

	@Test
	public void theServiceOpensTheLoginScreen() throws Exception {
		StimService service = Robolectric.buildService(StimService.class).create().get();
		// `onHandleIntent` is not public, so it is reached through reflection. Calling it directly
		// runs the service's work synchronously on this thread.
		java.lang.reflect.Method handle = StimService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, new Intent());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityLogin.class.getName(), started.getComponent().getClassName());
		// An activity started from a service context needs `FLAG_ACTIVITY_NEW_TASK`, and Android
		// refuses the start without it.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
