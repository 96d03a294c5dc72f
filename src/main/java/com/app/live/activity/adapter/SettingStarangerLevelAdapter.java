/*
 * Shows stranger message levels as tappable chips with one highlighted. selectedLevel starts at
 * -1, and the first flagged level to be bound becomes the selection. From then on the selection
 * overwrites every level's flag. A tap updates the activity's letter setting and label, saves the
 * value for the current user, marks that position selected and redraws the list.
 */
package com.app.live.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;

import java.util.List;

import app.util2.PrefsStore;
import sybetia.PrivacyLevelSelectListener;
import app.resources.ResourceProvider;
import app.live.userlist.StateFlag;

public class SettingStarangerLevelAdapter extends RecyclerView.Adapter {
    public List<StateFlag> levels;
    /**
     * Holds a position in levels, not a level value; -1 means nothing is selected yet.
     */
    public int selectedLevel = -1;
    public OnLevelSelectListener listener;

    @Override
    public int getItemCount() {
        return levels == null ? 0 : levels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        StateFlag level = levels.get(position);
        // The holder keeps its current row and level so the click handler acts on what is shown
        // now.
        viewHolder.position = position;
        viewHolder.level = level;

        // Once a selection exists, it decides every flag. Example: with selectedLevel 2, position
        // 2 becomes true and positions 0, 1 and 3 become false as they are bound.
        if (selectedLevel != -1) {
            if (selectedLevel == position)
                level.flag = true;
            else
                level.flag = false;
        }

        // While selectedLevel is still -1, the first bound level whose flag is already true
        // becomes the selection.
        if (level.flag) {
            if (selectedLevel == -1)
                selectedLevel = position;
            viewHolder.textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.white_ff));
            viewHolder.textView.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.bg_upload_dialog));
        } else {
            viewHolder.textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.standard_color_primary_dark));
            viewHolder.textView.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.bg_setting_level));
        }

        // Value 0 shows the off text; any other value is put into the level text.
        if (level.value == 0)
            viewHolder.textView.setText(ResourceProvider.getInstance().getString(R.string.letter_chat_say_hi_off_level));
        else
            viewHolder.textView.setText(ResourceProvider.getInstance().formatString(R.string.letter_chat_say_hi_level, level.value));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_staranger_level, parent, false);
        return new ViewHolder(view);
    }


    public interface OnLevelSelectListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public StateFlag level;
        public int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_level);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int value = level.value;
                        String name = textView.getText().toString();
                        PrivacyLevelSelectListener selectListener = (PrivacyLevelSelectListener) listener;
                        // Value 0 passes TRUE and 0 and clears the label. Any other value sets the
                        // label to the chip's text and passes FALSE and the value.
                        if (value == 0) {
                            selectListener.activity.updateLetterSetting(Boolean.TRUE, 0);
                            selectListener.activity.strangerLevelText.setText("");
                        } else {
                            selectListener.activity.strangerLevelText.setText(name);
                            selectListener.activity.updateLetterSetting(Boolean.FALSE, value);
                        }
                        // The value is saved under the current user's id.
                        PrefsStore.getInstance(selectListener.activity).setUserMessageLevel(AccountManager2.INSTANCE.getUserId(), value);
                        // The selection is set before the redraw, so the redraw highlights the
                        // tapped chip and clears the others.
                        selectedLevel = position;
                        if (levels == null)
                            return;

                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
