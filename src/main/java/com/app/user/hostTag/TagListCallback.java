/*
 * On result code 1, filters the received tag list on the calling thread, then posts work to the
 * main handler that stores the list in the view, marks the tags whose ids were saved for this
 * broadcaster and user, refreshes the save button and adds one tag view per tag. The view must be
 * a HostTagListActivity, since the posted work casts it to that type.
 */
package com.app.user.hostTag;

import android.graphics.Color;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.config4.AppConfig;
import app.logging.MainHandler;
import app.pay.CommonUtils2;

import com.app.user.account.AccountManager2;
import com.app.user.hostTag.model.TagModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TagListCallback implements ResultCallback {
    public final HostTagRegistry.HostTagView2 view;

    /**
     * The registry argument is ignored; only the view is kept.
     */
    public TagListCallback(HostTagRegistry paramhostTagModel, HostTagRegistry.HostTagView2 paramhostTagView) {
        this.view = paramhostTagView;
    }

    @Override
    public void onResult(int paramInt, Object paramObject) {
        // Any other result code does nothing, and nothing is posted.
        if (paramInt == 1) {
            ArrayList<TagModel> localArrayList = (ArrayList) paramObject;
            if (localArrayList != null) {
                // Drop tags without an id or with a color that cannot be parsed
                Iterator it = localArrayList.iterator();
                while (it.hasNext()) {
                    TagModel tagModel = (TagModel) it.next();
                    if (ParamEncoder.isEmpty(tagModel.id)) {
                        it.remove();
                    } else {
                        try {
                            // A null colorHex becomes "#null", which fails to parse, so that tag
                            // is removed as well.
                            Color.parseColor("#" + tagModel.colorHex);
                        } catch (Exception e) {
                            e.printStackTrace();
                            it.remove();
                        }
                    }
                }
            }
            // Posted even when the list is null; in that case the work only makes sure tagList is
            // not null.
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    HostTagListActivity activity = (HostTagListActivity) TagListCallback.this.view;
                    if (activity.tagList == null) {
                        activity.tagList = new ArrayList<>();
                    }
                    if (localArrayList != null) {
                        activity.tagList = localArrayList;
                        AppConfig appConfig = AppConfig.getInstance();
                        // The preference key joins the broadcaster id, ";" and the user id, so
                        // each user keeps a separate selection.
                        String key = CommonUtils2.newBuilderPair(activity.broadcasterId, ";").append(AccountManager2.INSTANCE.getUserId()).toString();
                        // With broadcasterId "b7" and user id "u3", this reads
                        // "config_host_tagb7;u3"; a stored value such as "4,9" marks the tags with
                        // ids "4" and "9".
                        String savedIds = appConfig.getString("config_host_tag" + key, "");
                        if (!savedIds.isEmpty()) {
                            List<String> selectedIds = Arrays.asList(savedIds.split(","));
                            for (TagModel tagModel : activity.tagList) {
                                if (selectedIds.contains(tagModel.id)) {
                                    tagModel.selected = true;
                                    activity.selectedTags.add(tagModel);
                                }
                            }
                        }
                        activity.updateSaveButton();
                        // Selected tags are added with mode 1 and the others with mode 2, in list
                        // order.
                        for (int i = 0; i < activity.tagList.size(); i++) {
                            if (activity.tagList.get(i).selected) {
                                activity.tagView.addTagView(activity.tagList.get(i), 1, activity.tagLayout, activity, -1);
                            } else {
                                activity.tagView.addTagView(activity.tagList.get(i), 2, activity.tagLayout, activity, -1);
                            }
                        }
                    }
                }
            });
        }
    }
}
