/*
 * Defines an SQLite file, Images.db, holding image records. Each row has an auto-incremented
 * task_id key, two image columns, a task time, an upload time and a status that starts at 0.
 */
package com.elromex.tspcarsupervise.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 图片数据库
 *
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    /**
     * "if not exists" lets this statement run against a file that already has the table without
     * failing.
     */
    public String sql = "create table if not exists images_table("
            + "task_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "task_no VARCHAR, "
            + "task_time VARCHAR, "
            + "status INTEGER DEFAULT 0, "
            + "images_1 VARCHAR, "
            + "images_2 VARCHAR, "
            + "uploading_time VARCHAR "
            + ");";

    public DBOpenHelper(Context context) {
        // Version 1 means onCreate runs when Images.db is first created; a higher number would
        // route existing files to onUpgrade instead.
        super(context, "Images.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
