/*
 * Runnable that hands the stored CountdownItem to ProductInfoDialog.updateCountDown. Both
 * references are fixed at construction, so each run repeats the same update.
 */
package app.bag.dialog;

import app.bag2.CountdownItem;

import com.app.user.bag.dialog.ProductInfoDialog;

public class ShowProductInfoTask implements Runnable {
    public final ProductInfoDialog dialog;
    public final CountdownItem product;

    public ShowProductInfoTask(final ProductInfoDialog productInfoDialog, final CountdownItem product) {
    super();
        this.dialog = productInfoDialog;
        this.product = product;
    }

    @Override
    public void run() {
               this.dialog.updateCountDown(this.product);
   }


}
