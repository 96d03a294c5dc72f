package com.app.user.global.adapter;

import com.app.homepage.view.card.GlobalHeadCard;

/**
 * The country head card's listener of GlobalThreeAdapter: GlobalHeadCard reads its adapter to
 * debounce "more" taps (lastClickTime) and to open the country's video list (context).
 */
public class GlobalThreeAdapter$HeadClickListener implements GlobalHeadCard.HeadCardListener {
    public final GlobalThreeAdapter adapter;

    public GlobalThreeAdapter$HeadClickListener(GlobalThreeAdapter adapter) {
        this.adapter = adapter;
    }
}
