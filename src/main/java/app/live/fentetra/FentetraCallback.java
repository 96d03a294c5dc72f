/*
 * Close listener for LuckyFentetraH5Fragment. It holds the presenter, a tag and the gift target it
 * was built with. All three are final, so they stay fixed after construction.
 */
package app.live.fentetra;

import com.app.game.luckyturnplate.fragment.LuckyFentetraH5Fragment;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.presenter.LuckyFentetra.LuckyFentetraPresenter;

public class FentetraCallback implements LuckyFentetraH5Fragment.CloseListener {

    public final LuckyFentetraPresenter presenter;
    public final String tag;
    public final SendGiftTargetInfo target;
    public FentetraCallback(LuckyFentetraPresenter presenter, String tag, SendGiftTargetInfo target) {
        this.presenter = presenter;
        this.tag = tag;
        this.target = target;
    }

}
