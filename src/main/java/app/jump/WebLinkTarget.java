/*
 * Wraps a numeric link id as an inner jump target with a web-link source, using the id itself as
 * the page.
 */
package app.jump;

import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;

public class WebLinkTarget implements JumpTarget {

    public int linkId;

    public WebLinkTarget(int linkId){
        this.linkId = linkId;
    }

    @Override
    public GotoStaticUtil$SOURCE getSource() {
        return GotoStaticUtil$SOURCE.WEB_LINK;
    }

    @Override
    public GotoStaticUtil$TYPE getType() {
        return GotoStaticUtil$TYPE.INNER;
    }

    @Override
    public int getPage() {
        return linkId;
    }
}
