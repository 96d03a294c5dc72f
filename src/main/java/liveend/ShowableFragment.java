package liveend;

/**
 * A page of the live end screen that can say whether it is showing.
 */
public interface ShowableFragment {
    boolean isShow();
}
