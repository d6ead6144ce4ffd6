/*
 * Drives the parameter screen's send button through its confirmation popup and checks the mail
 * that reaches a local SMTP server, which is started before each test and stopped after it. A new
 * practitioner logs in and opens the parameter screen from the home screen, and the Wi-Fi address
 * is set before the send so that the body can report it.
 */
package gui.popup;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.icegreen.greenmail.util.GreenMail;

import gui.ActivityAccueil;
import gui.ActivityParameter;
import gui.controller.pageAccueil.BtnParameterController;
import gui.controller.param.BtnSendParamController;
import testsupport.AppTestBase;

public class SendSoftDataConfirmationTest extends AppTestBase {
	private GreenMail smtp;

	@Before
	public void startSmtp() {
		// the mail account the popup logs in with
		smtp = startSmtp("support@vendor.example", "<PASSWORD>");
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	@Test
	public void ouiOnTheParameterScreenMailsTheMaintenanceData() throws Exception {
		String name = createPraticien(unique("Dr "));
		ActivityAccueil home = loginAs(name);
		click(home, BtnParameterController.class);
		ActivityParameter param = startedActivity(home, ActivityParameter.class);
		// the tablet's Wi-Fi address, 192.168.1.20
		wifiAddress(param, 192, 168, 1, 20);

		click(param, BtnSendParamController.class);
		// The send button only opens a dialog; clicking its positive button starts the mail, and
		// idle() runs what that click posted to the main looper.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		String body = maintenanceMail(smtp, "Envoi des paramétrages Stim-PC", "support@vendor.example", name);
		// On top of the fields that maintenanceMail already checked, this mail must carry the
		// server mode, the Wi-Fi address set above and the remote server address.
		assertTrue(body, body.contains("-> Logiciel configuré en serveur\n-> Adresse IP locale : 192.168.1.20\n"
				+ "-> Adresse IP serveur distant : localhost\n"));
	}
}
