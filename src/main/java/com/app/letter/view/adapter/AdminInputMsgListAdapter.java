/*
 * RecyclerView adapter that shows admin messages as plain text rows for the message input. Each
 * row shows an AdminMsgItem's name. Tapping a row hands that name to the fragment reached through
 * the listener, then redraws the list. The adapter never adds to items itself; the list is read
 * from the public field.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.torrovex.video.chat.emoji.MsgInputFragment;

import java.util.ArrayList;
import java.util.List;

public class AdminInputMsgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<AdminMsgListAdapter.AdminMsgItem> items = new ArrayList();
    public LayoutInflater inflater;
    /**
     * The click handler casts the listener to MsgInputFragment.AdminInputSelectHost, so any other
     * implementation throws ClassCastException on the first tap. A null listener only skips the
     * hand-off.
     */
    public AdminInputSelectListener listener;

    public interface AdminInputSelectListener {
    }

    public static class VcallInviteHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public FrameLayout rootView;

        public VcallInviteHolder(View v) {
            super(v);
            this.messageText = (TextView) v.findViewById(R.id.admin_msg_tv);
            this.rootView = (FrameLayout) v.findViewById(R.id.admin_item_rootview);
        }
    }

    public AdminInputMsgListAdapter(Context context2, AdminInputSelectListener l) {
        this.context = context2;
        this.listener = l;
        this.inflater = LayoutInflater.from(context2);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VcallInviteHolder item = (VcallInviteHolder) holder;
        final AdminMsgListAdapter.AdminMsgItem vcallInfo = (AdminMsgListAdapter.AdminMsgItem) this.items.get(position);
        // A null entry gets no text and no click listener, so a recycled row keeps whatever it
        // showed before.
        if (vcallInfo != null) {
            item.messageText.setText(vcallInfo.name);
            item.rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (AdminInputMsgListAdapter.this.listener != null) {
                        // The cast reaches the host's fragment, which receives the chosen message
                        // text through onAdminMessageSelected.
                        MsgInputFragment.AdminInputSelectHost host = (MsgInputFragment.AdminInputSelectHost) AdminInputMsgListAdapter.this.listener;
                        if (vcallInfo != null) {
                            host.fragment.onAdminMessageSelected(vcallInfo.name);
                        }
                    }
                    AdminInputMsgListAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View vcallView = this.inflater.inflate(R.layout.item_input_admin_msg_list, (ViewGroup) null);
        return new VcallInviteHolder(vcallView);
    }
}
