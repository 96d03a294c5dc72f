/*
 * Host bottom panel dialog for the audio room. createDialog names the content layout, and onCreate
 * registers the show, dismiss and cancel listeners. onCreate then wires the banned, whisper, share
 * and wish-list entries and fills the whisper red dot from unread counts. The callback is declared
 * as the empty DialogCallback, but each listener casts it to AudioHostBottomListener, so it must
 * be that type.
 */
package com.app.live.audio.view;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ui.click.ClickDispatcher;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.view.RedDotView;

import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;

public class AudioHostBottomDialog extends LMDialogFragmentProxy {
	/**
	 * Several handlers null-check it, but the show, dismiss and cancel listeners and the banned
	 * handler do not, so passing null fails once the dialog is used.
	 */
	public DialogCallback callback = null;
	//私信按钮红点
	public RedDotView whisperRedDot=null;

	public AudioHostBottomDialog(DialogCallback callback) {
		this.callback = callback;
	}

	/**
	 * Empty type; only the AudioHostBottomListener cast gives it meaning.
	 */
	public interface DialogCallback {

	}

	@Override
	public LMDialogItem createDialog(Context context) {
		LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
		builder.id = "AudioBottomFunctionPanel";
		builder.setContentLayout(R.layout.dialog_audio_bottom);
		LMDialogItem.Builder config = new LMDialogItem.Builder(builder, 2);
		config.alpha = 0.0f;
		return config.build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before the views are wired, so onShow can rely on the wish-list entry found
		// in this same layout.
		setOnShowListener(new DialogShowListener(this));
		setOnDismissListener(new DialogDismissListener(this));
		setOnCancelListener(new DialogCancelListener(this));

		// Each entry looked up here must exist in dialog_audio_bottom, or the following
		// setOnClickListener throws.
		LinearLayout ll_banned = (LinearLayout) findViewById(R.id.banned);
		ll_banned.setOnClickListener(new AudioHostBottomDialog$4(this));

		//私信入口
		ViewGroup vgWhisperEntry = (ViewGroup) findViewById(R.id.container_whisper_entry);
		LMCommonImageView btnAudioDlgWhisper= (LMCommonImageView)findViewById(R.id.btn_whisper);
		btnAudioDlgWhisper.setOnClickListener(new AudioHostBottomDialog$6(this));
		whisperRedDot = (RedDotView) findViewById(R.id.red_dot_whisper);
		// A positive total count shows type 1 with that total; otherwise type 2 shows the session
		// count. Example: total 5 gives type 1 with 5, and total 0 with 2 sessions gives type 2
		// with 2. TaskHolder's payload must be a LetterCallback.
		if(whisperRedDot != null){
			int whisperTotalUnReadNum = ((LetterCallback)TaskHolder.getInstance().payload).getMsgCount("");
			int whisperSessionUnReadNum = ((LetterCallback)TaskHolder.getInstance().payload).getUnreadCount("");
			if(whisperTotalUnReadNum>0){
				whisperRedDot.setType(1);
				whisperRedDot.setUnreadNum(whisperTotalUnReadNum);
			}else{
				whisperRedDot.setType(2);
				whisperRedDot.setUnreadNum(whisperSessionUnReadNum);
			}
		}
		
		ViewGroup vgShareEntry = (ViewGroup) findViewById(R.id.container_share_entry);
		LMCommonImageView btnAudioDlgShare = (LMCommonImageView)findViewById(R.id.live_audio_share);
		btnAudioDlgShare.setOnClickListener(new AudioHostBottomDialog$5(this));

		//心愿单入口
		LinearLayout lltWishList = (LinearLayout) findViewById(R.id.lm_dlg_live_fold_ll_wish_list);
		// The tap goes to ClickDispatcher with this dialog and code 18; visibility is decided
		// later in DialogShowListener.
		lltWishList.setOnClickListener(new ClickDispatcher(this, 18));
	}

}
