/*
 * Implements the head-icon adapter's Callback by keeping the audience-list presenter passed to the
 * constructor in a public final field.
 */
package app.audience.presenter;

import com.torrovex.video.chat.presenter.audiencelist.LiveAudienceListPresenter;

import com.torrovex.video.chat.recycler.HeadIconAdapter;

public class AudienceListPresenterCallback implements HeadIconAdapter.Callback {
    public final LiveAudienceListPresenter presenter;

    public AudienceListPresenterCallback(LiveAudienceListPresenter presenter) {
        this.presenter = presenter;
    }
}
