/*
 * Acts on one image path fixed at construction, with the action type passed as an Integer result:
 * type 2 previews that path through the fragment's listener, and type 3 deletes it from the image
 * grid and refreshes the count label.
 */
package com.app.user.login.view.activity;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.letter.listener2.LetterViewUtils;
import app.login.callback.AppealImageListener;

import com.app.user.login.view.adapter.AppealUploadImageAdapter;

public class ImageRemoveCallback implements ResultCallback {
    private final AppealImageListener owner;
    private final String imagePath;

    public ImageRemoveCallback(AppealImageListener owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }

    @Override
    public void onResult(int code, Object result) {
        // The result must be a non-null Integer, or the cast and unboxing throw.
        int type = (Integer) result;
        if (type == 2) {//预览
            if (owner.fragment.listener != null) {
                owner.fragment.listener.openExample(imagePath);
            }
        }else if (type == 3) {//删除
            UserAppealFragment fragment = owner.fragment;
            if (!TextUtils.isEmpty(imagePath)) {
                AppealUploadImageAdapter adapter = fragment.imageAdapter;
                if (adapter.items.contains(imagePath)) {
                    adapter.items.remove(imagePath);
                    // 删除后补回末尾的占位项 2
                    if (adapter.items.size() == 2 && !adapter.items.contains(2)) {
                        // Example: three images and no placeholder; removing one leaves two
                        // entries, so 2 is appended. Two images plus the placeholder leave two
                        // entries that already hold 2, so nothing is added.
                        adapter.items.add(Integer.valueOf(2));
                    }
                    adapter.notifyDataSetChanged();
                }
                int currentNum = fragment.imageAdapter.getItemCount() == 3 ? fragment.imageAdapter.getItemCount() : fragment.imageAdapter.getItemCount() - 1;
                LetterViewUtils.setTextWithPrefix(currentNum, "", fragment.imageCountText);
            }
        }
    }
}
