/*
 * Common contract: each target reports its source, inner/outer type and page id.
 */
package app.jump;

import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;

public interface JumpTarget {
    GotoStaticUtil$SOURCE getSource();
    GotoStaticUtil$TYPE getType();
    public int getPage();
}
