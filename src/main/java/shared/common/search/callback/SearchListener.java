package shared.common.search.callback;

import app.homepage.card.ResultCallback;

/**
 * The card event callback the search data adapter hands to its search cards (BaseCard.listener);
 * the page that owns the list implements it.
 */
public interface SearchListener extends ResultCallback {
}
