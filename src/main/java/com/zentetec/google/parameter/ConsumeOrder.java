package com.zentetec.google.parameter;

/**
 * The order a purchase is consumed against: the server's order id, the product (sku) id and the
 * transaction id sent to the server.
 */
public class ConsumeOrder {
    public String serverOrderId;
    public String skuId;
    public String transactionId;
}
