package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Result of a login operation.
 *
 * @property accessToken The access token created from the login.
 * @property recentlyGrantedPermissions The set of permissions granted in the most recent
 * authorization.
 * @property recentlyDeniedPermissions The set of permissions that were declined in the most recent
 * authorization.
 * @property authenticationToken The authentication token created from the login.
 */
data class LoginResult(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken? = null,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>,
) {
    /**
     * Secondary constructor for callers without an authentication token; it delegates with
     * authenticationToken left at its null default, so both forms build equal results for the same
     * token and permission sets.
     */
    constructor(
        accessToken: AccessToken,
        recentlyGrantedPermissions: Set<String>,
        recentlyDeniedPermissions: Set<String>,
    ) : this(
        accessToken = accessToken,
        authenticationToken = null,
        recentlyGrantedPermissions = recentlyGrantedPermissions,
        recentlyDeniedPermissions = recentlyDeniedPermissions,
    )
}
