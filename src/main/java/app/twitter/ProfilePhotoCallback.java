/*
 * Shows the signed-in user's profile photo in the tweet composer once the user lookup completes.
 */
package app.twitter;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

import app.config4.CachedStringIterator;
import app.twitterapi.TwitterCallback;

public class ProfilePhotoCallback extends TwitterCallback<User> {
    public final com.twitter.sdk.android.tweetcomposer.ComposerController composer;

    public ProfilePhotoCallback(com.twitter.sdk.android.tweetcomposer.ComposerController composer) {
        this.composer = composer;
    }

    @Override
    public void failure(TwitterException twitterException) {
        // When the lookup fails, passing null clears the photo view.
        this.composer.composerView.setProfilePhotoView(null);
    }

    @Override
    public void success(CachedStringIterator result) {
        // The result's delegate is cast to User, so a delegate of any other type throws
        // ClassCastException.
        this.composer.composerView.setProfilePhotoView((User) result.delegate);
    }
}
