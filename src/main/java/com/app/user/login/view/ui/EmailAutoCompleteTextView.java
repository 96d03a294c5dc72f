/*
 * Suggests full email addresses as the user types, by pairing the text before the first '@' with a
 * fixed list of mail domains. The text watcher stores that leading part in typedPrefix, and the
 * adapter's filter keeps only the domain suffixes that contain the typed text from '@' onward.
 * Each dropdown row is then drawn as typedPrefix plus a suffix. Because enoughToFilter always
 * returns true, the filter runs on every edit, however short the text. A picked row goes to
 * EmailSuggestionClickListener, and outside code can write a suggestion into the field through
 * applySuggestion.
 */
package com.app.user.login.view.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.ResourceProvider;

import loginui.EmailSuggestionClickListener;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    public Context context;
    /**
     * Holds the characters before the first '@', such as "bob" for "bob@gm". It stays null until
     * the text first contains '@', and it keeps its last value when later text has no '@'.
     */
    public CharSequence typedPrefix = null;
    public  static final String[] emailSuffixes = new String[] {
            "@gmail.com",
            "@hotmail.com",
            "@yahoo.com",
            "@mail.ru",
            "@naver.com",
            "@yandex.ru",
            "@outlook.com",
            "@googlemail.com",
            "@qq.com",
            "@live.com",

    };

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context   = context;
        addTextChangedListener(new EmailTextWatcher());
        // Arrays.asList wraps the static array in a fixed-size list, and this list becomes both
        // the adapter's full list and its first filtered list.
        setAdapter(new SuggestionAdapter(this.context, R.layout.layout_photostrim_tag_email_auto_complete_textview_item, Arrays.asList(emailSuffixes)));
        setOnItemClickListener(new EmailSuggestionClickListener(this));
        setDropDownBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.bg_photostrim_tag_email_auto_complete));
    }

    //always allow filtering, whatever the length of the text
    @Override
    public boolean enoughToFilter() {
        return true;
    }
    public class EmailTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(TextUtils.isEmpty(s) || s.length() < 1)
            {
                return;
            }
            if(s.toString().contains("@"))
            {
                // indexOf takes the first '@', so for "a@b@c" the stored prefix is "a".
                int index = s.toString().indexOf('@');
                if(index >= 0)
                {
                    typedPrefix = s.subSequence(0, index);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Returning 0 (View.AUTOFILL_TYPE_NONE) tells the Android autofill framework that this field
     * provides no autofill value.
     */
    @Override
    public int getAutofillType() {
        return 0;
    }



    /**
     * Serves the domain list to the dropdown. The filter swaps in a narrowed list, and getView
     * renders each entry with the current typedPrefix in front.
     */
    public class SuggestionAdapter extends BaseAdapter implements Filterable {
        public List<String> items;
        public int layoutResId;
        public Context context;
        public List<String>    filteredItems;
        public SuggestionFilter filter;

        public SuggestionAdapter(Context context, int layoutResId, List<String> items) {
            this.context = context;
            this.layoutResId = layoutResId;
            this.items       = items;

            // Before the first filter pass the dropdown shows every suffix, since both fields
            // point to the same list.
            this.filteredItems = items;
            filter = new SuggestionFilter();
        }

        @Override
        public int getCount() {
            return filteredItems != null ? filteredItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            if(filteredItems == null || filteredItems.size() < position)
            {
                return null;
            }
            return this.filteredItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a fresh row is inflated and its holder is stored as the tag, and
            // a reused row gets its TextView back from that tag instead of calling findViewById
            // again.
            View rootView = convertView;

            SuggestionHolder holder;
            if(convertView == null)
            {
                holder = new SuggestionHolder();

                LayoutInflater inflater = (LayoutInflater) this.context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rootView                = inflater.inflate(layoutResId, null);
                if(rootView != null)
                {
                    holder.textView = (TextView)rootView.findViewById(R.id.item_tv);
                    bindSuggestion(holder.textView, position);
                    rootView.setTag(holder);
                }

            }
            else
            {
                holder = (SuggestionHolder)convertView.getTag();
                if(holder != null)
                {
                    bindSuggestion(holder.textView, position);
                }
            }


            return rootView;
        }

        public final void bindSuggestion(TextView textView, int position) {

            if(textView == null)
            {
                return;
            }
            // Skips binding when position is past the last filtered entry, for example position 3
            // when only 2 suffixes matched.
            if(filteredItems == null || filteredItems.size() - 1 < position)
            {
                return;
            }
            if(filteredItems.get(position) == null)
            {
                return;
            }

            String text = (TextUtils.isEmpty(EmailAutoCompleteTextView.this.typedPrefix) ? "" : EmailAutoCompleteTextView.this.typedPrefix.toString()) + filteredItems.get(position);
            textView.setText(text);
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        public class SuggestionHolder {
            public TextView         textView;
        }

        public class SuggestionFilter extends Filter {
            public Object lock = new Object();

            @Override
            public FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (SuggestionAdapter.this.items == null) {
                    synchronized (lock) {
                        SuggestionAdapter.this.items = new ArrayList<>();
                    }
                }

                //match for the suffix
                String  suffix = null;
                int index = prefix.toString().indexOf("@");
                if(index >= 0)
                {
                    suffix = prefix.toString().substring(index);
                }
                if (!TextUtils.isEmpty(suffix))
                {
                    List<String> queryResult = new ArrayList<>();

                    final int count = SuggestionAdapter.this.items.size();
                    for (int i = 0; i < count; i ++)
                    {
                        final String item = SuggestionAdapter.this.items.get(i);
                        if (item.contains(suffix))
                        {
                            queryResult.add(item);
                        }
                    }

                    results.values = queryResult;
                    results.count  = queryResult.size();
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty match replaces filteredItems. When nothing matches, the adapter
                // is invalidated and filteredItems keeps the previous matches.
                if (results.count > 0) {
                    SuggestionAdapter.this.filteredItems = (List<String>)results.values;
                    SuggestionAdapter.this.notifyDataSetChanged();
                } else {
                    SuggestionAdapter.this.notifyDataSetInvalidated();
                }
            }


        }
    }
    
    /**
     * Gives outside code, such as the click listener, a way to call the protected replaceText on
     * this view.
     */
    public static void applySuggestion(EmailAutoCompleteTextView view , CharSequence text)
    {
        view.replaceText(text);
    }
}
