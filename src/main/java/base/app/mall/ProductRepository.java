package base.app.mall;

import com.app.common.http.HttpManager;
import com.app.market.model.MallProductsMessage;

import app.callback.HttpCallback;

/**
 * The mall's data: the product list of a type (through MallProductsMessage) and the menu of product
 * pages. No path of the menu stands anywhere, so the menu is not requested and its callback hears
 * an error.
 */
public final class ProductRepository {

    /** Told of a load's data (the parsed list) or of its failure. */
    public interface DataCallback {
        void onSuccess(Object data);

        void onError();
    }

    private ProductRepository() {
    }

    public static void loadMenus(DataCallback callback) {
        if (callback != null) {
            callback.onError();
        }
    }

    /** The products of the type: onSuccess gets the ArrayList of MallProductsMessage.Result. */
    public static void loadProducts(final DataCallback callback, int productType) {
        HttpManager.getInstance().sendMessage(new MallProductsMessage(new HttpCallback() {
            @Override
            public void onResult(int result, Object data) {
                if (callback == null) {
                    return;
                }
                if (result == 1) {
                    callback.onSuccess(data);
                } else {
                    callback.onError();
                }
            }
        }, productType));
    }

    /** The menu tab's text for a product type; no text is named for the types, so it is empty. */
    public static String getLabel(int type) {
        return "";
    }
}
