package app.hostcheck

/**
 * Plain holder for a parsed host-check rule set; ruleName, ruleId and extraParams may be absent.
 */
class HostCheckConfig(val version: Int,
                               val interval: Int,
                               val hosts: List<HostRule>,
                               val ruleName: String?,
                               val ruleId: String?,
                               val extraParams: Map<String, String>?)
