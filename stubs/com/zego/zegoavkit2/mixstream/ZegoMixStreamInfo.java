/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoavkit2.mixstream;

/** One input of a mixed stream and its place in the output picture. */
public class ZegoMixStreamInfo {
    public String streamID;
    public int top;
    public int left;
    public int bottom;
    public int right;
}
