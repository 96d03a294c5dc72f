/*
 * Declares how a caller obtains presenters for a live session: one for reports, plus one each for
 * broadcasting and watching, which are built from a view and a ChatView.
 */
package app.config3;

import android.view.View;

import com.app.livesdk.ITaskUpLivePresenter;
import com.app.livesdk.ITaskWatchLivePresenter;

import app.legion.report.LegionReportListener;
import live.chat.ChatView;

public interface LivePresenterFactory {

    LegionReportListener getReportPresenter();

    ITaskUpLivePresenter initializeUpLivePresenter(View view, ChatView chatView);

    ITaskWatchLivePresenter initializeWatchLivePresenter(View view, ChatView chatView);

}
