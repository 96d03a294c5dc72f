/*
 * Contract for a component that accepts the view it shows when it has nothing else to display.
 */
package view.empty;

import android.view.View;

public interface EmptyViewSetter {
    void setEmptyViewInternal(View emptyView);
}
