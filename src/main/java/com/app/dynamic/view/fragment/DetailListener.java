package com.app.dynamic.view.fragment;

/**
 * What the feed detail's comment and like fragments hold of their host page; the detail page's
 * implementation is {@link com.app.dynamic.view.activity.CommentCountListener}.
 */
public interface DetailListener {
}
