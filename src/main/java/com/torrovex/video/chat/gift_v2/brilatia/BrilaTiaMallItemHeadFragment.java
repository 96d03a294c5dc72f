/*
 * Offers four fixed head-photo options for a custom gift as a horizontal list: none, the
 * recipient's photo, the current user's photo, or both. The tapped option is reported to the
 * parent mall. The recipient comes from the SendGiftTargetInfo that newInstance puts in the
 * arguments and onCreate reads back, and the current user's photo comes from AccountManager2. The
 * parent sets mallFragment, whose current selection decides which row is highlighted, and each tap
 * calls onHeadPhotoSelected with that row's HeadPhotoEnum. Row content is derived from the
 * position alone, not from a data list.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;

public class BrilaTiaMallItemHeadFragment extends BaseFra
{
    /**
     * While this is null, rows are left unfilled and taps do nothing, but the count stays fixed at
     * four.
     */
    @Nullable
    public BrilaTiaMallFragment.SelectionListener mallFragment;
    /**
     * Read from the arguments in onCreate. Rows 1 and 3 dereference it, so it must be present
     * whenever those rows bind.
     */
    public SendGiftTargetInfo targetInfo;
    public BrilaTiaMallItemHeadFragment.HeadItemAdapter adapter;

    private BrilaTiaMallItemHeadFragment()
    {
    }

    public static BrilaTiaMallItemHeadFragment newInstance(String vid, SendGiftTargetInfo targetInfo)
    {
        final Bundle args = new Bundle();
        args.putString("key_vid", vid);
        args.putParcelable("key_send_user_info", targetInfo);
        final BrilaTiaMallItemHeadFragment fragment = new BrilaTiaMallItemHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The framework restores arguments when it recreates a fragment, so reading them here
        // keeps targetInfo available on a rebuilt fragment.
        Bundle args = getArguments();
        if(args != null)
        {
            String vid = args.getString("key_vid");
            targetInfo = args.getParcelable("key_send_user_info");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated once and reused. It shares its layout with the gift list fragment, which finds
        // a RecyclerView under the same id.
        if (mRootView == null)
        {
            mRootView = inflater.inflate(R.layout.custom_gift_mall_adapter_item_fra_layout, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView contentView = (RecyclerView) mRootView.findViewById(R.id.custom_gift_mall_item_recy);
        contentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each time the view is created, a new adapter replaces the one in the field.
        adapter = new BrilaTiaMallItemHeadFragment.HeadItemAdapter();
        contentView.setAdapter(adapter);
    }

    public class HeadItemAdapter extends RecyclerView.Adapter
    {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            final View item = LayoutInflater.from(getContext()).inflate(R.layout.custom_gift_mall_adapter_head_item_view, parent, false);
            return new HeadItemViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            // The cast holds because only HeadItemViewHolder is ever created.
            final HeadItemViewHolder viewHolder = (HeadItemViewHolder)holder;
            final BrilaTiaMallFragment.SelectionListener listener = mallFragment;
            if (listener == null)
            {
                return;
            }

            final BrilaTiaSelectBean selectedGift = listener.getCurSelectedInfo();
            if (selectedGift == null)
            {
                return;
            }

            // The highlight compares against this value, so binding stops if the selection has no
            // head photo.
            BrilaTiaSelectBean.HeadPhotoEnum selectedHead = selectedGift.selectHeadPhoto;
            if (selectedHead == null)
            {
                return;
            }

            // Starts from the row 0 values: NONE_HEAD, an empty URL, and the "none" label set
            // below.
            BrilaTiaSelectBean.HeadPhotoEnum headType = BrilaTiaSelectBean.HeadPhotoEnum.NONE_HEAD;
            String headUrl = "";
            int headGold;

            // Holders are recycled, so every view state that rows 1 to 3 change is reset first.
            // Without this, a holder last used for the double-head row would still show the host
            // image when it binds row 0.
            viewHolder.hostView.setVisibility(View.GONE);
            viewHolder.headView.setVisibility(View.GONE);
            viewHolder.nameView.setText(R.string.custom_gift_head_none);
            viewHolder.noView.setVisibility(View.VISIBLE);
            // Position picks the option. Row 1 shows the recipient's photo and row 2 the current
            // account's face. Row 3 shows the recipient in hostView and the current account in
            // headView. Any other position, which here can only be 0, keeps the defaults.
            if (position == 1)
            {
                viewHolder.noView.setVisibility(View.GONE);
                viewHolder.headView.setVisibility(View.VISIBLE);
                headType = BrilaTiaSelectBean.HeadPhotoEnum.SINGLE_ANCHOR_HEAD;
                headUrl = targetInfo.headUrl;
                viewHolder.nameView.setText(R.string.custom_gift_head_host);
            }
            else if (position == 2)
            {
                viewHolder.noView.setVisibility(View.GONE);
                viewHolder.headView.setVisibility(View.VISIBLE);
                headType = BrilaTiaSelectBean.HeadPhotoEnum.SINGLE_MY_HEAD;
                headUrl = AccountManager2.getInstance().getCurrentAccount().face;
                viewHolder.nameView.setText(R.string.custom_gift_head_me);
            }
            else if (position == 3)
            {
                viewHolder.noView.setVisibility(View.GONE);
                viewHolder.headView.setVisibility(View.VISIBLE);
                headType = BrilaTiaSelectBean.HeadPhotoEnum.DOUBLE_HEAD;
                viewHolder.hostView.setVisibility(View.VISIBLE);
                viewHolder.hostView.loadImageWithCallback(targetInfo.headUrl, R.drawable.default_icon, null);
                headUrl = AccountManager2.getInstance().getCurrentAccount().face;
                viewHolder.nameView.setText(R.string.custom_gift_head_dob);
            }

            // The price comes from the enum, not from any server list. Row 0 shows NONE_HEAD's
            // gold and loads the empty URL into the hidden headView.
            headGold = headType.getHeadGold();
            viewHolder.headView.loadImageWithCallback(headUrl, R.drawable.default_icon, null);
            viewHolder.goldView.setText(String.valueOf(headGold));
            // Rows match the selection by head key. For example, a selection of DOUBLE_HEAD
            // highlights row 3 and leaves rows 0 to 2 unselected. After a tap, the highlight moves
            // only when the adapter rebinds.
            if (selectedHead.getHeadKey() == headType.getHeadKey())
            {
                // cur_selected_bg
                viewHolder.rootLayout.setBackgroundResource(R.drawable.custom_gift_dialog_mall_item_bg);
            }
            else
            {
                // no_selected_bg
                viewHolder.rootLayout.setBackgroundResource(R.drawable.custom_gift_dialog_mall_item_no_select_bg);
            }

            // Copied into a final local so the click listener captures the option of this bind.
            final BrilaTiaSelectBean.HeadPhotoEnum clicked = headType;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    BrilaTiaMallFragment.SelectionListener l = mallFragment;
                    if (l == null)
                    {
                        return;
                    }

                    l.onHeadPhotoSelected(clicked);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // One row per option handled above. A fifth position would bind with the row 0
            // defaults.
            return 4;
        }

        public final class HeadItemViewHolder extends RecyclerView.ViewHolder
        {
            @NonNull
            public final LMCommonImageView headView;
            public final ViewGroup rootLayout;
            public final TextView nameView;

            public final TextView goldView;
            public final LMCommonImageView hostView;
            public final LMCommonImageView noView;

            public HeadItemViewHolder(@NonNull View view)
            {
                super(view);
                headView = view.findViewById(R.id.head_url);
                rootLayout = view.findViewById(R.id.root_layout);
                nameView = view.findViewById(R.id.name_tv);
                goldView = view.findViewById(R.id.gold_tv);

                // Both photo views get the same border through setPaddingRadius. noView is the
                // placeholder shown only in row 0.
                hostView = view.findViewById(R.id.host_url);
                hostView.setPaddingRadius(1, Color.parseColor("#FF3EE1FF"));
                headView.setPaddingRadius(1, Color.parseColor("#FF3EE1FF"));

                noView = view.findViewById(R.id.no_img);
            }
        }
    }
}
