/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the members it calls.
 */
package lineapi;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineProfile;

import lineresult.Response;

/** The calls the app makes on a signed-in LINE account. */
public interface LineClient {
    Response<LineProfile> getProfile();

    Response<LineAccessToken> getAccessToken();
}
