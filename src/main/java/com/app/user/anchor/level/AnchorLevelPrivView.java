/*
 * Builds a privilege row by inflating view_anchor_level_priv_item into this LinearLayout and
 * looking up its icon and text views once. setupView then fills them from an AnchorPrivInfo: the
 * image is loaded from url and the text is set from desc.
 */
package com.app.user.anchor.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;

public class AnchorLevelPrivView extends LinearLayout {
    public AnchorLevelPrivView(Context context, AttributeSet attributeSet) {
        // Used when inflated from XML; it passes defStyleAttr 0 to the full constructor.
        this(context, attributeSet, 0);
    }

    public LowMemImageView icon;
    public TextView descText;

    public AnchorLevelPrivView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.view_anchor_level_priv_item, this);

        icon = (LowMemImageView) this.findViewById(R.id.prerogative_icon);
        descText = (TextView) this.findViewById(R.id.prerogative_tv);
    }

    public void setupView(AnchorLevelUpData.AnchorPrivInfo info) {
        icon.loadImageWithCallback(info.url, 0, null);
        descText.setText(info.desc);
    }
}
