/*
 * Two lookup tables that turn enum ordinals into fixed numbers from 1 to 5: one for
 * VCall$StopReason and one for ChatFraGoldGameWatchLive.VCallState. Each array is sized to its
 * enum's values().length and filled once, when the class initializes. A slot never assigned stays
 * 0. Each assignment has its own try, so a constant missing from the enum at run time raises
 * NoSuchFieldError and leaves only that slot at 0.
 */
package com.torrovex.video.chat.activity;

import com.app.vcall.VCall$StopReason;

public class ChatFraGoldGameWatchLive$SwitchMaps {
    /**
     * HOST_QUIT, HOST_LAGGY, USER_QUIT, CONTEXT and CAMERA_FAIL map to 1 to 5 in that order,
     * whatever their position in the enum.
     */
    public static final int[] $SwitchMap$com$app$vcall$VCall$StopReason = new int[VCall$StopReason.values().length];
    public static final int[] $SwitchMap$com$torrovex$video$chat$activity$ChatFraGoldGameWatchLive$VCallState;

    static {
        try {
            $SwitchMap$com$app$vcall$VCall$StopReason[VCall$StopReason.HOST_QUIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$app$vcall$VCall$StopReason[VCall$StopReason.HOST_LAGGY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$app$vcall$VCall$StopReason[VCall$StopReason.USER_QUIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$app$vcall$VCall$StopReason[VCall$StopReason.CONTEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$app$vcall$VCall$StopReason[VCall$StopReason.CAMERA_FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Example: VCallState.ACCEPTED.ordinal() indexes the slot that holds 3, even if the enum
        // lists ACCEPTED elsewhere.
        $SwitchMap$com$torrovex$video$chat$activity$ChatFraGoldGameWatchLive$VCallState = new int[ChatFraGoldGameWatchLive.VCallState.values().length];
        try {
            $SwitchMap$com$torrovex$video$chat$activity$ChatFraGoldGameWatchLive$VCallState[ChatFraGoldGameWatchLive.VCallState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torrovex$video$chat$activity$ChatFraGoldGameWatchLive$VCallState[ChatFraGoldGameWatchLive.VCallState.APPLIED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torrovex$video$chat$activity$ChatFraGoldGameWatchLive$VCallState[ChatFraGoldGameWatchLive.VCallState.ACCEPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torrovex$video$chat$activity$ChatFraGoldGameWatchLive$VCallState[ChatFraGoldGameWatchLive.VCallState.ACCEPTED_INVITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torrovex$video$chat$activity$ChatFraGoldGameWatchLive$VCallState[ChatFraGoldGameWatchLive.VCallState.INVITED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
