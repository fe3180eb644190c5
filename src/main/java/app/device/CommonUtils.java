/*
 * Static helpers for Java serialization round trips, argument checks, hiding the keyboard, media
 * URI and size tests, and error logging, plus an activity stack used by getTopActivity and the
 * finish methods. activityStack starts null, so callers must assign it before those methods run.
 * Up to three instances can coexist: INSTANCE, secondaryInstance and the lazily built instance
 * from getInstance.
 */
package app.device;

import android.app.Activity;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.elromex.tspcarsupervise.utils.Urls;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;


public class CommonUtils {
    /**
     * Holds Activity objects with the newest at the end, which is the element getTopActivity
     * reads.
     */
    public static Stack activityStack;
    /**
     * Filled on first use by getInstance. It is separate from INSTANCE and secondaryInstance, so
     * these may be distinct objects.
     */
    public static CommonUtils instance;
    public static final CommonUtils INSTANCE = new CommonUtils();
    public static CommonUtils secondaryInstance = new CommonUtils();
    /**
     * The endpoint strings are computed once at class load through Urls.at; appStoreUrl alone is
     * stored exactly as written.
     */
    public static String uploadTaskUrl = Urls.at("https://portal.example:8081/task/uploadTask.do");
    public static String uploadTTaskUrl = Urls.at("https://portal.example:8081/task/uploadTTask.do");
    public static String uploadApplyUrl = Urls.at("https://portal.example:8081/apply/uploadApply.do");
    public static String onceAgainUploadTaskUrl = Urls.at("https://portal.example:8081/Crm/onceAgain/uploadTask.do");
    public static String sisServerUrl = Urls.at("https://203.0.113.10:9081/sisserver?highLight=false&config=SPAS&ver=2.0&resType=xml&enc=utf-8&a_k=YOUR_API_KEY&ctx=1963623&a_nocache=115206361104");
    public static String appStoreUrl = "https://store.example/appstore/jkc/index.html";

    public CommonUtils(){}

    public CommonUtils(int first, int second, int third) {}

    public int onDelayChanged(long delay) {
        return 0;
    }

    /**
     * Returns a new, empty ArrayDeque on each call.
     */
    public Object construct() {
        return new ArrayDeque();
    }

    /**
     * Reads one object from Java serialization bytes. Any exception, such as a truncated stream,
     * an unknown class or null data, is printed and yields null, so a null result cannot be told
     * apart from a serialized null.
     */
    public static Object deserialize(byte[] data) {
        Object result = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            result = objectInputStream.readObject();
            byteArrayInputStream.close();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes value with Java serialization and returns the bytes. A value that is not Serializable
     * makes writeObject throw; the exception is printed and null is returned.
     */
    public static byte[] serialize(Object value) {
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(value);
            byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            objectOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Returns value unchanged when it is zero or positive. For example, (-3, "count") throws
     * IllegalArgumentException with the message "count cannot be negative but was: -3". A null
     * name throws NullPointerException before the message is built.
     */
    public static int checkNonNegative(int value, String name) {
        if (value >= 0) {
            return value;
        }
        throw new IllegalArgumentException(new StringBuilder(name.length() + 40).append(name).append(" cannot be negative but was: ").append(value).toString());
    }

    /**
     * Builds instance on the first call and returns that same object afterwards. No locking is
     * applied.
     */
    public static CommonUtils getInstance() {
        if (instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }

    /**
     * Asks the input method service to hide the soft keyboard for the token of the activity's
     * window. If the service lookup returns null, it does nothing; the activity must already have
     * a window.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * True only when the scheme is exactly content and the authority is exactly media. A null uri
     * gives false.
     */
    public static boolean isMediaContentUri(Uri uri) {
        if (uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
            return true;
        }
        return false;
    }

    /**
     * Rejects Integer.MIN_VALUE in either dimension, and widths above 512 or heights above 384.
     * For example, 512x384 passes and 513x100 fails, while zero and other negative values pass.
     */
    public static boolean isValidSize(int width, int height) {
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * Prints the stack trace and also passes the throwable to Logger2.
     */
    public static void logError(Throwable throwable) {
        throwable.printStackTrace();
        logging.Logger2.log(throwable);
    }

    public void a(Activity activity) {
    }

    public void onActivityDetached() {
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * Returns the most recently added activity. On an empty stack, lastElement throws
     * NoSuchElementException.
     */
    public Activity getTopActivity() {
        return (Activity) activityStack.lastElement();
    }

    /**
     * A null or already-finishing activity is ignored and stays in the stack. Otherwise the
     * activity is removed from the stack before finish() is called.
     */
    public void finishActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activityStack.remove(activity);
        activity.finish();
    }

    /**
     * Finishes only the first activity whose class equals cls exactly, so subclasses do not match.
     * It returns right after finishActivity so the iterator is not advanced over a stack that was
     * just changed, which would throw ConcurrentModificationException.
     */
    public void finishActivityOfClass(Class cls) {
        Iterator it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                return;
            }
        }
    }
}
