/*
 * Reads one JSON host rule: its host, a POST flag (true when ping_verb is missing or "post"), and
 * its non-empty replacement hosts.
 */
package app.hostcheck

import org.json.JSONObject

class HostRule(json: JSONObject) {
    val host = json.optString("host")
    val usePost = (json.optString("ping_verb", "post") == "post")
    val replaces = json.optJSONArray("list")?.let {
        (0 until it.length()).map { index -> it[index] as String }.filter { str -> str.isNotEmpty() }
    } ?: emptyList()
}
