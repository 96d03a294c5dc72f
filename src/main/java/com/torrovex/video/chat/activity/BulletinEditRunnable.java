/*
 * Handles a tap on a bulletin-board item by branching on the type of the tapped view's tag. A
 * BulletinRes tag opens inline editing: it places a new BulletinInfo at the bulletin view's
 * current position, shows the edit view with the hint text and soft keyboard, makes the bulletin
 * view editable and hides the chat overlay. An AnnouncementItem tag is bound as a shop bulletin
 * for the current video, and a Placeholder tag reloads bulletins. Any other tag, including null,
 * does nothing.
 */
package com.torrovex.video.chat.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.announcement.AnnouncementItem;
import app.announcement.Placeholder;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.livesdk.R;
import com.torrovex.video.chat.bulletin.BulletinInfo;
import com.torrovex.video.chat.bulletin.BulletinView;
import com.torrovex.video.chat.bulletin.BulletinUpdater;
import com.torrovex.video.chat.bulletin.view.BulletinEditView;

public class BulletinEditRunnable implements Runnable {

    public final BulletinBoardListener host;

    public final View tagView;

    public BulletinEditRunnable(BulletinBoardListener host, View tagView) {
        this.host = host;
        this.tagView = tagView;
    }

    @Override
    public void run() {
        Object tag = this.tagView.getTag();
        if (tag instanceof BulletinInfo.BulletinRes) {
            BulletinInfo.BulletinRes res = (BulletinInfo.BulletinRes) this.tagView.getTag();
            BulletinInfo info = new BulletinInfo();
            info.bulletinRes = res;
            info.content = res.hintContent;
            info.xPixel = (int) this.host.uplive.bulletinView.getX();
            // updatePercents runs once after x is set and again after y, so only the second call
            // sees both final coordinates.
            info.updatePercents();
            info.yPixel = (int) this.host.uplive.bulletinView.getY();
            info.updatePercents();
            ChatFraUplive uplive = this.host.uplive;
            uplive.isPkPending = true;
            uplive.bulletinEditView.setEditCallBack(uplive.bulletinListener);
            BulletinEditView editView = uplive.bulletinEditView;
            String content = info.content;
            editView.setVisibility(View.VISIBLE);
            editView.setText(content);
            editView.editText.requestFocus();

            // The keyboard request is wrapped in a try so a failure only prints the stack trace
            // and the rest of the edit setup still runs; flag value 2 is
            // InputMethodManager.SHOW_FORCED.
            try {
                ((InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editView.editText, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            uplive.bulletinView.setIsAnchor(true);
            uplive.bulletinView.setIsEditable(true);
            BulletinView bulletinView = uplive.bulletinView;
            // The new info is assigned before the redraw is posted, so the posted update works on
            // the edited bulletin.
            bulletinView.bulletinInfo = info;
            // The bulletin redraw is posted to the bulletin view and runs after the current layout
            // pass.
            bulletinView.post(new BulletinUpdater(bulletinView, false));
            uplive.setOverlayHidden(true);
            // INVISIBLE rather than GONE keeps the chat list's layout space while the editor is
            // open.
            uplive.chatMsgLayout.setVisibility(View.INVISIBLE);
        } else if (tag instanceof AnnouncementItem) {
            AnnouncementItem item = (AnnouncementItem) tag;
            ChatFraUplive uplive = this.host.uplive;
            // Without videoInfo there is no video id to bind against, so a try-later toast is
            // shown instead.
            if (uplive.videoInfo != null) {
                uplive.bulletinAdapter.bindShop(uplive.videoInfo.vid, item);
            } else {
                ToastUtils.showResource(AppState.application, R.string.try_later, 0);
            }
        } else if (tag instanceof Placeholder) {
            ChatFraUplive uplive = this.host.uplive;
            // With no shop info yet, bulletins load with true as the second argument; otherwise
            // they load with false and a drag event with value 0 is reported for the bulletin
            // view.
            if (uplive.bulletinAdapter.getShopInfo() == null) {
                uplive.bulletinAdapter.loadBulletins(uplive.videoInfo.vid, true);
            } else {
                uplive.bulletinAdapter.loadBulletins(uplive.videoInfo.vid, false);
                uplive.reportBulletinDragEvent(0, uplive.bulletinView);
            }
        }

    }
}
