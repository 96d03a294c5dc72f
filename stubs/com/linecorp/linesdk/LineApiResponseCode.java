/*
 * Stand-in for the LINE SDK (sign-in), which no registry here serves: a plain stand-in that signs no one
 * in; it holds the types the app names, with the constructors it calls.
 */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}
