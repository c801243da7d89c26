package com.telledor.mail;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender {

	/**
	 * Sends one plain-text mail over SMTP, using username as both login and From address. The
	 * login goes only over STARTTLS, to a server whose certificate names smtpServer. It blocks
	 * until sent and throws MessagingException on failure.
	 */
	public static void sendMail(String username, String smtpServer,
			String password, String title, String content, String accept)
			throws MessagingException {

		// Transport set up
		final String transport = "smtp";

		// properties set
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", transport);
		// With auth on, the session asks SmtpAuthenticator for credentials.
		props.setProperty("mail.smtp.auth", "true");
		props.setProperty("mail.smtp.starttls.enable", "true");
		props.setProperty("mail.smtp.starttls.required", "true");
		props.setProperty("mail.smtp.ssl.checkserveridentity", "true");
		props.setProperty("mail.host", smtpServer);

		// get session
		Session session = Session.getInstance(props, new SmtpAuthenticator(
				username, password));

		//get mail message
		MimeMessage message = new MimeMessage(session);
		
		//set sender
		message.setFrom(new InternetAddress(username));
		
		//set receiver
		InternetAddress to = new InternetAddress(accept);
		// accept must hold a single address; a malformed one throws AddressException, a
		// MessagingException.
		message.setRecipient(MimeMessage.RecipientType.TO, to);
		
		//set title
		message.setSubject(title);
		
		//set content
		message.setText(content);
		
		//save
		message.saveChanges();
		
		//close debug
		session.setDebug(false);
		
		//send
		Transport.send(message);

	}

}
