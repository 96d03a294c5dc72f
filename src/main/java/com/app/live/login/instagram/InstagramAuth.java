/*
 * Drives Instagram authorization. The constructor builds the authorize URL and an InstagramDialog
 * whose web view lets the user sign in, and show() opens that dialog. The dialog hands any
 * returned code to TokenExchangeTask on another thread. Results reach the caller through the
 * LoginListener in listener, which must be assigned before show(). The handler takes messages
 * posted by the token task and either reports an error or starts InstagramUserFetcher, but it
 * drops every message once the dialog has been dismissed.
 */
package com.app.live.login.instagram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import app.context.AppState;
import app.logging.ThreadPools;

import instagram.login.InstagramPrefs;
import instagram.login.InstagramUserFetcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Instagram 授权：在 WebView 对话框中登录并拿到 code
 */
public class InstagramAuth {

    public interface AuthCallback {
        void onAuthCompleted();

        void onAuthFailed(String code, String message);
    }

    public interface LoginListener {
        void onError(String str);

        void onSuccess(String str, String str2, String str3, String str4);
    }

    /**
     * Static, so each new instance overwrites it; both the dialog's redirect check and the token
     * request read this shared value.
     */
    public static String redirectUri = "";
    public InstagramPrefs sessionStore = null;
    public Context context;
    public InstagramDialog dialog = null;
    public LoginListener listener = null;
    public AuthCallback callback = null;
    public String authorizeUrl = null;
    /**
     * Starts from a token saved earlier in the store, or null if there is none; TokenExchangeTask
     * overwrites it.
     */
    public String accessToken = null;
    public String clientId = null;
    public String clientSecret = null;
    /**
     * Set by the dialog's show and dismiss listeners and checked by handler before it acts.
     */
    public boolean dismissed = false;

    /**
     * @param context       正常来说，是 activity
     * @param clientId      应用的 client id
     * @param clientSecret  应用的 client secret
     * @param redirect      授权回调地址
     */
    public InstagramAuth(Context context, String clientId, String clientSecret, String redirect) {
        this.context = context;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        redirectUri = redirect;

        sessionStore = new InstagramPrefs(context);
        accessToken = sessionStore.helper.mmkv.getString("access_token", null);
        authorizeUrl = "https://api.instagram.com/oauth/authorize/?client_id=" + clientId + "&redirect_uri=" + redirectUri
                + "&response_type=code&display=touch&scope=basic";

        // The dialog casts its listener back to DialogListener, so the listener must be this type
        // for error reporting and getOwner to work.
        InstagramDialog.AuthListener authListener = new DialogListener();
        dismissed = false;
        dialog = new InstagramDialog(context, authorizeUrl, authListener);
    }

    public class DialogListener implements InstagramDialog.AuthListener {
        public void onError(String description) {
            // The login listener always gets the same fixed text; the real description goes only
            // to the bug probe.
            listener.onError("Authorization failed");
            String format =  "00001 " + description;
            AppState.reportBugProbe(500, 5, format);
        }

        public InstagramAuth getOwner() {
            return InstagramAuth.this;
        }
    }

    /**
     * Reads the whole stream line by line and joins the lines without separators, so newlines are
     * dropped. A null stream gives an empty string, and the reader and stream are closed even when
     * reading fails.
     */
    public static String readStream(InstagramAuth instagramAuth, InputStream inputStream) throws IOException {
        String stringBuilder = "";
        if (inputStream != null) {
            BufferedReader bufferedReader = null;
            StringBuilder sb = new StringBuilder();
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
            } finally {
                bufferedReader.close();
                inputStream.close();
            }
            stringBuilder = sb.toString();
        }
        return stringBuilder;
    }

    @SuppressLint({"HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Messages that arrive after the dialog was dismissed are ignored.
            if (dismissed) {
                return;
            }
            // what 1 is an error, and arg1 picks the text sent to listener and the probe;
            // TokenExchangeTask sends arg1 1 when the exchange fails. what 2 follows a successful
            // exchange and starts the user fetch on a named thread.
            if (message.what == 1) {
                if (message.arg1 == 1) {
                    listener.onError("failed to get access token");
                    AppState.reportBugProbe(500, 5, "failed to get access token");
                } else if (message.arg1 == 2) {
                    listener.onError("failed to get user information");
                    AppState.reportBugProbe(500, 5, "failed to get user information");
                }
            } else if (message.what == 2) {
                ThreadPools.startThread(new InstagramUserFetcher(InstagramAuth.this), "Thread_Instagram_FetchUserName", 0);
            }
        }
    };

    //打开 webView 输入账号密码，拿到 code
    public void show() {
        // The listeners are attached right before showing, so from here on dismissed follows
        // whether the dialog is open.
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dismissed = false;
            }
        });

        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismissed = true;
            }
        });

        this.dialog.show();
    }
}
