/*
 * A child page showing a family list and a recommend list, each in its own RecyclerView, with a
 * blank layout for when there is nothing to show. It builds its views and adapters in
 * onViewCreated, and the parent GroupFra then replaces the data, switches visibility and sets the
 * padding from its onDataChanged. Item actions go from NewGroupAdapter to innerListener, which
 * forwards them to outerListener when the parent has set it.
 */
package com.app.user.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.adapter.FamRecommendAdapter;
import com.app.letter.view.adapter.NewGroupAdapter;
import com.app.live.uicommon.R;

import java.util.ArrayList;

import app.user.listeners.GroupListItemDecoration;

public class GroupListFra extends BaseFra {
    /**
     * Starts as the "data" argument or an empty list; GroupFra later swaps in a new list and sets
     * it as the adapter's groups.
     */
    public ArrayList<MyFamInfo> dataList;
    public RecyclerView privacyList;
    public LinearLayout blankLayout;
    public RecyclerView recommendList;
    public View spaceView;
    public View rootView;
    public NewGroupAdapter groupAdapter;
    public FamRecommendAdapter recommendAdapter;
    /**
     * Set by GroupFra after it puts the empty heading item into the recommend list; nothing here
     * resets it, so that item goes in once per fragment instance.
     */
    public boolean placeholderAdded = false;

    public NewGroupAdapter.GroupActionListener outerListener;
    /**
     * The adapter always holds this fixed listener, so outerListener can be set before or after
     * the adapter is built; with outerListener null, clicks are dropped.
     */
    public NewGroupAdapter.GroupActionListener innerListener = new NewGroupAdapter.GroupActionListener() {
        @Override
        public void onGroupClicked(GroupDetailBo group) {
            if (outerListener != null) {
                outerListener.onGroupClicked(group);
            }
        }

        @Override
        public void onItemClicked(MyFamInfo item) {
            if (outerListener != null) {
                outerListener.onItemClicked(item);
            }
        }

        @Override
        public void onGroupExpandClicked(GroupDetailBo group) {
            if (outerListener != null) {
                outerListener.onGroupExpandClicked(group);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is re-created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_group_list_layout, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("type");
            dataList = bundle.getParcelableArrayList("data");
        }

        privacyList = (RecyclerView) rootView.findViewById(R.id.privacy_list);
        recommendList = (RecyclerView) rootView.findViewById(R.id.recomend_list);
        blankLayout = rootView.findViewById(R.id.blank_layout);
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);

        spaceView = rootView.findViewById(R.id.space);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        privacyList.setLayoutManager(layoutManager);

        LinearLayoutManager recommendlayoutManager = new LinearLayoutManager(getActivity());
        recommendList.setLayoutManager(recommendlayoutManager);

        // The item decoration is added only to the family list, not to the recommend list.
        privacyList.addItemDecoration(new GroupListItemDecoration(GroupListFra.this));

        // Gives the adapter a non-null list when the argument was missing or null.
        if (dataList == null) {
            dataList = new ArrayList<MyFamInfo>();
        }

        groupAdapter = new NewGroupAdapter(getActivity(), dataList);
        groupAdapter.actionListener = innerListener;
        privacyList.setAdapter(groupAdapter);

        // The recommend adapter starts with no groups assigned; GroupFra sets them and refreshes
        // it when the family list is empty.
        recommendAdapter = new FamRecommendAdapter(getActivity());
        recommendList.setAdapter(recommendAdapter);
    }

    /**
     * The null check lets GroupFra call this before this fragment's view exists.
     */
    public final void setBlankVisible(boolean visible) {
        if (blankLayout != null) {
            blankLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
