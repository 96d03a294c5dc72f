/*
 * Handles a tap on a sticker cell according to the cell's status. Status 1 or 5 tries to apply the
 * sticker, and status 2 or 3 starts its download. Any other status is ignored, including the 4
 * that is set once a download starts. Applying needs the face model to be ready and, in the
 * overseas flavor, an account level at least equal to the sticker's anchor level; failing either
 * check shows a toast instead.
 */
package app.live.listener;

import android.view.View;

import app.chat.media.ToastUtil;
import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.pay.CommonUtils2;
import app.sticker2.StickerManager;
import app.ui.toast.ToastUtils;
import com.app.LiveMeCommonFlavor;
import com.app.live.activity.fragment.BaseVidUIFra;
import com.app.live.uicommon.R;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.sticker.view.StickersDialogFragment;
import com.app.sticker.view.StickersGridFragment;
import com.app.sticker.view.StickersItem;
import com.app.sticker.view.StickersItemView2;
import com.app.user.account.AccountManager2;
import app.resources.ResourceProvider;

public class StickerItemClickListener implements StickersGridFragment.StickerClickListener {
    public final BaseVidUIFra fragment;

    public StickerItemClickListener(BaseVidUIFra fragment) {
        this.fragment = fragment;
    }

    @Override // com.app.sticker.view.StickersGridFragment.StickerClickListener
    public void onStickerClick(View view, StickersItem stickersItem) {
        if (view != null && (view instanceof StickersItemView2)) {
            StickersItemView2 stickersItemView2 = (StickersItemView2) view;
            byte status = stickersItemView2.getStatus();
            if (1 != status && 5 != status) {
                if (3 == status || 2 == status) {
                    StickerBean data = stickersItemView2.getData();
                    if (data != null) {
                        // The download job is tagged "stickerSrc" with the sticker id at priority
                        // 2, and both unpacking the zip and deleting it afterwards follow the same
                        // LiveMeCommonFlavor.isAllowed() flag.
                        DownloadInfo.Builder builder = new DownloadInfo.Builder(data.url);
                        builder.type = "stickerSrc";
                        builder.id = data.id;
                        builder.unzip = LiveMeCommonFlavor.isAllowed();
                        builder.delZip = LiveMeCommonFlavor.isAllowed();
                        builder.bqFlag = false;
                        builder.priority = 2;
                        DownloadManager.InstanceHolder.INSTANCE.enqueueDownload(new DownloadInfo(builder));
                        this.fragment.downloadStartTimes.put(stickersItemView2.getData().id, Long.valueOf(System.currentTimeMillis()));
                        // Status 4 matches neither branch above, so further taps on this cell are
                        // ignored until something else changes its status.
                        stickersItemView2.setStatus((byte) 4);
                        return;
                    }
                    return;
                }
                return;
            }
            StickerManager stickerManager = StickerManager.SingletonHolder.INSTANCE;
            if (!stickerManager.isFaceModelReady()) {
                // While the model is not ready, each tap calls prepareFaceModel and shows
                // fragment.resourceProgress with a percent sign, for example 40 shown as "40%".
                LiveMeCommonFlavor.api.prepareFaceModel();
                ToastUtils.showText(this.fragment.act, ResourceProvider.getInstance().getFormattedString(R.string.facemodel_loading, CommonUtils2.appendIntAndString(new StringBuilder(), this.fragment.resourceProgress, "%")), 0);
                return;
            }
            if (LiveMeCommonFlavor.isOverseas() && AccountManager2.INSTANCE.getCurrentAccount().level < stickersItem.getAnchorLevel()) {
                ToastUtil.showToast(this.fragment.getActivity(), ResourceProvider.getInstance().getString(R.string.maskgame_lock_tip), 1000);
                return;
            }
            // The selection is stored on the fragment, marked in every page fragment of the
            // sticker dialog, and then passed to faceCallback.
            this.fragment.currentSticker = stickersItemView2.getData();
            BaseVidUIFra baseVidUIFra = this.fragment;
            StickersDialogFragment stickersDialogFragment = baseVidUIFra.stickersDialog;
            StickerBean stickerBean = baseVidUIFra.currentSticker;
            for (int i = 0; i < stickersDialogFragment.fragments.size(); i++) {
                stickersDialogFragment.fragments.get(i).selectSticker(stickerBean);
            }
            this.fragment.faceCallback.onStickerSelected(stickersItemView2.getData());
        }
    }
}
