/*
 * Starts privacy list loads and controls the fragment's blank layout. loadPage shows the refresh
 * indicator, builds a UserPrivacyListRequest with a PurchaseResultCallback holding this presenter,
 * the request manager, the load type and the page, and sends it through HttpManager. This class
 * and the task classes in this package cast view to PrivacyListFgm, so the view given to the
 * constructor must be that fragment.
 */
package app.privacy;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.callback4.PurchaseResultCallback;
import app.live.userlist.LoginResult2;
import app.live.userlist.UserList;
import app.player.manager.PlayerConfigManager;
import com.app.common.http.HttpManager;
import com.app.live.activity.privacy.PrivacyListFgm;
import generics.Pair2;
import user.privacy.UserPrivacyListRequest;

/**
 * Privacy page list presenter
 */
public class PrivacyListPresenter implements PageLoadCallback<UserList, LoginResult2> {

    public PlayerConfigManager requestManager;
    public Pair2<UserList, LoginResult2> view;
    public Handler mainHandler;


    public PrivacyListPresenter( Pair2<UserList, LoginResult2> v) {
        mainHandler = new Handler(Looper.getMainLooper());
        view = v;
        requestManager = new PlayerConfigManager();

    }

    /**
     *  应用页面加载
     * @param loadType the loading type
     * @param page  the page to load
     */

    public void loadPage(int loadType, String page) {
        ((PrivacyListFgm) view).showRefreshing();

        PlayerConfigManager configManager = requestManager;

        // The load type and page go both to the request and to its callback, so the callback holds
        // them when the response arrives.
        UserPrivacyListRequest request = new UserPrivacyListRequest(loadType, page, new PurchaseResultCallback(configManager, loadType, this, page));

        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Refreshing stops whatever the argument is. visible only chooses VISIBLE or GONE for
     * blankLayout, and a null layout is skipped.
     */
    public void setLoadingVisible(boolean visible) {
        // stop refresh and show empty body

        ((PrivacyListFgm) view).stopRefreshing();

        LinearLayout layout = ((PrivacyListFgm) view).blankLayout;
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
