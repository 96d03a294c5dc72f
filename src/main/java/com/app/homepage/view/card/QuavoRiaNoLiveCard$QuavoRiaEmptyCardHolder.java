/*
 * An empty holder type whose only constructor passes null to HomeCommonCardHolder.
 */
package com.app.homepage.view.card;

public class QuavoRiaNoLiveCard$QuavoRiaEmptyCardHolder
        extends HomeCommonCard.HomeCommonCardHolder {

    protected QuavoRiaNoLiveCard$QuavoRiaEmptyCardHolder() {
        super(null);
    }
}
