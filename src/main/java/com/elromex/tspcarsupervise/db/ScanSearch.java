/*
 * Stores search records in a separate SQLite file, SearchCar2.db. Each record holds a chassis
 * number, a time string, a message and a numeric time, keyed by an auto-incremented id. The
 * methods mirror the scan log: insert, delete by id, a full-table cursor, clearing, and an
 * existence check on chassis number.
 */
package com.elromex.tspcarsupervise.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import logging.Logger2;

public class ScanSearch extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "SearchCar2.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "search_record_table";
    public static final String ID = "id";
    public static final String CHASSIS_NO = "chassis_no";
    public static final String MESSAGE="message";
    public static final String TIME="time";
    public static final String LONG_TIME="long_time";

    public ScanSearch(Context context) {
        //CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // 建数据库中的表
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 建表SQL语句
        String sql = "CREATE TABLE " + TABLE_NAME + " ("  + ID+" INTEGER primary key autoincrement, "+CHASSIS_NO + " text, "+TIME+" text, "+MESSAGE+" text, "+ LONG_TIME+" text"+");";
        db.execSQL(sql); // 执行SQL语句
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除原有的表
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        // Any version change drops and rebuilds the table, so existing search records are
        // discarded.
        db.execSQL(sql); // 执行SQL语句
        // 重建表
        onCreate(db);
    }

    public long insert(String chassisNo , String time , String message , long timeL) {
        // 获取数据库对象
        SQLiteDatabase db = getWritableDatabase();
        // 创建ContentValues对象
        ContentValues values = new ContentValues();
        // 向该对象中插入键值对
        values.put(CHASSIS_NO, chassisNo);
        values.put(TIME, time);
        values.put(MESSAGE, message);
        // LONG_TIME is declared as a text column, so under SQLite's text affinity this long is
        // stored as its decimal text form.
        values.put(LONG_TIME, timeL);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE_NAME, null, values);
    }

    public void delete(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // The id arrives as a string and is bound unchanged as the query argument.
        db.delete(TABLE_NAME, ID + " = ?", new String[]{id});
    }

    public Cursor select() {
        SQLiteDatabase db = getReadableDatabase();
        // The caller must close the returned cursor, which spans every column of every row.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        return cursor;
    }

    //清空表内容
    public void clearFeedTable(){
        SQLiteDatabase db = getWritableDatabase();
        String sql = "delete from "+TABLE_NAME;
        db.execSQL(sql);
        db.close();
    }

    public boolean find(String chassisNo) {
        Logger2.logger.debug("find", new Object[0]);
        SQLiteDatabase db = getReadableDatabase();
        // Returns true when at least one row has this chassis number; both the cursor and the
        // database are closed before returning.
        Cursor cursor = db.rawQuery("select * from "+TABLE_NAME+" where " + CHASSIS_NO + "=?", new String[]{chassisNo});
        boolean result = false;
        if(cursor.moveToNext()){
            result = true;
        }
        cursor.close();
        db.close();
        return result;
    }
}
