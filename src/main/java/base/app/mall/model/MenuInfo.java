package base.app.mall.model;

import java.io.Serializable;

/**
 * The mall's menu: one Item per product page, by its product type (3, 4, 15 and 30 are product
 * grids, 17 gift packages).
 */
public class MenuInfo implements Serializable {
    public static class Item implements Serializable {
        public int type;
    }
}
