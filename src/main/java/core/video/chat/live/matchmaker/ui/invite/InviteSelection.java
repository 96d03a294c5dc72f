package core.video.chat.live.matchmaker.ui.invite;

import java.util.HashSet;
import java.util.Set;

/**
 * The user ids already held for each matchmaker invite type (type 1, type 2, any other type),
 * which the invite list shows as disabled. Nothing in the tree adds ids yet, so the sets start
 * empty and are kept for the app's life.
 */
public final class InviteSelection {

    public static final Set<String> typeOneIds = new HashSet<>();
    public static final Set<String> typeTwoIds = new HashSet<>();
    public static final Set<String> defaultIds = new HashSet<>();

    private InviteSelection() {
    }
}
