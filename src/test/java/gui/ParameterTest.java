/*
 * Checks the parameter screen in its two uses. Opened from the home screen's Parameters button, it
 * edits the logged-in practitioner. Opened from the login screen's new-profile button, it creates
 * a practitioner. Fields are typed by view tag and submitted with the OK controller; the outcome
 * is read from the last dialog message and from StimDataAccess.getProfil, whose index 3 is the
 * practice, 4 the first MAC and 8 the PDF folder. A unique name per test keeps profiles apart.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import agu.appli.stimpc.R;
import globals.StimData;
import gui.controller.login.NewProfilController;
import gui.controller.pageAccueil.BtnParameterController;
import gui.controller.param.BtnParamOkController;
import gui.controller.param.BtnSendParamController;
import gui.controller.toolbar.BtnBackController;
import gui.popup.SendSoftDataConfirmation;
import testsupport.AppTestBase;
import utils.bdd.StimDataAccess;

/** The parameter screen, from the home screen's Parameters button or the login screen's new profile button. */
public class ParameterTest extends AppTestBase {

	private static ActivityParameter parametersOf(String name) {
		ActivityAccueil home = loginAs(name);
		click(root(home), BtnParameterController.class);
		// The parameter screen is the activity started by the home screen, not a view on it.
		return startedActivity(home, ActivityParameter.class);
	}

	private static ActivityParameter newProfileScreen(ActivityLogin login) {
		click(root(login), NewProfilController.class);
		return startedActivity(login, ActivityParameter.class);
	}

	@Test
	public void okSavesTheLoggedInPractitionersDevicesAndPdfFolder() {
		String name = createPraticien(unique("Dr M"));
		View rl = root(parametersOf(name));
		assertEquals(name, text(rl, "PRATICIEN"));
		// The stored MAC is shown as bare digits. Twelve typed hex digits are saved upper case
		// with colons.
		assertEquals("001122334401", text(rl, "MAC_URO"));
		type(rl, "MAC_URO", "abcdef012345");
		type(rl, "DIRPDFSAVE", "rapports");
		click(rl, BtnParamOkController.class);
		assertEquals(name + " " + str(R.string.validation_profil_fin_maj), lastDialogMessage());
		String[] p = StimDataAccess.getProfil(name);
		assertEquals("AB:CD:EF:01:23:45", p[4]);
		assertEquals("rapports", p[8]);
		// The in-memory profile of the logged-in practitioner is updated as well, not only the
		// database.
		assertEquals("AB:CD:EF:01:23:45", StimData.profilProp.getMAC_URO());
	}

	@Test
	public void aBadMacIsRefusedWithItsMessageAndNothingIsSaved() {
		String name = createPraticien(unique("Dr B"));
		View rl = root(parametersOf(name));
		type(rl, "MAC_BALANCE", "00:11:22:33");
		type(rl, "DIRPDFSAVE", "ailleurs");
		click(rl, BtnParamOkController.class);
		assertEquals(str(R.string.erreur_saisie_mac) + str(R.string.label_macbalance) + ".", lastDialogMessage());
		// The folder keeps its default, "data", so the valid folder was not saved alongside the
		// bad MAC.
		assertEquals("data", StimDataAccess.getProfil(name)[8]);
	}

	@Test
	public void theLoginScreensNewProfileButtonCreatesAPractitionerListedThere() {
		ActivityLogin login = startLogin();
		findByText(root(login), str(R.string.label_newprofil));
		ActivityParameter param = newProfileScreen(login);
		View rl = root(param);
		String name = unique("Dr N");
		type(rl, "PRATICIEN", name);
		type(rl, "CABINET", "Cabinet Sud");
		click(rl, BtnParamOkController.class);
		assertEquals(name + " " + str(R.string.validation_profil_fin_cree), lastDialogMessage());
		String[] p = StimDataAccess.getProfil(name);
		assertEquals("Cabinet Sud", p[3]);
		assertEquals("00:0B:CE:06:00:00", p[4]);
		// Creating a profile from the login screen logs no one in.
		assertNull(StimData.profilProp);
		click(rl, BtnBackController.class);
		// Back returns to a new login screen, which lists the new practitioner exactly once.
		assertEquals(1, findAllByText(root(startedActivity(param, ActivityLogin.class)), name).size());
	}

	@Test
	public void afterBackFromTheHomeScreenARelaunchedLoginScreensNewProfileIsBlank() {
		String last = createPraticien(unique("Dr L"));
		// Leaving the home screen with Back and starting login again must not carry the last
		// practitioner into the new-profile form.
		loginAs(last).onBackPressed(); // Android's Back key, then the app is launched again
		View rl = root(newProfileScreen(startLogin()));
		assertEquals("", text(rl, "PRATICIEN"));
		String name = unique("Dr R");
		type(rl, "PRATICIEN", name);
		type(rl, "MAC_URO", "abcdef012345");
		click(rl, BtnParamOkController.class);
		assertEquals(name + " " + str(R.string.validation_profil_fin_cree), lastDialogMessage());
		// The earlier practitioner's MAC is unchanged by the new profile's save.
		assertEquals("00:11:22:33:44:01", StimDataAccess.getProfil(last)[4]);
	}

	@Test
	public void aNewProfileNeedsAFreeValidName() {
		String taken = createPraticien(unique("Dr T"));
		View rl = root(newProfileScreen(startLogin()));
		// An empty name, "admin", an underscore and an existing name are each refused with their
		// message, typed one after another on the same form.
		String[][] cases = { { "", str(R.string.erreur_saisie_praticien) }, { "admin", str(R.string.erreur_saisie_praticien) },
				{ "Dr_x", str(R.string.erreur_saisie_praticien_char) }, { taken, str(R.string.erreur_saisie_praticien) } };
		for (String[] c : cases) {
			type(rl, "PRATICIEN", c[0]);
			click(rl, BtnParamOkController.class);
			assertEquals(c[1], lastDialogMessage());
		}
		// The taken profile keeps its practice, so the refused save did not overwrite it.
		assertEquals("Cabinet", StimDataAccess.getProfil(taken)[3]);
	}

	@Test
	public void theMaintenanceButtonAsksForConfirmation() {
		ActivityParameter param = parametersOf(createPraticien(unique("Dr D")));
		click(root(param), BtnSendParamController.class);
		// The confirmation is shown as a dialog fragment tagged "dialog".
		assertTrue(param.getFragmentManager().findFragmentByTag("dialog") instanceof SendSoftDataConfirmation);
		assertTrue(lastDialogMessage().contains("donn\u00e9es de maintenance"));
	}
}
