/*
 * Holds the background image, hot number, nickname, room title and treasure box views of a
 * recommended-room item. Each view is kept in a final field set once by the constructor, and no
 * variables are declared.
 */
package com.app.livesdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.view.FrescoImageWarpper;
import com.app.view.ServerFrescoImage;

public abstract class ItemRecommendForYouBinding extends ViewDataBinding {

    @NonNull
    public final ServerFrescoImage backgroundImage;

    @NonNull
    public final TextView hotNumText;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final TextView roomTitleText;

    @NonNull
    public final FrescoImageWarpper treasureBox;

    /**
     * Arguments arrive in field order. ItemRecommendForYouBindingImpl supplies them from slots 1,
     * 2, 4, 3 and 5 of its mapped array.
     */
    public ItemRecommendForYouBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ServerFrescoImage backgroundImage, TextView hotNumText, TextView nicknameText, TextView roomTitleText,
                                         FrescoImageWarpper treasureBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.hotNumText = hotNumText;
        this.nicknameText = nicknameText;
        this.roomTitleText = roomTitleText;
        this.treasureBox = treasureBox;
    }

}
