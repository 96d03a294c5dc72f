/*
 * Click handler for the image badge of a staggered feed card. It copies the picture URLs of the
 * card's content into the provider's shared picUrls list, in order, and opens them through the
 * shared store starting at index 0. A null or empty picture list makes the click do nothing.
 */
package com.app.follow.card;

import android.view.View;

import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.PicInfo;

import java.util.ArrayList;
import java.util.List;

import app.config3.SharedHolder;

class StaggeredVideoProvider$3 implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        List<PicInfo> info = content.getPic();
        if (info == null || info.size() == 0) {

        } else {
            // fresh list per click, so earlier clicks do not repeat their images
            provider.picUrls = new ArrayList<>();
            for (int i = 0; i < content.getPic().size(); i++) {
                provider.picUrls.add(content.getPic().get(i).getPic_url());
            }
            // The cast to ArrayList holds because picUrls was just assigned a new ArrayList.
            SharedHolder.getInstance().store.launch(provider.context, (ArrayList<String>) provider.picUrls, 0);
        }
    }

    public final StaggeredVideoProvider provider;
    public final DynamicContentBean content;



    public StaggeredVideoProvider$3(StaggeredVideoProvider provider, DynamicContentBean dynamicContentBean)
    {
        this.provider = provider;
        content = dynamicContentBean;
    }
}
