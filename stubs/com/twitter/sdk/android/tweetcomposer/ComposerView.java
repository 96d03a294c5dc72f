/*
 * Stand-in for the Twitter Kit sign-in SDK, which no registry here serves: a plain stand-in that signs
 * no one in and reaches no server.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.models.User;

/** The tweet composer page's view; shows the signed-in user's photo beside the text. */
public class ComposerView extends LinearLayout {
    private final ImageView profilePhotoView;

    public ComposerView(Context context) {
        super(context);
        profilePhotoView = new ImageView(context);
        addView(profilePhotoView);
    }

    /** Shows the user's photo, or hides the photo view when there is no user; the stand-in loads no image. */
    public void setProfilePhotoView(User user) {
        profilePhotoView.setVisibility(user == null ? GONE : VISIBLE);
    }
}
