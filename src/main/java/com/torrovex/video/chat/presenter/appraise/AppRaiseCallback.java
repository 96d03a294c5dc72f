package com.torrovex.video.chat.presenter.appraise;

/**
 * The room side of the post-watch like or dislike prompt, set on the presenter with setCallback;
 * the presenter tells the room when the prompt's session has ended.
 */
public interface AppRaiseCallback {
}
