/*
 * Empty marker interface that declares no members, so implementing it adds no behavior.
 */
package com.torrovex.video.chat.activity;

public interface ChatFraMarker {
}
