/*
 * Static state shared across the app: account names, the pending and sent message lists with their
 * adapters, the message database object and an enabled flag.
 */
package com.telledor.model;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.telledor.database.MessageDatabase;

import java.util.List;

public class AppData {

	public static List accountNames;

	public static Context appContext = null;

	public static List pendingMessages;
	public static List sentMessages;

	public static ArrayAdapter spinnerAdapter;
	public static BaseAdapter pendingAdapter;
	public static BaseAdapter sentAdapter;

	public static MessageDatabase messageDao = null;

	public static Boolean enabled = false;

}
