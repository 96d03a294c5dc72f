/*
 * Base for content whose send and show probabilities are 1 for every argument.
 */
package com.live.immsgmodel;

public abstract class BaseOpenContent extends BaseContent {
    @Override
    public double probabilityOfSend(int i) {
        return 1.0d;
    }

    @Override
    public double probabilityOfShow(int i) {
        return 1.0d;
    }
}
