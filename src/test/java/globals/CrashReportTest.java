package globals;

import static org.junit.Assert.assertTrue;

import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.icegreen.greenmail.util.GreenMail;

import testsupport.AppTestBase;

public class CrashReportTest extends AppTestBase {
	private GreenMail smtp;

	@Before
	public void startSmtp() {
		// the mail account the crash handler logs in with
		smtp = startSmtp("support@company.example", "PASSWORD_PLACEHOLDER");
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
		wifiAddress(RuntimeEnvironment.getApplication(), 10, 0, 2, 200);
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

		String body = maintenanceMail(smtp, "Crash Stim-PC", "support@company.example", name);
		assertTrue(body, body.contains("-> Logiciel configuré en client\n-> Adresse IP locale : 10.0.2.200\n"
				+ "-> Adresse IP serveur distant : " + StimData.appProperties.getProperty("IPSERVERDIST") + "\n"));
		assertTrue(body, body.contains("-----------------------------\n\nE/AndroidRuntime: first line\nE/AndroidRuntime: second line"));
	}
}
