/*
 * Scan history screen: it lists the rows that ScanHelper.select returns and hands taps to
 * ScanRecordItemClickListener. The cursor stays open while the adapter shows it and is closed in
 * onDestroy.
 */
package com.elromex.tspcarsupervise.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.base.BaseActivity;
import com.elromex.tspcarsupervise.db.ScanHelper;

import app.listener.ScanRecordItemClickListener;
import ui.adapter.ScanRecordAdapter;

/**
 * 扫描记录: the chassis numbers looked up before; a tap hands one back with result code 2.
 */
public class ScanRecordActivity extends BaseActivity {

    public Cursor mCursor;
    public Intent mIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_record);
        initToolBar();
        showOrHideToolBarNavigation(true);
        setScanShow(false);
        mCursor = new ScanHelper(this).select();
        ListView listView = findViewById(R.id.lv_scan_record);
        listView.setAdapter(new ScanRecordAdapter(this, mCursor));
        listView.setOnItemClickListener(new ScanRecordItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed only when the screen is destroyed, because the adapter reads rows from it for as
        // long as the list is shown.
        mCursor.close();
    }

    @Override
    public String setToolBarTitle() {
        return "扫描记录";
    }

    @Override
    public void setScanResult(String result) {
    }
}
