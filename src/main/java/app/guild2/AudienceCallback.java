/*
 * View callbacks for refreshing the audience, reporting a selected room and showing hints or
 * toasts.
 */
package app.guild2;

import com.app.live.activity.VideoDataInfo;

public interface AudienceCallback {
    void onAudienceRefresh();

    void onAudienceSelected(VideoDataInfo videoDataInfo);

    void showHint(CharSequence charSequence);

    void showToast(CharSequence charSequence);
}
