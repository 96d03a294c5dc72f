/*
 * Single boolean query, isReady, that callers use to ask whether something is ready.
 */
package pk.obnelia;

public interface ReadyCheck {
    boolean isReady();
}
