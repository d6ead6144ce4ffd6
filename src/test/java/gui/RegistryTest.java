/*
 * Checks how the app keeps practitioner profiles in step with a device registry, using a
 * `RegistryStandIn` created fresh for each test and stopped after it. At login, the tests check
 * that profiles are merged both ways and that the app version is reported; a further test covers
 * the case where Bluetooth starts switched off. On the admin screen, they check that a changed
 * serial and each profile create, update and delete reach the registry. Registry records are keyed
 * by the tablet address with its colons removed and by the practitioner name. Device addresses are
 * kept without colons in the registry but with colons in the local `profil` table. Since the sync
 * runs in the background, the tests poll with `waitFor` rather than asserting right after a click.
 */
package gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import globals.StimData;
import gui.controller.admin.BtnAdminLoginController;
import gui.controller.admin.BtnDelProfilController;
import gui.controller.admin.BtnGestionProfilController;
import gui.controller.admin.BtnPageConfigController;
import gui.controller.admin.BtnSvgConfigController;
import gui.controller.admin.BtnSvgProfilController;
import stubs.RegistryStandIn;
import testsupport.AppTestBase;

/** Device registry: the profile sync at login and the admin screen's registry updates. */
public class RegistryTest extends AppTestBase {
	/**
	 * This is the tablet's key in the registry: its Bluetooth address with the colons removed.
	 */
	private static final String TABLET = TABLET_MAC.replace(":", "");
	/**
	 * Created before and stopped after each test, so records never leak from one test into the
	 * next.
	 */
	private RegistryStandIn registry;

	@Before
	public void startRegistry() throws Exception {
		registry = new RegistryStandIn();
	}

	@After
	public void stopRegistry() {
		registry.stop();
	}

	@Test
	public void loginMergesTheTabletsProfilesWithTheRegistryAndReportsTheVersion() throws Exception {
		String remote = unique("Dr Reg ");
		String both = createPraticien(unique("Dr Both "));
		String local = createPraticien(unique("Dr Loc "));
		String otherTablet = unique("Dr Other ");
		// The arguments are tablet key, serial, practitioner name, then the four device addresses
		// without colons.
		registry.insert(TABLET, "SN1", remote, "A1B2C3D4E5F1", "A1B2C3D4E5F2", "A1B2C3D4E5F3", "A1B2C3D4E5F4");
		registry.insert(TABLET, "SN1", both, "0A0B0C0D0E01", "0A0B0C0D0E02", "0A0B0C0D0E03", "0A0B0C0D0E04");
		registry.insert("665544332211", "SN2", otherTablet, "0A0B0C0D0E01", "0A0B0C0D0E02", "0A0B0C0D0E03", "0A0B0C0D0E04");

		ActivityLogin login = startLogin();
		// The profile appears in the login list only once the background sync has stored it.
		// Polling on the list also confirms the screen was refreshed.
		waitFor("the registry's profile in the list", () -> !findAllByText(login.getWindow().getDecorView(), remote).isEmpty());
		// stored as every other writer stores them, so AguBluetooth's getRemoteDevice takes them
		assertArrayEquals(new String[] { "A1:B2:C3:D4:E5:F1", "A1:B2:C3:D4:E5:F2", "A1:B2:C3:D4:E5:F3", "A1:B2:C3:D4:E5:F4" }, macs(remote));
		assertTrue(BluetoothAdapter.checkBluetoothAddress(macs(remote)[0]));
		// A profile known on both sides takes the registry's addresses, written with colons.
		assertArrayEquals(new String[] { "0A:0B:0C:0D:0E:01", "0A:0B:0C:0D:0E:02", "0A:0B:0C:0D:0E:03", "0A:0B:0C:0D:0E:04" }, macs(both));
		assertEquals(0, sql("SELECT * FROM praticien WHERE praticien_name='" + otherTablet + "'").length);

		// A profile that exists only locally is pushed to the registry. The pushed record carries
		// the tablet's serial from the application properties.
		waitFor("the local profile pushed", () -> registry.find(TABLET, local) != null);
		Map<String, String> pushed = registry.find(TABLET, local);
		assertEquals("001122334401", pushed.get("macUROMG"));
		assertEquals("001122334404", pushed.get("macBALANCE"));
		assertEquals(StimData.appProperties.getProperty("NUMSERIE"), pushed.get("serial"));
		// The version arrives in its own report, so the test waits for it separately.
		waitFor("the version reported", () -> registry.versions.containsKey(TABLET));
		assertEquals(StimData.version, registry.versions.get(TABLET));
	}

	@Test
	public void aRegistryProfileWithoutABalanceBoardUpdatesTheLocalOne() throws Exception {
		String both = createPraticien(unique("Dr Both "));
		// An empty balance address in the registry still updates the profile, and it is stored
		// locally as an empty string.
		registry.insert(TABLET, "SN1", both, "0A0B0C0D0E01", "0A0B0C0D0E02", "0A0B0C0D0E03", "");
		startLogin();
		// The test waits on the first address, because the rows may still hold the older local
		// values until the sync writes.
		waitFor("the registry's devices stored", () -> macs(both)[0].equals("0A:0B:0C:0D:0E:01"));
		assertArrayEquals(new String[] { "0A:0B:0C:0D:0E:01", "0A:0B:0C:0D:0E:02", "0A:0B:0C:0D:0E:03", "" }, macs(both));
	}

	@Test
	public void withBluetoothOffTheSyncWaitsUntilTheAdapterIsOn() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth starts disabled. The login screen must switch the adapter on, and the sync
		// waits for the state-change broadcast.
		shadowOf(adapter).setEnabled(false);
		String remote = unique("Dr Reg ");
		registry.insert(TABLET, "SN1", remote, "A1B2C3D4E5F1", "A1B2C3D4E5F2", "A1B2C3D4E5F3", "A1B2C3D4E5F4");
		ActivityLogin login = startLogin();
		assertTrue(adapter.isEnabled());
		// The broadcast that Android sends when the adapter reaches STATE_ON is sent here by hand.
		// Without it, the profile never shows.
		login.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		waitFor("the registry's profile in the list", () -> !findAllByText(login.getWindow().getDecorView(), remote).isEmpty());
	}

	@Test
	public void adminScreenShowsTheRegistrySerialAndConfigSaveSendsTheNewOne() throws Exception {
		String name = createPraticien(unique("Dr Serial "));
		registry.insert(TABLET, "SN-REG", name, "0A0B0C0D0E01", "0A0B0C0D0E02", "0A0B0C0D0E03", "0A0B0C0D0E04");
		ActivityAdmin admin = adminLoggedIn();
		// The serial field shows the registry's serial for this tablet, which is loaded in the
		// background.
		EditText serial = root(admin).findViewWithTag("NUMSERIE");
		waitFor("the registry's serial shown", () -> serial.getText().toString().equals("SN-REG"));

		click(admin, BtnPageConfigController.class);
		serial.setText("SN-NEW");
		// Saving the configuration writes the serial into the application properties and sends it
		// to the registry. The registry record then carries "SN-NEW".
		click(admin, BtnSvgConfigController.class);
		assertEquals("SN-NEW", StimData.appProperties.getProperty("NUMSERIE"));
		waitFor("the serial sent", () -> "SN-NEW".equals(registry.find(TABLET, name).get("serial")));
	}

	@Test
	public void adminProfileCreateUpdateDeleteReachTheRegistry() throws Exception {
		String name = unique("Dr Admin ");
		ActivityAdmin admin = adminLoggedIn();
		click(admin, BtnGestionProfilController.class);
		type(root(admin), "NOMPROFIL", name);
		// The first address is typed in lower case. The registry receives "A1B2C3D4E5F1", so
		// addresses are upper-cased before they are pushed.
		type(root(admin), "MAC_URO", "a1b2c3d4e5f1");
		type(root(admin), "MAC_TESTABDO", "A1B2C3D4E5F2");
		type(root(admin), "MAC_ABDORESPI", "A1B2C3D4E5F3");
		type(root(admin), "MAC_BALANCE", "A1B2C3D4E5F4");
		click(admin, BtnSvgProfilController.class);
		waitFor("the profile inserted", () -> registry.find(TABLET, name) != null);
		assertEquals("A1B2C3D4E5F1", registry.find(TABLET, name).get("macUROMG"));
		// The third field, MAC_ABDORESPI, reaches the registry under the key "macSPIRO".
		assertEquals("A1B2C3D4E5F3", registry.find(TABLET, name).get("macSPIRO"));
		assertEquals(StimData.appProperties.getProperty("NUMSERIE"), registry.find(TABLET, name).get("serial"));

		// the saved profile is now the selected one: saving again updates it
		type(root(admin), "MAC_URO", "B1B2C3D4E5F1");
		click(admin, BtnSvgProfilController.class);
		waitFor("the profile updated", () -> "B1B2C3D4E5F1".equals(registry.find(TABLET, name).get("macUROMG")));

		// Deleting the selected profile removes it both from the registry and from the local
		// `praticien` table.
		click(admin, BtnDelProfilController.class);
		waitFor("the profile deleted", () -> registry.find(TABLET, name) == null);
		assertEquals(0, sql("SELECT * FROM praticien WHERE praticien_name='" + name + "'").length);
	}

	/** Login screen -> ADMIN -> admin password (the one in the database, "admin" on first use). */
	private static ActivityAdmin adminLoggedIn() {
		// The admin password is read from the admin practitioner's profile. When no such row
		// exists yet, the default "admin" is typed.
		ActivityAdmin admin = openAdmin();
		String[][] pwd = sql("SELECT profil_password FROM profil, praticien WHERE profil_idPraticien=praticien_id AND praticien_name='admin'");
		type(root(admin), "MDPADMIN", pwd.length == 0 ? "admin" : pwd[0][0]);
		click(admin, BtnAdminLoginController.class);
		return admin;
	}

	/**
	 * Returns the four device addresses of the practitioner's profile, taking the first matching
	 * row. It throws an index error when the practitioner has no profile.
	 */
	private static String[] macs(String name) {
		return sql("SELECT profil_MacUro, profil_MacTestAbdo, profil_MacAbdo, profil_MacBalance FROM profil, praticien"
				+ " WHERE profil_idPraticien=praticien_id AND praticien_name='" + name + "'")[0];
	}
}
