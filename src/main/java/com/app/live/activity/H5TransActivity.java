/*
 * Turns an incoming VIEW intent into a numeric target type and parameter, then hands both to
 * DeepLinkRouter. The intent is either a custom "cmlivepro" link or an http/https link on a known
 * host. handleIntent runs from onCreate only once privacy consent exists, either already given or
 * reported through the dialog callback. After dispatching, it posts an H5TransFinishTask 500 ms
 * later on the shared handler, and onDestroy clears that handler. The lifecycle hooks report this
 * activity to BloodEyeApplication.
 */
package com.app.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.config2.DeepLinkRouter;
import app.config2.UrlConfig;
import app.context.AppState;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper2;
import app.jump.WebLinkTarget;
import app.live.callback.H5TransFinishTask;
import app.util2.PrefsStore;

import com.app.BloodEyeApplication;
import com.app.live.utils.AppHelper;
import com.app.user.account.AccountManager2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class H5TransActivity extends Activity {
    /**
     * Both host strings are read once, when the class loads, so later changes to UrlConfig do not
     * affect them.
     */
    public static final String trustedHosts = UrlConfig.hostUrl();

    /**
     * The network flag is read only at class load, so the choice between test and release hosts is
     * fixed for the life of the process.
     */
    public static final String fallbackHosts = (UrlConfig.useTestNetwork ?
            HostConfig.testHosts : HostConfig.releaseHosts);

    /**
     * The handler is created with the activity on the main thread and delivers the delayed
     * H5TransFinishTask.
     */
    public Handler handler = new Handler();

    public final void handleIntent() {
        Intent intent = getIntent();
        Object param = null;
        // Type 11 with a null param is what gets dispatched when the action is not VIEW, the Uri
        // is null, or no scheme rule matches.
        int type = 11;
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String host = data.getHost();
                String scheme = data.getScheme();
                // target chosen from the custom scheme; a matching web link below may override it
                int schemeType = 11;
                // The scheme is compared case-insensitively, but hosts are compared with exact
                // case. For example, "openrechargepage" does not match "openRechargePage".
                if ("cmlivepro".equalsIgnoreCase(scheme)) {
                    if (TextUtils.equals(host, "openlivepage")
                            || TextUtils.equals(host, "openreplaypage")) {
                        String id = data.getQueryParameter("id");
                        // If the id is empty, schemeType stays 11, so the link falls back to the
                        // default target.
                        if (!TextUtils.isEmpty(id)) {
                            param = trimSlashes(id);

                            schemeType = 6;
                        }
                    } else if (TextUtils.equals(host, "openqrcodepage")) {
                        schemeType = 22;
                    } else if (TextUtils.equals(host, "openbozhupage")) {
                        String id = data.getQueryParameter("id");
                        if (!TextUtils.isEmpty(id)) {
                            param = trimSlashes(id);

                            schemeType = 5;
                        }
                    } else if (TextUtils.equals(host, "openhomepage")) {
                        // The tab id is passed even when it is null.
                        param = data.getQueryParameter("tabid");
                        schemeType = 11;
                    } else if (TextUtils.equals(host, "openpersonalpage")) {
                        schemeType = 23;
                    } else if (TextUtils.equals(host, "opentasklistpage")) {
                        schemeType = 3;
                    } else if (TextUtils.equals(host, "opencashpage")) {
                        schemeType = 24;
                    } else if (TextUtils.equals(host, "openpreparelivepage")) {
                        schemeType = 1;
                    } else if (TextUtils.equals(host, "openintroducebroadcasterpage")) {
                        schemeType = 11;
                    } else if (TextUtils.equals(host, "openRechargePage")) {
                        // srcName is expected to hold a JSON object string. For example,
                        // {"srcName":"banner"} gives param "banner". If parsing throws, param
                        // stays null, but type 10 still applies.
                        String src = data.getQueryParameter("srcName");
                        schemeType = 10;
                        try {
                            JSONObject jsonObject = new JSONObject(src);
                            src = jsonObject.optString("srcName");
                            param = src;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else if (TextUtils.equals(host, "openmyfamlist")) {
                        schemeType = 20;
                    } else if (TextUtils.equals(host, "openGameVideoList")) {
                        schemeType = 21;
                    } else if (TextUtils.equals(host, "openShortVideoRecord")) {
                        schemeType = 25;
                    } else if (TextUtils.equals(host, "openShortVideoPlayer")) {
                        schemeType = 11;
                    } else if (TextUtils.equals(host, "openBindAccountPage")) {
                        String category = data.getQueryParameter("category");
                        if (!TextUtils.isEmpty(category)) {
                            param = category;
                        }
                        schemeType = 30;
                    } else if (TextUtils.equals(host, "openApplyVAnchorPage")) {
                        // The Integer 1 or 2 tells the two apply pages apart, since both route to
                        // type 33.
                        param = 1;
                        schemeType = 33;
                    } else if (TextUtils.equals(host, "openApplySAnchorPage")) {
                        param = 2;
                        schemeType = 33;
                    } else if (TextUtils.equals(host, "openactivitycenter")) {
                        schemeType = 40;
                    } else if (TextUtils.equals(host, "openTopicList")) {
                        schemeType = 107;
                    } else if (TextUtils.equals(host, "openTopicDetail")) {
                        schemeType = 43;
                        // Some targets receive the whole Uri as param so they can read their own
                        // query parameters.
                        param = data;
                    } else if (TextUtils.equals(host, "openPlayground")) {
                        schemeType = 41;
                    } else if (TextUtils.equals(host, "opendynamicdetail")) {
                        String id = data.getQueryParameter("id");
                        if (!TextUtils.isEmpty(id)) {
                            param = id;
                            schemeType = 47;
                        }
                    } else if (TextUtils.equals(host, "opendynamiclist")) {
                        schemeType = 48;
                    } else if (TextUtils.equals(host, "opendynamicrelease")) {
                        schemeType = 49;
                    } else if (TextUtils.equals(host, "openParty")) {
                        schemeType = 44;
                        param = "11";
                    } else if (TextUtils.equals(host, "openNearby")) {
                        schemeType = 45;
                        param = "5";
                    } else if (TextUtils.equals(host, "openGlobal")) {
                        // Before dispatch, openGlobal saves country_code for the current user in
                        // PrefsStore. This happens even though the param sent is "4".
                        schemeType = 46;
                        String countryCode = data.getQueryParameter("country_code");
                        PrefsStore.getInstance(AppState.application)
                                .setWorldSelectPopup(AccountManager2.INSTANCE.getUserId(),
                                        countryCode);
                        param = "4";
                    } else if (TextUtils.equals(host, "openwebview")) {
                        schemeType = 7;
                        param = data;
                    } else if (TextUtils.equals(host, "openLegionDetail")) {
                        schemeType = 50;
                        param = data;
                    } else if (TextUtils.equals(host, "openNft")) {
                        schemeType = 52;
                        param = data;
                    }
                }
                // The scheme result is committed here so the http/https rules below can replace
                // it.
                type = schemeType;

                // The host is accepted when it appears anywhere inside either host string, because
                // String.contains checks for a substring.
                if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) &&
                        (trustedHosts.contains(host) || fallbackHosts.contains(host))) {
                    String path = data.getPath();
                    // Paths are compared exactly, including the trailing slash, so "/media/play"
                    // without it does not match.
                    if (TextUtils.equals(path, "/media/play/") || TextUtils.equals(path, "/activity/push/cm/twnew2/") || TextUtils.equals(path, "/media/liveshort/dist/") || TextUtils.equals(path, "/media/livequest/dist/")) {
                        String id = data.getQueryParameter("videoid");
                        if (!TextUtils.isEmpty(id)) {
                            param = id;

                            type = 6;
                        }
                    } else if (TextUtils.equals(path, "/activity/push/cm/livelist/")) {
                        type = 11;
                    } else if (!TextUtils.isEmpty(path) && path.startsWith("/user/") ) {
                        // For /user/ paths, the user id comes from query parameter "s". Without
                        // it, the link goes to target 11.
                        String id = data.getQueryParameter("s");
                        if (!TextUtils.isEmpty(id)) {
                            param = trimSlashes(id);
                            type = 5;
                        } else {
                            type = 11;
                        }
                    } else if (!TextUtils.isEmpty(path) && path.startsWith("/activity/")) {
                        param =data.toString();
                        type = 7;
                    } else if (!TextUtils.isEmpty(path) && path.contains("/m/v/")) {
                        String url = data.toString();
                        String patternString = "/m/v/(\\d+)";

                        Pattern pattern = Pattern.compile(patternString);
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find()) {
                            String id = matcher.group(0);
                            id = id.replace("/m/v/", "");
                            if (!TextUtils.isEmpty(id)) {
                                param = id;
                                type = 6;
                            }
                        }
                    }
                }
            }
        }
        // The router receives the final type wrapped in a WebLinkTarget, along with whatever param
        // the matched rule set.
        DeepLinkRouter.SingletonHolder.INSTANCE.dispatch(this, new WebLinkTarget(type), param);
        // The finish task runs 500 ms later unless onDestroy removes it first.
        handler.postDelayed(new H5TransFinishTask(this), 500);
        BloodEyeApplication.instance.onActivityStart(this, 0);
    }

    /**
     * Only one slash is handled, and a leading one takes priority. "/abc/" becomes "abc/". A
     * trailing slash without a leading one is handed to the helper with arguments 1 and 0. The
     * input must be non-null, which callers ensure with isEmpty checks.
     */
    public final String trimSlashes(String s) {
        if (s.startsWith("/")) {
            return s.substring(1, s.length());
        } else if (s.endsWith("/")) {
            return androidx.constraintlayout.core.widgets.analyzer.a_2.e(s, 1, 0);
        }
        return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without consent, nothing is dispatched unless the dialog reports agreement through
        // onPrivacyAgreed.
        if (AppHelper.isPrivacyAuthorized()) {
            handleIntent();
        } else {
            AppHelper.showPrivacyDialog(H5TransActivity.this, new AppHelper.PrivacyCallback() {
                @Override
                public void onPrivacyAgreed() {
                    handleIntent();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending finish task so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        BloodEyeApplication.instance.onActivityDestroy(this, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppHelper2)AppState.sessionListener).setTopActivity(this);
        BloodEyeApplication.instance.onActivityPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BloodEyeApplication.instance.onActivityStop(this);
    }
}
