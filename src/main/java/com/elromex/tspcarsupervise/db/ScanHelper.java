/*
 * Keeps a local SQLite log of scanned chassis numbers, each stored with a time string and an
 * auto-incremented id. Callers insert scans, delete by id, read every row through a cursor, clear
 * the table, or use find to check whether a chassis number was already recorded.
 */
package com.elromex.tspcarsupervise.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScanHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ScanRecord.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "scan_record_table";

    public static final String SCAN_RECORD_ID = "scan_record_id";
    public static final String SCAN_RECORD_CHASSIS_NO = "scan_record_chassis_no";
    public static final String SCAN_RECORD_TIME = "scan_record_time";

    public ScanHelper(Context context) {
        //CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // 建数据库中的表
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 建表SQL语句
        String sql = "CREATE TABLE " + TABLE_NAME + " (" + SCAN_RECORD_ID + " INTEGER primary key autoincrement, " + SCAN_RECORD_CHASSIS_NO + " text, " + SCAN_RECORD_TIME + " text);";
        db.execSQL(sql); // 执行SQL语句
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除原有的表
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        // Any version change drops the table before recreating it, so all stored scans are lost on
        // upgrade.
        db.execSQL(sql); // 执行SQL语句
        // 重建表
        onCreate(db);
    }

    public long insert(String chassisNo, String time) {
        // 获取数据库对象
        SQLiteDatabase db = getWritableDatabase();
        // 创建ContentValues对象
        ContentValues values = new ContentValues();
        // 向该对象中插入键值对
        values.put(SCAN_RECORD_CHASSIS_NO, chassisNo);
        values.put(SCAN_RECORD_TIME, time);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(TABLE_NAME, null, values);
    }

    public void delete(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // The id is bound as a string argument; an id with no matching row deletes nothing.
        db.delete(TABLE_NAME, SCAN_RECORD_ID + " = ?", new String[]{Integer.toString(id)});
    }

    public Cursor select() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns an open cursor over every row and column, and the caller is responsible for
        // closing it.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        return cursor;
    }

    //清空表内容
    public void clearFeedTable(){
        SQLiteDatabase db = getWritableDatabase();
        String sql = "delete from "+TABLE_NAME;
        // A DELETE without WHERE empties the table but keeps it and its schema.
        db.execSQL(sql);
        db.close();
    }

    /**
     * 查询数据库记录
     */
    public boolean find(String chassisNo) {
        SQLiteDatabase db = getReadableDatabase();
        // chassisNo is bound as a parameter, so it never becomes part of the SQL text. moveToNext
        // succeeds on the first match, so a single matching row is enough to return true.
        Cursor cursor = db.rawQuery("select * from "+TABLE_NAME+" where " + SCAN_RECORD_CHASSIS_NO + "=?", new String[]{chassisNo});
        boolean result = false;
        if(cursor.moveToNext()){
            result = true;
        }
        cursor.close();
        db.close();
        return result;
    }
}
