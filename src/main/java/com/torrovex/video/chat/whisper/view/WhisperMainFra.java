/*
 * Builds the whisper panel as a dialog item; its show listener runs initViews, which fills a
 * ViewPager with a whisper page (position 0) and a greet page (position 1), hooks up the tab taps
 * and styles tab 0 as selected. Each page gets this panel as its presenter, and openChat adds a
 * WhisperChatFra over the pages with the anchor, peer, source and video as arguments. Only the
 * latest chat page is kept in chatFra, and any older one is removed when a new one opens.
 */
package com.torrovex.video.chat.whisper.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.letter.data.UserInfo;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.whisper.presenter.WhisperContracts$SOURCE;

import app.whisper.chat.WhisperHeaderPresenter;

import chat.AdapterCallback;
import chat.ChatPresenterHost;
import whisper.listeners.WhisperPageChangeListener;

/**
 * The live room's whisper panel: two conversation pages (whispers and greetings) under their
 * tabs, and the chat page that opens over them for one conversation (a tapped conversation row).
 */
public class WhisperMainFra extends WhisperBaseFra implements AdapterCallback {
    /** The host of the room the panel is open in, and the room's video. */
    public AccountInfo anchorInfo;
    public VideoDataInfo videoInfo;

    /**
     * Built once in initViews: whisperConvFra backs pager position 0 and greetConvFra backs
     * position 1.
     */
    public ConvBaseFra whisperConvFra;
    public ConvBaseFra greetConvFra;
    /** The open chat page, while one is open. */
    public WhisperChatFra chatFra;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ViewPager viewPager;
    public TextView whisperHintView;
    public TextView greetHintView;
    public View whisperUnderline;
    public View greetUnderline;

    /** The chat page's host: the panel that opened it. */
    public static class ChatHost implements ChatPresenterHost {
        public final WhisperMainFra owner;

        public ChatHost(WhisperMainFra owner) {
            this.owner = owner;
        }
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "WhisperPanel";
        builder.setContentLayout(R.layout.fra_whisper_main);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.showListener = new LMDialogItem.OnDialogShowListener() {
            @Override
            public void onShow(LMDialogItem dialog) {
                // This runs on every show, but the viewPager guard in initViews turns later shows
                // into no-ops once the pager has been found.
                initViews();
            }
        };
        return dialogBuilder.build();
    }

    /** Finds the tabs and the pager, and fills the pager with the two conversation pages. */
    public void initViews() {
        // A non-null pager means setup already ran, so showing the panel again does not build new
        // pages or a new adapter.
        if (viewPager != null) {
            return;
        }
        viewPager = findViewById(R.id.viewpager_content);
        whisperHintView = findViewById(R.id.txt_whisper_hint);
        greetHintView = findViewById(R.id.txt_greet_hint);
        whisperUnderline = findViewById(R.id.txt_whisper_underline);
        greetUnderline = findViewById(R.id.txt_greet_underline);
        View whisperTab = findViewById(R.id.tab_whisper);
        View greetTab = findViewById(R.id.tab_greet);
        FragmentManager fragmentManager = getDialogFragmentManager();
        // Without a pager or a fragment manager the pages cannot be hosted, so setup stops before
        // any page is created.
        if (viewPager == null || fragmentManager == null) {
            return;
        }
        whisperConvFra = newConvPage(WhisperContracts$SOURCE.WHISPER);
        greetConvFra = newConvPage(WhisperContracts$SOURCE.GREET);
        // With this behaviour only the visible page reaches RESUMED, and the other page stops at
        // STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // getCount is 2, so only positions 0 and 1 are ever asked for.
                return position == 0 ? whisperConvFra : greetConvFra;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new WhisperPageChangeListener(this));
        if (whisperTab != null) {
            whisperTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(0);
                }
            });
        }
        if (greetTab != null) {
            greetTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(1);
                }
            });
        }
        // The pager starts on position 0, so the whisper tab starts bold and underlined.
        updateTabStyle(0);
    }

    public final ConvBaseFra newConvPage(WhisperContracts$SOURCE source) {
        WhisperConvFra page = new WhisperConvFra();
        Bundle args = new Bundle();
        // The source is stored as its enum ordinal, so reordering the enum's constants changes
        // what each page reads back.
        args.putInt("PARAM_SOURCE", source.ordinal());
        page.setArguments(args);
        // The page's presenter is this panel, the AdapterCallback whose onConversationClick opens
        // a chat.
        page.presenter = this;
        new WhisperHeaderPresenter(anchorInfo).attach(page);
        return page;
    }

    /** Marks the tab of the selected page (bold, underlined); the other tab goes plain. */
    public void updateTabStyle(int position) {
        // Only 0 selects the whisper tab; any other value, for example 1, styles the greet tab as
        // selected.
        boolean whisper = position == 0;
        if (whisperHintView != null) {
            whisperHintView.setTypeface(null, whisper ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (greetHintView != null) {
            greetHintView.setTypeface(null, whisper ? Typeface.NORMAL : Typeface.BOLD);
        }
        if (whisperUnderline != null) {
            whisperUnderline.setVisibility(whisper ? View.VISIBLE : View.INVISIBLE);
        }
        if (greetUnderline != null) {
            greetUnderline.setVisibility(whisper ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** A conversation row of a page was tapped: its chat opens. */
    @Override
    public void onConversationClick(WhisperContracts$SOURCE source, UserInfo conversation) {
        openChat(source, conversation);
    }

    /** Opens the chat page of one conversation over the pages. */
    @Override
    public void openChat(WhisperContracts$SOURCE source, UserInfo user) {
        // isDestroyed is checked first so a destroyed panel never asks for its fragment manager; a
        // null user or manager opens nothing.
        FragmentManager fragmentManager = isDestroyed() ? null : getDialogFragmentManager();
        if (user == null || fragmentManager == null) {
            return;
        }
        WhisperChatFra fra = new WhisperChatFra();
        Bundle args = new Bundle();
        args.putParcelable("PARAM_ANCHOR_INFO", anchorInfo);
        args.putParcelable("PARAM_PEER_INFO", user);
        // A null source falls back to ordinal 0.
        args.putInt("PARAM_SOURCE", source != null ? source.ordinal() : 0);
        args.putParcelable("PARAM_VIDEO_INFO", videoInfo);
        fra.setArguments(args);
        // The new chat page's host points back to this panel.
        fra.mainListener = new ChatHost(this);
        // The old page's listener is cleared before it is removed, so it can no longer reach this
        // panel once it has been replaced.
        if (chatFra != null) {
            chatFra.mainListener = null;
            // commitAllowingStateLoss does not throw after the state has been saved, as commit
            // would, but the change can be lost if the state is restored.
            fragmentManager.beginTransaction().remove(chatFra).commitAllowingStateLoss();
        }
        chatFra = fra;
        fragmentManager.beginTransaction().add(R.id.fragment_container, fra).commitAllowingStateLoss();
    }

    /** Closes the panel. */
    @Override
    public void close() {
        dismiss();
    }
}
