/*
 * Sends one stored message as email on its own thread, so the blocking SMTP call in MailSender
 * does not run on the thread that starts it.
 */
package com.telledor.ontimemsgemail.service;

import com.telledor.mail.MailSender;
import com.telledor.model.Message;

class SendMailThread extends Thread {

	private final ForegroundService service;

	//system info
	private final String username;
	private final String host;
	private final String password;

	//message to send
	private final Message message;

	SendMailThread(ForegroundService service, String username,
			String host, String password, Message message) {
		
		this.service = service;
		this.username = username;
		this.host = host;
		this.password = password;

		this.message = message;
	}

	@Override
	public void run() {

		try {

				// Only the recipient is trimmed; subject and content are passed unchanged.
				MailSender.sendMail(username, host, password,
						message.getSubject(), message.getContent(),
						message.getAccept().trim());

		} catch (Exception e) {

			// Any failure, including a null recipient, is printed and ends the thread without
			// reporting back to the service.
			e.printStackTrace();
		}

	}

}
