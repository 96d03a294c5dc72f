/*
 * Places, edits and syncs stickers on the room's sticker drag layer. initialize must run first: it
 * binds the views, wires the drag layer callback, observes the view model's two live data fields
 * and registers two load listeners with the shared StickerConfigManager singleton. destroy
 * unregisters them and resets that singleton's session, lists, ids and load state. Stickers arrive
 * through addStickerWhenReady, which defers one into pendingAction while the owner's
 * isSubscriptionActive or isBrabeZaRunning check is true; resumeStickers posts it later. After
 * each add, and after text editing ends, syncStickersToManager copies every sticker's position and
 * content back into the manager.
 */
package com.torrovex.video.chat.presenter.sticker.up;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import keyboard.KeyboardStickerCallback;
import app.legion.LiveEventObserver;
import app.logging.MainHandler;
import live.chat.ChatView;
import app.recharge.ChangeObserver;
import app.live.request2.HostNoteListRequest;
import app.network.ResponseContext;
import app.sticker.config.ConfigTask;
import app.sticker.config.StickerConfigManager;
import stickerconfig.StickerSession;
import app.sticker.callbacks.StickerClickListener;
import app.sticker.callbacks.StickerDragCallback;
import app.sticker.callbacks.StickerListener;
import app.sticker.callbacks.StickerLoadCallback;
import app.ui.toast.ThreadUtils;
import app.user.callbacks.UiHelper;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatFraUplive;
import com.torrovex.video.chat.presenter.sticker.viewmodel.StickerViewModel;
import com.torrovex.video.chat.sticker.view.StickerDragLayout;
import com.torrovex.video.chat.sticker.view.StickerLayout;
import com.torrovex.video.chat.sticker.view.StickerTxtEditView;

import stickerdata.ConfigItemBean;

import java.util.ArrayList;
import java.util.List;

public class StickerUpPresenter implements IStickerUpPresenter {
    public View bottomMaskView;
    public StickerDragLayout stickerDragLayout;
    public View fairwayFirstView;
    public View fairwaySecondView;
    /**
     * Id and text of the sticker last opened by editStickerText; set when editing begins and never
     * cleared in this class.
     */
    public String editingStickerId;
    public String editingStickerContent;
    /**
     * When not null, it must be a ChatFraUplive.StickerCallback, because showStickerPanel,
     * editStickerText and TxtEditCallback cast it to that type to reach the host fragment.
     */
    public StickerListener editCallback;
    public StickerTxtEditView textEditView;
    public ChatView owner;
    public StickerViewModel viewModel;

    /**
     * Kept as fields so that initialize and destroy find the same two instances in the manager's
     * listeners and secondaryListeners lists.
     */
    public app.sticker.config.StickerListener listener = new StickerLoadCallback(this, 0);
    public app.sticker.config.StickerListener secondaryListener = new StickerLoadCallback(this, 1);

    /**
     * Receives the list response that loadStickerList routes into viewModel.stickerListData.
     */
    public Observer<ResponseContext> stickerListObserver = ChangeObserver.DATA_OBSERVER;

    public Observer<ResponseContext> stickerEventObserver = new LiveEventObserver(this, 9);

    /**
     * Both live data observers are bound to the owner's view lifecycle, so they stop once that
     * view is destroyed. Always returns true.
     */
    @Override
    public boolean initialize(@NonNull View fragmentRoot, ChatView owner) {
        this.owner = owner;
        fairwayFirstView = fragmentRoot.findViewById(R.id.fairwayFirst);
        fairwaySecondView = fragmentRoot.findViewById(R.id.fairwaySecond);
        stickerDragLayout = fragmentRoot.findViewById(R.id.uplive_sticker_sdl);
        bottomMaskView = fragmentRoot.findViewById(R.id.uplive_sticker_bottom_mask_view);
        textEditView = fragmentRoot.findViewById(R.id.sticker_txt_edit_stv);

        if (stickerDragLayout != null) {
            stickerDragLayout.setStickerListener(new StickerDragCallback(this));
        }

        viewModel = UiHelper.createViewModel(StickerViewModel.class);
        viewModel.stickerListData.observe(this.owner.getViewLifecycleOwner(), stickerListObserver);
        viewModel.stickerEventData.observe(this.owner.getViewLifecycleOwner(), stickerEventObserver);

        // The contains checks keep a second initialize call from registering the same listener
        // twice.
        StickerConfigManager manager = StickerConfigManager.InstanceHolder.INSTANCE;
        if (!manager.secondaryListeners.contains(secondaryListener)) {
            manager.secondaryListeners.add(secondaryListener);
        }
        if (!manager.listeners.contains(listener)) {
            manager.listeners.add(listener);
        }

        return true;
    }

    /**
     * While the text editor is open and touch is true, this closes editing through
     * showStickerPanel and returns true. Otherwise it returns false and changes nothing.
     */
    @Override
    public boolean hasLayer(boolean touch) {
        if (isEditing() && touch) {
            showStickerPanel();
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // no-op empty
    }

    /**
     * After removing its own two listeners, this clears both listener lists entirely, so any other
     * listener on the shared manager is dropped as well. Session strings, currentId and
     * currentExtra become empty, and loadState goes back to 0.
     */
    @Override
    public void destroy() {
        StickerConfigManager manager = StickerConfigManager.InstanceHolder.INSTANCE;
        if (manager.secondaryListeners.contains(secondaryListener)) {
            manager.secondaryListeners.remove(secondaryListener);
        }
        if (manager.listeners.contains(listener)) {
            manager.listeners.remove(listener);
        }
        StickerSession session = manager.session;
        session.first = "";
        session.second = "";
        manager.stickers.clear();
        manager.cachedStickers.clear();
        manager.secondaryListeners.clear();
        manager.listeners.clear();
        manager.currentId = "";
        manager.currentExtra = "";
        manager.loadState = 0;
    }

    @Override
    public void setEditCallback(StickerListener callBack) {
        this.editCallback = callBack;
    }

    /**
     * Sends a HostNoteListRequest with viewModel.stickerListData as its live data, so the response
     * reaches stickerListObserver. viewModel is only set in initialize.
     */
    @Override
    public void loadStickerList() {
        StickerViewModel viewModel = this.viewModel;
        SessionManager.SessionHttpMsg request = new HostNoteListRequest();
        request.setNetworkLiveData(viewModel.stickerListData);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Shows the fairway views again. If the text editor is still visible, it resets the editor and
     * tells the host fragment that editing has ended. Each call installs a new
     * KeyboardStickerCallback on the drag layer.
     */
    @Override
    public void showStickerPanel() {
        fairwayFirstView.setVisibility(View.VISIBLE);
        fairwaySecondView.setVisibility(View.VISIBLE);
        if (isEditing()) {
            textEditView.reset();
            if (editCallback != null) {
                ChatFraUplive.StickerCallback host = (ChatFraUplive.StickerCallback) editCallback;
                host.fragment.setStickerEditing(false);
                host.fragment.chatMsgLayout.setVisibility(View.VISIBLE);
            }
        }
        stickerDragLayout.setKeyBoardStickerListener(new KeyboardStickerCallback(this));
    }

    @Override
    public void hideStickers() {
        if (stickerDragLayout != null) {
            if (stickerDragLayout.getVisibility() != View.GONE) {
                stickerDragLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void resumeStickers() {
        // Only the visibility change is guarded by this null check. The pending action below still
        // runs without a drag layer, and addSticker then returns early.
        if (stickerDragLayout != null)
            if (stickerDragLayout.getVisibility() != View.VISIBLE) {
                stickerDragLayout.setVisibility(View.VISIBLE);
            }
        // pendingAction is cleared right after posting, so a deferred sticker is added once.
        if (pendingAction != null) {
            MainHandler.post2(pendingAction);
            pendingAction = null;
        }
    }

    @Override
    public boolean isEditing() {
        // Editing state comes from the editor's visibility alone: INVISIBLE, GONE or a missing
        // editor all count as not editing.
        return textEditView != null && textEditView.getVisibility() == View.VISIBLE;
    }

    /**
     * A null sticker does nothing. Otherwise the editor gets a TxtEditCallback bound to this
     * sticker, is filled with its text, takes focus and forces the soft keyboard up. The host chat
     * layout and fairway views are hidden until onEditDone or showStickerPanel brings them back.
     */
    public final void editStickerText(final StickerLayout textView) {
        if (null == textView) return;

        textEditView.setEditCallBack(new TxtEditCallback(this, textView));

        // 进入编辑UI
        StickerTxtEditView editView = textEditView;
        String content = textView.getContent();
        editView.setVisibility(View.VISIBLE);
        editView.setText(content);
        editView.editText.requestFocus();
        // A failure to get the input service or to show the keyboard is only printed; the rest of
        // the editing setup still runs.
        try {
            ((InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(editView.editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (editCallback != null) {
            ChatFraUplive.StickerCallback host = (ChatFraUplive.StickerCallback) editCallback;
            host.fragment.setStickerEditing(true);
            host.fragment.chatMsgLayout.setVisibility(View.INVISIBLE);
        }
        fairwayFirstView.setVisibility(View.GONE);
        fairwaySecondView.setVisibility(View.GONE);

        editingStickerId = textView.getStickerId();
        editingStickerContent = textView.getContent();
    }

    /**
     * Holds at most one deferred add: a newer deferred sticker replaces one that has not run yet.
     */
    public Runnable pendingAction;

    @Override
    public void addStickerWhenReady(final ConfigItemBean data) {
        if (stickerDragLayout == null || data == null) {
            return;
        }

        // The lambda reads data's fields when it runs, not when it is created.
        Runnable action = () -> addSticker(data.id, data.type, data.img, data.desc);
        if (((ChatFraBase) owner).isSubscriptionActive()
                || ((ChatFraBase) owner).isBrabeZaRunning()) {
            pendingAction = action;
            return;
        }

        MainHandler.post2(action);
    }

    /**
     * Type 1102 adds a text sticker with content and a click listener, and 1101 adds an image
     * sticker from backgroundUri only. Any other type adds nothing, but the layer is still made
     * visible and a sync is still scheduled.
     */
    @Override
    public void addSticker(final String sId, final int type, final String backgroundUri, final String content) {
        if (stickerDragLayout == null) {
            return;
        }

        if (stickerDragLayout.getVisibility() != View.VISIBLE) {
            stickerDragLayout.setVisibility(View.VISIBLE);
        }

        if (type == 1102) {
            stickerDragLayout.addTextSticker(sId, backgroundUri, content, new StickerClickListener(this, 0));
        } else if (type == 1101) {
            stickerDragLayout.addImageSticker(sId, backgroundUri);
        }

        // 布局完成后再同步贴纸信息
        stickerDragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it fire once per add; without this, every
                // later layout pass would sync again.
                stickerDragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                syncStickersToManager();
            }
        });
    }

    /**
     * Copies each sticker's id, x, y, image, text and type into a new ConfigItemBean. A null list
     * from the layer skips everything, while an empty layer still sends an empty list. The manager
     * gets the list through updateStickers, and the same list goes to a ConfigTask on the IO
     * thread.
     */
    public final void syncStickersToManager() {
        if (stickerDragLayout == null) {
            return;
        }

        // 获取所有贴纸信息
        List<StickerDragLayout.StickerInfo> stickers = stickerDragLayout.getAllStickers();
        if (null == stickers) {
            return;
        }

        ArrayList<ConfigItemBean> result = new ArrayList<>();
        for (StickerDragLayout.StickerInfo info : stickers) {
            ConfigItemBean item = new ConfigItemBean();
            item.id = info.stickerId;
            item.x = info.x;
            item.y = info.y;
            item.img = info.backgroundUri;
            item.desc = info.content;
            item.type = info.stickerType;
            result.add(item);
        }
        StickerConfigManager manager = StickerConfigManager.InstanceHolder.INSTANCE;
        // loadState is set before updateStickers runs; destroy puts it back to 0.
        manager.loadState = 2;
        manager.updateStickers(result);
        // 在子线程里处理
        ThreadUtils.postIo(new ConfigTask(manager, result, 0));
    }

    /**
     * The text editor's callback while it edits a sticker: the edited text goes into that sticker;
     * when the editor is done, the room's views come back and the stickers (with the final text)
     * go to the sticker manager.
     */
    public static class TxtEditCallback implements StickerTxtEditView.EditCallback {
        public final StickerUpPresenter presenter;
        public final StickerLayout stickerLayout;

        public TxtEditCallback(StickerUpPresenter presenter, StickerLayout stickerLayout) {
            this.presenter = presenter;
            this.stickerLayout = stickerLayout;
        }

        /**
         * Undoes the host and fairway changes made by editStickerText, then syncs so the manager
         * receives the final text.
         */
        @Override
        public void onEditDone() {
            StickerUpPresenter p = presenter;
            p.fairwayFirstView.setVisibility(View.VISIBLE);
            p.fairwaySecondView.setVisibility(View.VISIBLE);
            if (p.editCallback != null) {
                ChatFraUplive.StickerCallback host = (ChatFraUplive.StickerCallback) p.editCallback;
                host.fragment.setStickerEditing(false);
                host.fragment.chatMsgLayout.setVisibility(View.VISIBLE);
            }
            p.syncStickersToManager();
        }
    }
}
