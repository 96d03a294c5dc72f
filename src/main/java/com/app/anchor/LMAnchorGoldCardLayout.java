/*
 * Builds a profile section showing a horizontally scrolling strip of gold-card video tiles,
 * followed by a trailing "more" tile, with a header "more" button. bindCards stores the owner id,
 * the host lifecycle and the base URL taken from the pair. It then shows either the empty-state
 * text or the strip; for a non-empty list it rebuilds the strip, registering each tile as an
 * observer of the lifecycle. removeCardViews relies on that stored lifecycle to unregister the
 * tiles before clearing them. The click handlers build their URLs from the baseUrl and ownerUid
 * fields, and setMySelf overwrites ownerUid.
 */
package com.app.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import app.jsbridge.StatReporter;
import app.callback.DensityUtil;
import app.context.AppState;
import app.letter.chat.StatsReporter;
import app.model4.CardItem;
import app.pay.CommonUtils2;

import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;

import java.util.List;

import app.resources.ResourceProvider;

public class LMAnchorGoldCardLayout extends ConstraintLayout implements View.OnClickListener {
    public TextView moreButton;
    public LinearLayout cardContainer;
    public HorizontalScrollView scrollView;
    public TextView noCardView;

    /**
     * Set from content.first in bindCards and used as the URL prefix by the "more" tile and the
     * header button; a null content pair leaves the previous value in place.
     */
    public String baseUrl;
    public String ownerUid;
    /**
     * Kept from the last bindCards so removeCardViews can unregister the tiles that call added as
     * observers.
     */
    public Lifecycle lifecycle;

    public LMAnchorGoldCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMAnchorGoldCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.lm_anchor_goldcard, this);
        moreButton = (TextView) findViewById(R.id.anchor_glodcard_more);
        noCardView = (TextView) findViewById(R.id.anchor_gold_nocard);
        scrollView = (HorizontalScrollView) findViewById(R.id.anchor_card_container_scrollview);
        cardContainer = (LinearLayout) findViewById(R.id.anchor_card_container);
        TextView titleView = (TextView) findViewById(R.id.anchor_goldcard_title);
        String appName = StatsReporter.getAppName(context);
        String title = ResourceProvider.getInstance().format(R.string.anchor_goldcard_title, new Object[]{appName});
        titleView.setText(title);
        moreButton.setOnClickListener(this);
    }

    public final void removeCardViews() {
        // While lifecycle is still null, that is before any bindCards, nothing is removed, not
        // even the child views.
        if (cardContainer != null && cardContainer.getChildCount() > 0 && lifecycle != null) {
            for (int i = 0; i < cardContainer.getChildCount(); i++) {
                View view = cardContainer.getChildAt(i);
                if (view instanceof LMGoldCardPlayerLayout) {
                    // Only player tiles were registered in bindCards, so only they are
                    // unregistered; this stops the lifecycle from driving players that are about
                    // to leave the container.
                    lifecycle.removeObserver((LMGoldCardPlayerLayout) view);
                }
            }
            cardContainer.removeAllViews();
        }
    }

    public void bindCards(Lifecycle lifecycle, String ownerUid,final Pair<String, List<CardItem>> content) {
        // If any view is missing, the method returns before storing the owner id, lifecycle or
        // URL.
        if (cardContainer == null || moreButton == null || scrollView == null || noCardView == null) {
            return;
        }
        this.ownerUid = ownerUid;
        this.lifecycle = lifecycle;
        boolean isMySelf = AccountManager2.INSTANCE.getUserId().equals(ownerUid);
        List<CardItem> cards = null;
        if (content != null) {
            this.baseUrl = content.first;
            cards = content.second;
        }
        // A null pair, a null list and an empty list all count as empty.
        boolean isCardEmpty = ((cards == null || cards.size() <= 0));
        if (isCardEmpty) {
            // The empty branch changes only the text view, so the strip and its container keep
            // whatever visibility and children an earlier binding gave them.
            noCardView.setText(ResourceProvider.getInstance().format(R.string.anchor_goldcard_nocard, new Object[]{StatsReporter.getAppName(AppState.getContext())}));
            noCardView.setVisibility(View.VISIBLE);
        } else {
            StatReporter.reportActivity(2022003);
            noCardView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            cardContainer.setVisibility(View.VISIBLE);
        }

        if (!isCardEmpty) {
            removeCardViews();
            // Each tile is 99dp square with a 7dp start margin, and this single params object is
            // given to every tile, including the "more" tile.
            int cardSize = DensityUtil.dpToPx(99);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cardSize, cardSize);
            layoutParams.setMarginStart(DensityUtil.dpToPx(7));
            for (int i = 0; i < cards.size(); i++) {
                CardItem card = cards.get(i);
                // Null entries are skipped; with three cards of which one is null, the strip holds
                // two card tiles plus the "more" tile.
                if (card != null) {
                    LMGoldCardPlayerLayout cardView = new LMGoldCardPlayerLayout(AppState.getContext(), null);
                    cardView.setMoreFrame(R.drawable.lm_anchor_goldcard_more_bg);
                    cardView.setLayoutParams(layoutParams);
                    cardView.bindVideo(card.iconUrl, card.resUrl);
                    cardView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatReporter.reportActivity(2022004);
                            // The builder holds detailUrl, the owner_uid query with the ownerUid
                            // value read at click time, and the card_id key;
                            // CommonUtils2.appendTwoStrings receives it together with the card id
                            // and the trailing query text.
                            String url = CommonUtils2.appendTwoStrings(new StringBuilder().append(card.detailUrl).append("?owner_uid=").append(LMAnchorGoldCardLayout.this.ownerUid).append("&card_id="), card.cardId, "&vid=&source=1");
                            openUrl(url);
                        }
                    });
                    // Registering the tile makes its player start, pause and release as the host
                    // lifecycle moves.
                    lifecycle.addObserver(cardView);
                    cardContainer.addView(cardView);
                }
            }
            LMGoldCardPlayerLayout moreView = new LMGoldCardPlayerLayout(AppState.getContext(), null);
            moreView.setMoreFrame(R.drawable.lm_anchor_goldcard_more_bg);
            moreView.setLayoutParams(layoutParams);
            // Empty URLs make bindVideo skip the player and show the tile's "more" icon instead.
            moreView.bindVideo("", "");
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatReporter.reportActivity(2022006);
                    String url = CommonUtils2.appendTwoStrings(new StringBuilder().append(baseUrl).append("?owner_uid="), LMAnchorGoldCardLayout.this.ownerUid, "&vid=");
                    openUrl(url);
                }
            });
            cardContainer.addView(moreView);
            // After a rebuild, the strip scrolls back to its start.
            scrollView.smoothScrollTo(0, 0);
        }
    }

    public final void openUrl(String url) {
        // A null or empty URL opens nothing.
        if (!TextUtils.isEmpty(url)) {
            ActivityAct.launchWithTitleBar(AppState.getContext(), url, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.anchor_gold_nocard_btn) {
            openUrl(baseUrl);
        } else if (view.getId() == R.id.anchor_glodcard_more) {
            StatReporter.reportActivity(2022006);
            // Builds the same URL shape as the "more" tile does, using the current baseUrl and
            // ownerUid fields.
            String url = baseUrl + "?owner_uid=" + ownerUid + "&vid=";
            openUrl(url);
        }
    }

    /**
     * Replaces the owner id that every click handler reads, so later clicks use this value.
     */
    public void setMySelf(String ownerUid) {
        this. ownerUid = ownerUid;
        boolean isMySelf = AccountManager2.INSTANCE.getUserId().equals(ownerUid);
        if (isMySelf) {
            moreButton.setVisibility(View.VISIBLE);
            noCardView.setVisibility(View.GONE);
            StatReporter.reportActivity(2022005);
        } else {
            moreButton.setVisibility(View.GONE);
            noCardView.setVisibility(View.GONE);
        }
    }


}
