/*
 * Per-stream playback statistics that MixPlayer's quality task fills in and passes to its
 * listener.
 */
package app.player;

public class PlayQuality
{
	public double outputFps;
	public double decodeFps;
	public long bitrateKbps;
	public long srtLossRate;
}
