/*
 * Holds a row whose button opens the say-hi chat web page in an in-app web screen with a title
 * bar.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;

import app.config2.UrlConfig;

public class SayHiIntoWebViewHolder extends RecyclerView.ViewHolder {

	public SayHiIntoWebViewHolder(View itemView) {
		super(itemView);

		itemView.findViewById(R.id.tv_into_web).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Context context = view.getContext();
				// The address is rebuilt on each tap from the configured host, so a host change
				// applies without recreating the holder.
				String path = UrlConfig.hostUrl()
						+ "/app/sayhiChat/dist/index.html#/";
				ActivityAct.launchWithTitleBar(context, path, false);
			}
		});
	}
}
