/*
 * Stand-in for the RTC SDK's per-stream video renderer (the SDK vendored under com/lanvitor ships without
 * its native side); it renders nothing.
 */
package rtcrender;

public class StreamRenderer {
}
