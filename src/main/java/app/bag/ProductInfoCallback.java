/*
 * Holds the bag activity for the product info dialog's action callback; the class body adds no
 * methods of its own.
 */
package app.bag;

import com.app.user.bag.MyBagActivity;
import com.app.user.bag.dialog.ProductInfoDialog;

public class ProductInfoCallback implements ProductInfoDialog.ActionCallback {
    public final MyBagActivity activity;

    public ProductInfoCallback(MyBagActivity activity) {
        this.activity = activity;
    }
}
