/*
 * Builds two URLs once, when the class loads, by appending the same "/init/getcmsconfig" path to
 * HostConfig's primary and secondary base URLs.
 */
package config;

import app.hostcheck.HostConfig;

public class ApiUrls {

	public static final String cmsConfigUrlPrimary = HostConfig.getPrimaryBaseUrl() + "/init/getcmsconfig";
	public static final String cmsConfigUrlSecondary = HostConfig.getSecondaryBaseUrl() + "/init/getcmsconfig";

}
