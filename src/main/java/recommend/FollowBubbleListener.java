package recommend;

/**
 * Listener a follow bubble view holds while it is shown; the view drops it once it has hidden.
 */
public interface FollowBubbleListener {
}
