/*
 * Stand-in for the Tongdun device-fingerprint SDK, which no registry here serves: told the black box
 * (device token) once it is ready.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
