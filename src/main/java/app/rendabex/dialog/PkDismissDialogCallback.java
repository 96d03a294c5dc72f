/*
 * Drives the lifecycle of the invite dialog owned by a PkCancelDialog, acting as its create, show,
 * cancel, dismiss and destroy listener in one object. onCreate looks up the layout's views, stores
 * them on the owner, and binds the reject and accept buttons to PkInviteClickListener modes 0 and
 * 1. onShow then fills those views from the owner's sourceType, userData and isBrabeZa, so it
 * relies on onCreate having stored them. The three closing events share one action: telling the
 * owner's listener, if any, that the dialog closed.
 */
package app.rendabex.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.DensityUtil;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.view.AnchorLevelView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.UserLevelView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public final class PkDismissDialogCallback implements LMDialogItem.OnDialogCreateListener, LMDialogItem.OnDialogShowListener,
		LMDialogItem.OnDialogDestroyListener, LMDialogItem.OnDialogCancelListener, LMDialogItem.OnDialogDismissListener {

	/**
	 * Views missing from the layout come back null and are stored as null; onShow checks each one
	 * before using it.
	 */
	@Override
	public void onCreate(LMDialogItem dialog, View contentView) {
		owner.titleEmojiImage = (BaseImageView) contentView.findViewById(R.id.rendabex_dissmiss_live_title_emoji_image);
		owner.titleText = (TextView) contentView.findViewById(R.id.rendabex_dissmiss_live_title_text);
		owner.titleImage = (BaseImageView) contentView.findViewById(R.id.rendabex_dissmiss_live_title_img);
		owner.teamTitleImage = (BaseImageView) contentView.findViewById(R.id.teampkgame_dissmiss_live_title_img);
		owner.avatarImage = (LMCommonImageView) contentView.findViewById(R.id.rendabex_dissmiss_live_avatar_imgae);
		owner.nicknameText = (TextView) contentView.findViewById(R.id.rendabex_dissmiss_live_nickname);
		owner.userLevelView = (UserLevelView) contentView.findViewById(R.id.rendabex_dissmiss_live_user_level);
		owner.anchorLevelView = (AnchorLevelView) contentView.findViewById(R.id.rendabex_dissmiss_live_level_layout);
		owner.sexImage = (BaseImageView) contentView.findViewById(R.id.rendabex_dissmiss_live_sex);
		owner.countdownText = (TextView) contentView.findViewById(R.id.rendabex_dissmiss_live_countdown);
		owner.descText = (TextView) contentView.findViewById(R.id.rendabex_dissmiss_live_desc);
		owner.switchBox = (CheckBox) contentView.findViewById(R.id.rendabex_dissmiss_live_switch);
		// A missing button is skipped. Mode 0 builds the reject handler and mode 1 the accept
		// handler.
		Button button = (Button) contentView.findViewById(R.id.rendabex_dissmiss_live_reject_button);
		if (button != null) {
			button.setOnClickListener(new PkInviteClickListener(owner, 0));
		}
		Button button2 = (Button) contentView.findViewById(R.id.rendabex_dissmiss_live_accepte_button);
		if (button2 != null) {
			button2.setOnClickListener(new PkInviteClickListener(owner, 1));
		}
	}

	@Override
	public void onShow(LMDialogItem dialog) {
		// 来源类型为1时显示好友来源的样式，否则显示对战来源的样式
		AppCompatImageView emojiImage = owner.titleEmojiImage;
		if (emojiImage != null) {
			// A sourceType of exactly 1 selects the friends icon; null or any other value, for
			// example 2, falls back to the battle icon. The title text below uses the same test.
			Integer sourceType = owner.sourceType;
			emojiImage.setImageResource(sourceType == null || sourceType.intValue() != 1 ? R.drawable.rendabex_dissmiss_battle_emoji_icon
					: R.drawable.rendabex_dissmiss_friends_emoji_icon);
		}
		TextView titleText = owner.titleText;
		if (titleText != null) {
			Integer sourceType = owner.sourceType;
			titleText.setText(sourceType == null || sourceType.intValue() != 1 ? R.string.pk_game_dissmiss_live_from_battle_text
					: R.string.pk_game_dissmiss_live_from_friends_text);
		}
		LowMemImageView lowMemImageView = owner.avatarImage;
		if (lowMemImageView != null) {
			// Without user data, the avatar is loaded with a null URL, the nickname is cleared,
			// and both level views show 0.
			RendaBexUserData rendaBexUserData = owner.userData;
			String headUrl = rendaBexUserData == null ? null : rendaBexUserData.headUrl;
			lowMemImageView.loadImageWithCallback(headUrl, -1, null);
		}
		TextView textView = owner.nicknameText;
		if (textView != null) {
			RendaBexUserData rendaBexUserData2 = owner.userData;
			String nickname = rendaBexUserData2 == null ? null : rendaBexUserData2.nickname;
			textView.setText(nickname);
		}
		AnchorLevelView anchorLevelView = owner.anchorLevelView;
		if (anchorLevelView != null) {
			RendaBexUserData rendaBexUserData3 = owner.userData;
			anchorLevelView.setLevel(rendaBexUserData3 == null ? 0 : rendaBexUserData3.anchorLevel);
		}
		// Each show resizes the anchor level view to a fixed 16dp height and a text size of 10,
		// after its level is set.
		AnchorLevelView anchorLevelView2 = owner.anchorLevelView;
		if (anchorLevelView2 != null) {
			anchorLevelView2.setHeight(DensityUtil.dp2px(16.0F));
		}
		AnchorLevelView anchorLevelView3 = owner.anchorLevelView;
		if (anchorLevelView3 != null) {
			anchorLevelView3.setTextSize(10.0f);
		}
		UserLevelView userLevelView = owner.userLevelView;
		if (userLevelView != null) {
			RendaBexUserData rendaBexUserData4 = owner.userData;
			userLevelView.setLevel(rendaBexUserData4 == null ? 0 : rendaBexUserData4.level);
		}
		RendaBexUserData rendaBexUserData5 = owner.userData;
		// A result of -1 means there is no icon for that sex value, so the sex image is hidden
		// with GONE. Any other resource is set and shown as VISIBLE.
		int genderIcon = AccountInfo.getGenderIcon(String.valueOf(rendaBexUserData5 == null ? null : rendaBexUserData5.sex), 5);
		if (genderIcon != -1) {
			AppCompatImageView sexImage = owner.sexImage;
			if (sexImage != null) {
				sexImage.setImageResource(genderIcon);
			}
			ImageView sexImage2 = owner.sexImage;
			if (sexImage2 != null) {
				sexImage2.setVisibility(0);
			}
		} else {
			ImageView sexImage3 = owner.sexImage;
			if (sexImage3 != null) {
				sexImage3.setVisibility(8);
			}
		}
		// Team mode shows the team title and makes the normal title INVISIBLE, which keeps its
		// space. The description is changed only in this branch, so otherwise it keeps its
		// previous text.
		if (owner.isBrabeZa) {
			ImageView teamTitleImage = owner.teamTitleImage;
			if (teamTitleImage != null) {
				teamTitleImage.setVisibility(0);
			}
			ImageView titleImage = owner.titleImage;
			if (titleImage != null) {
				titleImage.setVisibility(4);
			}
			TextView descText = owner.descText;
			if (descText != null) {
				descText.setText(R.string.brabeza_invite_dialog_des);
			}
		} else {
			ImageView teamTitleImage = owner.teamTitleImage;
			if (teamTitleImage != null) {
				teamTitleImage.setVisibility(8);
			}
			ImageView titleImage = owner.titleImage;
			if (titleImage != null) {
				titleImage.setVisibility(0);
			}
		}
	}

	@Override
	public void onCancel(LMDialogItem dialog) {
		// Cancel, dismiss and destroy each report onClose, so if one close raises several of these
		// events, the listener hears about it several times.
		PkCancelDialog.Listener listener = owner.listener;
		if (listener != null) {
			listener.onClose();
		}
	}

	@Override
	public void onDismiss(LMDialogItem dialog) {
		PkCancelDialog.Listener listener = owner.listener;
		if (listener != null) {
			listener.onClose();
		}
	}

	@Override
	public void onDestroy2(LMDialogItem dialog) {
		PkCancelDialog.Listener listener = owner.listener;
		if (listener != null) {
			listener.onClose();
		}
	}

	/**
	 * The dialog whose views, data and listener every callback reads or writes.
	 */
	public final PkCancelDialog owner;

	public PkDismissDialogCallback(PkCancelDialog owner) {
		this.owner = owner;
	}
}
