/*
 * A detail screen that only sets up its layout, view binding, a loading dialog and the back
 * button, and takes its title from a string resource. It starts no request of its own.
 */
package com.elromex.tspcarsupervise.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elromex.tspcarsupervise.R;

import app.base.BaseToolbarActivity;

public class CarOffLineStateInfoActivity
        extends BaseToolbarActivity {
    @Override
    public void onResultReceived(String requestResult) {

    }

    @Override
    public String getTitleText() {
        // The title is read from resources on each call, so it follows the device locale.
        return getResources().getString(R.string.car_total_table_title3);
    }

    /**
     * OnCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_offline_state_info);
        ButterKnife.bind(this);
        showLoadingDialog();
        initViews();
        setBackButtonVisible(true);
    }
}
