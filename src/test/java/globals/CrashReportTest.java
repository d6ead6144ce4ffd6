package globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.FileWriter;
import java.net.InetAddress;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import network.email.GmailSender;
import testsupport.AppTestBase;

public class CrashReportTest extends AppTestBase {
	private GreenMail smtp;

	@Before
	public void startSmtp() {
		smtp = new GreenMail(new ServerSetup(GmailSender.PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// the mail account the crash handler logs in with
		smtp.setUser("support@company.example", "PASSWORD_PLACEHOLDER");
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	@Test
	public void anUncaughtExceptionMailsTheCrashReportWithTheLog() throws Exception {
		startLogin();
		String name = createPraticien(unique("Dr "));
		// the host's part: the log a device's logcat writes at start (this host has no logcat)
		try (FileWriter log = new FileWriter(ROOT + "/log_err.txt")) {
			log.write("E/AndroidRuntime: first line\nE/AndroidRuntime: second line\n");
		}
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		wifi.setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 2, (byte) 200}));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
				.setConnectionInfo(wifi);
		// a tablet set as client of another one's database (in memory only)
		String mode = StimData.appProperties.getProperty("IS_SERVER");
		StimData.appProperties.setProperty("IS_SERVER", "false");
		try {
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("panne");
			});
			crashing.start();
			crashing.join(20000);
		} finally {
			StimData.appProperties.setProperty("IS_SERVER", mode);
		}

		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("Crash Stim-PC", mail.getSubject());
		assertEquals("support@company.example", mail.getAllRecipients()[0].toString());
		String body = ((String) mail.getContent()).replace("\r\n", "\n");
		assertTrue(body, body.startsWith("Version logiciel : 3.19.0\n\n\nNuméro de série : "
				+ StimData.appProperties.getProperty("NUMSERIE") + "\n\n"));
		assertTrue(body, body.contains("-> Logiciel configuré en client\n-> Adresse IP locale : 10.0.2.200\n"
				+ "-> Adresse IP serveur distant : " + StimData.appProperties.getProperty("IPSERVERDIST") + "\n"));
		assertTrue(body, body.contains("-> Chemin d'accés : database\n"));
		assertTrue(body, body.contains("-> Nom : " + name + "\n-> Cabinet : Cabinet\n"
				+ "-> MAC URO-MG PRO : 00:11:22:33:44:01\n-> MAC TEST-ABDO : 00:11:22:33:44:02\n"
				+ "-> MAC ABDO-RESPI-MG : 00:11:22:33:44:03\n-> MAC Balance board : 00:11:22:33:44:04\n"
				+ "-> Répertoire de fichiers pdf : data\n"));
		assertTrue(body, body.contains("-----------------------------\n\nE/AndroidRuntime: first line\nE/AndroidRuntime: second line"));
	}
}
