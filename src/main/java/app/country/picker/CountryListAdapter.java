/*
 * Turns an already ordered profile list into a sectioned ListView source. The constructor puts an
 * index row before each run of profiles whose descriptions share a first character, and records
 * that character in indexLetters. Count, view type and getView all read filteredItems when
 * showingFiltered is true and items otherwise, so they always index the same list. getView
 * inflates one of two layouts by view type and keeps a view holder in the view's tag for reuse.
 */
package app.country.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.context.AppState;
import app.model3.UserProfile;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import com.europe.live.R;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    /**
     * Index rows (viewType 0) interleaved with country rows (viewType 1); the initial capacity
     * leaves room for 24 index rows.
     */
    public List<CountryItem> items;
    /**
     * Shown in place of items while showingFiltered is true; this class only sizes it, so whoever
     * sets the flag must fill it first.
     */
    public final List<CountryItem> filteredItems;
    public boolean showingFiltered = false;
    /**
     * Group letters in first-seen order, one per index row.
     */
    public List<String> indexLetters;

    public CountryListAdapter(List<UserProfile> countries) {
        items = new ArrayList<>(countries.size() + 24);
        filteredItems = new ArrayList<>(countries.size());
        indexLetters = new ArrayList<>(24);
        // lastChar 0 means no group has started yet, so the first profile always opens a group;
        // every description must be non-empty or charAt(0) throws.
        boolean firstWordAdded = false;
        char lastChar = 0;
        // Grouping follows consecutive runs only: descriptions Albania, Algeria, Belgium give [A
        // index, Albania, Algeria, B index, Belgium], while unsorted input would repeat a letter.
        for (UserProfile profile : countries) {
            if (lastChar == 0) {
                lastChar = profile.description.charAt(0);
                firstWordAdded = true;
            } else if (profile.description.charAt(0) != lastChar) {
                lastChar = profile.description.charAt(0);
                firstWordAdded = true;
            }

            // 首字母变化时插入索引项
            if (firstWordAdded) {
                items.add(new CountryItem(0, String.valueOf(lastChar), "", "", ""));
                indexLetters.add(String.valueOf(lastChar));
                firstWordAdded = false;
            }

            // The description becomes sortName, name becomes localName, icon becomes code and url
            // becomes extra.
            items.add(new CountryItem(1, profile.description, profile.name, profile.icon, profile.url));
        }
    }

    @Override
    public int getCount() {
        if (showingFiltered) {
            return filteredItems.size();
        }
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two viewType values 0 and 1 so the list recycles each layout only into
        // its own type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showingFiltered) {
            return filteredItems.get(position).viewType;
        }
        return items.get(position).viewType;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Inflation happens only when no recycled view is passed; a recycled view already carries
        // the holder for its type.
        if (convertView == null) {
            switch (viewType) {
                case 1:
                    convertView = View.inflate(AppState.getContext(), R.layout.select_country_item, null);
                    break;
                case 0:
                    convertView = View.inflate(AppState.getContext(), R.layout.select_country_index, null);
                    break;
            }
        }

        final CountryItem item;
        if (showingFiltered) {
            item = filteredItems.get(position);
        } else {
            item = items.get(position);
        }

        if (viewType == 0) {
            IndexViewHolder holder = (IndexViewHolder) convertView.getTag();
            // The first bind of a fresh view creates its holder and stores it in the tag.
            if (holder == null) {
                holder = new IndexViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.indexTextView.setText(item.sortName);
        } else {
            CountryViewHolder viewHolder = (CountryViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new CountryViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // Country rows show sortName as the main name and localName on the second line.
            viewHolder.nameText.setText(item.sortName);
            UiHelper.appendAndSetText(CommonUtils2.newBuilderWith(" + "), item.code, viewHolder.codeText);
            viewHolder.localNameText.setText(item.localName);
        }

        return convertView;
    }

    public static class CountryViewHolder {
        public TextView nameText;
        public TextView codeText;
        public TextView localNameText;

        public CountryViewHolder(View view) {
            nameText = view.findViewById(R.id.tv_country_name);
            codeText = view.findViewById(R.id.country_code_tv);
            localNameText = view.findViewById(R.id.tv_country_name_local);
        }
    }

    public static class IndexViewHolder {
        public TextView indexTextView;

        public IndexViewHolder(View view) {
            indexTextView = view.findViewById(R.id.indexTextView);
        }
    }
}
