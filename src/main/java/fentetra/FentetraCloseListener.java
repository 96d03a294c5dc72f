package fentetra;

import com.app.game.luckyturnplate.fragment.LuckyFentetraH5Fragment;
import com.torrovex.video.chat.presenter.LuckyFentetra.LuckyFentetraPresenter;

import com.torrovex.video.chat.gift.SendGiftTargetInfo;

/**
 * Closes the lucky wheel's web page (its close button, the page's close call, or a missing page);
 * the plate and target stay with it for the page that opened it.
 */
public class FentetraCloseListener implements LuckyFentetraH5Fragment.CloseListener {

    public final LuckyFentetraPresenter presenter;
    public final String plateId;
    public final SendGiftTargetInfo targetInfo;

    public FentetraCloseListener(LuckyFentetraPresenter presenter, String plateId, SendGiftTargetInfo targetInfo) {
        this.presenter = presenter;
        this.plateId = plateId;
        this.targetInfo = targetInfo;
    }

    public void close() {
        presenter.dismissH5Fragment();
    }
}
