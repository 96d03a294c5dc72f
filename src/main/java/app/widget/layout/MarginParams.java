/*
 * Margin layout params with four constructors, each passing its arguments straight to
 * ViewGroup.MarginLayoutParams: from XML attributes, from a width and height, or copied from
 * existing params.
 */
package app.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MarginParams extends ViewGroup.MarginLayoutParams {
    public MarginParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MarginParams(int i, int i2) {
        super(i, i2);
    }

    public MarginParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public MarginParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
