/*
 * Stand-in for the start-up of the RTC SDK vendored under com/lanvitor (its native side is not shipped):
 * RtcEngine constructs it once; it loads and starts nothing.
 */
package rtcinit;

public class SdkBootstrap {
}
