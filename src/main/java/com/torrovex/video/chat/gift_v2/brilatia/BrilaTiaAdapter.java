/*
 * Feeds a ViewPager2 from a list of ready-made BaseFra pages: setItems replaces the list and
 * redraws, and the pager asks for the count and for each page by position.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.user.fra.BaseFra;

import java.util.ArrayList;
import java.util.List;

public class BrilaTiaAdapter extends FragmentStateAdapter {

    public List<BaseFra> fragments = new ArrayList<>();

    public BrilaTiaAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public boolean containsItem(long itemId) {
        return super.containsItem(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Returns the stored instance rather than building a new one, so the same fragment object
        // answers every request for that position.
        return fragments.get(position);
    }

    public void setItems(List<BaseFra> fragments) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return fragments.size();
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }
}
