/*
 * Reports the device's current network as a NetworkStatus (kind, numeric code, availability,
 * connection) and caches it. As a BroadcastReceiver, each onReceive stamps lastReceiveTime and
 * bumps changeCount under the write lock. getNetworkStatus compares those stamps to decide whether
 * the cached status can be returned, and refreshes it otherwise. On API 28 and above the status
 * comes from the NetworkCapabilities of every network. Below that, findConnectedStatus builds it
 * from NetworkInfo through fromNetworkInfo. getNetworkStatus returns null until application is
 * set.
 */
package com.app.http.check;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LMNetworkHelper extends BroadcastReceiver {

    /**
     * Created lazily by getInstance, so reading this field directly may still give null.
     */
    public static LMNetworkHelper instance = null;
    /**
     * getType values run from 0 to 5, and isUsable accepts only the values strictly between NONE
     * and MAX.
     */
    public static enum LM_NETWORK_TYPE {
        NONE(0),
        WIFI(1),
        MOBILE(2),
        VPN(3),
        OTHER(4),
        MAX(5);
        private final int mType;
        LM_NETWORK_TYPE(int type) {
            mType = type;
        }
        public int getType() {
            return mType;
        }

        /**
         * MAX has no name of its own and falls through to "UNKNOW".
         */
        public String getName() {
            if (NONE.getType() == mType) {
                return "NONE";
            }
            if (WIFI.getType() == mType) {
                return "WIFI";
            }
            if (MOBILE.getType() == mType) {
                return "MOBILE";
            }
            if (VPN.getType() == mType) {
                return "VPN";
            }
            if (OTHER.getType() == mType) {
                return "OTHER";
            }
            return "UNKNOW";
        }
    }

    public static class NetworkStatus {
        public boolean available;
        public boolean connected;
        public LM_NETWORK_TYPE type = LM_NETWORK_TYPE.NONE;
        public int typeCode;
        public long changeCount;

        /**
         * Example: a connected, available VPN status is usable, while a default-constructed one
         * (type NONE, both flags false) is not.
         */
        public boolean isUsable() {
            if (!connected) return false;
            if (!available) return false;
            if (type.getType() <= LM_NETWORK_TYPE.NONE.getType()) return false;
            if (type.getType() >= LM_NETWORK_TYPE.MAX.getType()) return false;
            return true;
        }
    }


    /**
     * Only the write lock is ever taken, so it acts as a plain mutex over the cache and the two
     * timestamps.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public Application application;

    public NetworkStatus cachedStatus;
    /**
     * Counts network-change broadcasts since creation. The count is copied into every status that
     * getNetworkStatus builds.
     */
    public AtomicInteger changeCount = new AtomicInteger(0);
    public long lastCheckTime; // 上次网络检测的时间
    public long lastReceiveTime; // 上次收到网络改变广播的时间

    /**
     * Double-checked under the class lock, so concurrent first calls create only one instance.
     */
    public static LMNetworkHelper getInstance() {
        if (instance == null) {
            synchronized (LMNetworkHelper.class) {
                if (instance == null) {
                    instance = new LMNetworkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null input. Otherwise the availability and connection flags are copied, and
     * the network type decides the code: Wi-Fi gets 1, VPN gets 100, the listed other kinds get
     * 2000 plus their type constant, and any unlisted type gets NONE with 0.
     */
    public static NetworkStatus fromNetworkInfo(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return null;
        }

        NetworkStatus status = new NetworkStatus();
        status.type = LM_NETWORK_TYPE.NONE;
        status.typeCode = 0;
        status.available = networkInfo.isAvailable();
        status.connected = networkInfo.isConnected();
        switch (networkInfo.getType()) {
            // The radio subtype picks the code: 2 for 1xRTT, CDMA, EDGE, GPRS and iDEN; 3 for the
            // EHRPD, EVDO, HSPA and UMTS group; 4 for LTE; 5 for NR; 1000 for any other subtype.
            // An unknown subtype gets type NONE with -1.
            case ConnectivityManager.TYPE_MOBILE: {
                int subtype = networkInfo.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                        status.type = LM_NETWORK_TYPE.NONE;
                        status.typeCode = -1;
                    } break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN: {
                        status.type = LM_NETWORK_TYPE.MOBILE;
                        status.typeCode = 2;
                    } break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS: {
                        status.type = LM_NETWORK_TYPE.MOBILE;
                        status.typeCode = 3;
                    } break;
                    case TelephonyManager.NETWORK_TYPE_LTE: {
                        status.type = LM_NETWORK_TYPE.MOBILE;
                        status.typeCode = 4;
                    } break;
                    case TelephonyManager. NETWORK_TYPE_NR: {
                        status.type = LM_NETWORK_TYPE.MOBILE;
                        status.typeCode = 5;
                    } break;
                    default: {
                        status.type = LM_NETWORK_TYPE.MOBILE;
                        status.typeCode = 1000;
                    } break;
                }
            } break;
            case ConnectivityManager.TYPE_WIFI: {
                status.type = LM_NETWORK_TYPE.WIFI;
                status.typeCode = 1;
            } break;
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_DUMMY:
            case ConnectivityManager.TYPE_ETHERNET:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_WIMAX: {
                status.type = LM_NETWORK_TYPE.OTHER;
                // Example: Ethernet gets 2000 plus TYPE_ETHERNET, which is 9, giving 2009.
                status.typeCode = 2000 + networkInfo.getType();
            } break;
            case ConnectivityManager.TYPE_VPN: {
                status.type = LM_NETWORK_TYPE.VPN;
                status.typeCode = 100;
            } break;
            default: {
                status.type = LM_NETWORK_TYPE.NONE;
                status.typeCode = 0;
            } break;
        }
        return status;
    }

    /**
     * Goes through every network and keeps the last one that is both available and connected, so
     * with Wi-Fi and mobile both up the result depends on the platform's order. A failure getting
     * the service or the list returns null, as do an empty list and the case where no network
     * qualifies. A failing getNetworkInfo only skips that network.
     */
    @TargetApi(21)
    public static NetworkStatus findConnectedStatus(Application application) {
        if (application == null) return null;

        Network[] networks = null;
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager)application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                networks = cm.getAllNetworks();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cm == null) return null;
        if (networks == null || networks.length <= 0) return null;

        NetworkStatus networkStatus = null;
        for (Network n : networks) {
            NetworkInfo ni = null;
            try {
                ni = cm.getNetworkInfo(n);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ni == null) continue;
            if (!ni.isAvailable() || !ni.isConnected()) continue;
            networkStatus = LMNetworkHelper.fromNetworkInfo(ni);
        }
        return networkStatus;
    }

    /**
     * With isForce false, the cache is returned only when it exists and the last check ran at or
     * after the last broadcast, within 1000 ms of it. Example: a broadcast at 5000 and a check at
     * 5400 keep the cache in use until the next broadcast. Had that check run at 6200, the 1200 ms
     * gap makes every later call refresh. Before any broadcast lastReceiveTime is 0, so every call
     * refreshes.
     */
    public NetworkStatus getNetworkStatus(boolean isForce) {
        if (application == null) return null;

        lock.writeLock().lock();
        do {
            NetworkStatus cs = cachedStatus;
            if (isForce || cs == null) break;
            if (lastCheckTime < lastReceiveTime || Math.abs(lastCheckTime - lastReceiveTime) >= 1000) break;
            lock.writeLock().unlock();
            return cs;
        } while(false);

        long checkMillis = System.currentTimeMillis();

        NetworkStatus status = null;
        // From API 28 each network's capabilities are read. Only networks with both INTERNET and
        // VALIDATED count, and the last of them wins, so available and connected are always true
        // here. A qualifying network with none of the listed transports keeps type NONE and code
        // 0.
        if (Build.VERSION.SDK_INT >= 28) {

            Network[] networks = null;
            ConnectivityManager cm = null;

            try {
                if (application != null) {
                    cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        networks = cm.getAllNetworks();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (cm != null && networks != null && networks.length > 0) {
                 for (Network n : networks) {
                    NetworkCapabilities nc = null;
                    try {
                        nc = cm.getNetworkCapabilities(n);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (nc == null) continue;
                    if (!nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) continue;
                    if (!nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) continue;
                    status = new NetworkStatus();
                    status.typeCode = 0;
                    status.type = LM_NETWORK_TYPE.NONE;
                    status.available = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    status.connected = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        status.typeCode = 1;
                        status.type = LM_NETWORK_TYPE.WIFI;
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        status.typeCode = 2;
                        status.type = LM_NETWORK_TYPE.MOBILE;
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                        status.type = LM_NETWORK_TYPE.OTHER;
                        status.typeCode = 3002;
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        status.type = LM_NETWORK_TYPE.OTHER;
                        status.typeCode = 3003;
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        status.type = LM_NETWORK_TYPE.VPN;
                        status.typeCode = 3004;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                        status.type = LM_NETWORK_TYPE.OTHER;
                        status.typeCode = 3005;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && nc.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                        status.type = LM_NETWORK_TYPE.OTHER;
                        status.typeCode = 3006;
                    }
                }
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status = findConnectedStatus(application);
        } else {
            status = findConnectedStatus(application);
        }

        // When no network is found the result is still a status, with type NONE and both flags
        // false, so callers get non-null whenever application is set.
        if (status == null) {
            status = new NetworkStatus();
        }
        // The status and its check time are stored before the lock is released, so a concurrent
        // caller never sees one without the other.
        status.changeCount = changeCount.get();
        lastCheckTime = checkMillis;
        cachedStatus = status;
        lock.writeLock().unlock();
        return status;
    }

    /**
     * Any received broadcast counts as a change; the intent is not examined. The newer
     * lastReceiveTime makes the next non-forced getNetworkStatus refresh.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        lock.writeLock().lock();
        lastReceiveTime = System.currentTimeMillis();
        changeCount.incrementAndGet();
        lock.writeLock().unlock();
    }
}
