/*
 * Lets adapter clicks reach the owning fragment's activity and tagId.
 */
package com.app.search.fragment;

public class SearchTagFragmentHost implements SearchTagDataAdapter.SearchTagAdapterHost {

    public final SearchTagDataFragment fragment;

    public SearchTagFragmentHost(SearchTagDataFragment f) {
        this.fragment = f;
    }

}
