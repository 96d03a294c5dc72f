/*
 * Backs a list of sticker items. Each row is a StickersItemView2 whose status byte is chosen from
 * the selected sticker, the adapter mode and DownloadManager's state for the item's url. In
 * overseas builds, a row also shows a lock label when the user's anchor level is below the
 * sticker's. setItems replaces the contents, and getView reads them by position.
 */
package app.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.download.DownloadManager;
import com.app.LiveMeCommonFlavor;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.sticker.view.StickersItem;
import com.app.sticker.view.StickersItemView2;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends BaseAdapter {
    public StickerBean selectedSticker;
    // 0: no download state is shown; any other value also checks the download state
    public final int mode;
    public List<StickersItem> items = new ArrayList<>();
    public Context context;

    public StickerAdapter(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    public void setItems(List<StickersItem> items) {
        // A null list leaves the current items in place, while an empty list clears them. The
        // items are copied into the adapter's own list.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setSelectedSticker(StickerBean selectedSticker) {
        this.selectedSticker = selectedSticker;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // A recycled convertView is reused and cast to StickersItemView2, so only views made
            // here should come back.
            v = new StickersItemView2(context);
        }
        final StickersItem item = items.get(position);
        final StickersItemView2 siv = (StickersItemView2) v;
        siv.setupView(item);

        // A row counts as selected only when both its id and its url match the selected sticker.
        // It then gets status 5.
        if (selectedSticker != null && TextUtils.equals(item.id, selectedSticker.id) && TextUtils.equals(item.url, selectedSticker.url)) {
            siv.setStatus((byte) 5);
        } else if (5 == siv.getStatus()) {
            siv.setStatus((byte) 1);
        } else if (mode == 0) {
            siv.setStatus((byte) 1);
        } else {
            Context appContext = DownloadManager.context;
            DownloadManager dm = DownloadManager.InstanceHolder.INSTANCE;
            // An item counts as downloaded when DownloadManager finds it under "stickerSrc", or
            // when its id is "0". Either case gives status 1.
            if (dm.checkDownloaded(item.url, "stickerSrc", item.id, false) || TextUtils.equals("0", item.id)) {
                // 已下载
                siv.setStatus((byte) 1);
            } else if (4 == siv.getStatus() && dm.hasTask(item.url)) {
                siv.setStatus((byte) 4);
            } else if (3 == siv.getStatus()) {
                siv.setStatus((byte) 3);
            } else {
                siv.setStatus((byte) 2);
            }
        }

        String type = item.type;
        int anchorLevel = item.getAnchorLevel();
        if (LiveMeCommonFlavor.isOverseas()) {
            // For example, if the user's anchor level is 3 and the sticker needs 5, the label
            // reads "BLv.5". At an equal or higher level, the lock is hidden.
            if (AccountManager2.INSTANCE.getCurrentAccount().anchorLevel < anchorLevel) {
                siv.showLockAndTime("BLv." + anchorLevel);
            } else {
                siv.hideLockAndTime();
            }
        } else {
            siv.hideLockAndTime();
        }
        return v;
    }
}
