package app.hostcheck

/**
 * Plain holder for a parsed host-check rule set (AppConfig.parseHostConfig): the "control" reset
 * flag and version, the rules for the country (or "common"), the upper-cased country code, the S3
 * report url, and the country's default host replacements (empty when absent).
 */
class HostCheckConfig(val reset: Int,
                               val version: Int,
                               val hosts: List<HostRule>,
                               val country: String?,
                               val reportUrl: String?,
                               val defaultHosts: Map<String, String>?)
