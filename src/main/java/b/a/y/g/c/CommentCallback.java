package b.a.y.g.c;

/**
 * What a post's comment list tells its page: the comment input opened (keyboard height and the
 * input's offset, so the page can scroll it into view), a comment sent or removed.
 */
public interface CommentCallback {
    void onInputShown(int keyboardHeight, int offset);

    void onCommentSent(long dynamicId);

    void onCommentRemoved(long dynamicId);
}
