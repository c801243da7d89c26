/*
 * Gives JavaMail the username and password stored at construction each time the SMTP session asks
 * for login credentials.
 */
package com.telledor.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SmtpAuthenticator extends Authenticator {

	private String username;
	private String password;

	public SmtpAuthenticator(String username, String password) {
		super();
		this.username = username;
		this.password = password;
	}
	
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {

		return new PasswordAuthentication(this.username, this.password);
		
	}
	

}
