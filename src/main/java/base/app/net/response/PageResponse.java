package base.app.net.response;

/**
 * A paged list reply: whether a further page can be loaded.
 */
public class PageResponse {
    public boolean hasMore;
}
