/*
 * Applies one page from ContactLoader to FindContactsActivity. On the first page it adds an invite
 * section header. Each contact not already listed as on the app is appended with itemType 2, and
 * the header is dropped if nothing was added. It then calls the loader's callback on the first
 * page, or calls o() on the list view on later pages. Finally it refreshes the adapter and sets
 * loadState to 1 so loadContacts accepts the next request.
 */
package com.app.user.recommend.view.activity;

import com.app.live.uicommon.R;
import com.app.user.recommend.presenter.BO.RecContactBO;

import java.util.List;

import contact.ContactHelper;

import app.resources.ResourceProvider;

public class ContactsLoadedTask implements Runnable {
    public final ContactLoader loader;
    public final List contactList;

    public ContactsLoadedTask(ContactLoader loader, List contactList) {
        this.loader = loader;
        this.contactList = contactList;
    }

    @Override
    public void run() {
        RecContactBO header = null;
        boolean hasData = false;

        if (loader.initialLoad) {
            header = new RecContactBO();
            header.itemType = 0;
            header.title = ResourceProvider.getInstance().getString(R.string.invite_friends);
            loader.activity.displayList.add(header);
        }

        // Keys are built as in setContactList: displayName followed by
        // ContactHelper.formatPhone(region, phone). ContactLoader never sets region, so the empty
        // default is passed. contactKeys being null means nothing is skipped.
        if (contactList != null && contactList.size() != 0) {
            for (RecContactBO bo : (List<RecContactBO>) contactList) {
                // skip contacts already listed as being on the app
                if (loader.activity.contactKeys == null || !loader.activity.contactKeys.containsKey(bo.displayName + ContactHelper.formatPhone(bo.region, bo.phone))) {
                    bo.itemType = 2;
                    loader.activity.displayList.add(bo);
                    hasData = true;
                }
            }

            // On a first page whose contacts were all already listed, the header is removed so no
            // empty invite section shows.
            if (loader.initialLoad && !hasData && header != null) {
                loader.activity.displayList.remove(header);
            }
            if (hasData) {
                if (loader.initialLoad) {
                    if (loader.callback != null) {
                        loader.callback.onResult(1, null);
                    }
                } else {
                    loader.activity.listView.o();
                }
            } else {
                if (loader.initialLoad) {
                    if (loader.callback != null) {
                        loader.callback.onResult(1, null);
                    }
                } else {
                    loader.activity.listView.o();
                }
            }
        } else {
            // On a later page header is null here. Only later pages can bring up the empty view,
            // and only when displayList holds nothing at all.
            loader.activity.displayList.remove(header);
            if (loader.initialLoad) {
                if (loader.callback != null) {
                    loader.callback.onResult(1, null);
                }
            } else {
                if (loader.activity.displayList.size() == 0) {
                    FindContactsActivity.showEmptyView(loader.activity);
                }
                loader.activity.listView.o();
            }
        }
        loader.activity.adapter.notifyDataSetChanged();
        // Set last, after the adapter has been notified. This lets loadContacts start another
        // page.
        loader.activity.loadState = 1;
    }
}
