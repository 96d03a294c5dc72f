/*
 * Recycler adapter for the gift recipient strip of a nine-seat video call. Each row shows a seat
 * user's avatar and either a seat number or a host icon, and is faded unless its user is the
 * selected one. Which of the number, host icon and tip views show, and what number appears, depend
 * on the gift-top type in userListBean and on whether the row's user is the current user. Tapping
 * a row stores its uid as the selection. Through the item listener, the tap also refreshes the
 * gift top view, points its send target at that user and enables the send button.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.StatReporter;
import app.letter.listener2.LetterViewUtils;
import app.resources.ResourceProvider;
import app.vcall.SevenVcallData;

import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.grouplive.view.UnionGiftTopAdapterCallback;
import com.torrovex.video.chat.grouplive.view.UnionGiftTopView;
import com.torrovex.video.chat.vcall.basebeam.BaseVcallControl;
import com.torrovex.video.chat.vcall.host.VCallUser;

public class NineBeamGiftTopAdapter extends BaseRecyclerAdapter {

    /**
     * Uid of the highlighted row; a tap on a row sets it.
     */
    public String selectedUserId;
    public OnGiftTopSelectListener itemClickListener;
    /**
     * bindData returns without touching the row until this is set, since its gift-top type decides
     * how each row is laid out.
     */
    public BaseVcallControl.GiftVcallHostCallback.UserListBean userListBean = null;
    /**
     * Compared case-insensitively with each row's uid to spot the current user; it must not be
     * null, because bindData calls equalsIgnoreCase on it.
     */
    public String currentUserId = "";

    public NineBeamGiftTopAdapter(Context context, String currentUserId) {
        super(context);
        this.currentUserId = currentUserId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nine_beam_gift_top, parent, false);
        return new NineBeamGiftTopViewHolder(view, context);
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nine_beam_gift_top, parent, false);
        return new NineBeamGiftTopViewHolder(view, context);
    }

    public class NineBeamGiftTopViewHolder extends BaseRecyclerViewHolder<SevenVcallData> {

        public View itemView;
        public LMCommonImageView avatarImage;
        public TextView indexText;
        public LowMemImageView hostIcon;
        public View tipView;

        public NineBeamGiftTopViewHolder(View itemView, Context context) {
            super(itemView, context);
            this.itemView = itemView;
            avatarImage = itemView.findViewById(R.id.iv_gift_head);
            indexText = itemView.findViewById(R.id.tv_index);
            hostIcon = itemView.findViewById(R.id.iv_host_icon);
            tipView = itemView.findViewById(R.id.fl_tip);
        }

        @Override
        public void bindData(int position) {
            // Rows with no data or no user keep whatever a reused holder showed before.
            if (null == data) {
                return;
            }
            SevenVcallData multiVcallItem = data;
            VCallUser user = multiVcallItem.vCallUser;
            if (null == user || null == userListBean) {
                return;
            }

            if (userListBean.giftTopType == BaseVcallControl.GiftVcallHostCallback.UserListBean.UserGiftTopType.GIFTTOP_NINEBEAM_AUDIENCE) {

                // The audience type numbers seats from one, so position 2 shows 3; the current
                // user's row swaps the number for the host icon.
                indexText.setText(String.valueOf(multiVcallItem.position + 1));

                if (currentUserId.equalsIgnoreCase(user.uid)) {
                    // 送给我自己
                    indexText.setVisibility(View.GONE);
                    hostIcon.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setVisibility(View.VISIBLE);
                    indexText.setVisibility(View.VISIBLE);
                    hostIcon.setVisibility(View.GONE);
                }

            } else if (userListBean.giftTopType == BaseVcallControl.GiftVcallHostCallback.UserListBean.UserGiftTopType.GIFTTOP_NINEBEAM_HOST) {

                // The host type always shows the number and never the host icon, even on the
                // current user's row.
                indexText.setText(String.valueOf(multiVcallItem.position + 1));
                tipView.setVisibility(View.VISIBLE);
                indexText.setVisibility(View.VISIBLE);
                hostIcon.setVisibility(View.GONE);

            } else {
                // Other types use the position without adding one, except that 0 is raised to 1,
                // so position 0 shows 1 and position 3 shows 3.
                int position2 = multiVcallItem.position;
                if (currentUserId.equalsIgnoreCase(user.uid)) {
                    // 是自己
                    indexText.setVisibility(View.GONE);
                    hostIcon.setVisibility(View.VISIBLE);
                } else {
                    // 显示序数
                    if (position2 == -1) {
                        // A position of -1 hides only the tip view and leaves the visibility of
                        // the number and host icon unchanged.
                        tipView.setVisibility(View.GONE);
                    } else {
                        tipView.setVisibility(View.VISIBLE);
                        indexText.setVisibility(View.VISIBLE);
                        hostIcon.setVisibility(View.GONE);
                    }
                }
                int index = position2;
                if (index == 0) {
                    index = index + 1;
                }
                LetterViewUtils.setTextWithPrefix(index, "", indexText);
            }

            if (TextUtils.equals(user.uid, selectedUserId)) {
                // The selected row stays fully opaque with the theme color passed to
                // setPaddingRadius; every other row fades to 30% opacity with opaque white.
                avatarImage.setPaddingRadius(1, ResourceProvider.getInstance().getResources().getColor(R.color.color_theme1_ff));
                itemView.setAlpha(1f);
            } else {
                avatarImage.setPaddingRadius(1, Color.parseColor("#FFffffff"));
                itemView.setAlpha(0.3f);
            }

            // 设置头像
            if (!TextUtils.isEmpty(user.face) && !user.face.equals(avatarImage.getTag())) {
                // The tag holds the last loaded face URL, so rebinding the same face skips the
                // reload; clearing the bitmap first stops a reused holder from showing the old
                // avatar while loading.
                avatarImage.setImageBitmap(null);
                avatarImage.loadImageWithCallback(user.face, R.drawable.default_icon, null);
                avatarImage.setTag(user.face);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored even when no listener is set; only the branch below
                    // refreshes the views.
                    selectedUserId = user.uid;
                    if (null != itemClickListener) {
                        // The cast assumes the listener is always a UnionGiftTopAdapterCallback.
                        UnionGiftTopAdapterCallback selectListener = (UnionGiftTopAdapterCallback) itemClickListener;
                        // Nothing else happens unless the gift top view already has a send target.
                        if (selectListener.giftTopView.giftTarget != null) {
                            StatReporter.report(5008);
                            // Notifies the gift top view's adapter so its rows rebind with the new
                            // selection.
                            selectListener.giftTopView.adapter.notifyDataSetChanged();
                            UnionGiftTopView.OnModelClickListener modelClickListener =
                                    selectListener.giftTopView.modelClickListener;
                            if (modelClickListener != null) {
                                ((ChatGiftFragmentV2.GiftTopModelClickListener) modelClickListener).onUserSelected(user);
                            }
                            UnionGiftTopView giftTopView = selectListener.giftTopView;
                            String uid = giftTopView.savedUserId = user.uid;
                            SendGiftTargetInfo targetInfo = giftTopView.giftTarget;
                            // The existing target object is changed in place to the tapped user's
                            // uid and nickname, then handed back through setData.
                            targetInfo.uid = uid;
                            targetInfo.name = user.nickname;
                            giftTopView.setData(targetInfo);
                            ImageView sendButton = selectListener.giftTopView.sendButton;
                            if (sendButton != null) {
                                sendButton.setEnabled(true);
                            }
                        }
                    }

                }
            });
        }

        @Override
        public void recycle() {

        }

    }

    /**
     * Declares no methods; the click handler casts the listener to UnionGiftTopAdapterCallback to
     * reach the gift top view.
     */
    public interface OnGiftTopSelectListener {

    }

}
