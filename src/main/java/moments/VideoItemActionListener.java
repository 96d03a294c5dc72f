package moments;

/**
 * The screen's handling of the buttons on one page of the video pager, given the page position:
 * the comment button, the follow button and the menu button.
 */
public interface VideoItemActionListener {

    /** Comment button or comment count: opens the comments of the page. */
    void onProgress(int position);

    /** Follow button: follows the author of the page. */
    void onUpdate(int position);

    /** Menu button: opens the delete / report menu of the page. */
    void onAction(int position);
}
