/*
 * Tests of the admin screen: password login, its three pages, the password change, the saved
 * configuration used by a client tablet, and creating, updating and deleting profiles with
 * validation of the name and the MAC addresses. The adminLoggedIn helper opens the screen, types a
 * password and presses login, and the tests then act on the returned root. The tests share the
 * database and StimData.appProperties, so tests that change the password or the configuration put
 * them back in finally blocks.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

import agu.appli.stimpc.R;
import globals.StimData;
import gui.controller.admin.BtnAdminLoginController;
import gui.controller.admin.BtnDelProfilController;
import gui.controller.admin.BtnGestionProfilController;
import gui.controller.admin.BtnPageConfigController;
import gui.controller.admin.BtnPageMDPController;
import gui.controller.admin.BtnSvgConfigController;
import gui.controller.admin.BtnSvgMDPController;
import gui.controller.admin.BtnSvgProfilController;
import gui.controller.param.BtnSendParamController;
import gui.popup.SendSoftDataConfirmation;
import testsupport.AppTestBase;
import utils.bdd.StimDataAccess;
import utils.bdd.StimDatabase;

/** The admin screen, from the login screen's ADMIN button. */
public class AdminTest extends AppTestBase {

	/**
	 * The root is returned so the caller can keep typing and clicking on the same screen.
	 */
	private static View adminLoggedIn(String password) {
		View rl = root(openAdmin());
		type(rl, "MDPADMIN", password);
		click(rl, BtnAdminLoginController.class);
		return rl;
	}

	@Test
	public void firstOkCreatesTheAdminProfileAndOnlyItsPasswordOpensTheThreePages() {
		// Removing the admin profile lets this test see the first login create it again.
		if (StimDataAccess.getProfil("admin") != null) // a tablet whose admin never logged in
			StimDataAccess.delProfil("admin");
		// Even a refused login leaves an admin profile whose column 2 holds "admin", the password
		// that opens the pages.
		View rl = adminLoggedIn("wrong");
		assertEquals(str(R.string.label_mdp_incorrect), lastDialogMessage());
		assertEquals("admin", StimDataAccess.getProfil("admin")[2]);
		// After a failed login the page buttons stay hidden.
		assertEquals(View.INVISIBLE, handledBy(rl, BtnPageMDPController.class).getVisibility());

		rl = adminLoggedIn("admin");
		for (Class<? extends View.OnClickListener> page : Arrays.asList(BtnPageMDPController.class,
				BtnPageConfigController.class, BtnGestionProfilController.class))
			assertEquals(View.VISIBLE, handledBy(rl, page).getVisibility());
		// Each page button shows its own field and hides the one shown by the previous page.
		click(rl, BtnPageMDPController.class);
		assertEquals(View.VISIBLE, rl.findViewWithTag("MDPA").getVisibility());
		click(rl, BtnPageConfigController.class);
		assertEquals(View.VISIBLE, rl.findViewWithTag("IPSERVERDIST").getVisibility());
		assertEquals(View.INVISIBLE, rl.findViewWithTag("MDPA").getVisibility());
		click(rl, BtnGestionProfilController.class);
		assertEquals(View.VISIBLE, rl.findViewWithTag("PROFIL").getVisibility());
		assertEquals(View.INVISIBLE, rl.findViewWithTag("IPSERVERDIST").getVisibility());
		// the profile page's save and delete buttons carry their words
		for (int word : new int[] { R.string.button_save_materiel, R.string.bouton_delete })
			assertTrue(findAllByText(rl, rl.getContext().getString(word)).stream().anyMatch(t -> t.getVisibility() == View.VISIBLE));
	}

	/**
	 * The message of the last dialog is returned as the outcome of the change.
	 */
	private static String changePassword(String current, String oldOne, String newOne) {
		View rl = adminLoggedIn(current);
		click(rl, BtnPageMDPController.class);
		type(rl, "MDPA", oldOne);
		type(rl, "MDPN", newOne);
		click(rl, BtnSvgMDPController.class);
		return lastDialogMessage();
	}

	@Test
	public void thePasswordChangesOnlyWithTheRightOldOne() {
		// With a wrong old password the change is refused and the new one is not stored.
		assertEquals(str(R.string.label_mdp_oldincorrect), changePassword("admin", "nope", "s3cret"));
		assertEquals(str(R.string.label_mdp_modifie), changePassword("admin", "admin", "s3cret"));
		try {
			// Once changed, the former password no longer logs in.
			adminLoggedIn("admin");
			assertEquals(str(R.string.label_mdp_incorrect), lastDialogMessage());
			View rl = adminLoggedIn("s3cret");
			assertEquals(View.VISIBLE, handledBy(rl, BtnPageConfigController.class).getVisibility());
		} finally {
			// the other tests log in with the default password
			assertEquals(str(R.string.label_mdp_modifie), changePassword("s3cret", "s3cret", "admin"));
		}
	}

	@Test
	public void theConfigurationIsSavedAndAClientTabletWorksOnTheServerTabletsDatabase() throws Exception {
		View rl = adminLoggedIn("admin");
		click(rl, BtnPageConfigController.class);
		((CheckBox) rl.findViewWithTag("IS_SERVER")).setChecked(false);
		type(rl, "IPSERVERDIST", "127.0.0.1"); // the server tablet: here this machine
		// The padded serial number is stored trimmed, as "SN-42" (checked below).
		type(rl, "NUMSERIE", " SN-42 ");
		click(rl, BtnSvgConfigController.class);
		assertEquals(str(R.string.validation_logiciel_save), lastDialogMessage());
		// The server database is kept here so it can be put back in the finally block.
		StimDatabase serverTablet = StimData.database;
		StimDatabase clientTablet = null;
		// onServer is created before the switch to the client database, and fromClient is created
		// after it.
		String onServer = createPraticien(unique("Dr S")), fromClient = unique("Dr C");
		try {
			Properties saved = new Properties();
			try (FileInputStream in = new FileInputStream(ROOT + "/config/application.properties")) {
				saved.load(in);
			}
			assertEquals("false", saved.getProperty("IS_SERVER"));
			assertEquals("127.0.0.1", saved.getProperty("IPSERVERDIST"));
			assertEquals(ROOT + "/database", saved.getProperty("BDDPATH"));
			assertEquals("SN-42", saved.getProperty("NUMSERIE"));

			// the database of a tablet started with this configuration: a client only
			clientTablet = new StimDatabase();
			// A database built with this configuration has no server of its own.
			assertNull(clientTablet.server);
			StimData.database = clientTablet;
			// The client sees a practitioner created on the server database.
			assertTrue(Arrays.asList(StimDataAccess.getListPraticien()).contains(onServer));
			createPraticien(fromClient);
		} finally {
			// Only the in-memory properties are put back, so the remaining tests run as a server
			// tablet again.
			StimData.database = serverTablet;
			if (clientTablet != null)
				clientTablet.stopClientDatabase();
			StimData.appProperties.setProperty("IS_SERVER", "true");
			StimData.appProperties.setProperty("IPSERVERDIST", "localhost");
			StimData.appProperties.setProperty("NUMSERIE", "");
		}
		// The profile created through the client is read back from the server database, with
		// "Cabinet" in column 3.
		assertEquals("Cabinet", StimDataAccess.getProfil(fromClient)[3]);
	}

	@Test
	public void aProfileCreatedOnTheProfilePageIsStoredAndListedOnTheLoginScreen() {
		View rl = adminLoggedIn("admin");
		click(rl, BtnGestionProfilController.class);
		String name = unique("Dr P");
		type(rl, "NOMPROFIL", name);
		type(rl, "CABINET", "Cabinet Nord");
		// A lowercase MAC is accepted and stored upper case with colons: a1b2c3d4e5f6 becomes
		// A1:B2:C3:D4:E5:F6.
		type(rl, "MAC_URO", "a1b2c3d4e5f6");
		type(rl, "MAC_TESTABDO", "0A0B0C0D0E0F");
		type(rl, "MAC_ABDORESPI", "112233445566");
		type(rl, "MAC_BALANCE", "AABBCCDDEEFF");
		type(rl, "DIRPDFSAVE", "pdfNord");
		click(rl, BtnSvgProfilController.class);
		// The confirmation starts with the label_newprofil text, not with the typed name.
		assertEquals(str(R.string.label_newprofil) + " " + str(R.string.validation_profil_fin_cree), lastDialogMessage());
		String[] p = StimDataAccess.getProfil(name);
		// Columns 3 to 8 are the cabinet, the URO, TESTABDO, ABDORESPI and BALANCE MACs, and the
		// PDF folder.
		assertEquals(Arrays.asList("Cabinet Nord", "A1:B2:C3:D4:E5:F6", "0A:0B:0C:0D:0E:0F", "11:22:33:44:55:66",
				"AA:BB:CC:DD:EE:FF", "pdfNord"), Arrays.asList(p).subList(3, 9));
		assertEquals(1, findAllByText(root(startLogin()), name).size());
	}

	@Test
	public void selectingAProfileFillsTheFormThatUpdatesAndDeletesIt() {
		String name = createPraticien(unique("Dr U"));
		View rl = adminLoggedIn("admin");
		click(rl, BtnGestionProfilController.class);
		Spinner profils = (Spinner) rl.findViewWithTag("PROFIL");
		profils.setSelection(((gui.adapter.StimProfilAdapter) profils.getAdapter()).getPosition(name));
		idle();
		assertEquals(name, text(rl, "NOMPROFIL"));
		assertEquals("Cabinet", text(rl, "CABINET"));
		// The form shows the MACs as 12 hex digits, without colons.
		assertEquals("001122334401", text(rl, "MAC_URO"));
		assertEquals("001122334404", text(rl, "MAC_BALANCE"));

		String renamed = unique("Dr R");
		type(rl, "NOMPROFIL", renamed);
		// The lowercase f is stored as 0F in column 7, the BALANCE MAC.
		type(rl, "MAC_BALANCE", "00112233440f");
		click(rl, BtnSvgProfilController.class);
		// The update message names the old profile, and the rename removes that old name from the
		// database.
		assertEquals(name + " " + str(R.string.validation_profil_fin_maj), lastDialogMessage());
		assertNull(StimDataAccess.getProfil(name));
		assertEquals("00:11:22:33:44:0F", StimDataAccess.getProfil(renamed)[7]);
		idle();
		// After idle the spinner shows the new name.
		assertEquals(renamed, ((TextView) profils.getSelectedView()).getText().toString());

		click(rl, BtnDelProfilController.class);
		assertEquals(renamed + " " + str(R.string.validation_profil_fin_suppr), lastDialogMessage());
		assertNull(StimDataAccess.getProfil(renamed));
		assertFalse(Arrays.asList(StimDataAccess.getListPraticien()).contains(renamed));
	}

	@Test
	public void aBadNameOrMacIsRefusedWithItsMessageAndNothingIsStored() {
		View rl = adminLoggedIn("admin");
		click(rl, BtnGestionProfilController.class);
		String name = unique("Dr E");
		// The cases are a blank name, a character outside the allowed set, a 30-character name, a
		// 10-digit MAC and a MAC with a non-hex G, in that order.
		String[][] cases = { { "  ", "" }, { "Dr <x>", "" }, { "Dr abcdefghijklmnopqrstuvwxyz0", "" },
				{ name, "MAC_ABDORESPI" }, { name, "MAC_URO" } };
		String[] expected = { str(R.string.erreur_saisie_praticien), str(R.string.erreur_saisie_praticien_char),
				str(R.string.erreur_saisie_praticien_length),
				str(R.string.erreur_saisie_mac) + str(R.string.label_macspiro) + ".",
				str(R.string.erreur_saisie_mac) + str(R.string.label_macuro) + "." };
		for (int i = 0; i < cases.length; i++) {
			type(rl, "NOMPROFIL", cases[i][0]);
			// Only the case under test gets a bad MAC, and every other case types valid 12-digit
			// values.
			type(rl, "MAC_ABDORESPI", i == 3 ? "0011223344" : "001122334455");
			type(rl, "MAC_URO", i == 4 ? "00112233445G" : "001122334455");
			click(rl, BtnSvgProfilController.class);
			assertEquals(expected[i], lastDialogMessage());
		}
		// The valid name is not stored either, because both of its cases failed on a MAC.
		assertNull(StimDataAccess.getProfil(name));
	}

	@Test
	public void theMaintenanceButtonAsksForConfirmation() {
		ActivityAdmin admin = openAdmin();
		click(root(admin), BtnSendParamController.class);
		// The confirmation is looked up as the fragment tagged "dialog".
		assertTrue(admin.getFragmentManager().findFragmentByTag("dialog") instanceof SendSoftDataConfirmation);
		assertTrue(lastDialogMessage().contains("donn\u00e9es de maintenance"));
	}
}
