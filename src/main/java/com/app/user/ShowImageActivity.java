/*
 * A full-screen, swipeable viewer for a list of image URLs that opens at a given index. launch
 * passes the URL list and the start index as extras. onCreate reads them, builds a
 * ShowImageAdapter on a ViewPager and loads the first page directly when starting at index 0. For
 * lists with more than one image it shows a position counter.
 */
package com.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.adapter.ShowImageAdapter;

import app.user.callbacks.ShowImageLoadListener;
import app.user.callbacks.ShowImagePageListener;
import app.user.callbacks.ShowImageTask;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {
    public int startPosition;
    public TextView hintView = null;
    public ViewPager viewPager = null;
    public ProgressBar loadProgressBar = null;
    public ShowImageAdapter adapter = null;
    public List<String> imageUrls = null;

    /**
     * Nothing is started if the context or the URL list is null.
     */
    public static void launch(Context context, ArrayList<String> imageUrls, int startIndex) {
        if (context == null || imageUrls == null) {
            return;
        }
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putStringArrayListExtra("key_image_urls", imageUrls);
        intent.putExtra("key_position", startIndex);
        context.startActivity(intent);
    }

    /**
     * A missing position extra defaults to 0. The URL list is read without a null check, so the
     * activity expects to be opened through launch.
     */
    public boolean parseIntent() {
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("key_image_urls");
        startPosition = intent.getIntExtra("key_position", 0);
        return super.initParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        // parseIntent must run before the adapter is built, because the adapter is created from
        // imageUrls.
        parseIntent();

        findViewById(R.id.imge_back).setOnClickListener(
                new ShowImageActivity$1(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager_img_detail);
        loadProgressBar = (ProgressBar) findViewById(R.id.bar_load_image);

        hintView = (TextView) findViewById(R.id.tv_hint);

        adapter = new ShowImageAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ShowImagePageListener(this));
        viewPager.setCurrentItem(startPosition);

        // Only when the viewer opens on index 0 is that page loaded here. This requires a
        // non-empty list, because index 0 is read.
        if (startPosition == 0) {
            // An empty URL shows the default icon and hides the progress bar. Any other URL shows
            // the bar and loads through ShowImageLoadListener.
            if (TextUtils.isEmpty(imageUrls.get(0))) {
                adapter.imageViews.get(0).setImageResource(R.drawable.default_icon);
                loadProgressBar.setVisibility(View.GONE);
            } else {
                loadProgressBar.setVisibility(View.VISIBLE);
                adapter.imageViews.get(0).displayImage(imageUrls.get(0), 0, new ShowImageLoadListener(this));
            }
        }
        // ShowImageTask is posted to the pager, so it runs after the work already queued on the
        // pager's thread.
        viewPager.post(new ShowImageTask(this));

        // A single image gets no position counter.
        if (imageUrls.size() == 1) {
            return;
        }
        hintView.setVisibility(View.VISIBLE);
        // The counter is 1-based: a start position of 2 in a list of 5 shows "3 / 5".
        hintView.setText((startPosition + 1) + " / " + imageUrls.size());

    }

    /**
     * These lifecycle overrides only forward to BaseActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
