/*
 * Stand-in for the Twitter Kit sign-in SDK, which no registry here serves: a plain stand-in that signs
 * no one in and reaches no server.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

import twittersdk.TwitterUserSession;

/** Calls the Twitter API as one signed-in user; the stand-in reaches no server, so each call fails. */
public class TwitterApiClient {
    public TwitterApiClient(TwitterUserSession session) {
    }

    public AccountService getAccountService() {
        return (includeEntities, skipStatus, includeEmail) -> {
            throw new IllegalStateException("no Twitter API server");
        };
    }
}
