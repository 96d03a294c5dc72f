/*
 * Handles a changed sticker list for the presenter. With type 0 it draws the stickers when the
 * config manager's load state is 1 and defers their positioning to the next layout pass. It then
 * sends the list in a request with the room id, routing the reply into the view model. Any other
 * type only tells the owning fragment that the list arrived.
 */
package app.sticker.callbacks;

import android.view.View;

import app.jsbridge.StatReporter;
import app.live.request2.SetHostNoteRequest;
import stickerdata.ConfigItemBean;
import app.sticker.config.StickerConfigManager;
import app.sticker.config.StickerListener;

import com.app.common.http.HttpManager;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;
import com.torrovex.video.chat.presenter.sticker.viewmodel.StickerViewModel;

import java.util.List;

public final class StickerLoadCallback implements StickerListener{
    public final int type;

    public final StickerUpPresenter stickerUpPresenter;

    public StickerLoadCallback(StickerUpPresenter stickerUpPresenter, int type) {
        this.type = type;
        this.stickerUpPresenter = stickerUpPresenter;
    }

    @Override
    public final void onStickersChanged(List list) {
        switch (this.type) {
            case 0: {
                // Stickers are drawn only in load state 1; in any other state the code skips
                // straight to sending the request.
                if (StickerConfigManager.InstanceHolder.INSTANCE.loadState == 1) {
                    // This return also skips the request below, so a missing layout or an empty
                    // list sends nothing.
                    if (stickerUpPresenter.stickerDragLayout == null || list == null || list.size() == 0) {
                        return;
                    }
                    stickerUpPresenter.stickerDragLayout.setVisibility(View.VISIBLE);
                    // Type 1102 becomes a tappable text sticker and 1101 an image sticker, each
                    // reported first; other types are skipped.
                    for (ConfigItemBean sticker : (List<ConfigItemBean>) list) {
                        int stickerType = sticker.type;
                        if (stickerType == 1102) {
                            StatReporter.submitTask(stickerUpPresenter.owner.getRoomId(), sticker.id, 1, 3);
                            stickerUpPresenter.stickerDragLayout.addTextSticker(sticker.id, sticker.img, sticker.desc,
                                    new StickerClickListener(stickerUpPresenter, 1));
                            continue;
                        }
                        if (stickerType == 1101) {
                            StatReporter.submitTask(stickerUpPresenter.owner.getRoomId(), sticker.id, 2, 3);
                            stickerUpPresenter.stickerDragLayout.addImageSticker(sticker.id, sticker.img);
                        }
                    }
                    // New children have no size until the next layout, so restoring their saved
                    // positions is left to that pass.
                    stickerUpPresenter.stickerDragLayout.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new StickerLayoutListener(stickerUpPresenter, list));
                }
                StickerViewModel viewModel = stickerUpPresenter.viewModel;
                String videoId = stickerUpPresenter.owner.getRoomId();
                SessionManager.SessionHttpMsg request = new SetHostNoteRequest(videoId, list);
                request.setNetworkLiveData(viewModel.stickerEventData);
                HttpManager.getInstance().sendMessage(request);
                break;
            }
            // Other types only notify the owner, which must be a ChatFraBase or the cast throws.
            default:
                ((ChatFraBase) stickerUpPresenter.owner).onStickerListReceived();
                break;
        }
    }
}
