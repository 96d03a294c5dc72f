/*
 * Shows a contact picker that mixes LetterHeader rows (view type 1) and AnchorFriend rows (view
 * type 2) in one untyped items list. addLetterIndex seeds headers A to Z and then #, addFriends
 * slots each friend just before the header that follows its letter, and removeEmptyHeaders then
 * drops headers with no friends under them. setFriends instead fills a flat list with no headers.
 * When bound, a friend row highlights each match of keyword in the nickname. A tap either returns
 * the friend's uid and nickname to the calling fragment's activity, when inviteCallback is set, or
 * opens a chat with that friend.
 */
package com.app.letter.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.fragment.InviteMemberFragment;
import com.app.live.uicommon.R;
import com.app.user.account.AnchorFriend;
import com.app.user.fra.BaseFra;
import com.app.user.view.UserAvartView;

import app.letter.listener3.MsgContactItemListener;

import app.callback.DensityUtil;

import app.letter.chat.IndexHelper;

import app.resources.ResourceProvider;

import app.config3.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class MsgContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public Context context;
    public List<Object> items = new ArrayList<>();
    public String keyword = "";
    /**
     * Read when user rows are created and when they are clicked; holders created earlier keep
     * their earlier invite-button visibility.
     */
    public boolean showInvite = false;
    public InviteCallback inviteCallback;

    public interface InviteCallback {
    }

    public MsgContactAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addFriends(List<AnchorFriend> us) {
        keyword = "";
        // Skips friends already in items and does not call notifyDataSetChanged itself, unlike
        // setFriends and removeEmptyHeaders; the keyword is cleared first, so bound rows show
        // plain names.
        for (int i = 0; i < us.size(); i++) {
            if (items.contains(us.get(i))) {
                continue;
            }
            AnchorFriend f = us.get(i);
            if (us.get(i).accountInfo.nickname.length() > 0) {
                String indexKey = us.get(i).accountInfo.nickname.substring(0, 1).toUpperCase();
                // The uppercased first character is looked up in IndexHelper. Without tokens, with
                // an empty nickname, with a first token of type 3 or with a leading digit, the
                // friend is simply appended at the end.
                if (IndexHelper.getInstance().getTokens(indexKey).size() > 0) {
                    IndexHelper.IndexEntry indexEntry = (IndexHelper.IndexEntry) IndexHelper.getInstance().getTokens(indexKey).get(0);
                    if (indexEntry.type == 3) {
                        items.add(f);
                    } else {
                        char firstLetter = indexKey.charAt(0);
                        boolean isNumber = '0' <= firstLetter && firstLetter <= '9';
                        if (isNumber) {
                            items.add(f);
                        } else {
                            char newIndex = '#';
                            String indexKey3 = indexEntry.target;
                            // A friend goes just before the header after its target letter, or
                            // before # for Z. For example, target "B" gives 'C', so the friend is
                            // inserted where header C stands, at the end of the B section. When
                            // that header is missing, the friend is appended.
                            if (!indexKey3.substring(0, 1).equals("Z")) {
                                newIndex = (char) (indexKey3.charAt(0) + 1);
                            }
                            // indexOf calls equals on the new LetterHeader, which compares
                            // letters, so the lookup finds the seeded header object.
                            int indexHeader = items.indexOf(new LetterHeader(String.valueOf(newIndex)));
                            if (indexHeader != -1) {
                                items.add(indexHeader, f);
                            } else {
                                items.add(f);
                            }
                        }
                    }
                } else {
                    items.add(f);
                }
            } else {
                items.add(f);
            }
        }
    }

    public void setFriends(List<AnchorFriend> us) {
        items.clear();
        for (int i = 0; i < us.size(); i++) {
            if (!items.contains(us.get(i))) {
                AnchorFriend friend = us.get(i);
                items.add(friend);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof LetterHeader) {
            return 1;
        } else if (items.get(position) instanceof AnchorFriend) {
            return 2;
        } else {
            // Only types 1 and 2 are built by onCreateViewHolder.
            return 3;
        }
    }

    public void addLetterIndex() {
        for (char i = 'A'; i <= 'Z'; i++) {
            items.add(new LetterHeader(String.valueOf(i)));
        }

        items.add(new LetterHeader("#"));
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeEmptyHeaders() {
        // A header followed directly by another header has no friends under it. i is stepped back
        // so the element that moves into its slot is checked again. For example, [A, B, friend, C]
        // becomes [B, friend, C], and the trailing check then drops C.
        for (int i = 0; i < items.size() - 1; i++) {
            if (items.get(i) instanceof LetterHeader && items.get(i + 1) instanceof LetterHeader) {
                items.remove(i);
                i--;
            }
        }
        if (items.get(items.size() - 1) instanceof LetterHeader) {
            items.remove(items.size() - 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int paramInt) {
        if (holder instanceof LetterHeaderViewHolder) {
            final LetterHeaderViewHolder hd = (LetterHeaderViewHolder) holder;
            LetterHeader l = (LetterHeader) items.get(paramInt);

            hd.letterText.setText(l.letter);

            ViewGroup.LayoutParams lp = hd.itemView.getLayoutParams();
            if (lp == null) {
                // Rows are inflated with a null parent, so they can arrive without LayoutParams;
                // both row kinds are forced to the full screen width here.
                lp = new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = DensityUtil.getScreenWidth();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            hd.itemView.setLayoutParams(lp);
        } else if (holder instanceof UserViewHolder) {
            final UserViewHolder hd = (UserViewHolder) holder;
            final AnchorFriend friend = (AnchorFriend) items.get(paramInt);
            if (TextUtils.isEmpty(keyword)) {
                hd.nameText.setText(friend.accountInfo.nickname);
            } else {
                SpannableString ss = new SpannableString(friend.accountInfo.nickname);
                // Every start position is tried and compared case-insensitively, so each
                // occurrence is coloured, overlapping ones included; for example, nickname "Anna"
                // with keyword "n" matches at positions 1 and 2.
                for (int i = 0; i < friend.accountInfo.nickname.toLowerCase().length() - keyword.length() + 1; i++) {
                    String s = friend.accountInfo.nickname.toLowerCase().substring(i, i + keyword.length());
                    if (s.equals(keyword.toLowerCase())) {
                        int cur = 0;
                        // The span end is clamped to the length of the original nickname.
                        if (ss.length() > i + keyword.length()) {
                            cur = i + keyword.length();
                        } else {
                            cur = ss.length();
                        }
                        ss.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.ff42ff)), i, cur, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                hd.nameText.setText(ss);
            }
            if (friend.accountInfo.isNft()) {
                hd.avatarView.loadAvatar(friend.accountInfo.face, R.drawable.default_icon,
                        UserAvartView.Scene.HIVE_AVART);
            } else {
                hd.avatarView.loadAvatar(friend.accountInfo.face, R.drawable.default_icon,
                        UserAvartView.Scene.DEFAULT);
            }
            hd.avatarView.setBadgeUrl(friend.accountInfo.wornBadge);
            ViewGroup.LayoutParams lp = hd.rootView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = DensityUtil.getScreenWidth();
            hd.rootView.setLayoutParams(lp);
            // The divider shows only between two consecutive friends and is hidden before a header
            // or on the last row.
            if (paramInt + 1 != items.size() && items.get(paramInt + 1) instanceof AnchorFriend) {
                hd.lineView.setVisibility(View.VISIBLE);
            } else {
                hd.lineView.setVisibility(View.GONE);
            }

            hd.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With inviteCallback set, the tap returns uid and nickName to the fragment's
                    // activity as RESULT_OK and finishes it, and no chat is opened.
                    if (inviteCallback != null) {
                        String nickName = friend.accountInfo.nickname;
                        String uid = friend.accountInfo.uid;
                        // The callback is cast to MsgContactItemListener, the only implementation
                        // this click can handle.
                        MsgContactItemListener callback = (MsgContactItemListener) inviteCallback;
                        Intent intent = new Intent();
                        intent.putExtra("uid", uid);
                        intent.putExtra("nickName", nickName);
                        BaseFra fragment = callback.fragment;
                        fragment.act.setResult(Activity.RESULT_OK, intent);
                        callback.fragment.act.finish();
                        return;
                    }
                    if (showInvite) {
                        AppConfig.reportAction((byte) 7, 1, "0");
                    }
                    // The showInvite flag chooses 6 or 0 as the extra argument to the chat screen,
                    // and context must be an Activity for this cast.
                    LetterChatAct.startWithFirstFlag((Activity) context, 0,
                            InviteMemberFragment.convertToUserInfo(friend), showInvite ? 6 : 0, false);
                }

            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        if (paramInt == 1) {
            View concatView = (View) inflater.inflate(R.layout.item_msg_contact_txt, null);
            return new LetterHeaderViewHolder(concatView);
        } else if (paramInt == 2) {
            View concatView = (View) inflater.inflate(R.layout.item_msg_contact_user, null);
            View messageView = concatView.findViewById(R.id.btn_invite);
            if (showInvite) {
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
            return new UserViewHolder(concatView);
        }
        return null;
    }

    public static class LetterHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view passed to the constructor.
         */
        public View itemView;
        public TextView letterText;

        public LetterHeaderViewHolder(View view) {
            super(view);
            letterText = (TextView) view.findViewById(R.id.msg_contact_txt);
            itemView = view;
        }

    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public UserAvartView avatarView;
        public View lineView;
        public View rootView;

        public UserViewHolder(View paramView) {
            super(paramView);
            nameText = (TextView) paramView.findViewById(R.id.msg_contact_username);
            avatarView = (UserAvartView) paramView.findViewById(R.id.msg_contact_img);
            lineView = paramView.findViewById(R.id.msg_contact_line);
            rootView = paramView;
        }
    }

    public static class LetterHeader {
        public String letter;

        public LetterHeader(String str) {
            letter = str;
        }

        /**
         * Equal to another header with the same letter or to a String equal to that letter;
         * addFriends relies on the header case through indexOf.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof LetterHeader) {
                return ((LetterHeader) object).letter.equals(letter);
            }
            if (object instanceof String) {
                return ((String) object).equals(letter);
            }
            return false;
        }
    }

}
