/*
 * A single callback class that stands in for many SDK and app listener interfaces: network-change
 * handling for HTTP/2 and DNS caches, dialog logging and close-guide wiring, crash report
 * serialization, Facebook feature gates, Firebase platform-info extraction, Graph POST requests,
 * share photo JSON and RTC logging. Each instance carries an integer type, and the methods that
 * serve several registrations switch on it to pick their branch. The static TYPE_* constants give
 * one shared instance per code from 0 to 28, and two aliases name the instances used as the dialog
 * log channel and the RTC logger.
 */
package app.bootstrap;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.dns.DnsCache;
import app.function.Logger2;
import app.hostcheck.HostCheckManager;
import logging.LogChannel;
import app.network.NetworkHttp2Config;
import app.network.ping.PingTask;
import http2.heartbeat.Http2ConnectionManager;

import com.app.livesdk.R;
import com.app.network.dns.IPStatusCache;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.eventdeactivation.EventDeactivationManager;
import com.facebook.appevents.iap.InAppPurchaseManager;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager;
import com.facebook.appevents.AppEventsManager;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentManager;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler;
import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.facebook.share.internal.OpenGraphJSONUtility;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.SharePhoto;
import com.google.android.datatransport.Transformer;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.NetworkMonitor;
import com.torrovex.video.chat.activity.ChatFraAudioWatchLive;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.bonus.gold.BoxActiveResultDialog;
import com.lanvitor.rtc.internal.src.Logging;

import app.guild.DialogButtonClickListener;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only logLmDialog, onCreate, extract and onCompleted read type. accept, onNetworkTypeChange,
 * apply, createPostRequest and toJSONObject do the same work whichever instance is called.
 */
public final class ListenerDispatcher implements NetworkMonitor.OnNetworkTypeChangeListener, LogChannel, PhoneAccPwdLayout.Callback, FeatureManager.Callback, FacebookSdk.GraphRequestCreator, OpenGraphJSONUtility.PhotoJSONProcessor, LibraryVersionComponent.VersionExtractor, Transformer, LMDialogItem.OnDialogCreateListener, BoxActiveResultDialog.Listener, Logger2 {
    /**
     * Prebuilt instances for codes 0 to 28. An instance holds nothing but its final type, so one
     * per code can be shared by every registration that needs it.
     */
    public static final ListenerDispatcher TYPE_ZERO = new ListenerDispatcher(0);
    public static final ListenerDispatcher TYPE_ONE = new ListenerDispatcher(1);
    public static final ListenerDispatcher TYPE_TWO = new ListenerDispatcher(2);
    public static final ListenerDispatcher TYPE_THREE = new ListenerDispatcher(3);
    public static final ListenerDispatcher TYPE_FOUR = new ListenerDispatcher(4);
    public static final ListenerDispatcher TYPE_FIVE = new ListenerDispatcher(5);
    public static final ListenerDispatcher TYPE_SIX = new ListenerDispatcher(6);
    public static final ListenerDispatcher TYPE_SEVEN = new ListenerDispatcher(7);
    public static final ListenerDispatcher TYPE_EIGHT = new ListenerDispatcher(8);
    public static final ListenerDispatcher TYPE_NINE = new ListenerDispatcher(9);
    public static final ListenerDispatcher TYPE_TEN = new ListenerDispatcher(10);
    public static final ListenerDispatcher TYPE_ELEVEN = new ListenerDispatcher(11);
    public static final ListenerDispatcher TYPE_TWELVE = new ListenerDispatcher(12);
    public static final ListenerDispatcher TYPE_THIRTEEN = new ListenerDispatcher(13);
    public static final ListenerDispatcher TYPE_FOURTEEN = new ListenerDispatcher(14);
    public static final ListenerDispatcher TYPE_FIFTEEN = new ListenerDispatcher(15);
    public static final ListenerDispatcher TYPE_SIXTEEN = new ListenerDispatcher(16);
    public static final ListenerDispatcher TYPE_SEVENTEEN = new ListenerDispatcher(17);
    public static final ListenerDispatcher TYPE_EIGHTEEN = new ListenerDispatcher(18);
    public static final ListenerDispatcher TYPE_NINETEEN = new ListenerDispatcher(19);
    public static final ListenerDispatcher TYPE_TWENTY = new ListenerDispatcher(20);
    public static final ListenerDispatcher TYPE_TWENTY_ONE = new ListenerDispatcher(21);
    public static final ListenerDispatcher TYPE_TWENTY_TWO = new ListenerDispatcher(22);
    public static final ListenerDispatcher TYPE_TWENTY_THREE = new ListenerDispatcher(23);
    public static final ListenerDispatcher TYPE_TWENTY_FOUR = new ListenerDispatcher(24);
    public static final ListenerDispatcher TYPE_TWENTY_FIVE = new ListenerDispatcher(25);
    public static final ListenerDispatcher TYPE_TWENTY_SIX = new ListenerDispatcher(26);
    public static final ListenerDispatcher TYPE_TWENTY_SEVEN = new ListenerDispatcher(27);
    public static final ListenerDispatcher TYPE_TWENTY_EIGHT = new ListenerDispatcher(28);
    // selects which behaviour the shared callback methods run
    public final int type;

    /** The dialog configuration's log channel: only type 1 writes its lines. */
    public static final ListenerDispatcher DIALOG_CHANNEL = TYPE_ONE;

    /** The RTC engine's logger (accept writes the line to the RTC log). */
    public static final ListenerDispatcher VARIANT_28 = TYPE_TWENTY_EIGHT;

    /**
     * Any int is accepted, and codes that a switch does not name take that switch's default
     * branch. For example, new ListenerDispatcher(99).extract(context) returns the installer name.
     */
    public ListenerDispatcher(int type) {
        this.type = type;
    }

    /**
     * Both arguments are cast to String, so any other type throws ClassCastException. type is not
     * consulted here.
     */
    @Override // app.function.Logger2
    public final void accept(Object tag, Object message) {
        Logging.d((String) tag, (String) message);
    }

    @Override // logging.LogChannel
    public final void logLmDialog(int level, String message) {
        // Level 1 logs with an [Info] prefix, 2 with [Warning] and 3 with [Error]; any other level
        // writes nothing. For example, level 2 with "x" logs "[Warning]x" under the LMDialog tag.
        switch (this.type) {
            case 1:
                int state = RankingResponse.state;
                if (level != 1) {
                    if (level != 2) {
                        if (level == 3) {
                            LogHelper.d("LMDialog", "[Error]" + message);
                        }
                    } else {
                        LogHelper.d("LMDialog", "[Warning]" + message);
                    }
                } else {
                    LogHelper.d("LMDialog", "[Info]" + message);
                }
                return;
            default:
                return;
        }
    }

    @Override // com.lorbenix.lmdialogcomponent.LMDialogItem.OnDialogCreateListener
    public final void onCreate(LMDialogItem dialogItem, View view) {
        // Type 25 gives the live_close_guide button a DialogButtonClickListener with code 9, and
        // every other type uses code 10. Both branches need the view to hold that id as a
        // LinearLayout, or the cast or the null lookup throws.
        switch (this.type) {
            case 25:
                ArrayList<Integer> arrayList = ChatFraAudioWatchLive.interactiveViewIds;
                ((LinearLayout) view.findViewById(R.id.live_close_guide)).setOnClickListener(new DialogButtonClickListener(dialogItem, 9));
                return;
            default:
                ArrayList<Integer> arrayList2 = ChatFraWatchLive.interactiveViewIds;
                ((LinearLayout) view.findViewById(R.id.live_close_guide)).setOnClickListener(new DialogButtonClickListener(dialogItem, 10));
                return;
        }
    }

    @Override // com.ralviria.recordlib.service.util.NetworkMonitor.OnNetworkTypeChangeListener
    public final void onNetworkTypeChange() {
        int state = RankingResponse.state;
        // Incremented once for each network type change.
        NetworkHttp2Config.counter++;
        // Everything tied to the old network is dropped first: each PingTask is marked inactive,
        // then the connection map, the IP status cache and the DNS cache are emptied. Only after
        // that is NetworkHttp2Config asked to refresh.
        Http2ConnectionManager http2ConnectionManager = Http2ConnectionManager.getInstance();
        for (Map.Entry<String, PingTask> entry : http2ConnectionManager.connections.entrySet()) {
            PingTask pingTask = entry.getValue();
            pingTask.active = false;
        }
        http2ConnectionManager.connections.clear();
        IPStatusCache.getInstance().ipCache.clear();
        DnsCache.getInstance().cache.clear();
        NetworkHttp2Config.refresh("NETWORK_KEY_POINT 网络类型改变");
        HostCheckManager hostCheckManager = HostCheckManager.INSTANCE;
    }

    /**
     * Expects a CrashlyticsReport; any other object throws ClassCastException. The output is the
     * same for every type.
     */
    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object report) {
        // The crash report sender's transform: the report as JSON, in UTF-8 bytes.
        return new CrashlyticsReportJsonTransform().reportToJson((CrashlyticsReport) report).getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Passes the same four arguments straight to GraphRequest.newPostRequest; type is not read.
     */
    @Override // com.facebook.FacebookSdk.GraphRequestCreator
    public final GraphRequest createPostRequest(AccessToken accessToken, String path, JSONObject json, GraphRequest.Callback callback) {
        return GraphRequest.newPostRequest(accessToken, path, json, callback);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // Codes 19, 20 and 21 pick target SDK, min SDK and device kind; every other code reports
        // the installer package. For example, TYPE_NINETEEN on an app targeting API 33 returns
        // "33".
        switch (this.type) {
            case 19:
                return targetSdk((Context) context);
            case 20:
                return minSdk((Context) context);
            case 21:
                return platform((Context) context);
            default:
                return installer((Context) context);
        }
    }

    /** The app's target SDK level ("" without application info). */
    public static String targetSdk(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null ? String.valueOf(info.targetSdkVersion) : "";
    }

    /** The app's minimum SDK level (known from API 24 on; "" before). */
    public static String minSdk(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The API level is checked before minSdkVersion is read because that field exists only
        // from API 24 on. On API 23 the result is "" even when application info is present.
        return (info == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(info.minSdkVersion);
    }

    /** The device kind: tv, watch, auto, embedded, or "" for a phone. */
    public static String platform(Context context) {
        // Checks run in this order and return on the first match, so a device reporting both
        // television and watch features gives "tv". Each feature is asked for only from the API
        // level in its guard, so an automotive device on API 22 gives "".
        if (Build.VERSION.SDK_INT >= 16 && context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (Build.VERSION.SDK_INT >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (Build.VERSION.SDK_INT >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }

    /** The package that installed the app, spaces and slashes as '_' ("" when unknown). */
    public static String installer(Context context) {
        String name = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // Example: an installer name "a b/c" becomes "a_b_c", and a null name becomes "".
        return name != null ? name.replace(' ', '_').replace('/', '_') : "";
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean enabled) {
        // Each case turns on one Facebook SDK feature only when the feature check reports enabled.
        // A false result changes nothing except in case 14, which disables codeless events. Code 8
        // and every code outside 3 to 16 fall to the default crash branch.
        switch (this.type) {
            case 3:
                if (enabled) {
                    InstrumentManager.start();
                }
                return;
            case 4:
                if (enabled) {
                    AppEventsManager.start();
                }
                return;
            case 5:
                if (enabled) {
                    FacebookSdk.hasCustomTabsPrefetching = true;
                }
                return;
            case 6:
                if (enabled) {
                    FacebookSdk.ignoreAppSwitchToLoggedOut = true;
                }
                return;
            case 7:
                if (enabled) {
                    FacebookSdk.bypassAppSwitch = true;
                }
                return;
            case 9:
                if (enabled) {
                    MetadataIndexer.enable();
                }
                return;
            case 10:
                if (enabled) {
                    RestrictiveDataManager.enable();
                }
                return;
            case 11:
                if (enabled) {
                    ModelManager.enable();
                }
                return;
            case 12:
                if (enabled) {
                    EventDeactivationManager.enable();
                }
                return;
            case 13:
                if (enabled) {
                    InAppPurchaseManager.enableAutoLogging();
                }
                return;
            case 14:
                if (enabled) {
                    CodelessManager.enable();
                } else {
                    CodelessManager.disable();
                }
                return;
            case 15:
                if (enabled) {
                    ErrorReportHandler.enable();
                }
                return;
            case 16:
                if (enabled) {
                    ANRHandler.enable();
                }
                return;
            default:
                // The crash handler is enabled first. CrashShield (exception analyzer plus shield
                // handler) and ThreadCheck are each enabled only if FeatureManager also reports
                // that feature on.
                if (enabled) {
                    CrashHandler.Companion.enable();
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        ExceptionAnalyzer.enable();
                        CrashShieldHandler.enable();
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                        ThreadCheckHandler.enable();
                    }
                }
                return;
        }
    }

    @Override // com.facebook.share.internal.OpenGraphJSONUtility.PhotoJSONProcessor
    public final JSONObject toJSONObject(SharePhoto sharePhoto) {
        // The web dialog's photo form: only web images, as {"url": ...}.
        Uri imageUrl = sharePhoto.getImageUrl();
        // Non-web URIs, such as a local file or content URI, are rejected with FacebookException
        // rather than skipped.
        if (!Utility.isWebUri(imageUrl)) {
            throw new FacebookException("Only web images may be used in OG objects shared via the web dialog");
        }
        JSONObject photoJSONObject = new JSONObject();
        try {
            photoJSONObject.put("url", imageUrl.toString());
            return photoJSONObject;
        } catch (JSONException e) {
            // The checked JSONException from put is rethrown as the unchecked FacebookException,
            // kept as its cause.
            throw new FacebookException("Unable to attach images", e);
        }
    }
}
