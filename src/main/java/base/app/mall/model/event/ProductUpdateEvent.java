package base.app.mall.model.event;

/**
 * EventBus event: new stock, price, limits and expiration of one mall product (by id); the mall
 * pages apply it to the product they list with that id.
 */
public class ProductUpdateEvent {
    public int id;
    public int reserve;
    /** Seconds left; -1 means the product never expires. */
    public int expiration;
    public int gold;
    public int old_gold;
    public int productType;
    public int limits;
    public int myLimit;
}
