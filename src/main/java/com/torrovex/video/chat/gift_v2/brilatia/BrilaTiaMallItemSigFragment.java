/*
 * Lets the user type a custom signature text for a gift and shows its coin price. onViewCreated
 * fills the edit field from the parent's current selection, attaches BrilaTiaSigTouchListener and
 * BrilaTiaNameWatcher, and builds the price label with an inline coin image. A
 * KeyboardVisibilityHelper attached there drives focus: showing the keyboard focuses the field,
 * and hiding it hands focus to the parent and tidies the text. onDestroy releases the helper.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.guardian.ui.CenteredImageSpan;
import app.common.helper.AppHelper;
import app.context.AppState;
import app.pay.CommonUtils2;

import com.app.common.resource.LMBitmapHelper;
import app.resources.ResourceProvider;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.app.view.KeyboardVisibilityHelper;

import brilatia.BrilaTiaSigTouchListener;

public class BrilaTiaMallItemSigFragment extends BaseFra
{
    /**
     * Must be set before the view is created. onViewCreated returns early when it is null, leaving
     * the field, watcher, keyboard helper and price label unset.
     */
    @Nullable
    public BrilaTiaMallFragment.SelectionListener mallFragment = null;

    public EditText editText = null;

    public TextView goldText = null;

    public KeyboardVisibilityHelper keyboardHelper = null;

    /**
     * Holds the text last committed by the keyboard-hidden handler, without line breaks. It lets
     * the handler skip rewriting text that has not changed.
     */
    public String lastText = "";

    private BrilaTiaMallItemSigFragment()
    {
    }

    public static BrilaTiaMallItemSigFragment newInstance()
    {
        final Bundle args = new Bundle();
        final BrilaTiaMallItemSigFragment fragment = new BrilaTiaMallItemSigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (mRootView == null)
        {
            mRootView = inflater.inflate(R.layout.custom_gift_mall_adapter_sig_layout, container, false);
        }
        return mRootView;
    }

    @Override
    public void onDestroy()
    {
        // Detaches the keyboard listener attached in onViewCreated and drops the helper, so later
        // keyboard changes no longer reach this fragment.
        super.onDestroy();
        if(keyboardHelper != null)
        {
            keyboardHelper.removeListener();
            keyboardHelper = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if(mallFragment == null)
        {
            return;
        }

        keyboardHelper = KeyboardVisibilityHelper.attach(getActivity(), keyboardListener);

        goldText = (TextView)mRootView.findViewById(R.id.gold_tv);
        editText = (EditText)mRootView.findViewById(R.id.custom_sig_edit);
        editText.setOnTouchListener(new BrilaTiaSigTouchListener(this));
        editText.setText(mallFragment.getCurSelectedInfo().curCustomString);
        // The watcher is added after setText, so filling in the stored string does not fire it.
        // Later edits do fire it, and so do rewrites from the keyboard handler.
        editText.addTextChangedListener(new BrilaTiaNameWatcher(this));

        // The price gets a non-breaking space in front before it goes into the format string. For
        // example, a price of 50 becomes the argument "non-breaking space, 50".
        String formatString = CommonUtils2.newBuilderWith("\u00a0").append(mallFragment.getCurSelectedInfo().customStringGold).toString();
        formatString = ResourceProvider.get().getStringFormat(R.string.custom_gift_dialog_edit_gold, formatString);

        // the non-breaking space marks where the coin icon goes
        int coinIndex = formatString.indexOf("\u00a0");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(formatString);
        // indexOf finds the first non-breaking space in the whole formatted text. A match at index
        // 0, or no match, leaves plain text without the icon.
        if (coinIndex > 0)
        {
            Bitmap coinBitmap = LMBitmapHelper.decodeResourceWithOptions(R.drawable.lukcy_fentetra_coin_icon, null);
            // The coin image is resized to 28 by 28 pixels, whatever the screen density.
            coinBitmap = Bitmap.createScaledBitmap(coinBitmap, 28, 28, true);
            CenteredImageSpan imageSpan = new CenteredImageSpan(AppState.getApplication().getApplicationContext(), coinBitmap, 1);
            // The span covers exactly the one space character, so the icon sits where the price
            // argument starts.
            spannableString.setSpan(imageSpan, coinIndex, coinIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        goldText.setText(spannableString);
    }

    public final KeyboardVisibilityHelper.KeyboardListener keyboardListener = new KeyboardVisibilityHelper.KeyboardListener()
    {
        @Override
        public void onKeyboardHidden(int keyboardHeight)
        {
            // Focus leaves the field even when the handler returns early below.
            if (editText != null && isActivityAlive())
            {
                AppHelper.focusParent(editText);
            }

            if(editText == null || !isActivityAlive() || mallFragment == null)
            {
                return;
            }

            String msg = editText.getText().toString();
            // Whitespace-only input is cleared to empty and is not stored in lastText.
            if (msg.trim().length() == 0)
            {
                editText.setText("");
                return;
            }

            // The comparison ignores case, so text that differs from lastText only in letter case
            // is left as typed.
            if (msg.equalsIgnoreCase(lastText))
            {
                return;
            }

            // Carriage returns and newlines are removed; for example, "ab", newline, "cd" becomes
            // "abcd". setText then passes the cleaned text through the name watcher.
            lastText = editText.getText().toString().replaceAll("\r|\n", "");
            editText.setText(lastText);
        }

        @Override
        public void onKeyboardShown(int keyboardHeight)
        {
            if (editText != null && isActivityAlive())
            {
                AppHelper.requestFocusView(editText);
            }
        }
    };
}
