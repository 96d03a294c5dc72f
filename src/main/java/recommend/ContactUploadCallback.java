package recommend;

import java.util.List;

import app.api.ResultCallback;
import com.app.user.recommend.presenter.BO.RecContactBO;

/**
 * The reply to an address book upload: a success marks the upload time and hands on the contacts
 * the reply recommends (null when it has none); a failure is passed on as 2.
 */
public class ContactUploadCallback implements ResultCallback {

    public final RecommendRepository repository;
    public final boolean markUploaded;
    public final ResultCallback callback;

    public ContactUploadCallback(RecommendRepository repository, boolean markUploaded, ResultCallback callback) {
        this.repository = repository;
        this.markUploaded = markUploaded;
        this.callback = callback;
    }

    @Override
    public void onResult(int result, Object obj) {
        if (result != 1) {
            if (callback != null) {
                callback.onResult(2, null);
            }
            return;
        }
        if (markUploaded) {
            repository.markContactsUploaded();
        }
        List<RecContactBO> contacts = RecommendRepository.parseContacts(obj);
        if (contacts != null && !contacts.isEmpty()) {
            repository.cachedContacts = new java.lang.ref.WeakReference<>(contacts);
        } else {
            contacts = null;
        }
        if (callback != null) {
            callback.onResult(1, contacts);
        }
    }
}
