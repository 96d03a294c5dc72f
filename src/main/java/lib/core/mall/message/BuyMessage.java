package lib.core.mall.message;

/**
 * A mall product purchase and its answer.
 */
public class BuyMessage {

    /** The answer of a purchase that went through; the detail page passes it to its success dialog. */
    public static class Result {
        public int productType;
        public int productId;
        public int quantity;
    }
}
