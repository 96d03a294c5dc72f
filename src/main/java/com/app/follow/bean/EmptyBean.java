/*
 * Serializable holder with a single string tag and nothing else, set and read through one setter
 * and one getter.
 */
package com.app.follow.bean;

import java.io.Serializable;

public class EmptyBean implements Serializable {
    private String emptyTag;

    public String getEmptyTag() {
        return emptyTag;
    }

    public void setEmptyTag(String emptyTag) {
        this.emptyTag = emptyTag;
    }
}
