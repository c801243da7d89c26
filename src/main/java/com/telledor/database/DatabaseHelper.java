/*
 * Creates the SQLite file msgemail.db at schema version 1 with one metask table holding queued
 * messages; SQLiteOpenHelper runs onCreate only when that file does not yet exist.
 */
package com.telledor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	
	public DatabaseHelper(Context context){
		
		super(context,"msgemail.db",null,1);
		
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		//create table
		db.execSQL("CREATE TABLE metask (_id integer primary key autoincrement, "
				+ "usr varchar(20), subject varchar(80), content varchar(80), accept varchar(20),isMSG Boolean ,isDone Boolean, "
				+ "settedTime varchar(20))");
		
	}

	/**
	 * Runs only when the version passed to the super constructor is higher than the stored one;
	 * the body is empty, so the table stays as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}

}
