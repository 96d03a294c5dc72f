/*
 * Search response holder carrying items, keyword strings, users and a total count; each SearchItem
 * pairs a label with whether it is selected.
 */
package app.model4;

import com.app.letter.data.UserInfo;

import java.util.List;

public class SearchResult {
    public List<SearchItem> items;
    public List<String> keywords;
    public List<UserInfo> users;
    public int total;

    public final static class SearchItem {
        public String label;
        public boolean selected;

        public SearchItem(boolean selected, String label) {
            this.selected = selected;
            this.label = label;
        }
    }
}
