/*
 * Stand-in for the Twitter Kit sign-in SDK, which no registry here serves: a plain stand-in that signs
 * no one in and reaches no server.
 */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

/** The account calls of the Twitter API. */
public interface AccountService {
    Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);
}
