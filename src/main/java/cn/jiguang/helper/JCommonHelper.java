/*
 * Exposes a static facade that turns SDK calls into numbered events handed to EventDispatcher,
 * then converts whatever comes back into a typed value. Every public method wraps its dispatch in
 * a catch-all. A failure or a result of the wrong type becomes a fallback: null, false, an empty
 * string, a fixed string such as "0*0", or a value the caller supplies. State updates travel as
 * small Bundles, mostly under event 11. Lookups go through event 14 with an integer code and
 * optional flag. initServerConfig runs its setup once per process. The nested
 * DataCollectorDefaultApi singleton uses a persisted preference to choose, per lookup, between the
 * plain and the flagged event-14 form.
 */
package cn.jiguang.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.media.a_2;
import android.support.v4.media.c_2;
import android.text.TextUtils;

import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.appinfo.AppKeyReader;
import cn.jiguang.commons.event.EventCallback;
import cn.jiguang.commons.event.EventDispatcher;
import cn.jiguang.context.ContextHolder;
import cn.jiguang.log.Logger;
import cn.jiguang.prefs.PrefKey;
import cn.jiguang.prefs.PrefsStore;
import cn.jiguang.version.SdkVersion;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state apart from the static fields below, so every method can be called
 * without construction, and results depend only on what the dispatcher returns.
 */
public class JCommonHelper {
    /**
     * Bundle key that syncChannel writes the channel under; because the field is public, static
     * and not final, reassigning it changes the key used by every later syncChannel call.
     */
    public static String keyChannel = "KEY_CHANNEL";
    /**
     * One-way guard for initServerConfig: starts false, is set true on the first call that has a
     * non-empty app key, and is never reset in this class.
     */
    private static AtomicBoolean serverConfigInitialized = new AtomicBoolean();
    public static String keyPlatformType = "KEY_PLATFORM_TYPE";
    public static String keyPlatformRegid = "KEY_PLATFORM_REGID";
    public static String enableDataKey = "ENABLE_DATA";
    public static String disableDataKey = "DISABLE_DATA";

    /**
     * Every event in this class passes through this bridge: the varargs after the Bundle are
     * forwarded unchanged as the dispatch arguments, and the dispatcher's return value is handed
     * straight back to the caller.
     */
    public static class EventBridge {
        /**
         * Uses the process-wide application context from ContextHolder, so callers need no
         * Context; the event number and action are logged before each dispatch.
         */
        public static Object invokeEvent(int event, String action, Bundle bundle, Object... obj) {
            Logger.d("JCommonHelper", "onEvent: " + event + ", action:" + action);
            return EventDispatcher.dispatch(ContextHolder.getAppContext(), event, action, bundle, obj);
        }

        /**
         * Same as invokeEvent but dispatches with the caller's Context; init and
         * initServerConfigImpl use this form because they already receive one.
         */
        public static Object invokeEventWithContext(Context context, int event, String action, Bundle bundle, Object... obj) {
            Logger.d("JCommonHelper", "onEvent c: " + event + ", action:" + action);
            return EventDispatcher.dispatch(context, event, action, bundle, obj);
        }

        public static void registerCallback(EventCallback callback) {
            EventDispatcher.addCallback(callback);
        }
    }

    /**
     * Sends event 23 with the caller's context, no action, no Bundle and an empty argument array;
     * any throwable is caught and logged, so init never fails outward.
     */
    public static void init(Context context) {
        try {
            EventBridge.invokeEventWithContext(context, 23, null, null, new Object[0]);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in init: "), "JCommonHelper");
        }
    }

    /**
     * Sends event 25 with the string as the action and the Bundle as payload; no extra arguments
     * are passed, so the dispatcher receives an empty obj array.
     */
    public static void sendEvent(String str, Bundle bundle) {
        try {
            EventBridge.invokeEvent(25, str, bundle);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in sendAction: "), "JCommonHelper");
        }
    }

    /**
     * A null or empty app key logs a warning and returns before the guard flag is touched, so a
     * later call made once the key is readable can still run the setup.
     */
    public static void initServerConfig(Context context) {
        try {
            Logger.d("JCommonHelper", "initServerConfig");
            String appKey = AppKeyReader.getAppKey(context);
            if (TextUtils.isEmpty(appKey)) {
                Logger.w("JCommonHelper", "initServerConfig appKey: " + appKey);
                return;
            }

            // 只初始化一次
            if (!serverConfigInitialized.get()) {
                // The flag is set before the callback is registered and event 10 is sent. A throw
                // in either step still leaves it true, and later calls will not retry the setup.
                serverConfigInitialized.set(true);
                // ConfigCallback is registered before event 10 is dispatched, so it is already in
                // the dispatcher's callback list when that event is handled.
                addCallback(new ConfigCallback());
                initServerConfigImpl(context, appKey, SdkVersion.versionName, SdkVersion.versionCode);
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in initServerConfig: "), "JCommonHelper");
        }
    }

    /**
     * Packs the app key under "appKey", the version name under "jversion_name" and the version
     * code under "jversion" into one Bundle, then sends event 10 with the caller's context.
     */
    private static void initServerConfigImpl(Context context,String appKey,String version,int vCode) {
        try {
            Logger.d("JCommonHelper", "initServerConfig imp");
            Bundle bundle = new Bundle();
            bundle.putString("appKey", appKey);
            bundle.putString("jversion_name", version);
            bundle.putInt("jversion", vCode);
            EventBridge.invokeEventWithContext(context, 10, null, bundle, new Object[0]);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in init: "), "JCommonHelper");
        }
    }

    public static boolean isConfigEnabled(int configId) {
        // Resolves through two delegations: isConfigEnabled(5) calls isConfigEnabledSimple(5),
        // then isConfigEnabledWithUserConfig(5, true), and ends in isConfigEnable(5, true, true,
        // false, false, false).
        return isConfigEnabledSimple(configId);
    }

    /**
     * 判断是否可收集，跟据user config判断
     */
    public static boolean isConfigEnabledWithUserConfig(int configId, boolean userConfig) {
        // Fixes regisMid to true and the last three flags to false, so only the caller's
        // userConfig value varies; for example (7, false) becomes isConfigEnable(7, false, true,
        // false, false, false).
        return isConfigEnable(configId, userConfig, true, false, false, false);
    }

    /**
     * 判断是否可收集（跟据user config及应用前后台判断）
     */
    public static boolean isConfigEnabledInForeground(int configId, boolean userConfig) {
        // Same as isConfigEnabledWithUserConfig except the fourth flag, frogLen, is true; for
        // example (7, true) becomes isConfigEnable(7, true, true, true, false, false).
        return isConfigEnable(configId, userConfig, true, true, false, false);
    }

    /**
     * 判断是否可收集（跟据user config判断）
     */
    public static boolean isConfigEnabledSimple(int configId) {
        return isConfigEnabledWithUserConfig(configId, true);
    }

    /**
     * @param configId    配置项 id
     * @param userConfig  是否跟据用户配置判断
     * @param regisMid    是否跟据注册项判断
     * @param frogLen     是否跟据应用在前后台判断
     * @param regisMidFrq 是否跟据调用频次判断
     * @param sdkUseJudge 是否跟据调用次数判断
     */
    @SuppressLint("DefaultLocale")
    public static boolean isConfigEnable(int configId, boolean userConfig, boolean regisMid, boolean frogLen, boolean regisMidFrq, boolean sdkUseJudge) {
        // 参数拼成一个字符串
        try {
            // The formatted text is used only for the debug log; %d needs configId as an int and
            // each %b prints the boolean as true or false.
            String msgParams = String.format("Checking isConfigEnable, params: "+ "configId=%d, useUserConfig=%b, useRegisterPro=%b, useForeground=%b, "+ "useMethodFrq=%b, useMethodCount=%b", configId, userConfig, regisMid, frogLen, regisMidFrq, sdkUseJudge);
            Logger.d("JCommonHelper",msgParams);
            // Event 18 carries the six values as positional dispatch arguments in parameter order,
            // configId first and sdkUseJudge last, so reordering them here changes what each
            // position means to the receiver.
            Object r = EventBridge.invokeEvent(18, null, null,
                    configId, userConfig, regisMid, frogLen, regisMidFrq, sdkUseJudge);

            // Only a Boolean result is returned as is. A null, any other type, or any throwable
            // yields false, so the method reports enabled only when the dispatcher returns
            // Boolean.TRUE.
            if (r instanceof Boolean) {
                Logger.d("JCommonHelper","isConfigEnable result: " + r);
                return (Boolean) r;
            } else {
                Logger.w("JCommonHelper","isConfigEnable returned non-Boolean: " + r);
                return false;
            }
        } catch (Throwable e) {
            // e.getMessage() can be null, in which case the %s placeholder prints the text "null".
            Logger.w("JCommonHelper", String.format("Exception in isConfigEnable (configId=%d): %s", configId, e.getMessage()));
            return false;
        }
    }

    /**
     * 获取可收集的配置项
     */
    public static JSONObject getConfig(int configId) {
        try {
            // The cast accepts a null result and returns null. A result of any other type throws
            // ClassCastException, which the catch below turns into null.
            JSONObject config = (JSONObject) EventBridge.invokeEvent(24, null, null, configId);
            Logger.d("JCommonHelper","getConfig: " + config);
            return config;
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getConfig: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * 获取配置项中的 sc 值
     */
    public static long getConfigSc(int configId) {
        // optLong returns 0 when "sc" is missing or not a number, and a null config also yields 0,
        // so 0 cannot tell these apart from a stored zero; for example {"sc":300} gives 300 and {}
        // gives 0.
        JSONObject config = getConfig(configId);
        if (config != null) {
            return config.optLong("sc");
        } else {
            return 0;
        }
    }

    /**
     * Registration failures are caught here, so initServerConfig still goes on to dispatch event
     * 10 even when the callback could not be added.
     */
    private static void addCallback(EventCallback callback){
        try {
            EventBridge.registerCallback(callback);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in addCallback: "), "JCommonHelper");
        }
    }

    /**
     * Forwards the caller's Bundle unchanged as the payload of event 16, with no action and no
     * extra arguments.
     */
    public static void syncCmInfo(Bundle data) {
        try {
            Logger.d("JCommonHelper","cm");
            EventBridge.invokeEvent(16, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in cm: "), "JCommonHelper");
        }
    }

    /**
     * Forwards the caller's Bundle unchanged as the payload of event 15.
     */
    public static void syncSiInfo(Bundle data) {
        try {
            Logger.d("JCommonHelper", "si");
            EventBridge.invokeEvent(15, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in si: "), "JCommonHelper");
        }
    }

    /**
     * Unlike its sibling methods, this swallows any throwable without logging, so a failed state
     * push leaves no trace.
     */
    public static void syncInitState(int initState) {
        try {
            Bundle data = new Bundle();
            data.putInt("init_state", initState);
            // Event 11 is shared by several sync methods; the receiver can tell them apart only by
            // the key the Bundle holds: "init_state", "connected", "auth", "isForeground",
            // keyChannel's value, or whatever syncUserConfig passes.
            EventBridge.invokeEvent(11, null, data);
        } catch (Throwable e) {
            //nothing
        }
    }

    /**
     * Sends a one-entry Bundle with "connected" under event 11; other state keys are not included,
     * so each sync call carries only its own value.
     */
    public static void syncConnectedState(boolean isConnected) {
        try {
            Logger.d("JCommonHelper","syncConnectedState");
            Bundle data = new Bundle();
            data.putBoolean("connected", isConnected);
            EventBridge.invokeEvent(11, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in syncConnectedState: "), "JCommonHelper");
        }
    }

    /**
     * Sends a one-entry Bundle with "auth" under event 11.
     */
    public static void syncAuthState(boolean isAuthed) {
        try {
            Bundle data = new Bundle();
            data.putBoolean("auth", isAuthed);
            EventBridge.invokeEvent(11, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in syncAuthState: "), "JCommonHelper");
        }
    }

    /**
     * Sends a one-entry Bundle with "isForeground" under event 11.
     */
    public static void syncForegroundState(boolean isForeground) {
        try {
            Logger.d("JCommonHelper","syncForegroundState");
            Bundle data = new Bundle();
            data.putBoolean("isForeground", isForeground);
            EventBridge.invokeEvent(11, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in syncForegroundState: "), "JCommonHelper");
        }
    }

    /**
     * Stores the channel under the current value of keyChannel and sends it as event 11; a null
     * channel is put into the Bundle as null.
     */
    public static void syncChannel(String channel) {
        try {
            Logger.d("JCommonHelper","syncChannel");
            Bundle data = new Bundle();
            data.putString(keyChannel, channel);
            EventBridge.invokeEvent(11, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in syncChannel: "), "JCommonHelper");
        }
    }

    /**
     * Sends the time under "serverTime" as event 13.
     */
    public static void onLogin(long time) {
        try {
            Logger.d("JCommonHelper","onLogin");
            Bundle data = new Bundle();
            data.putLong("serverTime", time);
            EventBridge.invokeEvent(13, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in onLogin: "), "JCommonHelper");
        }
    }

    /**
     * Packs uid, regId and password into one Bundle and sends it as event 12.
     */
    public static void onRegister(long uid, String password, String regId) {
        try {
            Logger.d("JCommonHelper","onRegister");
            Bundle data = new Bundle();
            data.putLong("uid", uid);
            data.putString("regId", regId);
            data.putString("password", password);
            EventBridge.invokeEvent(12, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in onRegister: "), "JCommonHelper");
        }
    }

    /**
     * Sends the caller's Bundle as event 11, the same event as the single-key sync methods, so its
     * keys share that namespace.
     */
    public static void syncUserConfig(Bundle data) {
        try {
            Logger.d("JCommonHelper","syncUserConfig");
            EventBridge.invokeEvent(11, null, data);
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in syncUserConfig: "), "JCommonHelper");
        }
    }

    /**
     * Base of the typed getters below. It sends event 14 with the code as its only argument,
     * returns the raw result and turns any throwable into null.
     */
    public static Object getData(int code) {
        try {
            Object result = EventBridge.invokeEvent(14, null, null, code);
            return result;
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getData: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Sends event 14 with two arguments, code then flag; the getters named with Api, and the
     * nested class when its control flag is off, pass true here.
     */
    public static Object getDataWithFlag(int code, boolean flag) {
        try {
            Object result = EventBridge.invokeEvent(14, null, null, code, flag);
            return result;
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getData: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * The obj array is passed on as the varargs array itself, so its elements reach the dispatcher
     * as separate arguments and are not wrapped in a nested array.
     */
    public static Object sendAction(Bundle data,Object... obj) {
        try {
            Object result = EventBridge.invokeEvent(26, null, data,obj);
            return result;
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in sendAction: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Uses the non-refresh form, equivalent to getDeviceInfo2(false).
     */
    public static JSONObject getDeviceInfo() {
        return getDeviceInfo2(false);
    }

    public static JSONObject getDeviceInfo2(boolean refresh) {
        try {
            // Sends event 21 with refresh boxed as a Boolean argument; anything other than a
            // JSONObject, null included, is logged and returned as null.
            Object result = EventBridge.invokeEvent(21, null, null, refresh);

            if (result instanceof JSONObject) {
                Logger.d("JCommonHelper", "getDeviceInfo: " + result);
                return (JSONObject) result;
            } else {
                Logger.w("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + result);
                return null;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getDeviceInfo: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Reads code 1029 through getData; a null or non-JSONObject result is logged and returned as
     * null.
     */
    public static JSONObject getNcidBox() {
        try {
            Object result = getData(1029);
            if (result instanceof JSONObject) {
                return (JSONObject) result;
            } else {
                Logger.w("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + result);
                return null;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getNcidBox: "), "JCommonHelper");
            return null;
        }
    }

    public static JSONArray getActionArray() {
        try {
            // Sends the same event and argument as getData(1022) but with its own catch; a null
            // result returns null without logging, and any non-JSONArray result also returns null.
            Object result = EventBridge.invokeEvent(14, null, null, 1022);

            if (result == null) {
                return null;
            }

            if (result instanceof JSONArray) {
                return (JSONArray) result;
            }

            return null;
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in sendAction: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Sends event 20 with no arguments. The List cast is unchecked, so element types are not
     * verified here and a non-String element would only fail when read.
     */
    public static List<String> getAppPackageNames2() {
        try {
            Object result = EventBridge.invokeEvent(20, null, null);

            if (result instanceof List) {
                return (List<String>) result;
            } else {
                Logger.w("JCommonHelper", "getAppPackageNames() returned non-List object: " + result);
                return null;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getAppPackageNames: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Delegates with useSdk fixed to false; for example getAppListOfType(3) becomes
     * getAppList(false, 3).
     */
    public static List<String> getAppListOfType(int type) {
        return getAppList(false, type);
    }

    public static List<String> getAppList(boolean useSdk, int what) {
        try {
            // Event 22 receives useSdk first and what second. A null result returns silently, a
            // non-List result returns null, and the List cast leaves element types unchecked.
            Object result = EventBridge.invokeEvent(22, null, null,useSdk,what);

            if (result == null) {
                return null;
            }

            if (result instanceof List) {
                return (List<String>) result;
            }
            return null;
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getAppList: "), "JCommonHelper");
            return null;
        }
    }

    public  static PackageInfo getPackageInfo(String pkg, int flag) {
        try {
            // Sends event 17 with the package name and flags; a result of another type throws
            // ClassCastException in the cast, which the catch turns into null.
            PackageInfo result = (PackageInfo)EventBridge.invokeEvent(17, null, null,pkg,flag);
            return result;
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getPackageInfo: "), "JCommonHelper");
            return null;
        }
    }

    public static Bundle getGps2() {
        try {
            // Sends event 19 with a fixed false argument; a non-Bundle result, null included, is
            // logged and returned as null.
            Object result = EventBridge.invokeEvent(19, null, null,false);
            if (result instanceof Bundle) {
                return (Bundle) result;
            } else {
                Logger.w("JCommonHelper", "getGps() returned non-Bundle object: " + result);
                return null;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getGps: "), "JCommonHelper");
            return null;
        }
    }

    public static void placeholder(String var) {}

    public static int getChargedStatus2(int defaultValue) {
        try {
            // Sends event 27 with no arguments and reads the JSONObject it returns. For
            // {"isCharging":true,"plugged":2} the result is 2. For
            // {"isCharging":false,"plugged":2} it is -1 whatever defaultValue is. For a null
            // result with defaultValue 5 it is 5.
            Object result = EventBridge.invokeEvent(27, null, null);
            if (result instanceof JSONObject) {
                JSONObject chargeResult = (JSONObject) result;
                boolean charging = chargeResult.optBoolean("isCharging");
                if (!charging) {
                    return -1;
                }
                // Reached only when isCharging is true; a missing "plugged" key also yields -1.
                return chargeResult.optInt("plugged", -1);
            } else {
                Logger.w("JCommonHelper", "getChargedStatus() returned non-Integer object: " + result);
                return defaultValue;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getChargedStatus: "), "JCommonHelper");
            return defaultValue;
        }
    }

    /**
     * With -1 as the default, "not charging", "plugged missing" and "no usable result" all
     * collapse to -1.
     */
    public static int getChargedStatusDefault() {
        return getChargedStatus2(-1);
    }

    /**
     * Follows the same pattern as the String getters below: fetch one code through getData, return
     * it if it is a String, otherwise log and return a fixed fallback. Here the code is 1013 with
     * no flag and the fallback is "".
     */
    public static String getModel2() {
        try {
            Object result = getData(1013);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getModel() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getModel: "), "JCommonHelper");
            return "";
        }
    }

    public static String getModelApi() {
        try {
            // Same code as getModel2 but sent with the flag set to true, so the dispatcher
            // receives a second argument; the fallback is still "".
            Object result = getDataWithFlag(1013, true);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getModel() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getModel: "), "JCommonHelper");
            return "";
        }
    }

    public static String getScreenSize() {
        try {
            // Code 1020; unlike most String getters the fallback is "0" rather than an empty
            // string.
            Object result = getData(1020);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getScreenSize() returned non-String object: " + result);
                return "0";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getScreenSize: "), "JCommonHelper");
            return "0";
        }
    }

    public static String getMac2() {
        try {
            // Code 1010 with no flag; a non-String result becomes "".
            Object result = getData(1010);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getMac() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getMac: "), "JCommonHelper");
            return "";
        }
    }

    public static String getFingerprint2() {
        try {
            // Code 1007 with no flag; a non-String result becomes "".
            Object result = getData(1007);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getFingerprint() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getFingerprint: "), "JCommonHelper");
            return "";
        }
    }

    public static String getProduct2() {
        try {
            // Code 1015 with no flag; a non-String result becomes "".
            Object result = getData(1015);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getProduct() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getProduct: "), "JCommonHelper");
            return "";
        }
    }

    public static String getTimeZone2() {
        try {
            // Code 1026 with no flag; a non-String result becomes "".
            Object result = getData(1026);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getTimeZone() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getTimeZone: "), "JCommonHelper");
            return "";
        }
    }

    public static String getLanguage() {
        try {
            // Code 1009 with no flag; a non-String result becomes "".
            Object result = getData(1009);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getLanguage() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getLanguage: "), "JCommonHelper");
            return "";
        }
    }

    public static String getResolution() {
        try {
            // Code 1017 with no flag; the fallback is "0*0", which DataCollectorDefaultApi's
            // flagged variant also returns.
            Object result = getData(1017);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getResolutione() returned non-String object: " + result);
                return "0*0";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getResolutione: "), "JCommonHelper");
            return "0*0";
        }
    }

    public static String getIntNetworkType2(String defaultValue) {
        try {
            // Code 1504 must come back as a String to be returned; any other result, null
            // included, yields the caller's defaultValue.
            Object result = getData(1504);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + result);
                return defaultValue;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getIntNetworkType: "), "JCommonHelper");
            return defaultValue;
        }
    }

    public static String getNetworkOperator2(String defaultValue) {
        try {
            // Code 1506; a non-String result yields the caller's defaultValue.
            Object result = getData(1506);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getNetworkOperator() returned non-String object: " + result);
                return defaultValue;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getNetworkOperator: "), "JCommonHelper");
            return defaultValue;
        }
    }

    public static String getNetworkOperatorOrEmpty() {
        // Fixes the fallback to "", so a failed lookup and an empty operator string look the same.
        return getNetworkOperator2("");
    }

    public static String getLocalSsid2() {
        try {
            // Code 1608 with no flag; a non-String result becomes "".
            Object result = getData(1608);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getLocalSsid() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getLocalSsid: "), "JCommonHelper");
            return "";
        }
    }

    public static String getLocalBssid2() {
        try {
            // Code 1601 with no flag; a non-String result becomes "".
            Object result = getData(1601);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getLocalBssid() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getLocalBssid: "), "JCommonHelper");
            return "";
        }
    }

    public static String getManufacturer2() {
        try {
            // Plain form of code 1011; getManufacturerApi2 sends the same code with the flag set
            // to true.
            Object result = getData(1011);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getManufacturer() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getManufacturer: "), "JCommonHelper");
            return "";
        }
    }

    public static String getManufacturerApi2() {
        try {
            // Code 1011 sent with flag true; a non-String result becomes "".
            Object result = getDataWithFlag(1011, true);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getManufacturerApi() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getManufacturerApi: "), "JCommonHelper");
            return "";
        }
    }

    public static String getAndroidId2() {
        try {
            // Plain form of code 1001; DataCollectorDefaultApi.getAndroidId3 uses this only when
            // its control flag is on.
            Object result = getData(1001);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getAndroidId() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getAndroidId: "), "JCommonHelper");
            return "";
        }
    }

    public static String getOsVersionName2() {
        try {
            // Code 1014 with no flag; a non-String result becomes "".
            Object result = getData(1014);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getOsVersionName() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getOsVersionName: "), "JCommonHelper");
            return "";
        }
    }

    public static String getImei2(String defaultValue) {
        try {
            // Code 2004; a non-String result yields the caller's defaultValue.
            Object result = getData(2004);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getImei() returned non-String object: " + result);
                return defaultValue;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getImei: "), "JCommonHelper");
            return defaultValue;
        }
    }

    public static String getImei2OrEmpty() {
        // Fixes the fallback to "", so a failed lookup returns an empty string.
        return getImei2("");
    }

    public static String getImsi2(String defaultValue) {
        try {
            // Code 2005; a non-String result yields the caller's defaultValue.
            Object result = getData(2005);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getImsi() returned non-String object: " + result);
                return defaultValue;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getImsi: "), "JCommonHelper");
            return defaultValue;
        }
    }


    public static boolean getRootState2() {
        try {
            // Code 2500 must come back as a Boolean; anything else, and any throwable, yields
            // false.
            Object result = getData(2500);
            if (result instanceof Boolean) {
                return (Boolean) result;
            } else {
                Logger.w("JCommonHelper", "getRootState() returned non-Boolean object: " + result);
                return false;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getRootState: "), "JCommonHelper");
            return false;
        }
    }

    public static String getBaseBand2() {
        try {
            // Plain form of code 2001; the nested class sends the same code with flag true when
            // its control flag is off.
            Object result = getData(2001);
            if (result instanceof String) {
                return  (String) result;
            } else {
                Logger.w("JCommonHelper", "getBaseBand() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getBaseBand: "), "JCommonHelper");
            return "";
        }
    }

    public static String getBrand2() {
        try {
            // Code 1002 with no flag; a non-String result becomes "".
            Object result = getData(1002);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getBrand() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getBrand: "), "JCommonHelper");
            return "";
        }
    }

    public static String getFirstBoot2(String defaultValue) {
        try {
            // Code 1032; a non-String result yields the caller's defaultValue.
            Object result = getData(1032);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getFirstBoot() returned non-String object: " + result);
                return defaultValue;
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getFirstBoot: "), "JCommonHelper");
            return defaultValue;
        }
    }

    public static String getFirstBootOrEmpty() {
        // Fixes the fallback to "".
        return getFirstBoot2("");
    }

    public static String getRomVersion2() {
        try {
            // Code 1019 with no flag; a non-String result becomes "".
            Object result = getData(1019);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getRomVersion() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getRomVersion: "), "JCommonHelper");
            return "";
        }
    }

    public static String getOaid2() {
        try {
            // Code 1900 with no flag; a non-String result becomes "".
            Object result = getData(1900);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getOaid() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getOaid: "), "JCommonHelper");
            return "";
        }
    }

    public static String getGaid2() {
        try {
            // Code 1901 with no flag; a non-String result becomes "".
            Object result = getData(1901);
            if (result instanceof String) {
                return (String) result;
            } else {
                Logger.w("JCommonHelper", "getGaid() returned non-String object: " + result);
                return "";
            }
        } catch (Throwable e) {
            a_2.i(e, c_2.g("Exception in getGaid: "), "JCommonHelper");
            return "";
        }
    }

    public static long getDefaultLong(String defaultValue) {
        return 0;
    }

    /**
     * Lazily created singleton that routes three lookups by one boolean: with configControl on
     * they use the plain getData path, with it off they send getDataWithFlag(code, true). The flag
     * is read from preferences at construction, and enableConfigControl can only turn it on.
     */
    public static class DataCollectorDefaultApi {
        /**
         * The context comes from whichever getInstance call creates the singleton; contexts passed
         * to later calls are ignored.
         */
        private Context context;
        private boolean configControl = false;

        /**
         * volatile so that another thread reading it in getInstance sees a fully constructed
         * object once the reference is non-null.
         */
        private static volatile DataCollectorDefaultApi instance = null;

        private DataCollectorDefaultApi(Context context) {
            this.context = context;
            // Loads the persisted flag; the PrefKey default is Boolean.FALSE, so a fresh install
            // starts with control off.
            configControl = PrefsStore.get(context, buildConfigParam(context));
            Logger.d("DataCollectorDefaultApi", c_2.g("isConfigControl:").append(configControl).toString());
        }

        /**
         * Double-checked locking: the outer null check skips the lock once created, and the inner
         * check stops two threads that both saw null from building two instances.
         */
        public static DataCollectorDefaultApi getInstance(Context mContext) {
            if (instance == null) {
                synchronized (DataCollectorDefaultApi.class) {
                    if (instance == null) {
                        instance = new DataCollectorDefaultApi(mContext);
                    }
                }
            }
            return instance;
        }

        /**
         * The preference file name is the fixed prefix plus AppInfo.getPrefsSuffix(context), with
         * key "load_config" and default false. A new PrefKey is built on each call, but the same
         * context suffix gives the same name.
         */
        private static PrefKey<Boolean> buildConfigParam(Context context) {
            String pre = "cn.jiguang.sdk.common.core_middle_common_";
            String name = c_2.g(pre).append(AppInfo.getPrefsSuffix(context)).toString();
            PrefKey<Boolean> param = new PrefKey<Boolean>(name, "load_config", Boolean.FALSE);
            return param;
        }

        /**
         * Returns at once if control is already on; the log shows the value before any change.
         */
        public void enableConfigControl() {
            Logger.d("DataCollectorDefaultApi", c_2.g("setConfigControl:").append(configControl).toString());
            if (configControl) {
                return;
            }
            Context context = this.context;
            // Persists true before updating the field, so a later process that constructs the
            // singleton reads control as on; no method here writes false back.
            PrefsStore.set(context, new PrefKey[]{buildConfigParam(context).withValue(Boolean.TRUE)});
            configControl = true;
        }

        public boolean isConfigControl() {
            return configControl;
        }

        /**
         * With control on this returns getBaseBand2, the plain code 2001 lookup; with it off it
         * logs and uses the flagged lookup.
         */
        public String getBaseBand3() {
            if (configControl)
                return getBaseBand2();

            Logger.d("DataCollectorDefaultApi", c_2.g("getBaseBandApi:").append(configControl).toString());
            return getBaseBandApi2();
        }

        private static String getBaseBandApi2() {
            try {
                Logger.d("DataCollectorDefaultApi", "getBaseBandApi");
                // Sends code 2001 with flag true; a non-String result becomes "".
                Object result = getDataWithFlag(2001,true);
                if (result instanceof String) {
                    return (String) result;
                } else {
                    Logger.w("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + result);
                    return "";
                }
            } catch (Throwable e) {
                a_2.i(e, c_2.g("Exception in getBaseBandApi: "), "DataCollectorDefaultApi");
                return "";
            }
        }

        /**
         * Same switch for code 1001: plain getAndroidId2 when control is on, the flagged lookup
         * otherwise.
         */
        public String getAndroidId3() {
            if (configControl)
                return getAndroidId2();

            return getAndroidIdApi2();
        }

        private static String getAndroidIdApi2() {
            try {
                Logger.d("DataCollectorDefaultApi", "getAndroidIdApi");
                // Sends code 1001 with flag true; a non-String result becomes "".
                Object result = getDataWithFlag(1001,true);
                if (result instanceof String) {
                    return (String) result;
                } else {
                    Logger.w("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + result);
                    return "";
                }
            } catch (Throwable e) {
                a_2.i(e, c_2.g("Exception in getAndroidIdApi: "), "DataCollectorDefaultApi");
                return "";
            }
        }

        public String getResolution() {
            // The JCommonHelper qualifier is required, because an unqualified getResolution() here
            // would resolve to this nested method and call itself.
            if (configControl)
                return JCommonHelper.getResolution();
            Logger.d("DataCollectorDefaultApi", c_2.g("getResolutioneApi:").append(configControl).toString());
            return getResolutioneApi2();
        }

        private static String getResolutioneApi2() {
            try {
                Logger.d("DataCollectorDefaultApi", "getAndroidIdApi");
                // Sends code 1017 with flag true; a non-String result or any throwable yields
                // "0*0", matching the outer getResolution fallback.
                Object result = getDataWithFlag(1017,true);
                if (result instanceof String) {
                    return (String) result;
                } else {
                    Logger.w("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + result);
                    return "0*0";
                }
            } catch (Throwable e) {
                a_2.i(e, c_2.g("Exception in getResolutioneApi: "), "DataCollectorDefaultApi");
                return "0*0";
            }
        }
    }

}
