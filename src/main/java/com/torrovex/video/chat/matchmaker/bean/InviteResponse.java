package com.torrovex.video.chat.matchmaker.bean;

/**
 * The reply of the matchmaker's invite list request, as Gson reads it; "200" in code is success.
 */
public class InviteResponse {
    public String code;
}
