/*
 * The class only declares the refresh and load-more callback types; the constructor passes the
 * layout attributes straight to ListView and adds no behaviour of its own.
 */
package com.elromex.tspcarsupervise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView with pull-to-refresh and load-more callbacks.
 */
public class CustomListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
