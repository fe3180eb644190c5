/*
 * Shows the rows of a database Cursor in a ListView, reading chassis number, time and code from
 * columns 1, 2 and 3 of each row. Both getItem and getView move the one shared cursor to the
 * requested position before reading from it.
 */
package com.elromex.tspcarsupervise.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elromex.tspcarsupervise.R;

public class SearchRecordAdapter extends BaseAdapter {
	
	private Context mContext;
	private Cursor mCursor;
	
	
	public SearchRecordAdapter(Context mContext, Cursor mCursor) {
		this.mContext = mContext;
		this.mCursor = mCursor;
	}

	@Override
	public int getCount() {
		return mCursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		// This returns the shared Cursor itself, positioned at the row. A later move by getView or
		// another getItem call changes what the caller reads through it.
		mCursor.moveToPosition(position);
		return mCursor;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_record, null);
			holder.chassisNo = (TextView) convertView.findViewById(R.id.item_serach_cno);
			holder.time = (TextView) convertView.findViewById(R.id.item_search_time);
			holder.code = (TextView) convertView.findViewById(R.id.item_search_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The move must come before the getString calls: a reused view may be bound for any
		// position, and the cursor still points at the last row read.
		mCursor.moveToPosition(position);
		// Columns are read by index, so the query behind the cursor must put chassis number, time
		// and code at indices 1 to 3. Index 0 is never read.
		holder.chassisNo.setText("底盘号:" + mCursor.getString(1));
		holder.time.setText("时间:" + mCursor.getString(2));
		holder.code.setText(mCursor.getString(3));
		return convertView;
	}
	 
	protected class ViewHolder {
		protected TextView code, time, chassisNo;
	}

}
