/*
 * Describes an item a user wears: an id, type strings, effect data, a source, an expiration string
 * and a list of URLs, which are read one at a time through getUrls.
 */
package com.app.follow.bean;

import java.io.Serializable;
import java.util.List;

public class UserWear implements Serializable {
    private String id;
    private String type;
    private String eq_type;
    private String effect;
    private String effectNew;
    private String source;
    private String expiration;
    private List<String> urls;

    public String getEffect() {
        return effect;
    }

    public String getEffectNew() {
        return effectNew;
    }

    public String getEq_type() {
        return eq_type;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the URL at index, or an empty string when the index is negative, the list is null or
     * empty, or the index is past the end. With two URLs, getUrls(1) gives the second and
     * getUrls(2) gives an empty string.
     */
    public String getUrls(int index) {
        if (index < 0 || urls == null || urls.isEmpty() || urls.size() <= index) {
            return "";
        }
        return urls.get(index);
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setEffectNew(String effectNew) {
        this.effectNew = effectNew;
    }

    public void setEq_type(String eq_type) {
        this.eq_type = eq_type;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up in getUrls.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
