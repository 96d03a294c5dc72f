/*
 * Loads the user's bag gift list for a room and sends it to registered listeners on the main
 * thread. requestGifts sends a BagGiftListRequest whose reply goes into the view model's
 * meldeLorData. The observer set up in the constructor passes each reply to updateState, which
 * replaces the list and notifies every listener. addCallback accepts listeners from any thread and
 * gives them the current list at once.
 */
package live.meldelor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.gift.BagGiftListRequest;
import app.gift2.GiftItem;
import app.network.ResponseContext;
import app.user.callbacks.UiHelper;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.gift_v2.bag.ChatMeldeLorViewModel;
import com.torrovex.video.chat.gift_v2.fragment.ChatMeldeLorFragmentV2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 背包礼物列表的加载与分发
 */

public class MeldeLorController {
    public interface MeldeLorListener {
        @MainThread
        void onGiftsLoaded(List<GiftItem> gifts);
    }

  public final String roomId;
  public final int scene;
  public final String anchorId;
  public final String userId;
    /**
     * This separate registry is built on the owner. Its DESTROYED state blocks addCallback and
     * requestGifts, and its ON_DESTROY event clears the listeners.
     */
    public final LifecycleRegistry lifecycleRegistry;
    public List<GiftItem> gifts = new ArrayList<>();
  public LinkedList<MeldeLorListener> callbacks = new LinkedList<>();
  public  ChatMeldeLorViewModel viewModel;
  public  ChatMeldeLorFragmentV2.MeldeLorCallback fragmentListener;
  public Handler mainHandler = new Handler(Looper.getMainLooper());

    public MeldeLorController(String roomId, int scene, String anchorId, LifecycleOwner lifecycleOwner) {
    this.roomId = roomId;
    this.scene = scene;
    this.anchorId = anchorId;
    // The user id is read once here, so later requests keep using it even if the account changes.
    userId = AccountManager2.INSTANCE.getUserId();

        lifecycleRegistry = new LifecycleRegistry(lifecycleOwner);
        viewModel = UiHelper.createViewModel(ChatMeldeLorViewModel.class);
        // This observer is tied to the passed owner, not to lifecycleRegistry, so the owner's
        // lifecycle decides when it stops.
        viewModel.meldeLorData.observe(lifecycleOwner, this::updateState);
        lifecycleRegistry.addObserver((LifecycleEventObserver) this::onOwnerEvent);
  }

    public void addCallback(MeldeLorListener callback) {
        if (callback == null) return;
    // Off the main thread the call re-posts itself, so the listener list is only changed on the
    // main thread.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      mainHandler.post(() -> addCallback(callback));
      return;
    }
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) return;
        callbacks.add(callback);
        // A new listener gets the current list at once, which is empty until the first successful
        // reply. Adding the same listener twice means it is notified twice for each reply.
        callback.onGiftsLoaded(gifts);
    }

    public void requestGifts() {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) return;
        SessionManager.SessionHttpMsg request = new BagGiftListRequest(roomId, userId, anchorId);
        // The response comes back through meldeLorData, which the constructor observes, so
        // updateState runs only while the owner is active.
        request.setNetworkLiveData(viewModel.meldeLorData);
        HttpManager.getInstance().sendMessage(request);
    }

    private void updateState(ResponseContext response) {
        // Only a successful reply (result 1 with the bag list) replaces the list; any other result
        // keeps the previous gifts and notifies no one.
        if (response.resultCode == 1 && response.resultObj instanceof BagGiftListRequest.BagGiftResult) {
            // Listeners receive this same list object, not a copy.
            gifts = ((BagGiftListRequest.BagGiftResult) response.resultObj).items;
            for (MeldeLorListener callback : callbacks) {
                callback.onGiftsLoaded(gifts);
            }
        }
  }

  private void onOwnerEvent(LifecycleOwner owner, Lifecycle.Event event) {
    switch (event) {
      case ON_DESTROY: {
        // The view model is dropped too, so requestGifts is safe only because of its DESTROYED
        // check.
        callbacks.clear();
        viewModel = null;
        break;
    }
      default:
        break;
  }
  }

}
