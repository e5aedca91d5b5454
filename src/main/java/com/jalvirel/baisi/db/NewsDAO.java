/*
 * Reads and writes News rows in two tables with identical columns in news.db: news and collect.
 * Every method opens its own database from the shared helper, runs one statement or query and
 * closes the cursor. The write and list methods also close the database. insert and insertCollect
 * add a row without checking the guid; isNewsExist and isNewsCollected are the guid lookups that
 * tell whether a matching row is already there.
 */
package com.jalvirel.baisi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvirel.baisi.domain.News;

import java.util.ArrayList;
import java.util.List;

/***
 * NewsDAO，里面操作好几个表：news表、collect表
 *
 */
public class NewsDAO {
	/**
	 * Single helper per DAO, which creates or opens news.db lazily on the first
	 * getWritableDatabase or getReadableDatabase call.
	 */
	private NewsDBOpenHelper helper;

	public NewsDAO(Context context) {
		super();
		helper = new NewsDBOpenHelper(context);
	}
	/***
	 * ---------------------从下面下是清空所有的news表-------------------------------
	 */
	public void clear(){
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause deletes every row; the table itself stays.
		db.delete("news", null, null);//删除news表中所有数据
		db.close();
	}
	/***
	 * 插入新的数据
	 * @param news
	 */
	public void insert(News news) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Keys must match the column names in NewsDBOpenHelper; a null getter value is stored as
		// SQL NULL.
		values.put("type",news.getType());
		values.put("guid", news.getGuid());
		values.put("date_time", news.getDate_time());
		values.put("title", news.getTitle());
		values.put("img_url", news.getImg_url());
		values.put("hot", news.getHot());
		values.put("enjoy", news.getEnjoy());
		values.put("response", news.getResponse());
		values.put("share", news.getShare());
		values.put("website", news.getWebsite());
		
		db.insert("news", null, values);
		db.close();
	}
	
	/**
	 * 返回查询的所有新闻
	 * @return
	 */
	public List<News> queryAll(){
		SQLiteDatabase db = helper.getReadableDatabase();
		// No orderBy is given, so rows come back in whatever order SQLite returns them.
		Cursor c = db.query("news", null, null, null, null, null, null);
		List<News> newss = new ArrayList<News>();
		while(c.moveToNext()){
			// Arguments follow the News constructor order: title, img_url, hot, share, response,
			// enjoy, date_time, guid, type, website.
			News news = new News(c.getString(c.getColumnIndex("title")),
					c.getString(c.getColumnIndex("img_url")),c.getString(c.getColumnIndex("hot")), 
					c.getString(c.getColumnIndex("share")), c.getString(c.getColumnIndex("response")),
					c.getString(c.getColumnIndex("enjoy")), c.getString(c.getColumnIndex("date_time")), 
					c.getString(c.getColumnIndex("guid")), c.getString(c.getColumnIndex("type")),
					c.getString(c.getColumnIndex("website")));
			newss.add(news);
		}
		c.close();
		db.close();
		return newss;
		
	}
	/**
	 * 判断是否含有重复的news,以guid为判断依据,返回布尔值<br>
	 * true--存在该news<br>
	 * false--news不存在
	 */
	public boolean isNewsExist(News news){
		boolean isExist = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		// The guid is bound as a parameter; any number of matching rows counts as existing,
		// because only the first move is checked.
		Cursor c = db.query("news", null, "guid=?", new String[]{news.getGuid()}, null,null, null);
		if(c.moveToNext()){
			System.out.println("已经存在");
			isExist = true;
		}
		c.close();
		return isExist;
		
	}
	
	/*****从下面是清空所有的收藏***************************************/
	public void clearCollects(){
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("collect", null, null);//删除collect表中所有数据
		db.close();
	}
	
	
	/*****从下面是删除指定的收藏**************************************/
	public void deleteCollect(String guid){
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every collect row with that guid, so duplicates inserted earlier all go at once.
		db.delete("collect", "guid=?", new String[]{guid});//删除collect表中指定guid的数据
		db.close();
	}
	/************下面操作加入收藏*****************************/
	public void insertCollect(News news){
		SQLiteDatabase db = helper.getWritableDatabase();
		// Same column mapping as insert, written to collect instead of news.
		ContentValues values = new ContentValues();
		values.put("type",news.getType());
		values.put("guid", news.getGuid());
		values.put("date_time", news.getDate_time());
		values.put("title", news.getTitle());
		values.put("img_url", news.getImg_url());
		values.put("hot", news.getHot());
		values.put("enjoy", news.getEnjoy());
		values.put("response", news.getResponse());
		values.put("share", news.getShare());
		values.put("website", news.getWebsite());
		db.insert("collect", null, values);
		db.close();
	}
	
	public List<News> queryAllCollects(){
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query("collect", null, null, null, null, null, null);
		List<News> newss = new ArrayList<News>();
		while(c.moveToNext()){
			// Same cursor-to-News mapping as queryAll, read from collect.
			News news = new News(c.getString(c.getColumnIndex("title")),
					c.getString(c.getColumnIndex("img_url")),c.getString(c.getColumnIndex("hot")), 
					c.getString(c.getColumnIndex("share")), c.getString(c.getColumnIndex("response")),
					c.getString(c.getColumnIndex("enjoy")), c.getString(c.getColumnIndex("date_time")), 
					c.getString(c.getColumnIndex("guid")), c.getString(c.getColumnIndex("type")),
					c.getString(c.getColumnIndex("website")));
			newss.add(news);
		}
		c.close();
		db.close();
		return newss;
		
	}
	/**
	 * 判断是否含有重复的已被收藏的news,以guid为判断依据,返回布尔值<br>
	 * true--存在该news<br>
	 * false--news不存在
	 */
	public boolean isNewsCollected(News news){
		boolean isExist = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		// Same guid lookup as isNewsExist, against the collect table.
		Cursor c = db.query("collect", null, "guid=?", new String[]{news.getGuid()}, null,null, null);
		if(c.moveToNext()){
			System.out.println("已经存在");
			isExist = true;
		}
		c.close();
		return isExist;
		
	}
	

}
