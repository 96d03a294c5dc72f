package base.kit.live.room.view;

import com.torrovex.video.chat.recycler.HeadIcon;

/**
 * The live room as its audience list sees it when a viewer's head icon is tapped: the room gets
 * ready to show a user card, shows that user's card and loads the user's details into it, and
 * says whether the current user broadcasts the room.
 */
public interface LiveRoomView {

    /** Gets the room ready for a user card (before the card of a tapped icon opens). */
    void prepareUserCard();

    /** Opens the card of the tapped audience icon. */
    void showUserCard(HeadIcon icon);

    /** Loads the details of the user whose card was opened. */
    void loadUserCard(String uid);

    /** True when the current user is the room's broadcaster. */
    boolean isBroadcaster();
}
