/*
 * Opens the profile page of the user behind one like-list row when it is tapped, routing through
 * the provider held by the ServiceLocator singleton.
 */
package com.app.dynamic.view.adapter;

import android.view.View;

import base.app.router.DefaultRouter;
import base.app.service.LiveDialogProvider;
import base.app.service.ServiceLocator;
import base.app.dynamic.view.adapter.LikeListAdapter;

import com.app.dynamic.presenter.bo.LikeBO;

public class ProfileClickListener implements View.OnClickListener {

    public final LikeListAdapter adapter;
    public final LikeBO like;

    public ProfileClickListener(LikeListAdapter adapter, LikeBO like) {
        this.adapter = adapter;
        this.like = like;
    }

    @Override
    public void onClick(View v) {
        // The provider must be a DefaultRouter; any other implementation makes the cast below
        // throw ClassCastException.
        LiveDialogProvider router = ServiceLocator.getInstance().provider;
        ((DefaultRouter) router).openUserPage(adapter.context, like.getUserId(), null, 10, true, -1);
    }
}
