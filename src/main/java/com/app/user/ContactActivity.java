/*
 * Shows a contact screen with two support-email rows and an FAQ row, and reports analytics for it.
 * onCreate wires the views, fills both email rows with the support address and sends one page-view
 * event. onClick then either builds a mailto intent tagged with a subject or opens the FAQ in
 * ActivityAct, and each tap also reports a button event through trackPageButton. The two email
 * rows differ only in their subject tag and their tracked button id.
 */
package com.app.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import app.analytics.EventReporter;
import app.resources.ResourceProvider;

/**
 * Registered in onCreate as the click listener for the content, event and FAQ rows.
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {
    public TextView contentTextView;
    public TextView eventTextView;

    @Override
    public void onClick(View v) {
        // Taps that arrive while the activity is finishing or destroyed are dropped, so nothing is
        // started from an activity that is going away.
        if (isFinishing() || isDestroyed() || v == null) {
            return;
        }
        int viewId = v.getId();
        // One SENDTO intent is built up front and filled only by the email branches; the tracked
        // button ids are 1 for content, 2 for event and 3 for FAQ.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String emailAddress = AppHelper.getSupportEmail();
        if (viewId == R.id.content) {
            String[] addresses = {emailAddress};
            // The mailto URI with the support address narrows SENDTO to email apps; the subject
            // tag is the only difference from the event branch below.
            intent.setData(Uri.parse(String.format("mailto:%s", emailAddress)));
            intent.putExtra(Intent.EXTRA_EMAIL, addresses); // recipients
            intent.putExtra(Intent.EXTRA_SUBJECT, "#content");
            trackPageButton(1);
        } else if (viewId == R.id.event) {
            String[] addresses = {emailAddress};
            intent.setData(Uri.parse(String.format("mailto:%s", emailAddress)));
            intent.putExtra(Intent.EXTRA_EMAIL, addresses); // recipients
            intent.putExtra(Intent.EXTRA_SUBJECT, "#event");
            trackPageButton(2);
        } else if (viewId == R.id.layout_faq) {
            String url = ActivityAct.faqUrl;
            String title = ResourceProvider.getInstance().getString(R.string.contact_us_feedback_title);
            // The FAQ opens in the in-app ActivityAct page with its title bar shown and a
            // localized feedback title.
            Intent i = new Intent(this, ActivityAct.class);
            i.putExtra("url", url);
            i.putExtra("hide_title_bar", false);
            i.putExtra("title_text", title);
            i.putExtra("bottom_btn_type", 1);
            startActivity(i);
            trackPageButton(3);
        }
        // resolveActivity returns null when no installed app handles the intent, and then nothing
        // is started instead of startActivity throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // The left title-bar area acts as back and only finishes the activity.
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvLeft = (TextView) findViewById(R.id.title_left);
        tvLeft.setText(R.string.about_contact);
        tvLeft.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_text)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_right)).setVisibility(View.GONE);
        findViewById(R.id.content).setOnClickListener(this);
        findViewById(R.id.event).setOnClickListener(this);
        findViewById(R.id.layout_faq).setOnClickListener(this);
        contentTextView = (TextView) findViewById(R.id.item_about_content_tv);
        eventTextView = (TextView) findViewById(R.id.item_about_event_tv);
        String emailAddress = AppHelper.getSupportEmail();
        // Each row shows its localized label, a space, then the support address, which is read
        // again here rather than kept in a field.
        contentTextView.setText(ResourceProvider.getInstance().getString(R.string.contact_content).concat(" ").concat(emailAddress));
        eventTextView.setText(ResourceProvider.getInstance().getString(R.string.contact_event).concat(" ").concat(emailAddress));

        // Page-view event: logs is 1 and both button fields are empty, while trackPageButton sends
        // the same event name with logs 2 and a button id.
        EventReporter r = EventReporter.createDefault("kewl_customer_feedback");
        String uid = AccountManager2.INSTANCE.getUserId();
        // A null user id is sent as an empty string, so the field is always present.
        r.put("userid2", uid != null ? uid : "");
        r.put("logs", "1");
        r.put("page1", "2");
        r.put("pagebutton1", "");
        r.put("pagebutton2", "");
        r.send();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Button-click event; btnId is 1, 2 or 3 from onClick and goes into params as an Integer,
     * while the other fields go through put as strings.
     */
    public final void trackPageButton(int btnId) {
        EventReporter r = EventReporter.createDefault("kewl_customer_feedback");
        String uid = AccountManager2.INSTANCE.getUserId();
        r.put("userid2", uid != null ? uid : "");
        r.put("logs", "2");
        r.put("page1", "2");
        r.params.put("pagebutton1", Integer.valueOf(btnId));
        r.put("pagebutton2", "");
        r.send();
    }
}
