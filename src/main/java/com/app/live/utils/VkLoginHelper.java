package com.app.live.utils;

import app.api.ResultCallback;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKScope;
import com.vk.sdk.api.VKError;

/**
 * Holds the VK login of a share: the scopes it asks for and the callback the login result is
 * handed to. ShareHelper feeds vkCallback from its onActivityResult; the outcome goes on to
 * resultCallback as 1 with the token, or 2 with the error.
 */
public class VkLoginHelper {
    /** Posting a shared picture to the wall needs these. */
    public static final String[] SCOPES = {VKScope.WALL, VKScope.PHOTOS};

    public ResultCallback resultCallback;

    public final VKCallback<VKAccessToken> vkCallback = new VKCallback<VKAccessToken>() {
        @Override
        public void onResult(VKAccessToken token) {
            if (resultCallback != null) {
                resultCallback.onResult(1, token);
            }
        }

        @Override
        public void onError(VKError error) {
            if (resultCallback != null) {
                resultCallback.onResult(2, error);
            }
        }
    };
}
