/*
 * Runnable that trades an authorization code for an Instagram access token by posting a form to
 * the token endpoint, then fills in its owning InstagramAuth. On success it stores the token on
 * the owner, calls the owner's listener with token, user id, username and picture URL, saves the
 * credentials, and posts message 2 so the handler fetches the user. Any exception instead posts
 * message 1 with arg1 1, which the handler reports as a token failure.
 */
package com.app.live.login.instagram;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 通过code和secret，获取 access_token 并保存下来
 */
public class TokenExchangeTask implements Runnable {
    public final String code;
    public final InstagramAuth owner;

    public TokenExchangeTask(InstagramAuth instagramAuth, String str) {
        this.owner = instagramAuth;
        this.code = str;
    }

    @Override
    public void run() {
        // Message what: 2 for success, switched to 1 on failure; arg1 is 1 in both cases.
        int i = 2;
        String redirectUri = InstagramAuth.redirectUri;
        HttpURLConnection connection = null;
        OutputStreamWriter writer = null;
        try {
            URL url = new URL("https://api.instagram.com/oauth/access_token");
            url.toString();
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            writer = new OutputStreamWriter(connection.getOutputStream());
            // Client id and secret come from the owner, and the redirect from the shared static
            // field; the code is the one captured by the dialog.
            writer.write("client_id=" + this.owner.clientId + "&client_secret="
                    + this.owner.clientSecret + "&grant_type=authorization_code" + "&redirect_uri="
                    + InstagramAuth.redirectUri
                    + "&code=" + this.code);
            writer.flush();
            String readStream = InstagramAuth.readStream(this.owner, connection.getInputStream());
            // The response must be a JSON object holding access_token and a user object with id,
            // username, full_name and profile_picture; a missing key throws and leads to the
            // failure message.
            JSONObject jsonObject = (JSONObject) new JSONTokener(readStream).nextValue();
            owner.accessToken = jsonObject.getString("access_token");
            String accessToken = owner.accessToken;
            JSONObject jsonObject2 = jsonObject.getJSONObject("user");
            String string = jsonObject2.getString("id");
            String string2 = jsonObject2.getString("username");
            String string3 = jsonObject2.getString("full_name");
            String string4 = jsonObject2.getString("profile_picture");
            // full_name goes only to the saved credentials, not to the listener. Because onSuccess
            // runs before saving, an exception thrown inside it skips saving and sends the failure
            // message instead.
            owner.listener.onSuccess(owner.accessToken, string, string2, string4);
            // 保存 accessToken, userId, userName, fullName
            owner.sessionStore.saveCredentials(owner.accessToken, string, string2, string3);
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Success message: the handler starts the user fetch unless the dialog has been
            // dismissed.
            owner.handler.sendMessage(owner.handler.obtainMessage(i, 1, 0));
        } catch (Exception e2) {
            e2.printStackTrace();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            i = 1;
            owner.handler.sendMessage(owner.handler.obtainMessage(i, 1, 0));
        } catch (Throwable th) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
