/*
 * Shows another user's profile for sharing in a full-screen dialog fragment. `onCreateView` reads
 * the "account" parcelable from the arguments, embeds an `OtherShareFragment` with the share URL
 * and image, and fills the avatar, name, ID, fan and diamond counts, and colored tag pills.
 * `onActivityCreated` sets dismissal behavior, and `onStart` resizes the window once it exists.
 * Views are found and filled only when an account is present.
 */
package com.app.user.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.callback.DensityUtil;

import app.pay.CommonUtils2;

import app.user.callbacks.UiHelper;

import com.app.live.activity.fragment.OtherShareFragment;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.hostTag.model.TagModel;
import com.app.user.view.RadioTextView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * View fields are assigned in `onCreateView` and stay null if the account argument is missing.
 */
public class OtherShareFragmentDialog extends DialogFragment {
    public View rootView;
    public OtherShareFragment shareFragment;
    public SimpleDraweeView iconView;
    public TextView idText;
    public TextView nameText;
    public TextView diamondText;
    public TextView fansText;
    public LinearLayout tagLayout;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back or key presses may close it, but a touch outside the content does not.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        // Any key event dismisses the dialog. Returning false also leaves the event to the
        // dialog's normal key handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in `onCreate` because `DialogFragment` applies it when it builds the
        // dialog, which happens after this step.
        setStyle(STYLE_NORMAL, R.style.OtherShareDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.other_share_layout, container, false);
        // The caller must supply arguments holding an `AccountInfo` under "account".
        AccountInfo otherAccount = getArguments().getParcelable("account");
        if (otherAccount == null) {
            // Without an account, the dialog closes and the inflated layout is returned unfilled.
            dismiss();
            return rootView;
        }
        shareFragment = new OtherShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("share_url", otherAccount.shareUrl);
        bundle.putString("share_capture", otherAccount.bigFace);
        shareFragment.setArguments(bundle);
        // Uses the child fragment manager so the share fragment lives and dies with this dialog.
        // Allowing state loss keeps the commit from throwing if state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.other_share, shareFragment).commitAllowingStateLoss();
        iconView = (SimpleDraweeView) rootView.findViewById(R.id.other_share_icon);
        idText = (TextView) rootView.findViewById(R.id.other_share_id);
        nameText = (TextView) rootView.findViewById(R.id.other_share_name);
        diamondText = (TextView) rootView.findViewById(R.id.other_share_diamond_num);
        fansText = (TextView) rootView.findViewById(R.id.other_share_fans_num);
        tagLayout = (LinearLayout) rootView.findViewById(R.id.other_share_tag_layout);
        TextView descText = (TextView) rootView.findViewById(R.id.other_share_desc);
        ImageView closeImageView = (BaseImageView) rootView.findViewById(R.id.other_share_close);

        iconView.setImageURI(otherAccount.bigFace);
        nameText.setText(otherAccount.nickname);
        fansText.setText(UserUtils.formatNumber(otherAccount.followerCount));
        diamondText.setText(UserUtils.formatNumber(otherAccount.diamond));
        // Prefixes the short ID with "ID: " before setting it on `idText`.
        UiHelper.appendAndSetText(CommonUtils2.newBuilderWith("ID: "), otherAccount.shortId, idText);

        List<TagModel> tagModels = otherAccount.tagModels;
        // Builds one rounded pill per tag. An empty or null list leaves the tag row empty.
        if (tagModels !=null && tagModels.size() > 0) {
            for (int i = 0; i < tagModels.size(); i++) {
                TextView tv = new RadioTextView(getContext(),null );
                tv.setText(((TagModel) tagModels.get(i)).title);
                // The tag's hex value gets a leading "#" before parsing; `Color.parseColor` throws
                // `IllegalArgumentException` if the result is not a valid color.
                int color = Color.parseColor("#" + ((TagModel) tagModels.get(i)).colorHex);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                // A radius of 90 px rounds the short pill's ends fully into a capsule.
                drawable.setCornerRadius(90) ;
                tv.setBackground(drawable);
                tv.setPaddingRelative(DensityUtil.dpToPx(8.0f), DensityUtil.dpToPx(2.0f), DensityUtil.dpToPx(8.0f), DensityUtil.dpToPx(4.0f));
                tv.setTextSize(12);
                tv.setTextColor(Color.WHITE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DensityUtil.dpToPx(6.0f), 0, DensityUtil.dpToPx(6.0f), 0);
                // Start and end margins repeat the left and right values, so spacing is the same
                // in right-to-left layouts.
                layoutParams.setMarginStart(DensityUtil.dpToPx(6.0f));
                layoutParams.setMarginEnd(DensityUtil.dpToPx(6.0f));
                tv.setLayoutParams(layoutParams);
                tagLayout.addView(tv);
            }
        }
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window only exists once the dialog has started, so sizing is done here rather than
        // in `onCreateView`.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E6000000")));
            window.setGravity(Gravity.CENTER);
            // Removing the decor view's default padding, together with MATCH_PARENT width and
            // height, lets the background cover the whole screen.
            window.getDecorView().setPaddingRelative(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
