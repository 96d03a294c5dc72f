/*
 * Builds a vertical compound view holding email, phone and address inputs inflated from
 * layout_apply_contact. Getters return either each field's trimmed text or the EditText itself,
 * and a ContactLengthWatcher given this view observes the address field.
 */
package com.app.user.anchor.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.app.livesdk.R;

import app.anchor.level.ContactLengthWatcher;
import app.letter.listener2.LetterViewUtils;

public class ApplyContactView extends LinearLayout {

    public View contentView;

    public EditText emailEdit;

    public EditText phoneEdit;

    public EditText addressEdit;

    public Context context;

    public ApplyContactView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root attaches the layout's children to it, so
        // contentView is this view itself.
        contentView = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_apply_contact, this);
        emailEdit = contentView.findViewById(R.id.email_apply_contact);
        phoneEdit = contentView.findViewById(R.id.phone_apply_contact);
        addressEdit = contentView.findViewById(R.id.address_apply_contact);
        // Only the address field is watched; email and phone have no watcher here.
        addressEdit.addTextChangedListener(new ContactLengthWatcher(this));
    }

    /**
     * Each text getter reads the current field content through LetterViewUtils.getTrimmedText at
     * call time, so nothing is cached.
     */
    public String getEmail() {
        return LetterViewUtils.getTrimmedText(emailEdit);
    }

    public EditText getEmailEdit() {
        return emailEdit;
    }

    public String getPhone() {
        return LetterViewUtils.getTrimmedText(phoneEdit);
    }

    public EditText getPhoneEdit() {
        return phoneEdit;
    }

    public String getAddress() {
        return LetterViewUtils.getTrimmedText(addressEdit);
    }

    public EditText getAddressEdit() {
        return addressEdit;
    }

}
