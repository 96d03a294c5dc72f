/*
 * Reads HTTP/2 and DNS switches, but only once a ConfigSource has been assigned; until then each
 * getter returns a hard-coded default. Most switches come from the network_http2 config section.
 * The pack-capture flag comes from local preferences, and the network type comes from a per-host
 * boolean cache. Most getters cast the assigned source to DnsExpireConfig, so the source is
 * expected to be of that type.
 */
package app.network;

import java.util.Objects;

import app.bootstrap.DnsExpireConfig;
import app.context.AppState;
import app.ui.toast.BooleanCache;
import app.util2.PrefsStore;

import app.util4.ConfigHelper;

public final class NetworkHttp2Config
{
  /**
   * Stays null until it is assigned; the null check in each getter chooses between config values
   * and defaults.
   */
  public static ConfigSource configSource;
  public static int counter;
  
  public static int getMaxFailPerIp()
  {
    if (configSource != null) {
      // 5 is passed as the config default, and 5 is also returned when no source is assigned.
      return ConfigHelper.getInt("network_http2", "max_fail_per_ip", 5);
    }
    return 5;
  }
  
  public static String getNetworkType(String paramString)
  {
    boolean bool = false;
    if (configSource != null)
    {
      DnsExpireConfig localDnsExpireConfig = (DnsExpireConfig)configSource;
      Objects.requireNonNull(localDnsExpireConfig);
      // A host missing from the cache counts as false and maps to "common"; only a cached true
      // gives "business". For example, a host cached as true returns "business".
      if (BooleanCache.cache.containsKey(paramString)) {
        bool = ((Boolean)BooleanCache.cache.get(paramString)).booleanValue();
      }
      // The parameter is reused to hold the result, so the host name itself is never returned.
      paramString = "common";
      if (bool) {
        paramString = "business";
      }
    }
    else
    {
      paramString = "common";
    }
    return paramString;
  }
  
  public static boolean isGaEnabled()
  {
    if (configSource != null)
    {
      DnsExpireConfig localDnsExpireConfig = (DnsExpireConfig)configSource;
      Objects.requireNonNull(localDnsExpireConfig);
      return ConfigHelper.getBoolean("network_http2", "ga_enabled", true);
    }
    return true;
  }
  
  public static boolean isGoogleDnsEnabled()
  {
    if (configSource != null)
    {
      DnsExpireConfig localDnsExpireConfig = (DnsExpireConfig)configSource;
      Objects.requireNonNull(localDnsExpireConfig);
      return ConfigHelper.getBoolean("network_http2", "google_dns_enabled", true);
    }
    return true;
  }
  
  public static boolean isHttp2Enabled()
  {
    if (configSource != null)
    {
      DnsExpireConfig localDnsExpireConfig = (DnsExpireConfig)configSource;
      Objects.requireNonNull(localDnsExpireConfig);
      return ConfigHelper.getBoolean("network_http2", "http2_enabled", true);
    }
    return true;
  }
  
  public static boolean isHttpsPackCaptureEnabled()
  {
    if (configSource != null)
    {
      DnsExpireConfig localDnsExpireConfig = (DnsExpireConfig)configSource;
      Objects.requireNonNull(localDnsExpireConfig);
      // Unlike the other switches, this one is read from local preferences, and it defaults to
      // off.
      return PrefsStore.getInstance(AppState.application).getBoolean("https_pack_capture", false);
    }
    return false;
  }
  
  public static boolean isLocalDnsEnabled()
  {
    if (configSource != null)
    {
      DnsExpireConfig localDnsExpireConfig = (DnsExpireConfig)configSource;
      Objects.requireNonNull(localDnsExpireConfig);
      return ConfigHelper.getBoolean("network_http2", "local_dns_enabled", true);
    }
    return true;
  }
  
  public static boolean isSystemDnsEnabled()
  {
    if (configSource != null)
    {
      DnsExpireConfig localDnsExpireConfig = (DnsExpireConfig)configSource;
      Objects.requireNonNull(localDnsExpireConfig);
      return ConfigHelper.getBoolean("network_http2", "system_dns_enabled", true);
    }
    return true;
  }
  
  public static void refresh(String paramString)
  {
    if (configSource != null)
    {
      ConfigSource localConfigSource = configSource;
      Objects.requireNonNull(localConfigSource);
    }
  }
  
  /**
   * A marker type with no methods; the getters downcast the stored instance to reach
   * DnsExpireConfig.
   */
  public static abstract interface ConfigSource {}
}
