/*
 * Implements the head-icon adapter's ActivityCallback by keeping the audience-list presenter and
 * an Activity, both passed in once at construction and stored in public final fields.
 */
package app.audience.presenter;

import android.app.Activity;

import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListPresenter;

import com.torrovex.video.chat.recycler.HeadIconAdapter;

public class AudienceListActivityCallback implements HeadIconAdapter.ActivityCallback {
    public final LiveAudienceListPresenter presenter;
    public final Activity activity;

    public AudienceListActivityCallback(LiveAudienceListPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }
}
