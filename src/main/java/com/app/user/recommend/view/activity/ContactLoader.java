/*
 * Runnable, started by FindContactsActivity.loadContacts through ThreadPools, that loads one page
 * of phone contacts. It queries the contacts provider from the activity's queryOffset and looks up
 * each row's mobile number and photo URI through ContactHelper. Rows with a name, an id and a
 * mobile number become RecContactBO items. It then advances queryOffset by 30 and posts a
 * ContactsLoadedTask with the list through MainHandler.
 */
package com.app.user.recommend.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.api.ResultCallback;

import app.context.AppState;

import app.logging.MainHandler;

import com.app.user.recommend.presenter.BO.RecContactBO;

import contact.ContactHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader implements Runnable {
    public final FindContactsActivity activity;
    /**
     * Passed on to ContactsLoadedTask, which adds the invite header and uses the callback only
     * when this is true.
     */
    public final boolean initialLoad;
    public final ResultCallback callback;

    public ContactLoader(FindContactsActivity activity, boolean initialLoad, ResultCallback callback) {
        this.activity = activity;
        this.initialLoad = initialLoad;
        this.callback = callback;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        // The offset is read before the query and advanced after it. loadContacts lets only one
        // loader run at a time, so pages do not overlap.
        int offset = activity.queryOffset;

        ContactHelper helper = ContactHelper.InstanceHolder.INSTANCE;
        Context context = helper.mContext;
        ContentResolver resolver = context.getContentResolver();

        // reads the next page of 30 contacts that have a phone number
        try {
            // Paging works by appending LIMIT and OFFSET to the sort-order argument. With
            // queryOffset 60, the clause is SORT_KEY_PRIMARY followed by LIMIT 30 OFFSET 60.
            cursor = resolver.query(
                    ContactsContract.Contacts.CONTENT_URI,
                    ContactHelper.idNameProjection,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER + "=?",
                    new String[] { "1" },
                    " " + ContactsContract.Contacts.SORT_KEY_PRIMARY + " LIMIT 30 OFFSET " + offset);
        } catch (Exception e) {
            // A failed query leaves cursor null. The page then yields an empty list, but
            // queryOffset still advances and the result is still posted.
            e.printStackTrace();
            AppState.reportBugProbe(502, 1, e.getMessage());
        }

        List<RecContactBO> contactList = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    String name = cursor.getString(index);

                    int index2 = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    String id = cursor.getString(index2);

                    // Both lookups run for every row, including rows later dropped for a missing
                    // name, id or mobile.
                    String mobile = helper.findMobileNumber(id, resolver);
                    Uri uri = helper.findContactPhotoUri(id, resolver);
                    // A row missing any of the three is skipped, so a page can hold fewer than 30
                    // contacts even when more remain.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(mobile)) {
                        RecContactBO contact = new RecContactBO();
                        contact.displayName = name;
                        contact.phone = mobile;
                        contact.photoUri = uri == null ? "" : uri.toString();
                        contactList.add(contact);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even if a lookup throws.
                cursor.close();
            }
        }

        // Advanced by the full page size regardless of how many rows came back or were kept.
        activity.queryOffset += 30;
        MainHandler.post2(new ContactsLoadedTask(this, contactList));
    }
}
