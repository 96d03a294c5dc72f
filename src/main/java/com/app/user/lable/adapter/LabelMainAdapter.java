/*
 * Builds the tab list for a label pager and supplies one fragment per tab. The constructor always
 * puts two built-in tabs first, with ids -1 and -2, then appends tags parsed from a JSON array.
 * That array comes from the home-page data manager when it is paused and from stored preferences
 * otherwise. getCount, getItem and getPageTitle all index into that same tags list.
 * instantiateItem and destroyItem keep the fragments sparse array in step with the pages the pager
 * currently holds, and getFragment reads it.
 */
package com.app.user.lable.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.context.AppState;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.lable.LabelSubAllFragment;
import com.app.user.lable.LabelSubCommonFragment;
import com.app.user.lable.LabelSubNewFragment;
import com.torrovex.video.chat.livedetails.UpLiveDetailsDataTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelMainAdapter extends FragmentStatePagerAdapter {

    /**
     * Position-to-fragment cache for live pages; a destroyed position keeps its key but maps to
     * null, so getFragment can return null.
     */
    public SparseArray<HomeTabBaseFragment> fragments = new SparseArray<>();

    public List<UpLiveDetailsDataTag> tags;

    public LabelMainAdapter(@NonNull FragmentManager fm) {
        super(fm);
        if(tags == null){
            tags = new ArrayList<>();
        }
        // Built-in tabs come first, so positions 0 and 1 are always All and New, and parsed tags
        // start at position 2.
        tags.clear();
        //内置全部
        UpLiveDetailsDataTag bean = new UpLiveDetailsDataTag();
        bean.id = -1;
        bean.text = ResourceProvider.get().getString(R.string.label_sub_name_all);
        tags.add(bean);
        //内置新晋
        UpLiveDetailsDataTag bean2 = new UpLiveDetailsDataTag();
        bean2.id = -2;
        bean2.text = ResourceProvider.get().getString(R.string.label_sub_name_new);
        tags.add(bean2);
        //获取动态排序
        String labelIds;
        //内存数据
        HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
        if (homePageDataMgr.paused) {
            labelIds = homePageDataMgr.currentAnchorId;
        } else {
            //本地数据
            labelIds = PrefsStore.getInstance(AppState.application).getString("order_of_navigation_hot_sub", "");
        }
        // An empty or missing string leaves just the two built-in tabs; for example
        // [{"tag_id":5,"tag_name":"x"}] gives tags -1, -2 and 5, so getCount returns 3.
        if (!TextUtils.isEmpty(labelIds)) {
            try {
                JSONArray array = new JSONArray(labelIds);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length();i ++) {
                        // getJSONObject throws on a non-object element, which ends the loop in the
                        // catch below; tags already added stay in the list.
                        JSONObject object = array.getJSONObject(i);
                        if (object != null) {
                            UpLiveDetailsDataTag item = new UpLiveDetailsDataTag();
                            // Missing keys read as 0 or an empty string through the opt getters
                            // instead of failing the parse.
                            item.id = object.optInt("tag_id");
                            item.text = object.optString("tag_name");
                            item.type = object.optInt("is_primary");
                            item.order = object.optInt("primary_tag_id");
                            item.level = object.optInt("im_fuction_id");
                            item.count = object.optInt("live_source_id");
                            JSONObject extraInfo = object.optJSONObject("extra_info");
                            if (extraInfo != null) {
                                item.color = extraInfo.optString("tips");
                                item.iconUrl = extraInfo.optString("title");
                                item.extraText = extraInfo.optString("icon");
                                item.remark = extraInfo.optString("content");
                            }
                            tags.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public HomeTabBaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        //销毁时将保存的相应的fragment对象也移除
        fragments.put(position, null);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        UpLiveDetailsDataTag bean = tags.get(position);
        Fragment fragment;
        // Fragments are matched by id, not position, so a parsed tag whose tag_id is -1 or -2
        // would also get the All or New fragment; any other id gets the common fragment, which
        // receives the whole tag bean as a parcelable argument.
        switch (bean.id) {
            case -2://仅“新晋”存在
                fragment = new LabelSubNewFragment();
                break;
            case -1://仅“全部”存在
                fragment = new LabelSubAllFragment();
                break;
            default:
                fragment = new LabelSubCommonFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("LabelSubCommonFragment:tag_label_bean", bean);
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        UpLiveDetailsDataTag bean = tags.get(position);
        return bean.text;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass returns a fragment it already holds for this position instead of calling
        // getItem when it has one; either way only HomeTabBaseFragment instances are recorded for
        // getFragment.
        Object o = super.instantiateItem(container, position);
        if (o instanceof HomeTabBaseFragment) {
            fragments.append(position, (HomeTabBaseFragment) o);
        }
        return o;
    }
}
