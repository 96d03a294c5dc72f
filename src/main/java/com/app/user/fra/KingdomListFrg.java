/*
 * Shows a list of MyFamInfo entries in a RecyclerView, with a blank layout when the list is empty.
 * onCreateView inflates and wires the views only once, onViewCreated creates a new adapter and
 * reads a list from the "data" argument, and setFamilyList copies a list into the adapter and
 * switches between the blank layout and the list.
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

import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.adapter.KingdomListAdapter;
import com.app.live.uicommon.R;

import java.util.ArrayList;

import app.user.listeners.KingdomItemDecoration;

public class KingdomListFrg extends BaseFra {

    public KingdomListAdapter kingdomAdapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public View rootView;
    public View spaceView;
    public ArrayList<MyFamInfo> familyList;

    public void setFamilyList(ArrayList<MyFamInfo> familyList) {
        // Copies the entries into a new list, so later changes to the caller's list do not reach
        // the adapter; a null argument gives an empty list.
        this.familyList = new ArrayList<>();
        if (familyList != null) {
            this.familyList.addAll(familyList);
        }
        if (kingdomAdapter != null) {
            kingdomAdapter.famList = this.familyList;
            kingdomAdapter.notifyDataSetChanged();
            kingdomAdapter.notifyDataSetChanged();
        }

        // Visibility follows the adapter's count: zero shows the blank layout and hides the list.
        boolean empty = kingdomAdapter.getItemCount() <= 0;
        if (emptyLayout != null) {
            emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation and view setup happen only on the first call; later calls return the same view
        // with its decoration already added.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_kingdom_list_layout, container, false);
            recyclerView = rootView.findViewById(R.id.recomend_list);
            emptyLayout = rootView.findViewById(R.id.blank_layout);
            ProgressBar loadingBar = rootView.findViewById(R.id.progress_bar);
            spaceView = rootView.findViewById(R.id.space);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new KingdomItemDecoration(this));
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Replaces familyList with the list stored under the "data" key.
            familyList = args.getParcelableArrayList("data");
        }
        // A new adapter is made each time a view is created, so setFamilyList reaches an adapter
        // only after this has run.
        kingdomAdapter = new KingdomListAdapter(getActivity());
        recyclerView.setAdapter(kingdomAdapter);
    }
}
