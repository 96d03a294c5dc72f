/*
 * Exposes AppConfig.parseHostConfig on the shared AppConfig.instance as a function from JSON to
 * HostCheckConfig.
 */
package app.hostcheck

import app.config3.AppConfig
import org.json.JSONObject

object CheckListParser : Function1<JSONObject, HostCheckConfig> {
    override fun invoke(json: JSONObject): HostCheckConfig {
        return AppConfig.parseHostConfig(AppConfig.instance, json)
    }
}
