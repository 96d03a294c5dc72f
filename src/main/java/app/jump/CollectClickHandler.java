package app.jump;

import com.app.letter.view.chat.LetterChatInfo;
import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;

/**
 * Jump target of a letter message's link (a chat item or a saved one): always an inner page of the
 * app, the page id being the link's type; DeepLinkRouter reads the link's extend and url for it.
 */
public class CollectClickHandler implements JumpTarget {

    public final LetterChatInfo.SysSkipInfo skipInfo;

    public CollectClickHandler(LetterChatInfo.SysSkipInfo skipInfo) {
        this.skipInfo = skipInfo;
    }

    @Override
    public GotoStaticUtil$SOURCE getSource() {
        return GotoStaticUtil$SOURCE.LETTER;
    }

    @Override
    public GotoStaticUtil$TYPE getType() {
        return GotoStaticUtil$TYPE.INNER;
    }

    @Override
    public int getPage() {
        return skipInfo != null ? skipInfo.type : -1;
    }
}
