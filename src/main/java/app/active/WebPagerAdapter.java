/*
 * Feeds a view pager from two parallel lists: titleList sets the page count and each tab label,
 * while fragmentList supplies the page at the same index. The lists must stay aligned, and
 * fragmentList must be at least as long as titleList.
 */
package app.active;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.live.activity.fragment.WebViewFragment;

import java.util.List;

public class WebPagerAdapter extends FragmentStatePagerAdapter {

    public List<ActiveItem> titleList;

    public List<WebViewFragment> fragmentList;

    public WebPagerAdapter(@NonNull FragmentManager fm, List<ActiveItem> titleList, List<WebViewFragment> fragmentList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        // A null title list yields zero pages, so the pager shows nothing instead of failing.
        return titleList == null ? 0 : titleList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).title;
    }
}
