/*
 * Holds the SearchFragment for the friends chooser view's GoOutListener; it defines no callbacks
 * of its own.
 */
package app.search.listener2;

import com.app.search.fragment.SearchFragment;
import com.app.user.recommend.view.view.SearchChooseFriendsView;

public class SearchFriendsListener implements SearchChooseFriendsView.GoOutListener{

    public final SearchFragment fragment;

    public SearchFriendsListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
}
