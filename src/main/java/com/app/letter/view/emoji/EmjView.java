/*
 * Builds the emoji panel: a themed background, a tab row, a backspace key and a pager filled by
 * EmjPagerAdapter. The constructor creates one tab button per page, with a second only when the
 * builder enables GIFs. It wires each tab to switch the pager and registers itself as the pager's
 * page listener, so onPageSelected keeps the selected tab and the backspace visibility in step
 * with the current page. Backspace presses repeat while held and go to whichever BackspaceListener
 * is set at press time.
 */
package com.app.letter.view.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.jsbridge.StatReporter;
import app.context.AppState;
import app.view.repeat.BackspaceListener;
import app.view.repeat.CloseListener;
import app.view.repeat.EmojiSelectListener;
import app.view.repeat.KeyValueListener;
import app.view.repeat.RepeatClickListener;
import app.util4.ConfigHelper;

import com.app.chatcommon.R;
import com.app.util.AppActionDispatcher;
import com.app.view.RtlViewPager;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

@SuppressLint("ViewConstructor")
public final class EmjView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Half a second, 500 ms; the repeat listener below is given this value and a tenth of it, 50
     * ms.
     */
    public static final long REPEAT_INTERVAL = TimeUnit.SECONDS.toMillis(1) / 2;

    public final FrameLayout backspaceView;
    public final ImageButton[] tabButtons;

    @Nullable
    public BackspaceListener backspaceListener;

    /**
     * -1 means no page is selected yet, so the first onPageSelected call always applies and skips
     * deselecting a tab.
     */
    public int selectedPage = -1;

    /**
     * Main-looper handler shared with the GIF page, which posts load results through it so UI
     * updates run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EmjView(Context context,
                   EmojiSelectListener itemListener,
                   KeyValueListener gifListener,
                   @NonNull final EmojiPopup.Builder config,
                   CloseListener closeListener) {
        super(context);
        ConfigHelper.setFlag("gif", "isshow", 0);
        final View view = inflate(context, R.layout.emj_view, this);

        @AttrRes final int emojiBackgroundAttr = R.attr.emojiBackground;
        @ColorRes final int whiteColor = R.color.white;
        // Resolve the theme's emoji background, falling back to white
        TypedValue backgroundValue = new TypedValue();
        context.getTheme().resolveAttribute(emojiBackgroundAttr, backgroundValue, true);
        int backgroundColor;
        // A theme attribute may point at a color resource or hold the color inline; resourceId is
        // 0 in the inline case, so data is used.
        if (backgroundValue.resourceId != 0) {
            backgroundColor = ContextCompat.getColor(context, backgroundValue.resourceId);
        } else {
            backgroundColor = backgroundValue.data;
        }
        // A result of 0, from an unresolved attribute or a fully transparent color, falls back to
        // white.
        setBackgroundColor(backgroundColor == 0 ? ContextCompat.getColor(context, whiteColor) : backgroundColor);

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        final RtlViewPager pager = view.findViewById(R.id.emjViewPager);
        backspaceView = view.findViewById(R.id.fl_backspace);
        final LinearLayout tabs = view.findViewById(R.id.emjViewTab);

        pager.addOnPageChangeListener(this);

        // When present, the GIF tab takes the last slot, index 1, which matches
        // EmjPagerAdapter.GIF_PAGE_INDEXES[1].
        tabButtons = new ImageButton[config.gifEnabled ? 2 : 1];

        tabButtons[0] = createTabButton(context, R.drawable.chat_letter_emoji, tabs, R.id.bt_emj);

        if (config.gifEnabled) {
            final int position = tabButtons.length - 1;
            tabButtons[position] = createTabButton(context, R.drawable.chat_letter_gif, tabs, R.id.bt_gif);
            tabs.setVisibility(VISIBLE);
        } else {
            // With a single tab, the tab row is hidden entirely.
            tabs.setVisibility(GONE);
        }

        for (int i = 0; i < tabButtons.length; i++) {
            // Each listener captures its own index, so tab i always selects page i.
            tabButtons[i].setOnClickListener(new EmjTabsClickListener(pager, i));
        }

        backspaceView.setOnTouchListener(new RepeatClickListener(REPEAT_INTERVAL, REPEAT_INTERVAL / 10, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each press, so it can be set or cleared after
                // construction.
                if (backspaceListener != null) {
                    backspaceListener.onBackspaceClick(v);
                }
            }
        }));
        pager.setAdapter(new EmjPagerAdapter(itemListener, gifListener, tabButtons, mainHandler, config.gifEnabled, closeListener));
        pager.setCurrentItem(0);
        // Called directly so the first tab is marked selected and backspace is shown even if the
        // pager reports no change; a later call with 0 is ignored by the selectedPage guard.
        onPageSelected(0);
    }

    public final ImageButton createTabButton(final Context context, @DrawableRes final int icon, final ViewGroup root, @IdRes final int identifier) {
        final ImageButton tab = (ImageButton) LayoutInflater.from(context)
                .inflate(R.layout.emj_view_category, root, false);
        tab.setId(identifier);
        tab.setImageDrawable(AppCompatResources.getDrawable(context, icon));
        root.addView(tab);
        return tab;
    }

    public void setOnEmjBackspaceClickListener(@Nullable final BackspaceListener listener) {
        this.backspaceListener = listener;
    }

    @Override
    public void onPageScrolled(final int i, final float v, final int i2) {
        // Nothing to do here.
    }

    @Override
    public void onPageSelected(final int position) {
        if (selectedPage != position) {
            // Backspace is hidden on the GIF page and shown on emoji pages.
            backspaceView.setVisibility(EmjPagerAdapter.GIF_PAGE_INDEXES[1] == position ? GONE : VISIBLE);
            if (selectedPage >= 0 && selectedPage < tabButtons.length) {
                tabButtons[selectedPage].setSelected(false);
            }
            tabButtons[position].setSelected(true);
            selectedPage = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(final int i) {
        // Nothing to do here.
    }

    public static class EmjTabsClickListener implements View.OnClickListener {

        @NonNull
        public final ViewPager pager;

        public final int index;

        public EmjTabsClickListener(@NonNull ViewPager pager, int index) {
            this.pager = pager;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Switches the page, then reports a usage event whose number depends on which tab was
            // tapped.
            pager.setCurrentItem(index);

            final int tabId = view.getId();
            if (R.id.bt_emj == tabId) {
                // Throws if AppState.sessionListener is null or is not an AppActionDispatcher,
                // before the report is made.
                Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                StatReporter.reportActivity(8004);

            } else if (R.id.bt_gif == tabId) {
                Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                StatReporter.reportActivity(8005);
            }
        }
    }
}
