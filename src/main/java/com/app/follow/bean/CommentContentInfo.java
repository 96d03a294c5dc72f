package com.app.follow.bean;

import java.io.Serializable;

/**
 * Body of a comment or reply, read by Gson from the "content" object: its text.
 */
public class CommentContentInfo implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
