package gui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;

import java.net.InetAddress;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import globals.StimData;
import gui.ActivityAccueil;
import gui.ActivityParameter;
import gui.controller.pageAccueil.BtnParameterController;
import gui.controller.param.BtnSendParamController;
import network.email.GmailSender;
import testsupport.AppTestBase;

public class SendSoftDataConfirmationTest extends AppTestBase {
	private GreenMail smtp;

	@Before
	public void startSmtp() {
		smtp = new GreenMail(new ServerSetup(GmailSender.PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// the mail account the popup logs in with
		smtp.setUser("support@vendor.example", "<PASSWORD>");
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	@Test
	public void ouiOnTheParameterScreenMailsTheMaintenanceData() throws Exception {
		String name = createPraticien(unique("Dr "));
		ActivityAccueil home = loginAs(name);
		buttonWith(home, BtnParameterController.class).performClick();
		idle();
		ActivityParameter param = startedActivity(home, ActivityParameter.class);
		// the tablet's Wi-Fi address, 192.168.1.20
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		wifi.setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 20}));
		shadowOf((WifiManager) param.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		buttonWith(param, BtnSendParamController.class).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("Envoi des paramétrages Stim-PC", mail.getSubject());
		assertEquals("support@vendor.example", mail.getAllRecipients()[0].toString());
		String body = ((String) mail.getContent()).replace("\r\n", "\n");
		assertTrue(body, body.startsWith("Version logiciel : 3.19.0\n\n\nNuméro de série : "
				+ StimData.appProperties.getProperty("NUMSERIE") + "\n\n"));
		assertTrue(body, body.contains("-> Logiciel configuré en serveur\n-> Adresse IP locale : 192.168.1.20\n"
				+ "-> Adresse IP serveur distant : localhost\n"));
		assertTrue(body, body.contains("-> Chemin d'accés : database\n"));
		assertTrue(body, body.contains("-> Nom : " + name + "\n-> Cabinet : Cabinet\n"
				+ "-> MAC URO-MG PRO : 00:11:22:33:44:01\n-> MAC TEST-ABDO : 00:11:22:33:44:02\n"
				+ "-> MAC ABDO-RESPI-MG : 00:11:22:33:44:03\n-> MAC Balance board : 00:11:22:33:44:04\n"
				+ "-> Répertoire de fichiers pdf : data\n"));
	}

	/** The button of the screen that the given controller listens to (the mail and parameter buttons show only an icon). */
	private static Button buttonWith(android.app.Activity act, Class<? extends View.OnClickListener> controller) {
		for (Button b : findAll(act.getWindow().getDecorView(), Button.class))
			if (controller.isInstance(shadowOf(b).getOnClickListener()))
				return b;
		throw new AssertionError("no button with a " + controller.getSimpleName());
	}
}
