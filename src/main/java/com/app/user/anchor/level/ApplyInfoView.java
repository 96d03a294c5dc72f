/*
 * Builds a vertical compound view from layout_apply_info that shows the logged-in user's id and a
 * name input watched by an InfoLengthWatcher given this view; getName returns the trimmed name.
 */
package com.app.user.anchor.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

import app.anchor.level.InfoLengthWatcher;
import app.letter.listener2.LetterViewUtils;

public class ApplyInfoView extends LinearLayout {

    public View contentView;

    public TextView idText;

    public EditText nameEdit;

    public Context context;

    public ApplyInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        contentView = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_apply_info, this);
        idText = contentView.findViewById(R.id.id_apply_info);
        // The id is filled in only when logged in; otherwise the text from the layout stays.
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            idText.setText(AccountManager2.INSTANCE.getUserId());
        }
        nameEdit = contentView.findViewById(R.id.name_apply_info);
        nameEdit.addTextChangedListener(new InfoLengthWatcher(this));
    }

    public String getName() {
        return LetterViewUtils.getTrimmedText(nameEdit);
    }

    public EditText getNameEdit() {
        return nameEdit;
    }

}
