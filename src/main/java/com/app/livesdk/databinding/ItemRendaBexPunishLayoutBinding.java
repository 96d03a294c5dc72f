/*
 * Exposes the icon view of a punish item as iconImage, the only view or variable this binding
 * declares.
 */
package com.app.livesdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.app.view.FrescoImageWarpper;

public abstract class ItemRendaBexPunishLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrescoImageWarpper iconImage;

    /**
     * iconImage comes from slot 1 of the mapped array, which is the view with id
     * item_pk_game_punish_icon.
     */
    public ItemRendaBexPunishLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            FrescoImageWarpper iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
    }

}
