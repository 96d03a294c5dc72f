/*
 * Shows one picture in a zoomable PhotoView. The URL comes from the "url" argument and is loaded
 * through CommonsSDK with a PictureLoadListener. Tapping the picture does the same as Back in
 * LetterGalleryActivity. Leaving the page resets the zoom.
 */
package com.app.letter.view.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.gallery.listener.PictureLoadListener;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.fra.BaseFra;
import com.github.chrisbanes.photoview.PhotoView;

public class LetterPictureFragment extends BaseFra implements View.OnClickListener {
    public String url;

    public PhotoView photoView;

    @Override
    public void onClick(View view) {
        if (view == photoView) {
            // The activity is reached through its static weak reference. Nothing happens if that
            // reference was cleared or collected.
            if (LetterGalleryActivity.activityRef != null && LetterGalleryActivity.activityRef.get() != null) {
                LetterGalleryActivity activity = LetterGalleryActivity.activityRef.get();
                activity.blackBackground.setAlpha(0);
                if (activity.gestureView != null) {
                    activity.gestureView.resetScale(1, 1);
                }
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mRootView and reused on later calls. The empty click
        // listener makes the root clickable, so it consumes taps that would otherwise fall
        // through.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_letter_pic, container, false);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = mRootView.findViewById(R.id.image_big);
        photoView.setOnClickListener(this);
        Bundle intent = getArguments();
        // With no arguments, url stays null and is passed to the loader as is.
        if (intent == null) {
        }
        else {
            url = intent.getString("url", "");
        }
        String imgUrl = url;

        CommonsSDK.loadImageDefault(imgUrl, new PictureLoadListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is swiped away, zoom goes back to 1 so it opens unzoomed next time.
        // photoView is null until onViewCreated.
        if (!isVisibleToUser) {
            if (photoView != null && photoView.isZoomable()) {
                photoView.setScale(1.0F);
            }
        }
    }
}
