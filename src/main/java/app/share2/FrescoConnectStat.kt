/*
 * Event reporter for the image connect event, unbuffered, with tracking enabled.
 */
package app.share2

import app.analytics.EventReporter

class FrescoConnectStat : EventReporter("kewl_fresco_image_connect") {
    init {
        setBufferEnabled(false)
        setTrackEnabled(true)
    }
}
