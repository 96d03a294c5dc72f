/*
 * Uploads the contacts changed since the user's last recorded upload and routes every outcome
 * through one local callback. That callback either shows a returned list, falls back to loading
 * recommended contacts with ContactsSyncCallback, or shows the empty view with a no-permission
 * message. The upload itself goes out as an HTTP request whose reply reaches the same callback
 * through ContactUploadCallback.
 */
package ze;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.context.AppState;
import app.logging.MainHandler;
import app.util2.PrefsStore;
import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.recommend.view.activity.FindContactsActivity;
import contact.RecommendApi;
import app.resources.ResourceProvider;
import recommend.ContactUploadCallback;
import recommend.RecommendRepository;

public class ContactsSyncTask implements Runnable {

    public final FindContactsActivity activity;

    public ContactsSyncTask(FindContactsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        PrefsStore store = PrefsStore.getInstance(AppState.application);
        String uid = AccountManager2.INSTANCE.getUserId();
        // The key joins a fixed prefix with the user id, so each account keeps its own timestamp;
        // a missing entry reads as 0, which marks a first upload.
        long latestUploadTimestamp = store.getLong("contacts_latest_update_timestamp" + uid, 0L);
        boolean firstTimeUpload = false;
        if (latestUploadTimestamp == 0) {
            firstTimeUpload = true;
        }
        // upload the contacts changed since the last upload
        RecommendRepository mRepo = RecommendRepository.SingletonHolder.INSTANCE;
        final boolean firstTime = firstTimeUpload;
        // Code 1 with data shows it directly, and with null data falls back to a fresh
        // recommended-contacts load just like code 2. Code 3 does nothing, and code 8 shows the
        // empty view with the no-permission text.
        ResultCallback uploadCallback = new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object obj) {
                if (resultCode == 1) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                FindContactsActivity.setContactList(activity, obj);
                            } else {
                                RecommendRepository.SingletonHolder.INSTANCE.loadRecContacts(new ContactsSyncCallback(activity));
                            }
                        }
                    });
                } else if (resultCode == 2) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RecommendRepository.SingletonHolder.INSTANCE.loadRecContacts(new ContactsSyncCallback(activity));
                        }
                    });
                } else if (resultCode == 3) {
                } else if (resultCode == 8) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            FindContactsActivity.showEmptyView(activity);
                            activity.noContactText.setText(ResourceProvider.getInstance().getString(R.string.no_permission_contacts));
                        }
                    });
                }
            }
        };
        RecommendApi.ContactUploadRequest uploadRequest = null;
        try {
            String contactsJson;
            if (firstTime) {
                contactsJson = mRepo.queryContactsJson(0);
            } else {
                contactsJson = mRepo.queryContactsJson(latestUploadTimestamp);
            }
            // An empty result ends the run early. On a first upload it is reported as code 2;
            // otherwise it is code 1 with null data, and both lead to the same fallback load.
            if (TextUtils.isEmpty(contactsJson)) {
                if (firstTime) {
                    uploadCallback.onResult(2, null);
                } else {
                    uploadCallback.onResult(1, null);
                }
                return;
            }
            ContactUploadCallback callback = new ContactUploadCallback(mRepo, true, uploadCallback);
            uploadRequest = new RecommendApi.ContactUploadRequest(true, true, contactsJson, callback);
        } catch (Exception e) {
            e.printStackTrace();
            uploadCallback.onResult(8, null);
        }
        // Code 3 is reported right after the request is handed off, before any reply arrives.
        if (uploadRequest != null) {
            HttpManager.getInstance().sendMessage(uploadRequest);
            uploadCallback.onResult(3, null);
        } else {
            uploadCallback.onResult(2, null);
        }
    }

}
