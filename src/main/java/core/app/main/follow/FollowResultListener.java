package core.app.main.follow;

/**
 * Outcome of a follow / unfollow sent through AnchorFollowApi; followed is the state the call
 * asked for.
 */
public interface FollowResultListener {
    void onSuccess(Object result, boolean followed);

    void onFailure(Object result, boolean followed);
}
