/*
 * Builds styled toasts from a custom layout with a nine-patch frame that can be tinted, plus
 * shortcuts for plain, error and single-instance text. appContext must be assigned before any show
 * method runs, since each fetches it through getAppContext. Styled toasts share one Toast that
 * every createToast call refits with a freshly inflated view, while showSingleToast keeps a
 * separate Toast and only swaps its text.
 */
package com.elromex.tspcarsupervise.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.elromex.tspcarsupervise.R;

import java.util.Objects;

/**
 * 自定义样式的Toast
 */
@SuppressLint("InflateParams")
public class ToastUtils {

    // 传递过来的上下文
    public static Context appContext;

    // 自定义Toast的对象
    public static Toast customToast;
    /**
     * Used only by showSingleToast and created on its first non-empty call.
     */
    public static Toast simpleToast;
    @ColorInt
    public static final int whiteColor = Color.parseColor("#FFFFFF");

    @ColorInt
    public static final int errorColor = Color.parseColor("#FD4C5B");

    static {
        Color.parseColor("#3F51B5");
        Color.parseColor("#388E3C");
        Color.parseColor("#FFA900");
    }

    /**
     * 创建Toast方法
     *
     * @param context  传递上下文
     * @param text     当前字符串信息
     * @param icon     当前提示图标
     * @param textColor       当前文本颜色
     * @param tintColor 当前背景颜色色调
     * @param duration 当前Toast停留多少时间
     * @param withIcon         是否有图标
     * @param shouldTint    是否有颜色
     */
    @CheckResult
    public static Toast createToast(@NonNull Context context, @NonNull String text, Drawable icon, @ColorInt int textColor, @ColorInt int tintColor, int duration, boolean withIcon, boolean shouldTint) {
        // Created once with whichever context is passed first and reused afterwards, so later
        // calls keep that first context.
        if (customToast == null) {
            customToast = new Toast(context);
        }
        // 加载自定义布局
        View currentToastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_layout, null);
        ImageView toastIcon = (ImageView) currentToastView.findViewById(R.id.toast_icon);
        TextView toastTextView = (TextView) currentToastView.findViewById(R.id.toast_text);
        Drawable drawableFrame;

        // 判断是否使用颜色
        if (shouldTint) {
            // SRC_IN paints tintColor over the frame's opaque pixels, keeping its shape and
            // transparency; the cast requires toast_frame to be a nine-patch.
            drawableFrame = (NinePatchDrawable) context.getDrawable(R.drawable.toast_frame);
            drawableFrame.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        } else {
            drawableFrame = context.getDrawable(R.drawable.toast_frame);
        }

        // 设置背景
        currentToastView.setBackground(drawableFrame);

        // 判断是否使用Icon
        if (withIcon) {
            // withIcon=true requires a non-null icon, otherwise IllegalArgumentException is thrown
            // before anything is shown.
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            toastIcon.setBackground(icon);
        } else {
            // GONE rather than invisible, so the hidden icon takes no room in the layout.
            toastIcon.setVisibility(View.GONE);
        }

        // 设置字符串颜色
        toastTextView.setTextColor(textColor);

        toastTextView.setText(text);
        toastTextView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        // Replacing the view on the shared toast means a reference returned by an earlier call now
        // shows this call's content.
        customToast.setView(currentToastView);
        customToast.setDuration(duration);

        return customToast;
    }

    /**
     * 弹出错误信息
     *
     * @param text,提示信息内容,会自动变色和警告
     */
    public static void showErrorToast(@NonNull  String text) {
        Context appContext1 = getAppContext();
        ToastUtils.createToast(
                appContext1,
                text,
                appContext1.getDrawable(R.drawable.ic_clear_white_48dp),
                whiteColor,
                errorColor,
                Toast.LENGTH_SHORT,
                true,
                true).show();
    }

    /**
     * 正常状态弹出信息
     *
     * @param text,提示信息内容
     */
    public static void showToast(@NonNull String text) {
        // tintColor is ignored because shouldTint is false, so the frame keeps its own colours and
        // no icon is shown.
        createToast(getAppContext(), text, null, whiteColor, Color.WHITE, Toast.LENGTH_SHORT, false, false).show();
    }

    public static Context getAppContext() {
        // Throws NullPointerException with the init() reminder message if appContext was never
        // set.
        Objects.requireNonNull(appContext, "请先调用init()方法");
        return appContext;
    }

    /**
     * 只显示一个Toast
     */
    public static void showSingleToast(String text) {
        // Null or empty text returns without showing anything.
        if(TextUtils.isEmpty(text)){
            return ;
        }
        // Reusing one toast and only changing its text lets rapid calls update the visible message
        // instead of queuing a toast per call; the first call fixes LENGTH_LONG.
        if (simpleToast == null) {
            simpleToast = Toast.makeText(getAppContext(), text, Toast.LENGTH_LONG);
        } else {
            simpleToast.setText(text);
        }
        simpleToast.show();
    }
}
