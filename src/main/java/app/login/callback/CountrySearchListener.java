package app.login.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;

import app.country.picker.CountryItem;
import app.country.picker.CountryListAdapter;
import loginreport.ParamEncoder;
import com.app.user.login.view.activity.SelectCountryAct;

/**
 * 国家选择页搜索框文本变化监听器
 * <p>
 * 处理搜索框输入变化时的过滤逻辑：
 * <ul>
 *   <li>空查询时显示索引栏，取消过滤</li>
 *   <li>非空查询时隐藏索引栏，按关键词过滤国家列表</li>
 *   <li>首次输入时上报搜索事件</li>
 * </ul>
 * </p>
 */
public class CountrySearchListener implements SearchView.OnQueryTextListener {

    /**
     * The activity is held for the listener's whole life, and all view and adapter state is read
     * through it.
     */
    public final SelectCountryAct activity;

    public CountrySearchListener(SelectCountryAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) { return true; }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            activity.mIndexBar.setVisibility(View.VISIBLE);
        } else {
            activity.mIndexBar.setVisibility(View.INVISIBLE);
            // The search event is reported only once, on the first non-empty query, because
            // searchMode is never reset here.
            if (!activity.searchMode) {
                activity.searchMode = true;
                ParamEncoder.report(1, 17, 0, "");
            }
        }
        CountryListAdapter adapter = activity.countryAdapter;
        if (adapter != null) {
            // Filtering and the searching flag change under the lock on filteredItems, so any
            // reader holding the same lock never sees a half-built result.
            synchronized (adapter.filteredItems) {
                if (newText.isEmpty()) {
                    adapter.showingFiltered = false;
                    adapter.notifyDataSetChanged();
                } else {
                    // The result is rebuilt from items on every keystroke, so typing "ch" and
                    // then "chi" narrows from the full list, not from the previous hits.
                    adapter.filteredItems.clear();
                    String keyword = newText.toLowerCase();
                    // 仅匹配 type 为 1 的条目，名称或代码包含关键词即加入结果
                    for (CountryItem item : adapter.items) {
                        // Only type 1 items can match, so other items never appear in search
                        // results.
                        if (item.viewType == 1) {
                            // The match is a case-insensitive substring match. An item matching on
                            // both name and code is added once.
                            if (item.sortName.toLowerCase().contains(keyword)) {
                                adapter.filteredItems.add(item);
                            } else if (item.code.toLowerCase().contains(keyword)) {
                                adapter.filteredItems.add(item);
                            }
                        }
                    }
                    adapter.showingFiltered = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return true;
    }
}
