/*
 * Bottom-sheet dialog that lists up to three installed map apps and hands a route or location to
 * the chosen one through a URI intent. Every constructor runs init, which inflates the layout,
 * docks the window to the bottom at full width, wires the row click listeners and then hides each
 * row whose app package is missing. The click handlers read the start and destination fields only
 * when a row is clicked, so the fluent setters take effect as long as they are called before that.
 * show() does not open the sheet and shows a toast instead when no app row is available or the
 * destination is exactly (0, 0).
 */
package com.elromex.tspcarsupervise.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.elromex.tspcarsupervise.R;
import com.elromex.tspcarsupervise.utils.ToastUtils;

import app.listener.BluetoothClickListener;

public class NavigationDialog extends AppCompatDialog {
    private TextView mTvAutoMap;
    private TextView mTvQQMap;
    private TextView mTvBaiduMap;
    /**
     * These flags are set once by checkMap and cleared by the hide methods. show() reads them to
     * decide whether any row is left to offer.
     */
    private boolean hasBaidu;
    private boolean hasQQ;
    private boolean hasAuto;
    /**
     * Coordinates start at 0. The QQ handler and show() treat a 0 coordinate as not set.
     */
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    /**
     * These default names are kept whenever a constructor or setter receives a null or empty name.
     */
    private String startPositionName = "我的位置";
    private String endPositionName = "目的地";

    private NavigationDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public NavigationDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * this(context) runs init and checkMap before the destination is stored. That order works
     * because the click handlers read these fields only when clicked.
     */
    public NavigationDialog(Context context, double latitude, double longitude, String endPositionName) {
        this(context);

        this.endLatitude = latitude;
        this.endLongitude = longitude;
        if (!TextUtils.isEmpty(endPositionName)) {
            this.endPositionName = endPositionName;
        }
    }

    private void init(Context context) {
        @SuppressLint("InflateParams")
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_navigation, null);
        mTvAutoMap = dialog.findViewById(R.id.tv_auto_map);
        mTvQQMap = dialog.findViewById(R.id.tv_qq_map);
        mTvBaiduMap = dialog.findViewById(R.id.tv_baidu_map);
        View tvCancel = dialog.findViewById(R.id.tv_cancel);

        setContentView(dialog);

        Window activityWindow = getWindow();
        // Without a window the method returns here. No row then gets a click listener, and
        // checkMap never runs, so no row is hidden.
        if (activityWindow == null) return;
        activityWindow.setGravity(Gravity.BOTTOM);
        activityWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams layoutParams = activityWindow.getAttributes();
        activityWindow.setAttributes(layoutParams);

        tvCancel.setOnClickListener(view -> dismiss());

        // Unlike the other two rows, this row's click goes to a BluetoothClickListener built with
        // this dialog and the value 1, not to an inline intent.
        mTvAutoMap.setOnClickListener(new BluetoothClickListener(this, 1));
        // If either start coordinate is exactly 0, the start is sent as CurrentLocation. Names are
        // percent-encoded into the URI.
        mTvQQMap.setOnClickListener(v -> {
            //腾讯地图
            Intent it = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("qqmap://map/routeplan?type=drive&from=" + Uri.encode(startPositionName) + "&fromcoord=" +
                            ((startLatitude != 0 && startLongitude != 0) ? startLatitude + "," + startLongitude : "CurrentLocation") + "&to=" + Uri.encode(endPositionName) + "&tocoord=" + endLatitude + "," + endLongitude + "&policy=0&referer=examplereferer"));
            // The dialog's own context starts the external app. dismiss() follows so the sheet
            // closes once the intent is sent.
            getContext().startActivity(it);
            dismiss();
        });
        mTvBaiduMap.setOnClickListener(v -> {
            // offset the destination coordinates for Baidu Maps
            double latitude = endLatitude;
            double longitude = endLongitude;
            double radius = Math.sqrt(latitude * latitude + longitude * longitude) + 0.00002 * Math.sin(latitude * 52.35987755982988);
            double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * 52.35987755982988);
            // latlng holds latitude first and longitude second, and is written into the location
            // parameter in that order.
            double[] latlng = {radius * Math.sin(theta) + 0.006, radius * Math.cos(theta) + 0.0065};
            Intent it = new Intent("android.intent.action.VIEW", Uri.parse("baidumap://map/geocoder?location=" + latlng[0] + "," + latlng[1]));
            getContext().startActivity(it);
            dismiss();
        });


        checkMap();
    }

    private void checkMap() {
        // Each check runs only once, from init. Nothing in this class makes a hidden row visible
        // again.
        hasAuto = isPackageInstalled(getContext(), "com.autonavi.minimap");
        hasQQ = isPackageInstalled(getContext(), "com.tencent.map");
        hasBaidu = isPackageInstalled(getContext(), "com.baidu.BaiduMap");
        if (!hasAuto) mTvAutoMap.setVisibility(View.GONE);
        if (!hasQQ) mTvQQMap.setVisibility(View.GONE);
        if (!hasBaidu) mTvBaiduMap.setVisibility(View.GONE);
    }

    /**
     * Returns true only when getPackageInfo returns a non-null result. A NameNotFoundException is
     * printed and gives false, and any other Throwable also gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            try {
                return context.getPackageManager().getPackageInfo(packageName, 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * The hide methods clear the matching flag as well as hiding the row. If every row is hidden,
     * show() displays the no-app toast instead of an empty sheet.
     */
    public NavigationDialog hideGaodeMap() {
        this.hasAuto = false;
        mTvAutoMap.setVisibility(View.GONE);
        return this;
    }

    public NavigationDialog hideQQMap() {
        this.hasQQ = false;
        mTvQQMap.setVisibility(View.GONE);
        return this;
    }

    public NavigationDialog hideBaiduMap() {
        this.hasBaidu = false;
        mTvBaiduMap.setVisibility(View.GONE);
        return this;
    }

    /**
     * Example: setNavigationFormPosition(0, 116.4, "") keeps the default start name. Because
     * latitude is 0, the QQ link still sends CurrentLocation.
     */
    public NavigationDialog setNavigationFormPosition(double startLatitude, double startLongitude, String startPositionName) {
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        if (!TextUtils.isEmpty(startPositionName)) {
            this.startPositionName = startPositionName;
        }
        return this;
    }

    public NavigationDialog setNavigationToPosition(double endLatitude, double endLongitude, String endPositionName) {
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
        if (!TextUtils.isEmpty(endPositionName)) {
            this.endPositionName = endPositionName;
        }
        return this;
    }

    @Override
    public void show() {
        // Missing apps are checked before an unknown destination, so that message wins when both
        // apply. Only both end coordinates being exactly 0 counts as unknown; (0, 116.4) still
        // opens the sheet.
        String tips = null;
        if (!hasBaidu && !hasQQ && !hasAuto) {
            tips = "你手机没有安装支持的地图";
        } else if (endLatitude == 0 && endLongitude == 0) {
            tips = "未知位置";
        }
        if (tips != null) {
            ToastUtils.showSingleToast(tips);
            return;
        }
        super.show();
    }

    /**
     * Leaves slat and slon empty and sends only the encoded start name, the destination
     * coordinates and the encoded destination name. It reads the dialog's private fields directly
     * and then dismisses it.
     */
    public static void openAmapRoute(NavigationDialog navigationDialog, View view) {
        Intent i = new Intent("android.intent.action.VIEW",
                android.net.Uri
                        .parse("androidamap://route?sourceApplication=exampleapp&slat=&slon=&sname=" + Uri.encode(navigationDialog.startPositionName)
                                + "&dlat=" + navigationDialog.endLatitude
                                + "&dlon=" + navigationDialog.endLongitude
                                + "&dname=" + Uri.encode(navigationDialog.endPositionName)
                                + "&dev=0&style=2"));
        navigationDialog.getContext().startActivity(i);
        navigationDialog.dismiss();
    }
}
