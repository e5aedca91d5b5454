/*
 * Creates news.db at schema version 3 with two tables, news and collect, which have the same
 * columns so NewsDAO can use one mapping for both.
 */
package com.jalvirel.baisi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/***
 * 存放news的表<br>
 * 表名:news、collect
 */
public class NewsDBOpenHelper extends SQLiteOpenHelper {

	public NewsDBOpenHelper(Context context){
		// Version 3; onCreate runs only when the database file does not exist yet.
		super(context,"news.db",null,3);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every field is text; SQLite does not enforce the VARCHAR lengths, so longer titles and
		// URLs are still stored.
		db.execSQL("CREATE TABLE news(id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "type VARCHAR(30),guid VARCHAR(50),date_time VARCHAR(30),"
				+ "title VARCHAR(30),img_url VARCHAR(30),hot VARCHAR(10),enjoy VARCHAR(10),"
				+ "response VARCHAR(10),share VARCHAR(10),website VARCHAR(60))");
		
		db.execSQL("CREATE TABLE collect(id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "type VARCHAR(30),guid VARCHAR(50),date_time VARCHAR(30),"
				+ "title VARCHAR(30),img_url VARCHAR(30),hot VARCHAR(10),enjoy VARCHAR(10),"
				+ "response VARCHAR(10),share VARCHAR(10),website VARCHAR(60))");
		
	}

	/**
	 * Empty, so a database found at an older version keeps its existing tables unchanged when
	 * opened at version 3.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
