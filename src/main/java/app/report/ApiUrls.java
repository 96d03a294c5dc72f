/*
 * Builds the versioned API base URL. Index 1 gives the resolved test or live API host followed by
 * "/v1", chosen by UrlConfig.useTestNetwork, and any other index gives an empty string.
 */
package app.report;

import app.hostcheck.HostConfig;

import app.config2.UrlConfig;
import app.pay.CommonUtils2;

public class ApiUrls {

    public static String getBaseUrl(int urlIndex) {
        if (urlIndex != 1) {
            return "";
        } else if (UrlConfig.useTestNetwork) {
            return CommonUtils2.appendTwoStrings(new StringBuilder(), HostConfig.resolve(HostConfig.testApiHost), "/v1");
        } else {
            return CommonUtils2.appendTwoStrings(new StringBuilder(), HostConfig.resolve(HostConfig.apiHost), "/v1");
        }
    }

}
