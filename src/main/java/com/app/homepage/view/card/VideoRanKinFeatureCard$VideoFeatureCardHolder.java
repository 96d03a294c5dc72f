/*
 * A holder type whose protected no-argument constructor passes a null item view to
 * HomeCommonCardHolder.
 */
package com.app.homepage.view.card;

public class VideoRanKinFeatureCard$VideoFeatureCardHolder extends HomeCommonCard.HomeCommonCardHolder {
    protected VideoRanKinFeatureCard$VideoFeatureCardHolder() {
        super(null);
    }
}
