/*
 * Dialog with a toggle view and a confirm button. Tapping the toggle flips its selected state, and
 * confirming writes preferences from that state and then dismisses. When the toggle is unselected,
 * a date string built from the current calendar is stored under firstrecharge_dialog_showdate and
 * the say-hi banner flag is saved as true. When it is selected, the flag is saved as false and no
 * date is written.
 */
package com.app.homepage.diaglog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.global.StringUtils;
import app.letter.listener2.LetterViewUtils;
import com.app.livesdk.R;
import app.util2.PrefsStore;

import java.util.Calendar;

public class ColseSeyHiDialog extends MemoryDialog implements View.OnClickListener {

	public TextView confirmView;
	public TextView privateView;

	public ColseSeyHiDialog(Context context) {
		super(context, R.style.christmasResultDialog);
	}

	@Override
	public void onClick(View view) {
		// Clicks arriving before onCreate has bound the views are ignored.
		if (privateView == null) {
			return;
		}
		if(privateView == view){
			privateView.setSelected(!privateView.isSelected());
		}
		if(confirmView == view){
			boolean isPrivate = privateView.isSelected();
			if(!isPrivate){
				Calendar calendar = Calendar.getInstance();
				String dateStr = LetterViewUtils.appendCalendarFields(calendar, 1, new StringBuilder(), "", 6);
				PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
				prefsStore.editor.putString("firstrecharge_dialog_showdate", dateStr);
				prefsStore.putValue("firstrecharge_dialog_showdate", dateStr);
			}
			PrefsStore bannerStore = PrefsStore.getInstance(AppState.application);
			// Stores the inverse of the toggle, so a selected toggle saves false.
			StringUtils.saveBoolean(bannerStore.editor, "show_im_say_hi_banner", !isPrivate, !isPrivate, bannerStore, "show_im_say_hi_banner");
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.colse_dialog_sey_hi);
		confirmView = (TextView) this.findViewById(R.id.tv_agree);
		privateView = (TextView) this.findViewById(R.id.tv_select_prviate);
		privateView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
	}
}
