/*
 * Callbacks for each stage of an engine animation, each carrying a data string;
 * ChestParticleManager forwards to this.
 */
package com.galrilia;

public interface EngineAnimLifecycleListener {
    void onEngineAnimStart(String data);
    void onEngineAnimExpire(String data);
    void onEngineAnimFinished(String data);
    void onEngineAnimError(String data);
}
