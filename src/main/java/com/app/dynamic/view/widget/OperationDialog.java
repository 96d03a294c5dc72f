/*
 * Bottom-anchored, full-width dialog offering reply, delete and cancel for one comment. The
 * constructor sets up the window and buttons and shows itself when the activity is alive. A click
 * forwards the comment to the optional listener and then always dismisses the dialog.
 */
package com.app.dynamic.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.user.dialog.ActDialog;

import com.app.dynamic.presenter.bo.CommentBO;
import com.app.livesdk.R;

public class OperationDialog extends ActDialog implements View.OnClickListener{

	public TextView replyView = null;
	public TextView deleteView = null;
	public TextView cancelView = null;
	/**
	 * Overwritten by the constructor; a type of 1 hides reply, 2 hides delete, and any other value
	 * shows both.
	 */
	public int type = 2;
	public CommentBO comment = null;
	public OnCommentOperationListener listener = null;
	public Activity activity = null;

	public OperationDialog(
			Activity activity,
			int type,
			CommentBO comment,
			OnCommentOperationListener callback
	) {
		super(activity, R.style.PhoneEmailDialog);

		this.activity = activity;
		this.type = type;
		this.comment = comment;
		this.listener = callback;

		setCancelable(false);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_comment_operation);
		setCanceledOnTouchOutside(true);

		// Pins the window to the bottom edge with full screen width and a height that wraps the
		// buttons.
		Window win   = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM);
		lp.x = 0;
		lp.y = 0;
		lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);

		replyView = (TextView) findViewById(R.id.txt_reply);
		replyView.setOnClickListener(this);
		deleteView = (TextView) findViewById(R.id.txt_delete);
		deleteView.setOnClickListener(this);
		cancelView = (TextView) findViewById(R.id.txt_cancel);
		cancelView.setOnClickListener(this);
		// type 1 hides reply, type 2 hides delete
		if (this.type == 1){
			replyView.setVisibility(View.GONE);
		}else if (this.type == 2){
			deleteView.setVisibility(View.GONE);
		}

		// Showing a dialog for a finishing activity can fail, so it is skipped; with a null
		// activity the caller has to call show() itself.
		if (this.activity != null && !this.activity.isFinishing()){
			show();
		}
	}

	@Override
	public void onClick(View v) {
		int widgetID = v.getId();
		if (widgetID == R.id.txt_reply){
			if (listener != null){
				listener.onReply(comment);
			}
			dismiss();
		}else if (widgetID == R.id.txt_delete){
			if (listener != null){
				listener.onDelete(comment);
			}
			dismiss();
		}else if (widgetID == R.id.txt_cancel){
			dismiss();
		}
	}


	/**
	 * Receives the comment passed to the constructor, unchanged.
	 */
	public interface OnCommentOperationListener{
		void onReply(CommentBO comment);
		void onDelete(CommentBO comment);
	}
}
