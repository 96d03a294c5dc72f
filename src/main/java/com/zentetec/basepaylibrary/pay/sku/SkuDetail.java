/*
 * Plain holder for one store product's details: id, type, price text, price in micro-units,
 * currency, title, description and a raw source object, all set through setters. The item type is
 * given once in the constructor.
 */
package com.zentetec.basepaylibrary.pay.sku;

import android.text.TextUtils;

public class SkuDetail {
    private String sku;
    private String type;
    private String price;
    private String title;
    private String description;
    private Object origin;
    private String sourceJson;
    /**
     * priceMicros and currencyCode start as "0" and "", so their getters return non-null strings
     * before any setter runs; the other strings start as null.
     */
    private String priceMicros = "0";
    private String currencyCode = "";

    private String itemType;

    public SkuDetail(String itemType) {
        this.itemType = itemType;
    }


    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDescription() {
        return description;
    }

    public Object getOrigin() {
        return origin;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceMicros() {
        return priceMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceMicros(String priceMicros) {
        this.priceMicros = priceMicros;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * When sourceJson holds text, toString returns it verbatim in place of the summary. Otherwise
     * it lists id, type, price, title and description, leaving out micros, currency and origin.
     */
    @Override
    public String toString() {
        if (!TextUtils.isEmpty(sourceJson)) {
            return sourceJson;
        }
        return "SkuDetail{" +
                "sku='" + sku + '\'' +
                ", type='" + type + '\'' +
                ", price='" + price + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
