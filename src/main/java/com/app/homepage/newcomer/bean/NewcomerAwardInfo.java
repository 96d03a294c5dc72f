package com.app.homepage.newcomer.bean;

/**
 * One award of the newcomer gift: its picture, name and count as the server words them.
 */
public class NewcomerAwardInfo {
    private String img;
    private String name;
    private String count;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
