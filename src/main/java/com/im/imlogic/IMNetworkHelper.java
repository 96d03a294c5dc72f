/*
 * Tracks the device's network state for the IM layer and answers queries about DNS servers and
 * signal strength. A single shared receiver is registered for connectivity broadcasts through
 * regist and removed through unregist. On each broadcast, onReceive reads the active network and
 * converts it into an IMNetworkInfo through the getNetworkInfo overloads. It then stores that
 * object in mCurrentNetworkInfo, sets the change flag under mLock and pushes the cache expiry
 * forward by one second. Polling code calls getAndResetNetworkChangeState to consume the flag and
 * getCurrentNetworkInfo to get a snapshot, which is rebuilt by scanning all networks once the
 * expiry has passed. All shared state is held in static volatile fields, so readers need no
 * instance.
 */
package com.im.imlogic;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.im.imcore.IMCore;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.pay.CommonUtils2;
import app.common.helper.AppHelper;

/**
 * The instance holds no state of its own; getInstance hands out one object so that
 * registerReceiver and unregisterReceiver are given the same receiver.
 */
public final class IMNetworkHelper extends BroadcastReceiver {

    /**
     * Snapshot of one network built by the getNetworkInfo overloads. The NetworkInfo path yields
     * type 1 for Wi-Fi, 2/3/4 for mobile subtype groups, -1 for an unknown subtype, 1000+subtype
     * or 2000+type otherwise. The NetworkCapabilities path yields 1, 2 or 3000-3006. A freshly
     * constructed instance has type 0 and both flags false.
     */
    public static class IMNetworkInfo {
        public int type; // 网络类型
        public boolean connected; // 是否连接中
        public boolean available; // 是否可用
        /**
         * On the capabilities path connected reflects VALIDATED and available reflects INTERNET,
         * so this is true there only for a validated network with internet access.
         */
        public boolean isAvailable() { return connected && available; } // 是否可用

        /**
         * Taken from getWifiRSSI, so it is either an RSSI reading or one of that method's codes
         * (10000-10003, -10010, -10011 or -999).
         */
        public int wifiStrengths; // wifi 强弱
        /**
         * Copied from mGSMStrengths when the snapshot is built, so it reads 10000 until a phone
         * state listener has reported a value.
         */
        public int mobileStrengths; // 移动网络强弱
    }

    /**
     * Guards only mNetworkStateChanged, so a read-and-clear cannot interleave with a concurrent
     * set and lose a value.
     */
    public static final Object mLock = new Object(); // 同步锁
    /**
     * 0 once consumed, 1000 after onReceive stored a usable network, 2000 when no active network
     * was found, and -1 for a broadcast without an action.
     */
    public static volatile long mNetworkStateChanged; // 网络状态是否改变的标示
    /**
     * Written both by getCurrentNetworkInfo and directly by onReceive; getCurrentNetworkInfo never
     * returns null because it stores an empty IMNetworkInfo instead.
     */
    public static volatile IMNetworkInfo mCurrentNetworkInfo; // 当前的网络信息
    /**
     * Written by IMPhoneStateListener on whatever thread delivers telephony callbacks; 10000 means
     * no reading has arrived yet.
     */
    public static volatile int mGSMStrengths = 10000; // 移动网络信号强度
    /**
     * Wall-clock milliseconds of the last connectivity broadcast handled by onReceive, set whether
     * or not a usable network was found.
     */
    public static volatile long mNetworkStateChangeTimestamp; // 网络切换的时间戳
    /**
     * Holds an expiry time, not the time of the last fetch: getCurrentNetworkInfo rescans once the
     * current time reaches it, and both that method and onReceive set it to now + 1000.
     */
    public static volatile long mLastUpdateTimestamp; // 上次获取的时间戳(强制等待 1s 之内的)

    public static IMNetworkHelper _singleton; // 静态对象

    // 可能这个函数会被多线程调用
    // 所以这里每次调用成功后都置位之, 获取到真实的变化状态

    /**
     * 获取网络状态
     *
     * @return the  网络状态
     */
    public static long getAndResetNetworkChangeState() {
        // Reading and clearing happen in one critical section, so when several threads poll, only
        // one of them sees a given change value and the others get 0.
        synchronized (mLock) {
            final long flag = mNetworkStateChanged;
            mNetworkStateChanged = 0;
            return flag;
        }
    }

    /**
     * 设置网络状态
     *
     * @param newState the new state 新的网络状态
     */
    public static void setNetworkChangeState(int newState) {
        // Overwrites rather than combines; for example, a 2000 set after an unconsumed 1000
        // replaces it, and the poller only ever sees 2000.
        synchronized (mLock) {
            mNetworkStateChanged = newState;
        }
    }

    /**
     * 获取当前网络信息, 1 秒之内返回上次获取的结果
     *
     * @param bIgnore 忽略上次获取的结果, 强制重新获取
     * @return the 当前的网络信息
     */
    public static IMNetworkInfo getCurrentNetworkInfo(boolean bIgnore) {

        // 为了避免短时间内多次获取, 使用时间戳限制下
        if ((System.currentTimeMillis() >= mLastUpdateTimestamp) || (null == mCurrentNetworkInfo) || bIgnore) {

            // 记录过期时间戳
            mLastUpdateTimestamp = System.currentTimeMillis() + 1000;

            // 平台无差异获取当前网络信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Reached when now >= expiry, when nothing is cached yet, or when bIgnore is set.
                // For example, a call at t=5000 with expiry 5400 returns the cached object, while
                // a call at t=5400 rescans and moves the expiry to 6400. API 28+ judges networks
                // by their capabilities.
                mCurrentNetworkInfo = getCurrentNetworkInfo_ge_api23();
            } else {
                // API 23-27 and older versions both use the NetworkInfo-based scan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mCurrentNetworkInfo = getCurrentNetworkInfo_ge_api21();
                } else {
                    mCurrentNetworkInfo = getCurrentNetworkInfo_ge_api21();
                }
            }

            // 协议上的约定
            if (null == mCurrentNetworkInfo) {
                // A scan returns null when there is no context, no ConnectivityManager or no
                // qualifying network. In that case an empty object with type 0 and both flags
                // false is cached, so isAvailable is false rather than callers seeing null.
                mCurrentNetworkInfo = new IMNetworkInfo();
            }
        }

        // 返回局部的数值
        return mCurrentNetworkInfo;
    }

    /**
     * 获取当前网络信息 >= android 5.0
     *
     * @return the network info
     */
    @TargetApi(21)
    public static IMNetworkInfo getCurrentNetworkInfo_ge_api21() {

        // 使用当前的应用的 context 对象
        // getApplicationContext/getBaseContext 问题类型
        final Application context = IMBaseHelper.getInstance().getApplication();
        // Without an Application no system service can be reached; returning null lets
        // getCurrentNetworkInfo fall back to an empty result.
        if (null == context) {
            return null;
        }

        // 获取到所有的网络信息--这部分信息可能并不是对齐当前的信息的
        Network[] networks = null;
        ConnectivityManager connectivityManager = null;

        // Any exception here is only logged and leaves networks null; the method aborts only when
        // the ConnectivityManager itself could not be obtained.
        try {
            // 获取到网络管理对象
            connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (null != connectivityManager) {
                //noinspection deprecation
                networks = connectivityManager.getAllNetworks();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 网络获取失败, 无效错误
        if (null == connectivityManager) {
            return null;
        }

        // 改造成可用状态的检测, 应该使用临时对象-不然万一在检测的有效性途中系统改变网络状态
        // 那已经认为有效的临时对象应该被释放掉. 所以需要使用临时对象持有网络信息实例
        IMNetworkInfo networkInfo = null;

        // 遍历所有的有效网络-检测是否可用, 使用最后一个可用的网络
        if ((null != networks) && (networks.length > 0)) {
            NetworkInfo currentNetwork;
            // Every network that is both available and connected overwrites networkInfo, so the
            // last qualifying entry in getAllNetworks order wins. For example, if Wi-Fi is listed
            // first and mobile second and both are connected, the mobile result is kept.
            for (Network temp : networks) {
                // 获取到关联的网络接口对象-这个才是网络对外的连接状态对象
                currentNetwork = null;
                // A failure for one network is logged and only that network is skipped; the scan
                // continues with the next one.
                try {
                    currentNetwork = connectivityManager.getNetworkInfo(temp);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if ((null != currentNetwork) && currentNetwork.isAvailable() && currentNetwork.isConnected()) {
                    // Each match builds a fresh snapshot, which also queries the Wi-Fi RSSI, so a
                    // match that is later overwritten still costs that lookup.
                    networkInfo = getNetworkInfo(currentNetwork);
                }
            }
        }

        // 返回获取到的网络接口对象
        return networkInfo;
    }

    /**
     * 获取当前网络信息 >= android 9.0
     *
     * @return the network info
     */
    @TargetApi(23)
    public static IMNetworkInfo getCurrentNetworkInfo_ge_api23() {

        // 使用当前的应用的 context 对象
        // getApplicationContext/getBaseContext 问题类型
        final Application context = IMBaseHelper.getInstance().getApplication();
        if (null == context) {
            return null;
        }

        // 获取到所有的网络信息--这部分信息可能并不是对齐当前的信息的
        Network[] networks = null;
        ConnectivityManager connectivityManager = null;

        // Same fetch-and-abort rule as the NetworkInfo scan: failures leave networks null, and
        // only a missing ConnectivityManager returns null.
        try {
            // 获取到网络管理对象
            connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (null != connectivityManager) {
                //noinspection deprecation
                networks = connectivityManager.getAllNetworks();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 网络获取失败, 无效错误
        if (null == connectivityManager) {
            return null;
        }

        // 改造成可用状态的检测, 应该使用临时对象-不然万一在检测的有效性途中系统改变网络状态
        // 那已经认为有效的临时对象应该被释放掉. 所以需要使用临时对象持有网络信息实例
        IMNetworkInfo networkInfo = null;

        // 遍历所有的有效网络-检测是否可用, 使用最后一个可用的网络
        if ((null != networks) && (networks.length > 0)) {
            NetworkCapabilities currentNetwork;
            // The same last-match rule applies, but a network qualifies only when it has both
            // INTERNET and VALIDATED, so a connected network that has not passed validation is
            // ignored.
            for (Network temp : networks) {
                // 获取到关联的网络接口对象-这个才是网络对外的连接状态对象
                currentNetwork = null;
                try {
                    currentNetwork = connectivityManager.getNetworkCapabilities(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != currentNetwork) {
                    if (currentNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            currentNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        // Results from earlier qualifying networks are discarded; only the last
                        // one is returned.
                        networkInfo = getNetworkInfo(currentNetwork);
                    }
                }
            }
        }

        // 返回获取到的网络接口对象
        return networkInfo;
    }

    /**
     * 获取当前网络信息 < android 5.0
     *
     * @return the network info
     */
    public static IMNetworkInfo getCurrentNetworkInfo_lt_api21() {

        // Looks only at the single active network instead of scanning all of them.
        final Application context = IMBaseHelper.getInstance().getApplication();
        if (null == context) {
            return null;
        }

        NetworkInfo networkInfo = null;
        try {
            final ConnectivityManager connectivityManager =
                    ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (null != connectivityManager) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // NetworkInfo 返回结果获取失败
        if (null == networkInfo) {
            // Whatever the active network's connected state, it is converted; callers must check
            // isAvailable themselves.
            return null;
        }

        // 映射网络的状态-具体的转换-不同的网络实现不同的实现(移动网络/wifi/以太网...)
        return getNetworkInfo(networkInfo);
    }

    /**
     * 获取DNS配置
     *
     * @return the string [ ] dns
     */
    public static String[] getDnsList() {
        // API 23+ reads the DNS servers of the active network from its LinkProperties; older
        // versions delegate to getDnsList_lt_23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getDnsList_ge_23();
        } else {
            return getDnsList_lt_23();
        }
    }

    public static String[] getDnsList_lt_23() {
        return getMobileDnsList_lt_23();
    }

    @TargetApi(23)
    public static String[] getDnsList_ge_23() {
        final Application context = IMBaseHelper.getInstance().getApplication();
        if (null == context) {
            return null;
        }

        ConnectivityManager connectivityManager = null;

        // Each of these may stay null; they are checked in order below, so the method returns null
        // at the first missing step.
        Network network = null;
        LinkProperties linkProperty = null;

        // 获取到网络管理对象
        try {
            connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (null != connectivityManager) {
                network = connectivityManager.getActiveNetwork();
                if (null != network) {
                    linkProperty = connectivityManager.getLinkProperties(network);
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 网络获取失败, 无效错误
        if (null == connectivityManager) {
            return null;
        }

        // 获取当前活动的网络对象
        if (null == network) {
            return null;
        }

        // 获取链路属性
        if (linkProperty == null) {
            return null;
        }

        // getDnsServers may list both IPv4 and IPv6 servers; both are kept in the textual form
        // given by getHostAddress.
        final List<InetAddress> dnsList = linkProperty.getDnsServers();
        if ((null == dnsList) || (dnsList.isEmpty())) {
            return null;
        }

        final List<String> result = new ArrayList<>();
        // Entries whose text is null or empty are dropped. For example, two servers with one empty
        // text yield a one-element array.
        for (int i = 0; i < dnsList.size(); ++i) {
            final String dnsAddr = dnsList.get(i).getHostAddress();
            if ((null != dnsAddr) && (dnsAddr.length() > 0)) {
                result.add(dnsAddr);
            }
        }

        // Null rather than an empty array, so callers of getDnsList only need a null test.
        if (result.isEmpty()) {
            return null;
        }

        return result.toArray(new String[0]);
    }

    // 获取移动网络的 DNS 配置需要额外的权限, 这里只是简单返回 null
    public static String[] getMobileDnsList_lt_23() {

        final Application context = IMBaseHelper.getInstance().getApplication();
        if (null == context) {
            return null;
        }

        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null; // 留坑, 具体实现-看看参考如何判断/获取到宿主当前网络的 DNS 配置
    }

    public static String[] getWifiDnsList_lt_23() {

        final Application context = IMBaseHelper.getInstance().getApplication();
        if (null == context) {
            return null;
        }

        // 需要 ACCESS_WIFI_STATE 权限

        DhcpInfo dhcpInfo = null;
        WifiManager wifiManager = null;

        // DhcpInfo stores each address as an int; failures are only logged and leave the manager
        // or dhcpInfo null, which the checks below turn into null.
        try {
            wifiManager = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            if (null != wifiManager) {
                dhcpInfo = wifiManager.getDhcpInfo();
                wifiManager.getConnectionInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // NetworkInfo 返回结果获取失败
        if (null == wifiManager) {
            return null;
        }

        if (null == dhcpInfo) {
            return null;
        }

        // The int carries the first octet in its lowest byte, so bytes are printed lowest first;
        // for example, 0x0101A8C0 prints as 192.168.1.1. The top byte uses >>> so that a value
        // above 127 is not sign-extended: 0xC0 prints as 192, not -64. A zero entry is skipped.
        final List<String> result = new ArrayList<>();
        // 转换成字符串-高低位的次序问题
        if (dhcpInfo.dns1 != 0) {
            result.add(String.format(Locale.ENGLISH, "%d.%d.%d.%d",
                    (dhcpInfo.dns1 & 0xff), // 0x000000ff
                    ((dhcpInfo.dns1 & 0xff00) >> 8), // 0x0000ff00
                    ((dhcpInfo.dns1 & 0xff0000) >> 16), // 0x00ff0000
                    ((dhcpInfo.dns1 & 0xff000000) >>> 24))); // 0xff000000
        }

        // Same byte order as dns1; for example, 0x0202A8C0 gives 192.168.2.2.
        if (dhcpInfo.dns2 != 0) {
            result.add(String.format(Locale.ENGLISH, "%d.%d.%d.%d",
                    (dhcpInfo.dns2 & 0xff),  // 0x000000ff
                    ((dhcpInfo.dns2 & 0xff00) >> 8), // 0x0000ff00
                    ((dhcpInfo.dns2 & 0xff0000) >> 16), // 0x00ff0000
                    ((dhcpInfo.dns2 & 0xff000000) >>> 24))); // 0xff000000
        }

        // Unlike getDnsList_ge_23, this returns an empty array rather than null when both entries
        // are zero.
        return result.toArray(new String[0]);
    }

    /**
     * Gets single.
     *
     * @return the single
     */
    public static IMNetworkHelper getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating separate receivers.
        if (null == _singleton) {
            synchronized (IMNetworkHelper.class) {
                if (null == _singleton) {
                    _singleton = new IMNetworkHelper();
                }
            }
        }

        return _singleton;
    }

    /**
     * Delivers signal readings into the shared mGSMStrengths field, which later snapshots copy
     * into mobileStrengths.
     */
    private static final class IMPhoneStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            // Replaces the 10000 default with the raw GSM value exactly as reported.
            mGSMStrengths = signalStrength.getGsmSignalStrength();
            super.onSignalStrengthsChanged(signalStrength);
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            final int valid = serviceState.getState();
            super.onServiceStateChanged(serviceState);
        }
    }

    /**
     * Gets mobile rSSI.
     *
     * @param context the context
     * @return the mobile rSSI
     */
    public static int getMobileRSSI(Context context) {

        // With a null argument the application context is used. The method returns 10000 when
        // there is no Application, 10001 when it has no application context, and 10002 when there
        // is no TelephonyManager.
        if (null == context) {
            final Application tempObj = IMBaseHelper.getInstance().getApplication();
            if (null == tempObj) {
                return 10000;
            }
            context = tempObj.getApplicationContext();
            if (null == context) {
                return 10001;
            }
        }

        final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephonyManager) {
            return 10002;
        }

        // Each call creates and registers a new listener; the strength arrives later through
        // mGSMStrengths, and the 0 returned below carries no reading.
        telephonyManager.listen(new IMPhoneStateListener(),
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        return 0;
    }

    /**
     * Gets rSSI.
     *
     * @return the mSSI <0000 ~ 10000->  error code
     * default->                 rssi value
     */
    public static int getWifiRSSI() {

        // Returns 10000-10003 for a missing app, context, WifiManager or WifiInfo, -10010 or
        // -10011 when a call throws, and otherwise the RSSI.
        final Application tempObj = IMBaseHelper.getInstance().getApplication();
        if (null == tempObj) {
            return 10000;
        }

        Context context = tempObj.getApplicationContext();
        if (null == context) {
            return 10001;
        }

        String rssi;
        try {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (null == wifiManager) {
                return 10002;
            }

            // try to get wifi info
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (null == wifiInfo) {
                return 10003;
            }

            // The int is turned into text and parsed back below; -999 remains only if that parse
            // fails.
            rssi = wifiInfo.getRssi() + "";
        } catch (Exception e) {
            e.printStackTrace();
            return -10010;
        } catch (Throwable e) {
            e.printStackTrace();
            return -10011;
        }

        int result = -999;
        if ((null != rssi) && (!rssi.isEmpty())) {
            try {
                result = Integer.parseInt(rssi);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Regist.
     *
     * @param context the context
     */
    public static void regist(Context context) {

        // A null context is ignored without registering anything.
        if (null == context)
            return;

        // 网络切换的通知
        final IntentFilter intentFilter = CommonUtils2.createActionFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the shared instance, so unregist can later remove it by passing the same
        // object.
        context.registerReceiver(IMNetworkHelper.getInstance(), intentFilter);
    }

    /**
     * Unregist.
     *
     * @param context the context
     */
    public static void unregist(Context context) {

        if (null == context)
            return;

        // Must be called with a context that registered the receiver through regist; the same
        // singleton is passed.
        context.unregisterReceiver(IMNetworkHelper.getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // == event == android.net.conn.CONNECTIVITY_CHANGE

        final String action = intent.getAction();
        // An empty or missing action sets -1 and leaves the cache and timestamps untouched.
        if ((null == action) || (action.length() <= 0)) {
            setNetworkChangeState(-1);
            return;
        }

        // 网络状态变化事件
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // 获取到连接管理器
            final ConnectivityManager connectivityManager =
                    ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            // A null manager skips both branches and ends in the "disabled" path below.
            if (null != connectivityManager) {
                // 对当前链路中的链接和可用状态检测检测一次(避免短时间内开关多次)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // API 28+ checks only the active network, using its capabilities.
                    final Network networkInfo = connectivityManager.getActiveNetwork();
                    if (null != networkInfo) {
                        // Moving the expiry forward makes getCurrentNetworkInfo return the value
                        // stored here for the next second instead of rescanning.
                        mLastUpdateTimestamp = System.currentTimeMillis() + 1000;
                        // 记录变更时间戳
                        mNetworkStateChangeTimestamp = System.currentTimeMillis();
                        NetworkCapabilities capabilities = null;
                        try {
                            capabilities = connectivityManager.getNetworkCapabilities(networkInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // These early returns leave the flag and the cache unchanged, although
                        // both timestamps have already moved. For example, a Wi-Fi network that
                        // has joined but is not yet validated updates mNetworkStateChangeTimestamp
                        // only.
                        if (null == capabilities) {
                            return;
                        }
                        if (!(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))) {
                            return;
                        }
                        final IMNetworkHelper.IMNetworkInfo _networkInfo = getNetworkInfo(capabilities);
                        mCurrentNetworkInfo = _networkInfo;
                        // Set after the cache is written, so a poller that sees 1000 and then
                        // calls getCurrentNetworkInfo within the second gets this snapshot.
                        setNetworkChangeState(1000);
                        if (null != _networkInfo) {
                            IMCore.writeLogContent(true, AppHelper.buildStringBuilder("IM_NETWORK_STATE_CHANGED ").append(_networkInfo.type).append("/").append(_networkInfo.connected).append("/").append(_networkInfo.available).toString());
                        } else {
                            // NOTE -> never run at here
                            IMCore.writeLogContent(true, "IM_NETWORK_STATE_CHANGED_UNKNOW");
                        }
                        return;
                    }
                } else {
                    // Older versions store the active NetworkInfo whatever its connected state,
                    // unlike the scan in getCurrentNetworkInfo_ge_api21, which keeps only
                    // connected networks.
                    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (null != networkInfo) {
                        mLastUpdateTimestamp = System.currentTimeMillis() + 1000;
                        // 记录变更时间戳
                        mNetworkStateChangeTimestamp = System.currentTimeMillis();
                        // Overwrites the cache even if a scan stored a different network moments
                        // earlier; the broadcast's view takes priority.
                        final IMNetworkHelper.IMNetworkInfo _networkInfo = getNetworkInfo(networkInfo);
                        mCurrentNetworkInfo = _networkInfo;
                        setNetworkChangeState(1000);
                        if (null != _networkInfo) {
                            IMCore.writeLogContent(true, AppHelper.buildStringBuilder("IM_NETWORK_STATE_CHANGED ").append(_networkInfo.type).append("/").append(_networkInfo.connected).append("/").append(_networkInfo.available).toString());
                        } else {
                            // NOTE -> never run at here
                            IMCore.writeLogContent(true, "IM_NETWORK_STATE_CHANGED_UNKNOW");
                        }
                        return;
                    }
                }
            }

            // NetworkInfo 返回结果获取失败
            IMCore.writeLogContent(true, "IM_NETWORK_STATE_CHANGE_DISABLED!");
            // Reached when there is no manager or no active network. The cache is not cleared and
            // the expiry is not moved, so a poller may still read the previous network until the
            // expiry passes.
            mNetworkStateChangeTimestamp = System.currentTimeMillis();
            setNetworkChangeState(2000);
        }
    }

    /**
     * 将原生的网络API数据转换成自定义的中间结构更加可控
     *
     * @param networkInfo the 原始数据结构
     * @return the 使用标准结构标记的网络信息
     */
    public static IMNetworkInfo getNetworkInfo(NetworkInfo networkInfo) {
        // Null input gives null; every non-null input yields a new object.
        if (null == networkInfo)
            return null;

        // 向字段赋值
        final IMNetworkHelper.IMNetworkInfo dataInfo = new IMNetworkHelper.IMNetworkInfo();
        dataInfo.type = 0;
        dataInfo.available = networkInfo.isAvailable();
        dataInfo.connected = networkInfo.isConnected();

        // Runs for every network type, including mobile, so each snapshot carries the current
        // Wi-Fi reading too.
        dataInfo.wifiStrengths = getWifiRSSI();
        dataInfo.mobileStrengths = mGSMStrengths;

        // 判断当前网络连接的类型是否可用-网络的细分类型 不同的运营商可能会采用不同的驱动
        switch (networkInfo.getType()) {
            // Mobile subtypes are grouped into 2, 3 and 4, with -1 for an unknown subtype. Any
            // other subtype becomes 1000 + subtype; for example, subtype 20 gives 1020.
            case ConnectivityManager.TYPE_MOBILE: {
                final int subType = networkInfo.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_CDMA:// ~ 14-64 kbps
                    case TelephonyManager.NETWORK_TYPE_EDGE:// ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
                    case TelephonyManager.NETWORK_TYPE_IDEN: // ~ 25 kbps
                        dataInfo.type = 2;
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:// ~ 400-1000 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPA:// ~ 700-1700 kbps
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
                    case TelephonyManager.NETWORK_TYPE_UMTS:// ~ 400-7000 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
                        dataInfo.type = 3;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                        dataInfo.type = 4;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        dataInfo.type = -1;
                        break;

                    default:
                        // Keeps the raw subtype recoverable as type - 1000.
                        dataInfo.type = 1000 + subType;
                        break;
                }
                break;
            }

            case ConnectivityManager.TYPE_WIFI:
                dataInfo.type = 1;
                break;

            // Ethernet shares the 2000 + type rule with the default branch; for example,
            // TYPE_ETHERNET (9) gives 2009.
            case ConnectivityManager.TYPE_ETHERNET: //
                dataInfo.type = 2000 + networkInfo.getType();
                break;

            default:
                // 蓝牙/车联/VPN/MMS
                // FIXME -> 还不知道实际上这里会是什么-暂不记录日志
                dataInfo.type = 2000 + networkInfo.getType();
                break;
        }

        return dataInfo;
    }

    /**
     * 将原生的网络API数据转换成自定义的中间结构更加可控
     *
     * @param networkInfo the 原始数据结构
     * @return the 使用标准结构标记的网络信息
     */
    @TargetApi(23)
    public static IMNetworkInfo getNetworkInfo(NetworkCapabilities networkInfo) {
        // Null input gives null.
        if (null == networkInfo)
            return null;

        // 向字段赋值
        final IMNetworkHelper.IMNetworkInfo dataInfo = new IMNetworkHelper.IMNetworkInfo();
        // Here available means the network claims internet access and connected means the system
        // has validated it, so a snapshot can be available but not connected.
        dataInfo.available = networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        dataInfo.connected = networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

        dataInfo.wifiStrengths = getWifiRSSI();
        dataInfo.mobileStrengths = mGSMStrengths;

        // Transports are tested in this order and the first match wins; for example, a network
        // reporting both Wi-Fi and VPN transports is typed 1.
        if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            dataInfo.type = 1;
        } else if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            dataInfo.type = 2;
        } else if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            dataInfo.type = 3002;
        } else if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            dataInfo.type = 3003;
        } else if (networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            dataInfo.type = 3004;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            dataInfo.type = 3005;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
            dataInfo.type = 3006;
        } else {
            // 3000 covers any transport not matched above.
            dataInfo.type = 3000;
        }

        return dataInfo;
    }

    /**
     * Gets network change timetamp.
     *
     * @return the last network state change Timestamp.
     */
    public static long getNetworkChangeTimestamp() {
        // Updated by onReceive for every connectivity broadcast that carries an action; it stays 0
        // until the first such broadcast.
        return mNetworkStateChangeTimestamp;
    }
}
