/*
 * Holds one row of the metask table. MessageDatabase fills it column by column, and the sending
 * thread reads its subject, content and recipient.
 */
package com.telledor.model;

public class Message {
	
	private int id;
	private String user;
	/**
	 * Recipient address; SendMailThread trims surrounding whitespace from it before passing it to
	 * MailSender as the To address.
	 */
	private String accept;
	private String subject;
	private String content;
	private int done; //1 means done , 0 means not done
	private int msg; //0 means msg , 1 means email
	/**
	 * Keeps the settedTime column text exactly as read from the table; no parsing or format check
	 * happens here.
	 */
	private String settedTime;
	
	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public void setAccept(String accept) {
		this.accept = accept;
	}
	
	public String getAccept() {
		return accept;
	}
	
	public void setDone(int done) {
		this.done = done;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	public int getDone() {
		return done;
	}

	public void setMsg(int msg) {
		this.msg = msg;
	}
	
	public void setSubject (String subject) {
		this.subject = subject;
	}
	
	public int getMsg() {
		return msg;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getUser(){
		return user;
	}

	public void setSettedTime(String settedTime) {
		this.settedTime = settedTime;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}
	
	public String getSettedTime() {
		return settedTime;
	}
}
