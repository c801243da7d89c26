package com.telledor.ontimemsgemail.service;

import com.telledor.mail.MailSender;
import com.telledor.model.Message;

/**
 * Sends one message off the calling thread, since sendMail blocks on the network. Failures are
 * only printed; the message's done state is not changed here.
 */
class SendMailThread extends Thread {

	private final ForegroundService outerService;

	//system info
	private final String username;
	private final String host;
	private final String password;

	//message to send
	private final Message message;

	SendMailThread(ForegroundService outerService, String username,
			String host, String password, Message message) {
		
		this.outerService = outerService;
		this.username = username;
		this.host = host;
		this.password = password;

		this.message = message;
	}

	@Override
	public void run() {

		try {

				MailSender.sendMail(username, host, password,
						message.getSubject(), message.getContent(),
						message.getAccept().toString().trim());

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
