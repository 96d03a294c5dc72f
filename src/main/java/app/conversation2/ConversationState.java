/*
 * Mutable holder of conversation state with public fields and no logic; only index, offset,
 * priority (all 0) and enabled (true) have explicit defaults.
 */
package app.conversation2;

import app.gift2.GiftInfo;

public class ConversationState {
    public int type;
    public int state;
    public GiftInfo info;
    public int index = 0;
    public int limit;
    public int count;
    public boolean visible;
    public String tag;
    public int priority = 0;
    public int order;
    public boolean muted;
    public boolean blocked;
    public boolean pinned;
    public boolean hidden;
    public int offset = 0;
    public boolean enabled = true;
}
