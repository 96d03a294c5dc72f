/*
 * Stand-in for the Sobot customer-service chat SDK, which no registry here serves: a plain stand-in that
 * opens no chat and reaches no server; the small view and device helpers the app borrows from it work.
 */
package com.sobot.chat.api.apiUtils;

/** The service address; the stand-in talks to no server, so it is empty. */
public final class SobotBaseUrl {
    private SobotBaseUrl() {
    }

    public static String getBaseIp() {
        return "";
    }
}
