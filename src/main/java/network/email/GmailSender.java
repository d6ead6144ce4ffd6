package network.email;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envoi d'e-mails par le serveur SMTP de Gmail (port de soumission, STARTTLS si le serveur le propose).
 */
public class GmailSender {
	public static final String HOST = "smtp.gmail.com";
	public static final int PORT = 587;

	private final Session session;

	public GmailSender(final String user, final String password) {
		Properties props = new Properties();
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", HOST);
		props.put("mail.smtp.port", String.valueOf(PORT));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");

		session = Session.getInstance(props, new javax.mail.Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		});
	}

	/**
	 * Envoie depuis un thread a part, qu'on attend : Android refuse le reseau sur le thread
	 * d'interface, d'ou les appelants envoient.
	 *
	 * @param recipients une ou plusieurs adresses separees par des virgules
	 */
	public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		final MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		final Exception[] error = new Exception[1];
		Thread send = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Transport.send(message);
				} catch (Exception e) {
					error[0] = e;
				}
			}
		});
		send.start();
		send.join();
		if (error[0] != null)
			throw error[0];
	}
}
