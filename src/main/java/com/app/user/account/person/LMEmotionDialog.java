/*
 * Builds a bottom-anchored, cancelable dialog whose content holds a cancel area and a RecyclerView
 * with one row per EmotionType constant, in declaration order. The dialog framework calls
 * createDialog for the dialog description and later onCreate with the inflated view, where the
 * cancel click and the adapter are wired, so recyclerView is null until then. Each row shows its
 * constant's string resource. Each row's click goes through ClickDispatcher with the holder, which
 * reaches the dialog through its outer field.
 */
package com.app.user.account.person;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.uicommon.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import ui.click.ClickDispatcher;

/**
 * Bottom sheet that lists every EmotionType. Tapping a row picks its emotion (ClickDispatcher case 22); the cancel
 * area only dismisses it.
 */
public class LMEmotionDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, View.OnClickListener {

    /**
     * Set only in onCreate, so it is null before the dialog view exists.
     */
    public RecyclerView recyclerView;

    public EmotionSelectListener listener;

    /**
     * Stores the listener as given, with no null check.
     */
    public LMEmotionDialog(Context context, EmotionSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        int layout = R.layout.dialog_emotion_select;
        LMDialogItem.BaseBuilder<?> builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "EmotionSelect";
        builder.setContentLayout(layout);
        // The value combines BOTTOM with FILL_HORIZONTAL, so the sheet sits on the bottom edge and
        // spans the full width.
        builder.animation = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        builder.setCancelable(true);
        // Registers this dialog so onCreate runs once the content layout is inflated; without it
        // the list stays empty and the cancel area does nothing.
        builder.createListener = this;
        return builder.build();
    }

    /**
     * The cancel area is the only view that registers this listener, so any click here closes the
     * dialog without choosing an emotion.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(LMDialogItem dialogItem, View dialogView) {
        ((LinearLayout) dialogView.findViewById(R.id.ll_cancel)).setOnClickListener(this);
        recyclerView = dialogView.findViewById(R.id.recycler);
        // The adapter reads EmotionType.values() directly and holds no data of its own.
        EmotionAdapter adapter = new EmotionAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter positions map straight to enum ordinals, so the row order is the declaration order
     * of EmotionType.
     */
    public class EmotionAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // One row per constant, which is five rows.
            return EmotionType.values().length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // values() returns a new array on each call. For example, position 2 gives LOVE, whose
            // stored index is 3, not 2.
            EmotionType type = EmotionType.values()[position];
            EmotionViewHolder emotionViewHolder = (EmotionViewHolder) holder;
            emotionViewHolder.emotionText.setText(type.getEmotionText());
            // The divider is hidden only on the last row. With five constants, the row at position
            // 4 (SECRET) gets GONE and positions 0 to 3 get VISIBLE. Both branches set a value, so
            // a recycled holder never keeps an old visibility.
            emotionViewHolder.divider.setVisibility(
                    emotionViewHolder.getBindingAdapterPosition() == EmotionType.values().length - 1 ? View.GONE : View.VISIBLE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_emotion, parent, false);
            return new EmotionViewHolder(view);
        }

    }

    public class EmotionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Gives the click handling reached through ClickDispatcher access to the enclosing dialog.
         */
        public final LMEmotionDialog outer = LMEmotionDialog.this;

        public TextView emotionText;

        public View divider;

        public EmotionViewHolder(View itemView) {
            super(itemView);
            emotionText = itemView.findViewById(R.id.tv_emotion_text);
            divider = itemView.findViewById(R.id.line);
            // The click is registered once per holder, at creation, with the holder rather than a
            // position. The same listener therefore stays in place when the holder is rebound to
            // another row.
            itemView.setOnClickListener(new ClickDispatcher(this, 22));
        }

    }

    public interface EmotionSelectListener {
    }

    /**
     * mEmotionIndex starts at 1 and is separate from the ordinal, which starts at 0 and decides
     * the list position.
     */
    public enum EmotionType {

        SINGLEHOOD(1, R.string.emotion_singlehood),
        MARRIED(2, R.string.emotion_married),
        LOVE(3, R.string.emotion_love),
        SEARCH_PASSION(4, R.string.emotion_search_passion),
        SECRET(5, R.string.emotion_secret);

        private final int mEmotionIndex;
        private final int mEmotionText;

        EmotionType(int index, int emotionText) {
            this.mEmotionIndex = index;
            this.mEmotionText = emotionText;
        }

        public int getEmotionIndex() {
            return mEmotionIndex;
        }

        public int getEmotionText() {
            return mEmotionText;
        }
    }

}
