/*
 * Holds, for one scene, the Sobot group ids used for live chat and for leaving messages.
 */
package app.feedback

data class FeedbackGroup(val scene: Int, val chatGroup: String, val postGroup: String)
