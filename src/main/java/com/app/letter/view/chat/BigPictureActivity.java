/*
 * Full-screen viewer for one chat picture; tapping the background closes it. start packs the
 * intent extras, and onCreate chooses what to show from them. A non-empty local URI wins.
 * Otherwise the net extra is parsed as JSON, and its RemoteUri is used, or ThumbUri when RemoteUri
 * is empty. If neither extra yields a value, displayUrl stays null when it reaches displayImage
 * together with the chat_pic_bg resource.
 */
package com.app.letter.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BigPictureActivity extends BaseActivity implements View.OnClickListener {

    // view
    public View backgroundView;
    public LMCommonImageView imageView;
    // var
    public String localUri; // first key
    public String netUrl; // second key
    public String displayUrl; // which to display

    public static void start(Context context, String localUrl, String netUrl) {
        Intent intent = new Intent();
        intent.setClass(context, BigPictureActivity.class);
        intent.putExtra("ext_local_uri", localUrl);
        intent.putExtra("ext_net_url", (String) null);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bigpic);

        imageView = (LMCommonImageView) findViewById(R.id.image_big);
        backgroundView = findViewById(R.id.layout_bg);

        backgroundView.setOnClickListener(this);

        localUri = getIntent().getStringExtra("ext_local_uri");
        netUrl = getIntent().getStringExtra("ext_net_url");

        if (!TextUtils.isEmpty(localUri)) {
            displayUrl = localUri;
        } else if (!TextUtils.isEmpty(netUrl)) {
            try {
                // The net extra holds a JSON object rather than a plain URL. Malformed JSON is
                // only logged and leaves displayUrl null.
                JSONObject object = new JSONObject(netUrl);
                String small = object.optString("ThumbUri");
                String big = object.optString("RemoteUri");
                if (!TextUtils.isEmpty(big)) {
                    displayUrl = big;
                } else {
                    displayUrl = small;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        imageView.displayImage(displayUrl, R.drawable.chat_pic_bg, null);
    }
}
