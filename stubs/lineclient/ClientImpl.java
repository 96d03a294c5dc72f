/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package lineclient;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineProfile;

import lineapi.LineClient;
import lineresult.Response;
import linenet.AuthService;
import linenet.TalkService;
import linestore.TokenCache;

/**
 * The LINE client of one channel. No LINE server stands behind the stand-in and it signs no one in: it has no
 * profile and no token to give.
 */
public class ClientImpl implements LineClient {
    final String channelId;
    final AuthService authService;
    final TalkService talkService;
    final TokenCache tokenCache;

    public ClientImpl(String channelId, AuthService authService, TalkService talkService, TokenCache tokenCache) {
        this.channelId = channelId;
        this.authService = authService;
        this.talkService = talkService;
        this.tokenCache = tokenCache;
    }

    @Override
    public Response<LineProfile> getProfile() {
        return new Response<>(null);
    }

    @Override
    public Response<LineAccessToken> getAccessToken() {
        return new Response<>(null);
    }
}
