/*
 * RecyclerView adapter for a list of admin messages that the user can select. Each row shows an
 * item's name and a selected or unselected icon. Tapping a row flips that item's selected flag,
 * redraws the list and calls AdminMsgListFragment.updateButtons for the owning fragment. The
 * selection is stored on the AdminMsgItem objects, so it survives rebinding and anyone holding the
 * items list can see it.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.fragment.AdminMsgListFragment;
import com.app.letter.view.fragment.AdminMsgListFragmentListener;
import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public class AdminMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public AdminMsgListFragment.AdminListCallback fragmentCallback;
    public List<AdminMsgItem> items = new ArrayList();
    public LayoutInflater inflater;

    /**
     * Items are equal when their ids match, and an item also equals a String that equals its id.
     * The other item's id must be non-null, or equals throws NullPointerException.
     */
    public static class AdminMsgItem {
        public String id;
        public String name;
        public boolean selected;

        public boolean equals(Object o) {
            if (o instanceof AdminMsgItem) {
                return ((AdminMsgItem) o).id.equals(this.id);
            }
            if (o instanceof String) {
                return ((String) o).equals(this.id);
            }
            return false;
        }
    }

    public static class VcallInviteHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public BaseImageView selectImage;
        public LinearLayout rootView;

        public VcallInviteHolder(View v) {
            super(v);
            this.selectImage = (BaseImageView) v.findViewById(R.id.img_select);
            this.nameText = (TextView) v.findViewById(R.id.admin_msg_tv);
            this.rootView = (LinearLayout) v.findViewById(R.id.admin_item_rootview);
        }
    }

    public AdminMsgListAdapter(Context context2, int listType, AdminMsgListFragment.AdminListCallback callback) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.fragmentCallback = callback;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VcallInviteHolder item = (VcallInviteHolder) holder;
        final AdminMsgItem vcallInfo = this.items.get(position);
        if (vcallInfo != null) {
            // The icon is set on every bind because recycled holders still carry the previous
            // row's icon.
            if (vcallInfo.selected) {
                item.selectImage.setImageResource(R.drawable.super_admin_msg_select);
            } else {
                item.selectImage.setImageResource(R.drawable.super_admin_msg_no_select);
            }
            item.nameText.setText(vcallInfo.name);
            item.rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The flag flips before notifyDataSetChanged, so the redraw already shows the
                    // new icon for this row.
                    vcallInfo.selected = !vcallInfo.selected;
                    AdminMsgListAdapter.this.notifyDataSetChanged();
                    if (vcallInfo.selected) {
                        // The callback must be an AdminMsgListFragmentListener, or this cast fails.
                        AdminMsgListFragment.updateButtons(((AdminMsgListFragmentListener) AdminMsgListAdapter.this.fragmentCallback).fragment);
                    } else {
                        AdminMsgListFragment.updateButtons(((AdminMsgListFragmentListener) AdminMsgListAdapter.this.fragmentCallback).fragment);
                    }
                }
            });
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes are dropped and RecyclerView supplies
        // default layout params.
        View vcallView = this.inflater.inflate(R.layout.item_admin_msg_list, (ViewGroup) null);
        return new VcallInviteHolder(vcallView);
    }
}
