/*
 * Lists an array of quick-reply strings as letter_chat_quick rows behind one leading slot at
 * position 0, and forwards taps to a QuickTextListener. The item count is the array length plus
 * one, so row p (p ≥ 1) shows quickTexts[p - 1]. A null array gives no rows.
 */
package com.app.letter.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.chatview.R;

public class IMQuickTextAdapter extends RecyclerView.Adapter {

	public QuickTextListener listener;
	public String[] quickTexts;

	public IMQuickTextAdapter(String[] quickTexts) {
		this.quickTexts = quickTexts;
	}

	@Override
	public int getItemCount() {
		return quickTexts == null ? 0 : quickTexts.length + 1;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		TextView tvQuick = holder.itemView.findViewById(R.id.tv_quick);
		View imvColes = holder.itemView.findViewById(R.id.lm_icon_colse);
		// With a non-empty array, position 0 is the leading slot. Both of its views are hidden,
		// and only the close icon gets a handler, which calls onCloseClick.
		if (position == 0
				&& quickTexts.length != 0) {

			imvColes.setVisibility(View.GONE);
			tvQuick.setVisibility(View.GONE);
			imvColes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onCloseClick();
					}
				}
			});
		} else {
			imvColes.setVisibility(View.GONE);
			tvQuick.setVisibility(View.VISIBLE);
			// Shifts past the leading slot: with three texts there are four rows, and position 3
			// binds quickTexts[2].
			int textIndex = position - 1;
			if (textIndex >= quickTexts.length) {
				return;
			}
			// Falls back to position only when textIndex is -1, which happens when position 0
			// reaches this branch.
			final int index = textIndex != -1 ? textIndex : position;
			tvQuick.setText(quickTexts[index]);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onTextClick(quickTexts[index]);
					}
				}
			});
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_chat_quick, parent, false);
		RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
			@Override
			public String toString() {
				return super.toString();
			}
		};
		return viewHolder;
	}

	public interface QuickTextListener {
		public void onCloseClick();
		public void onTextClick(String text);
	}


}
