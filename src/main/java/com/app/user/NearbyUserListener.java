/*
 * Appends each page of nearby users, delivered as a QueryResult, to the fragment's list adapter
 * and records whether more pages exist.
 */
package com.app.user;

import com.app.user.VideoListDownloader.QueryResult;
import com.app.user.adapter.NearByUserListAdapter;

import app.homepage.data.DataListener;

import java.util.List;

public class NearbyUserListener implements DataListener {

    public final VideoNearbyUserSubFragment view;

    public NearbyUserListener(VideoNearbyUserSubFragment videoNearbyUserSubFragment) {
        this.view = videoNearbyUserSubFragment;
    }

    @Override
    public void onDataChanged(Object obj) {
        if (obj instanceof QueryResult) {
            // The page counter advances for every QueryResult, even one whose payload is null.
            this.view.pageIndex3++;
            QueryResult queryResult = (QueryResult) obj;
            // The payload is cast to List, so a non-null payload of any other type throws
            // ClassCastException.
            List list = (List) queryResult.payload;
            if (list != null) {
                this.view.hasMoreData = queryResult.hasNextPage;
                NearByUserListAdapter nearByUserListAdapter = this.view.listAdapter;
                // With no adapter or no userList, the flag is still stored on the fragment, but no
                // users are appended.
                if (nearByUserListAdapter != null) {
                	nearByUserListAdapter.hasMoreData = this.view.hasMoreData;
                    if (nearByUserListAdapter.userList != null) {
                        nearByUserListAdapter.userList.addAll(list);
                        nearByUserListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadFinished() {
    }
}
