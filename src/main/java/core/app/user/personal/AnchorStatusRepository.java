package core.app.user.personal;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.api.ResultCallback;
import app.live.status.LiveStatusRequest;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import core.app.user.personal.model.AnchorPageData;

/**
 * Loads one anchor's data for the anchor page's view models: the profile (the same
 * AccountHttp.ProfileRequest type 2 that AnchorAct sends) and the live status (LiveStatusRequest
 * mode 1, which answers the anchor's current video). Results are posted to the given LiveData,
 * so they may arrive on any thread.
 */
public class AnchorStatusRepository {
    public final String anchorId;

    public AnchorStatusRepository(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Requests the anchor's profile; a good answer (code 1 with an AccountInfo) is posted to
     * accountLiveData and, wrapped with whether it is the user's own page, to pageLiveData. Other
     * answers leave both as they are.
     */
    public void loadPageInfo(final MutableLiveData<AccountInfo> accountLiveData,
                             final MutableLiveData<AnchorPageData> pageLiveData) {
        if (TextUtils.isEmpty(anchorId)) {
            return;
        }
        HttpManager.getInstance().sendMessage(new AccountHttp.ProfileRequest(anchorId, 2, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                if (code != 1 || !(data instanceof AccountInfo)) {
                    return;
                }
                AccountInfo info = (AccountInfo) data;
                accountLiveData.postValue(info);
                if (pageLiveData != null) {
                    pageLiveData.postValue(new AnchorPageData(info,
                            TextUtils.equals(anchorId, AccountManager2.INSTANCE.getUserId())));
                }
            }
        }));
    }

    /**
     * Asks whether the anchor is live now. On an answer (code 1) the account held by
     * accountLiveData gets the current video id ("" when not live) and is posted again so its
     * observers redraw.
     */
    public void queryLiveStatus(final MutableLiveData<AccountInfo> accountLiveData) {
        if (TextUtils.isEmpty(anchorId) || accountLiveData == null) {
            return;
        }
        HttpManager.getInstance().sendMessage(new LiveStatusRequest(anchorId, 1, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                AccountInfo info = accountLiveData.getValue();
                if (code != 1 || info == null) {
                    return;
                }
                info.videoId = data instanceof VideoDataInfo ? ((VideoDataInfo) data).getVideoId() : "";
                accountLiveData.postValue(info);
            }
        }));
    }
}
