package com.telledor.mail;

/**
 * Calls still compile, but nothing is ever written anywhere.
 */
public class Logger {
	
	// logging is disabled
	public static void log(String TAG,String message){
		
	}

}
