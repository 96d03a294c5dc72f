/*
 * Supplies EmjView's pager with one page per tab button. Every position is an emoji grid except
 * the GIF page, which exists only when GIFs are enabled and sits at GIF_PAGE_INDEXES[1]. Each page
 * view is created fresh in instantiateItem, added to the container and returned as its own key, so
 * isViewFromObject is a plain equality check and destroyItem just removes it. The GIF page is
 * wired with the listeners and main-thread handler passed in, then asked to start loading.
 */
package com.app.letter.view.emoji;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.view.repeat.CloseListener;
import app.view.repeat.EmojiSelectListener;
import app.view.repeat.KeyValueListener;


public final class EmjPagerAdapter extends PagerAdapter {

    /**
     * Only the entry at index 1 is read, here and in EmjView.onPageSelected, to find the GIF page.
     */
    public static final int[] GIF_PAGE_INDEXES = new int[] {0, 1};

    @NonNull
    public final EmojiSelectListener itemListener;

    @NonNull
    public final KeyValueListener gifListener;

    /**
     * Not final; handed to each GIF page as its dismiss listener.
     */
    public CloseListener closeListener;

    @NonNull
    public final ImageButton[] tabButtons;

    @NonNull
    public final Handler handler;

    public final boolean gifEnabled;

    public EmjPagerAdapter(
            @NonNull EmojiSelectListener itemListener,
            @NonNull KeyValueListener gifListener,
            @NonNull ImageButton[] tabButtons,
            @NonNull Handler handler,
            boolean gifEnabled,
            CloseListener closeListener) {
        this.itemListener = itemListener;
        this.gifListener = gifListener;
        this.tabButtons = tabButtons;
        this.handler = handler;
        this.gifEnabled = gifEnabled;
        this.closeListener = closeListener;
    }

    @Override
    public int getCount() {
        // The page count follows the tab count: 1 without GIFs and 2 with them, because EmjView
        // sizes the array that way.
        return tabButtons == null ? 0 : tabButtons.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        View view;
        // With GIFs disabled the count is 1, so position 1 never occurs and every page is an emoji
        // grid.
        if (gifEnabled && position == GIF_PAGE_INDEXES[1]) {
            GifGridView gifGridView = new GifGridView(collection.getContext());
            gifGridView.gifListener = gifListener;
            gifGridView.handler = handler;
            gifGridView.dismissListener = closeListener;
            // The adapter must be set before loading starts, because loaded results are written
            // into adapter.gifs.
            gifGridView.adapter = new GifItemAdapter(gifGridView.getContext(), gifListener);
            gifGridView.refreshView.getRefreshableView().setAdapter(gifGridView.adapter);
            // The presenter is built around the grid view and must exist before S2, which returns
            // without requesting anything when presenter is null.
            gifGridView.presenter = new AccountValueRequester(gifGridView);
            // Starts the first load; with no GIFs held yet, this requests with 0.
            gifGridView.S2(gifGridView.refreshView);
            view = gifGridView;
        } else {
            EmjGridView g = new EmjGridView(collection.getContext());
            // The emoji set is rebuilt on every instantiateItem call: 56 code points, which fill
            // seven rows of the 8-column grid. Each carries an index that rises but skips values
            // (the sixth entry has 7), so the indexes are not grid positions.
            EmjItemAdapter adapter = new EmjItemAdapter(g.getContext(),
                    new Emj[]{
                            new Emj(0x1f603,1),
                            new Emj(0x1f604,2),
                            new Emj(0x1f601,3),
                            new Emj(0x1f606,4),
                            new Emj(0x1f605,5),
                            new Emj(0x1f602,7),
                            new Emj(0x1f642,8),
                            new Emj(0x1f609,9),
                            new Emj(0x1f60a,10),
                            new Emj(0x1f607,11),
                            new Emj(0x1f60d,12),
                            new Emj(0x1f618,14),
                            new Emj(0x1f617,16),
                            new Emj(0x1f61a,17),
                            new Emj(0x1f619,18),
                            new Emj(0x1f60b,19),
                            new Emj(0x1f61b,21),
                            new Emj(0x1f61c,22),
                            new Emj(0x1f61d,23),
                            new Emj(0x1f611,25),
                            new Emj(0x1f636,26),
                            new Emj(0x1f60f,27),
                            new Emj(0x1f612,30),
                            new Emj(0x1f62c,31),
                            new Emj(0x1f60c,33),
                            new Emj(0x1f614,34),
                            new Emj(0x1f62a,35),
                            new Emj(0x1f634,36),
                            new Emj(0x1f637,37),
                            new Emj(0x1f635,38),
                            new Emj(0x1f615,40),
                            new Emj(0x1f61f,41),
                            new Emj(0x1f641,42),
                            new Emj(0x1f62f,44),
                            new Emj(0x1f633,45),
                            new Emj(0x1f628,46),
                            new Emj(0x1f630,47),
                            new Emj(0x1f625,54),
                            new Emj(0x1f62d,59),
                            new Emj(0x1f631,60),
                            new Emj(0x1f616,61),
                            new Emj(0x1f623,62),
                            new Emj(0x1f61e,63),
                            new Emj(0x1f613,64),
                            new Emj(0x1f629,65),
                            new Emj(0x1f62b,66),
                            new Emj(0x1f624,68),
                            new Emj(0x1f621,69),
                            new Emj(0x1f620,70),
                            new Emj(0x1f608,71),
                            new Emj(0x1f47f,72),
                            new Emj(0x1f4a9,74),
                            new Emj(0x1f479,75),
                            new Emj(0x1f47a,76),
                            new Emj(0x1f47d,77),
                            new Emj(0x1f47e,78)
                    },itemListener
            );
            g.recyclerView.setAdapter(adapter);

            view = g;
        }
        // PagerAdapter expects instantiateItem to add the page to the container; destroyItem later
        // removes this same object.
        collection.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }
}
