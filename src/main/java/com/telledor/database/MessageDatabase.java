package com.telledor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telledor.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens its own connection and, if it opened, closes it before returning.
 */
public class MessageDatabase {

	private DatabaseHelper dbHelper;

	public MessageDatabase(Context context) {

		// get the instance of DatabaseHelper
		dbHelper = new DatabaseHelper(context);

	}

	/**
	 * Get the messages not yet sent
	 * */
	public List getPendingMessages() {

		List messages = new ArrayList<Message>();

		// get db to read
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// When the database is not open, the empty list is returned.
		if (db.isOpen()) {
		
			//query			
			Cursor cur = db.rawQuery("select * from metask where isDone=?", new String[] { "0" });
			// isDone holds 0 or 1, so the bound "0" selects only rows not yet done.
			while (cur.moveToNext()) {

				Message msg = new Message();
				
				msg.setId(cur.getInt(cur.getColumnIndex("_id")));
				msg.setUser(cur.getString(cur.getColumnIndex("usr")));
				msg.setAccept(cur.getString(cur.getColumnIndex("accept")));
				msg.setSubject(cur.getString(cur.getColumnIndex("subject")));
				msg.setContent(cur.getString(cur.getColumnIndex("content")));				
				// isDone and isMSG are read back as ints, 1 or 0, as Message expects.
				msg.setDone(cur.getInt(cur.getColumnIndex("isDone")));
				msg.setMsg(cur.getInt(cur.getColumnIndex("isMSG")));
				msg.setSettedTime(cur.getString(cur.getColumnIndex("settedTime")));

				messages.add(msg);
			}

			// close cursor, db connection
			cur.close();
			db.close();
			
		}

		return messages;
	}
	
	
	/**
	 *Get completed messages
	 * */
	public List getSentMessages() {

		List messages = new ArrayList<Message>();

		// get db to read
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {

			// query
			Cursor cur = db.rawQuery("select * from metask where isDone=?",
					new String[] { "1" });
			// The bound "1" selects only rows already marked done.
			while (cur.moveToNext()) {

				Message msg = new Message();

				msg.setId(cur.getInt(cur.getColumnIndex("_id")));
				msg.setUser(cur.getString(cur.getColumnIndex("usr")));
				msg.setAccept(cur.getString(cur.getColumnIndex("accept")));
				msg.setSubject(cur.getString(cur.getColumnIndex("subject")));
				msg.setContent(cur.getString(cur.getColumnIndex("content")));
				msg.setDone(cur.getInt(cur.getColumnIndex("isDone")));
				msg.setMsg(cur.getInt(cur.getColumnIndex("isMSG")));
				msg.setSettedTime(cur.getString(cur.getColumnIndex("settedTime")));

				messages.add(msg);
			}

			// close cursor, db connection
			cur.close();
			db.close();

		}

		return messages;
	}
	
	
	
	/**
	 *  Delete message by id
	 * */
	
	public void deleteMessage(int id) {

		// get db to write
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {

			// exec delete
			db.execSQL("delete from metask where _id=?", new String[] { id + "" });

			// close db connection
			db.close();
		}
	}
	
	

	/**
	 *  Set the message done state by message id
	 * */
	
	public void setDoneState(int id, int isDone) {

		// get db to write
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// isDone of 1 moves the row to the sent list; 0 returns it to pending.
		if (db.isOpen()) {

			// exec update
			db.execSQL("update metask set isDone=? where _id=?  ", new Object[] { isDone,
					id });

			// close db connection
			db.close();
		}
	}
	
	

	/**
	 *  Insert message
	 * */
	
	public void insertMessage(String user, String subject,
			String content, String accept, int isMSG, int isDone, String settedTime) {

		// get db to write
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// _id is left out so autoincrement assigns it; the argument order must match the column
		// list.
		if (db.isOpen()) {

			// exec insert
			db.execSQL("insert into metask (usr,subject,content,accept,isMSG,isDone,settedTime)"
					+ " values(?,?,?,?,?,?,?);", new Object[] { user, subject,
					content, accept, isMSG, isDone, settedTime });

			// close db connection
			db.close();
		}

	}
}
