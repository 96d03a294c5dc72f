package recommend;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.app.user.recommend.presenter.BO.RecContactBO;
import com.app.user.recommend.presenter.BO.RecFriendBO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;
import app.context.AppState;
import app.util2.PrefsStore;
import contact.RecommendApi;
import model.RecFriendsResult;

/**
 * The find-friends data: recommended friends page by page, contacts recommended from the uploaded
 * address book, and the address book rows to upload. Callbacks hear 3 when a request starts, then 1
 * with the parsed data or 2 on failure.
 */
public class RecommendRepository {

    public static final String KEY_LAST_UPLOAD = "contacts_latest_update_timestamp";
    /** How long an address book upload stays fresh. */
    public static final long SYNC_INTERVAL_MILLIS = 24L * 60 * 60 * 1000;

    public static class SingletonHolder {
        public static final RecommendRepository INSTANCE = new RecommendRepository();
    }

    /** The contacts shown last, kept while a screen holds them. */
    public WeakReference<List<RecContactBO>> cachedContacts;
    /** The recommended friends page shown last, kept while a screen holds it. */
    public WeakReference<RecFriendsResult> friendsResultRef;

    /**
     * Whether the address book should be uploaded again: always when forced, else when it never was
     * or the last upload is older than a day, and only with the contacts permission.
     */
    public static boolean shouldSyncContacts(boolean force) {
        Context context = AppState.getContext();
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (force) {
            return true;
        }
        long last = PrefsStore.getInstance(context).getLong(KEY_LAST_UPLOAD + AccountManager2.INSTANCE.getUserId(), 0L);
        return last == 0L || System.currentTimeMillis() - last > SYNC_INTERVAL_MILLIS;
    }

    /** Marks the address book as uploaded now, for the current user. */
    public void markContactsUploaded() {
        PrefsStore store = PrefsStore.getInstance(AppState.getContext());
        store.editor.putLong(KEY_LAST_UPLOAD + AccountManager2.INSTANCE.getUserId(), System.currentTimeMillis());
        store.editor.apply();
    }

    /** The contacts the server recommends from the uploaded address book: a List of RecContactBO. */
    public void loadRecContacts(final ResultCallback callback) {
        if (callback != null) {
            callback.onResult(3, null);
        }
        HttpManager.getInstance().sendMessage(new RecommendApi.ContactRecommendRequest(true, new ResultCallback() {
            @Override
            public void onResult(int result, Object obj) {
                List<RecContactBO> contacts = result == 1 ? parseContacts(obj) : null;
                if (contacts != null) {
                    cachedContacts = new WeakReference<>(contacts);
                }
                if (callback != null) {
                    callback.onResult(contacts != null ? 1 : 2, contacts);
                }
            }
        }));
    }

    /** One page of recommended friends from the given source: a RecFriendsResult. */
    public void loadRecFriends(String source, int size, int page, boolean cache, final ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new RecommendApi.RecommendListRequest(cache, source, size, page, new ResultCallback() {
            @Override
            public void onResult(int result, Object obj) {
                RecFriendsResult friends = result == 1 ? parseFriends(obj) : null;
                if (callback != null) {
                    callback.onResult(friends != null ? 1 : 2, friends);
                }
            }
        }));
    }

    /**
     * The address book's phone rows changed after the given time (0 for all) as a JSON array of
     * {"name", "phone"}, or null when there are none. Throws without the contacts permission.
     */
    public String queryContactsJson(long sinceMillis) {
        Context context = AppState.getContext();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP + " > ?",
                new String[]{String.valueOf(sinceMillis)}, null);
        if (cursor == null) {
            return null;
        }
        JSONArray rows = new JSONArray();
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (phone == null || phone.length() == 0) {
                    continue;
                }
                JSONObject row = new JSONObject();
                row.put("name", name == null ? "" : name);
                row.put("phone", phone);
                rows.put(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return rows.length() == 0 ? null : rows.toString();
    }

    /** The reply's data list as contacts, or null when the reply holds none. */
    public static List<RecContactBO> parseContacts(Object obj) {
        JSONArray list = dataArray(obj, "list");
        if (list == null) {
            return null;
        }
        List<RecContactBO> contacts = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            RecContactBO bo = new RecContactBO();
            bo.key = item.optString("uid", item.optString("phone"));
            bo.displayName = item.optString("name");
            bo.phone = item.optString("phone");
            bo.photoUri = item.optString("face");
            bo.label = item.optString("nickname");
            bo.region = item.optString("area");
            contacts.add(bo);
        }
        return contacts;
    }

    /** The reply's data as a page of recommended friends, or null when it holds no data. */
    public static RecFriendsResult parseFriends(Object obj) {
        JSONObject data = dataObject(obj);
        if (data == null) {
            return null;
        }
        RecFriendsResult result = new RecFriendsResult();
        result.headline = data.optString("headline");
        result.subheadline = data.optString("subheadline");
        result.pageText = data.optString("page");
        result.totalCount = data.optString("total", "0");
        result.hasMoreFlag = data.optString("more");
        result.nextPage = data.optString("next_page");
        result.cursor = data.optString("cursor");
        result.nextToken = data.optString("next_token");
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                RecFriendBO bo = new RecFriendBO();
                bo.uid = item.optString("uid");
                // The friend row (FriendAdapter) loads the avatar from nickname, shows avatarUrl as
                // the name and reads location as the level number.
                bo.nickname = item.optString("face");
                bo.avatarUrl = item.optString("nickname");
                bo.location = item.optString("level");
                bo.remark = item.optString("reason");
                bo.followed = item.optInt("is_followed") == 1;
                bo.source = item.optString("source");
                result.friends.add(bo);
            }
        }
        result.friendList = result.friends;
        return result;
    }

    static JSONObject dataObject(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        try {
            return new JSONObject((String) obj).optJSONObject("data");
        } catch (JSONException e) {
            return null;
        }
    }

    static JSONArray dataArray(Object obj, String name) {
        JSONObject data = dataObject(obj);
        return data == null ? null : data.optJSONArray(name);
    }
}
