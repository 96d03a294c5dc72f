package app.market.handler;

/**
 * The goods dialog together with its coins list.
 */
public interface GoodsCoinsHost {
}
