/*
 * Drives the patient-folder part of the home screen through its real views and controllers, then
 * reads the database back to check each result. Each test creates its own practitioner and
 * patients under unique names, logs in through the base class and works on the home screen's
 * patient list and its swappable management panel, `home.patientGestionView`. That panel is
 * replaced as buttons are clicked, so a test re-reads the field after each step. The tests check
 * three things: the patient state label in the `etat` table, the active patient kept in
 * `StimDataPatient`, and the names the list shows.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import agu.appli.stimpc.R;
import agu.tools.graphic.view.CoverFlow;
import globals.StimDataPatient;
import gui.controller.patientManagement.BtnAddController;
import gui.controller.patientManagement.BtnArchiveController;
import gui.controller.patientManagement.BtnDelController;
import gui.controller.patientManagement.BtnModifyController;
import gui.controller.patientManagement.BtnOkAddController;
import gui.controller.patientManagement.BtnOkDelController;
import gui.controller.patientManagement.BtnOkModifyController;
import gui.controller.patientManagement.BtnOkRestoreController;
import gui.controller.patientManagement.BtnRestoreController;
import gui.controller.patientManagement.btnOkArchController;
import gui.patientManagement.AddPatientGroupView;
import gui.patientManagement.ModifyPatientGroupView;
import gui.patientManagement.RestorePatientGroupView;
import testsupport.AppTestBase;
import utils.bdd.StimDataAccess;

/** Home screen and patient folders: list, filter, select, menu buttons, add, modify, delete, archive, restore. */
public class PatientFoldersTest extends AppTestBase {

	/** A patient stored as the add panel stores it (active, given type, a pathology). */
	static String patient(String name, String type) {
		// Stores the patient with pathology id 2, which the selection test reads back as
		// "Respiratoire". The name is returned so the caller can declare and store in one
		// expression.
		StimDataAccess.addPatient(name, StimDataAccess.getTypePatientId(type), 2);
		return name;
	}

	/**
	 * Joins the patient to its state row and returns the first row's label, such as "actif",
	 * "archivé" or "supprimé". It fails with an index error if no patient has that nickname.
	 */
	static String etat(String name) {
		return sql("SELECT etat_label FROM patient, etat WHERE etat_id=patient_etat AND patient_nickname='" + name + "'")[0][0];
	}

	@Test
	public void theListShowsTheActivePatientsAndTheFilterNarrowsIt() {
		// The practitioner is created before the patients, and the login comes after them, so the
		// home list is built with every row already stored.
		String dr = createPraticien(unique("Dr "));
		String p = unique("Flt");
		String alpha = patient(p + " Alpha", "Femme"), beta = patient(p + " beta", "Homme");
		String archived = patient(p + " Gamma", "Homme");
		// The third patient is archived before login, so it must be left out of the active list
		// from the start.
		StimDataAccess.archPatient(StimDataAccess.getPatientId(archived));
		ActivityAccueil home = loginAs(dr);
		ListView list = patientList(home);
		assertTrue(shown(list).containsAll(Arrays.asList(alpha, beta)));
		assertFalse(shown(list).contains(archived));
		// The first text field of the home window is the filter. Typing into it refilters the same
		// ListView in place.
		EditText filter = findAll(home.getWindow().getDecorView(), EditText.class).get(0);
		// An upper-cased prefix still matches both names, so the filter ignores case.
		filter.setText(p.toUpperCase());
		// The order is asserted as well: Alpha comes before beta.
		assertEquals(Arrays.asList(alpha, beta), shown(list));
		// With the prefix "Flt…", the text "Flt… B" matches only "Flt… beta". This is again
		// case-insensitive against the lower-case "beta".
		filter.setText(p + " B");
		assertEquals(Arrays.asList(beta), shown(list));
	}

	@Test
	public void aSelectedPatientIsShownAndTheMenuButtonsOpenTheirScreens() {
		String dr = createPraticien(unique("Dr "));
		String name = patient(unique("Sel"), "Femme");
		ActivityAccueil home = loginAs(dr);
		// Tapping a row sets the active patient, its type and its pathology in `StimDataPatient`.
		// It also copies the name into the management panel's first text field.
		tapRow(patientList(home), name);
		assertEquals(name, StimDataPatient.getActivePatient());
		assertEquals(StimDataAccess.getTypePatientId("Femme"), StimDataPatient.getPatientType());
		assertEquals("Respiratoire", StimDataPatient.getPatientPatho());
		assertEquals(name, findAll(home.patientGestionView, EditText.class).get(0).getText().toString());
		// Each pair holds a home button's label resource and the activity class that button must
		// start.
		Object[][] menus = { { R.string.bouton_menu_test_stabilo, ActivityTestStabilo.class },
				{ R.string.bouton_menu_test_abdo, ActivityTestAbdo.class },
				{ R.string.bouton_menu_test_diaph, ActivityTestDiaph.class },
				{ R.string.bouton_menu_test_spiro, ActivityTestSpiro.class },
				{ R.string.bouton_menu_reeduc, ActivityReeduc.class },
				{ R.string.bouton_menu_muscu, ActivityTonifier.class },
				{ R.string.bouton_menu_perineale, ActivityPerineale.class },
				{ R.string.bouton_menu_analyse_multi, ActivityAnalyseMulti.class } };
		// `getNextStartedActivity` consumes the recorded intent, so each pass checks only the
		// start caused by its own click.
		for (Object[] menu : menus) {
			findByText(home.getWindow().getDecorView(), home.getString((Integer) menu[0])).performClick();
			assertEquals(((Class<?>) menu[1]).getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void menuButtonsRefuseWithoutPatientAndToningRefusesPregnantWomenAndChildren() {
		String dr = createPraticien(unique("Dr "));
		String pregnant = patient(unique("Enc"), "Enceinte"), child = patient(unique("Enf"), "Enfant");
		StimDataPatient.setActivePatient(""); // a fresh start: no patient selected yet
		ActivityAccueil home = loginAs(dr);
		View decor = home.getWindow().getDecorView();
		// With no patient active, every menu button, toning included, must answer with the same
		// selection error and start nothing.
		for (int menu : new int[] { R.string.bouton_menu_test_stabilo, R.string.bouton_menu_test_abdo,
				R.string.bouton_menu_test_diaph, R.string.bouton_menu_test_spiro, R.string.bouton_menu_reeduc,
				R.string.bouton_menu_muscu, R.string.bouton_menu_perineale, R.string.bouton_menu_analyse_multi }) {
			// The recorded latest dialog is cleared before each click, so the message read
			// afterwards belongs to this button.
			ShadowAlertDialog.reset();
			findByText(decor, home.getString(menu)).performClick();
			// The dialog is shown through the main looper, so the test idles before reading it.
			idle();
			assertEquals(home.getString(R.string.erreur_select), lastDialogMessage());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
		// Once a patient is selected, toning alone checks the patient type: pregnant and child
		// types each get their own message.
		tapRow(patientList(home), pregnant);
		findByText(decor, home.getString(R.string.bouton_menu_muscu)).performClick();
		idle();
		assertEquals(home.getString(R.string.erreur_type_enceinte), lastDialogMessage());
		tapRow(patientList(home), child);
		findByText(decor, home.getString(R.string.bouton_menu_muscu)).performClick();
		idle();
		assertEquals(home.getString(R.string.erreur_type_enfant), lastDialogMessage());
		// Neither refusal may leave a started activity behind.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void addingAPatientStoresNameTypeAndPathologyAndSelectsIt() {
		ActivityAccueil home = loginAs(createPraticien(unique("Dr ")));
		// Clicking the add controller swaps the panel for an `AddPatientGroupView`. Only after
		// that is the cast valid.
		click(home.patientGestionView, BtnAddController.class);
		AddPatientGroupView add = (AddPatientGroupView) home.patientGestionView;
		EditText field = (EditText) add.findViewWithTag("labelPatient");
		// Two names are tried, one ending in a semicolon and one holding an apostrophe. Each must
		// raise the character error and must not be stored.
		for (String bad : new String[] { unique("Bad") + ";", "O'" + unique("Bad") }) {
			ShadowAlertDialog.reset();
			field.setText(bad);
			click(add, BtnOkAddController.class);
			assertEquals(home.getString(R.string.erreur_saisie_patient_char), lastDialogMessage());
			// The query matches the entered text from its third character onward, with no
			// wildcard. Zero rows are expected.
			assertEquals(0, sql("SELECT * FROM patient WHERE patient_nickname LIKE '" + bad.substring(2) + "'").length);
		}

		String name = unique("Add");
		field.setText(name);
		// The "typePregnant" control selects the Enceinte type, which is checked against the
		// stored row's type column (index 2).
		add.findViewWithTag("typePregnant").performClick();
		CoverFlow carousel = (CoverFlow) add.findViewWithTag("patho");
		// Carousel position 4 must map to entry 4 of `getListPathologie()`, which is the pathology
		// stored for the new patient.
		carousel.setSelection(4);
		idle();// the carousel lays out its new selection
		click(add, BtnOkAddController.class);
		String[] row = StimDataAccess.getPatient(name);
		assertEquals(String.valueOf(StimDataAccess.getTypePatientId("Enceinte")), row[2]);
		assertEquals(StimDataAccess.getListPathologie()[4], StimDataAccess.getPathologieFromPatientId(Integer.valueOf(row[0])));
		// A new patient is stored in the "actif" state, becomes the active patient and appears in
		// the refreshed list.
		assertEquals("actif", etat(name));
		assertEquals(name, StimDataPatient.getActivePatient());
		assertTrue(shown(patientList(home)).contains(name));
	}

	@Test
	public void modifyingAPatientChangesNameTypeAndPathology() {
		String dr = createPraticien(unique("Dr "));
		String old = patient(unique("Mod"), "Homme");
		ActivityAccueil home = loginAs(dr);
		// The modify panel is opened on the selected patient. It must come prefilled with that
		// patient's name and type.
		tapRow(patientList(home), old);
		click(home.patientGestionView, BtnModifyController.class);
		ModifyPatientGroupView modify = (ModifyPatientGroupView) home.patientGestionView;
		EditText field = (EditText) modify.findViewWithTag("labelPatient");
		assertEquals(old, field.getText().toString());
		// A patient stored as "Homme" shows its "typeMale" control as selected.
		assertTrue(modify.findViewWithTag("typeMale").isSelected());
		String name = unique("Mod");
		field.setText(name);
		modify.findViewWithTag("typeChild").performClick();
		((CoverFlow) modify.findViewWithTag("patho")).setSelection(9);
		idle();
		// Saving renames the existing row rather than adding one. The id read under the new name
		// matches `getPatientId`, and no row keeps the old nickname.
		click(modify, BtnOkModifyController.class);
		String[] row = StimDataAccess.getPatient(name);
		assertEquals(StimDataAccess.getPatientId(name), Integer.parseInt(row[0]));
		assertEquals(0, sql("SELECT * FROM patient WHERE patient_nickname='" + old + "'").length);
		assertEquals(String.valueOf(StimDataAccess.getTypePatientId("Enfant")), row[2]);
		assertEquals(StimDataAccess.getListPathologie()[9], StimDataAccess.getPathologieFromPatientId(Integer.valueOf(row[0])));
		assertEquals(name, StimDataPatient.getActivePatient());
		assertTrue(shown(patientList(home)).contains(name));
		// The list is rebuilt after saving, so it shows the new name and not the old one.
		assertFalse(shown(patientList(home)).contains(old));
	}

	@Test
	public void deletedAndArchivedPatientsLeaveTheListAndComeBackByRestore() {
		String dr = createPraticien(unique("Dr "));
		String deleted = patient(unique("Del"), "Homme"), archived = patient(unique("Arc"), "Femme");
		ActivityAccueil home = loginAs(dr);
		tapRow(patientList(home), deleted);
		// Each action takes two clicks: the menu controller opens a confirmation panel, and its OK
		// controller applies the change.
		click(home.patientGestionView, BtnDelController.class);
		click(home.patientGestionView, BtnOkDelController.class);
		// Deletion marks the row "supprimé" rather than removing it, and it clears the active
		// patient to the empty string.
		assertEquals("supprimé", etat(deleted));
		assertEquals("", StimDataPatient.getActivePatient());
		// The second patient must be tapped again, because deletion left no patient selected.
		tapRow(patientList(home), archived);
		click(home.patientGestionView, BtnArchiveController.class);
		click(home.patientGestionView, btnOkArchController.class);
		assertEquals("archivé", etat(archived));
		// Neither deleted nor archived patients appear in the active list.
		assertFalse(shown(patientList(home)).contains(deleted));
		assertFalse(shown(patientList(home)).contains(archived));

		click(home.patientGestionView, BtnRestoreController.class);
		RestorePatientGroupView restore = (RestorePatientGroupView) home.patientGestionView;
		// The restore panel holds two lists. The first offers archived patients and the second
		// offers deleted ones, so the deleted patient must be missing from the first.
		List<ListView> lists = findAll(restore, ListView.class);
		assertFalse(shown(lists.get(0)).contains(deleted));
		tapRow(lists.get(0), archived);
		// Tapping a row in a restore list copies its name into the "patient" field that the OK
		// controller acts on.
		assertEquals(archived, ((EditText) restore.findViewWithTag("patient")).getText().toString());
		click(restore, BtnOkRestoreController.class);
		// Restoring sets the state back to "actif" and makes the restored patient the active one.
		assertEquals("actif", etat(archived));
		assertEquals(archived, StimDataPatient.getActivePatient());

		// The restore panel is opened again and re-read. The restored patient has left the archive
		// list, and the deleted one is then picked from the second list.
		click(home.patientGestionView, BtnRestoreController.class);
		restore = (RestorePatientGroupView) home.patientGestionView;
		lists = findAll(restore, ListView.class);
		assertFalse(shown(lists.get(0)).contains(archived));
		tapRow(lists.get(1), deleted);
		click(restore, BtnOkRestoreController.class);
		assertEquals("actif", etat(deleted));
		// Both restored patients are back in the home list.
		assertTrue(shown(patientList(home)).containsAll(Arrays.asList(deleted, archived)));
	}
}
