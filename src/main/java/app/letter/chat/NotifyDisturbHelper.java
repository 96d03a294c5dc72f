/*
 * Reads and writes per-conversation do-not-disturb switches and a daily quiet window stored in
 * PrefsStore. It also reads the device advertising id and limit-tracking flag from Play services
 * by reflection. One instance is kept in a static field, built from the application context. The
 * advertising lookups chain together: getAdvertisingInfo first checks Play services, then calls
 * getAdvertisingId and isAdTrackingLimited. Each of those fetches the info object through
 * getAdvertisingIdInfo and turns any exception into null or false.
 */
package app.letter.chat;

import android.content.Context;

import app.util2.PrefsStore;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.lang.reflect.Method;

import ads.AdvertisingInfo;
import app.error.ErrorReporter;

public class NotifyDisturbHelper {

    public static NotifyDisturbHelper instance;
    public Context appContext;

    /**
     * 获取单例实例
     */
    public static NotifyDisturbHelper getInstance(Context ctx) {
        // Created on the first call only; a context passed on a later call is ignored.
        if (instance == null) {
            instance = new NotifyDisturbHelper(ctx, 0);
        }
        return instance;
    }

    public NotifyDisturbHelper(Context appContext, int mode) {
        // Keeps the application context of whatever context is passed in, so the static instance
        // does not hold on to the caller's own context.
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * 检查当前时间是否允许通知（不在免打扰时段内时返回true）
     */
    public boolean isInDoNotDisturbTime(int currentHour, int currentMinute) {
        PrefsStore store = PrefsStore.getInstance(this.appContext);

        // 如果免打扰功能未开启，直接返回true
        if (store.isNotifiBlockTime() != true) {
            // With the quiet window switched off, notifications are always allowed.
            return true;
        } else {
            // 获取设置的免打扰起始时间
            int startHour = store.getNotifiStartHour();
            int endHour = store.getNotifiEndHour();
            int startMin = store.getNotifiStartMin();
            int endMin = store.getNotifiEndMin();

            // 计算总分钟数便于比较
            int startTimeInMinutes = startHour * 60 + startMin;
            int endTimeInMinutes = endHour * 60 + endMin;
            // All times become minutes since midnight. For a window that wraps past midnight,
            // 23:00 to 08:00, start is 1380 and end is 480: at 02:00 (120) the result is false,
            // and at 12:00 (720) it is true. In a wrapping window the exact minutes 1380 and 480
            // give true. In a plain window such as 09:00 to 17:00 the endpoints give false. Equal
            // start and end give false at every time.
            int currentTimeInMinutes = currentHour * 60 + currentMinute;

            // 处理跨天的情况
            if (startTimeInMinutes > endTimeInMinutes) {
                // 如果结束时间小于开始时间，表示跨天
                // 例如，从23:00开始到08:00结束
                return !(currentTimeInMinutes < endTimeInMinutes || currentTimeInMinutes > startTimeInMinutes);
            } else if (startTimeInMinutes == endTimeInMinutes) {
                // 开始结束时间相同，返回false
                return false;
            } else {
                // 正常情况，开始时间早于结束时间
                return !(currentTimeInMinutes >= startTimeInMinutes && currentTimeInMinutes <= endTimeInMinutes);
            }
        }
    }

    /**
     * 设置会话的免打扰状态
     */
    public void setDisturbEnabled(String convId, boolean enable) {
        // Only the listed conversation ids are stored, each under its own preference key; any
        // other id is ignored. A null id throws NullPointerException from the string switch. Each
        // case writes the flag twice, through the store's editor and through putValue.
        switch (convId) {
            case "1": { // 系统消息
                PrefsStore store = PrefsStore.getInstance(this.appContext);
                store.editor.putBoolean("notifi_system_disturb", enable);
                store.putValue("notifi_system_disturb", Boolean.valueOf(enable));
                break;
            }
            case "790643910363185152": {
                PrefsStore store = PrefsStore.getInstance(this.appContext);
                store.editor.putBoolean("notifi_liveme_disturb", enable);
                store.putValue("notifi_liveme_disturb", Boolean.valueOf(enable));
                break;
            }
            case "790648249609879552": {
                PrefsStore store = PrefsStore.getInstance(this.appContext);
                store.editor.putBoolean("notifi_eventme_disturb", enable);
                store.putValue("notifi_eventme_disturb", Boolean.valueOf(enable));
                break;
            }
            case "790647015033274368": {
                PrefsStore store = PrefsStore.getInstance(this.appContext);
                store.editor.putBoolean("notifi_shopme_disturb", enable);
                store.putValue("notifi_shopme_disturb", Boolean.valueOf(enable));
                break;
            }
            case "1270300564240080896": {
                PrefsStore store = PrefsStore.getInstance(this.appContext);
                store.editor.putBoolean("notifi_agency_disturb", enable);
                store.putValue("notifi_agency_disturb", Boolean.valueOf(enable));
                break;
            }
            case "1338371949725884417": {
                PrefsStore store = PrefsStore.getInstance(this.appContext);
                store.editor.putBoolean("notifi_vipme_disturb", enable);
                store.putValue("notifi_vipme_disturb", Boolean.valueOf(enable));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取会话的免打扰状态
     */
    public boolean isDisturbEnabled(String convId) {
        // Listed ids default to false when nothing is stored. Any other id returns true.
        switch (convId) {
            case "1": // 系统消息
                return PrefsStore.getInstance(this.appContext).getBoolean("notifi_system_disturb", false);
            case "790643910363185152":
                return PrefsStore.getInstance(this.appContext).getBoolean("notifi_liveme_disturb", false);
            case "790648249609879552":
                return PrefsStore.getInstance(this.appContext).getBoolean("notifi_eventme_disturb", false);
            case "790647015033274368":
                return PrefsStore.getInstance(this.appContext).getBoolean("notifi_shopme_disturb", false);
            case "1270300564240080896":
                return PrefsStore.getInstance(this.appContext).getBoolean("notifi_agency_disturb", false);
            case "1338371949725884417":
                return PrefsStore.getInstance(this.appContext).getBoolean("notifi_vipme_disturb", false);
            default:
                return true;
        }
    }

    /**
     * Calls getId on the info object by reflection. When that object is null or any step throws,
     * the exception is caught and null is returned.
     */
    public String getAdvertisingId(){
        try {
            Method reflectMethod = AdvertisingIdClient.Info.class.getMethod("getId");
            Object o = getAdvertisingIdInfo();
            return (String) reflectMethod.invoke(o);
        } catch (Exception ex) {
            ErrorReporter.getInstance();
        }
        return null;
    }

    public AdvertisingInfo getAdvertisingInfo() {
        boolean isCallableMethod = false;
        try {
            // The availability check is looked up and invoked as a static method. Only an Integer
            // result of 0, the success code, enables the lookup, and any exception leaves it
            // disabled.
            Method method = GooglePlayServicesUtil.class.getMethod("isGooglePlayServicesAvailable", android.content.Context.class);
            Object val = method.invoke(null, this.appContext);
            if(val instanceof Integer){
                if(0 ==((Integer) val).intValue()){
                    isCallableMethod=true;
                }
            }
        } catch (Exception e) {
            // availability check failed, treated as unavailable
        }

        //get advertisingId
        if(isCallableMethod){
            // getAdvertisingId and isAdTrackingLimited each fetch the info object separately, so
            // the Play services query runs twice. Either value can come back null or false on its
            // own.
            return new AdvertisingInfo(getAdvertisingId(),isAdTrackingLimited());
        }
        return null;
    }

    public boolean isAdTrackingLimited(){
        //get limit ad tracking
        try {
            Method method = AdvertisingIdClient.Info.class.getMethod("isLimitAdTrackingEnabled");
            Object obj=getAdvertisingIdInfo();
            // A null result fails on unboxing and, like any other exception, yields false.
            return (Boolean)method.invoke(obj);
        } catch (Exception ex) {
            ErrorReporter.getInstance();
        }
        return false;
    }

    public Object getAdvertisingIdInfo() {
        try {
            Class mAdvLimitClz = AdvertisingIdClient.class;
            Method mAdvLimitMethod = mAdvLimitClz.getMethod("getAdvertisingIdInfo", Context.class);
            // The static method is invoked with a null receiver. Its result is returned untyped so
            // callers read it by reflection, and null comes back on any failure.
            return mAdvLimitMethod.invoke(null, this.appContext);
        } catch (Exception ex) {
            ErrorReporter.getInstance();
        }
        return null;
    }
}
