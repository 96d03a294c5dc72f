/*
 * Keeps a single, process-wide registry that routes UI events to the most recently installed
 * callback for each event name. Keys are a processor alias plus the event name, and each key maps
 * to a stack of callbacks. Installing pushes a callback onto the top, moving it there if it is
 * already in the stack. Dispatching runs on the main thread only and calls just the top callback.
 * Callbacks leave the stack through explicit uninstall or through the release runnable that
 * UICallback runs on ON_DESTROY. Every map access is synchronized on the Processor constant that
 * the key belongs to.
 */
package com.app.apollo.ext.dispacher;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * condition和handler的ui事件分发
 */
public class UIDispatcher {

    /**
     * The nested holder builds the dispatcher when get() first touches it, using the
     * class-initialization rule.
     */
    public static class Holder {

        private static final UIDispatcher DISPATCHER = new UIDispatcher();

        private Holder() {

        }
    }

    public static UIDispatcher get() {
        return Holder.DISPATCHER;
    }

    public enum Processor {

        /**
         * The aliases prefix the keys, so one event name under CONDITION and under HANDLER maps to
         * two separate stacks.
         */
        CONDITION("condition_"), HANDLER("handler_");

        public final String alias;

        Processor(String alias) {
            this.alias = alias;
        }

        public String alias() {
            return alias;
        }
    }

    private Map<String, Stack<UICallback>> callMap = new HashMap<>();

    /**
     * Passed by the overloads that take no data, so callUI gets an empty map instead of null.
     */
    private Map<String, Object> emptyDataMap = new HashMap<>();


    /**
     * For example, CONDITION with "login" uses the key "condition_login".
     */
    public void installUICallback(Processor processor, String startupOrHandlerEventName, UICallback uiCallback) {
        synchronized (processor) {
            final String key = processor.alias() + startupOrHandlerEventName;
            Stack<UICallback> uiCallbackList = callMap.get(key);
            if (uiCallbackList == null) {
                uiCallbackList = new Stack<>();
                callMap.put(key, uiCallbackList);
            }
            // Reinstalling moves the callback to the top instead of adding a second copy. For
            // example, stack [A, B] after install A becomes [B, A].
            int uiCallbackIndex = uiCallbackList.indexOf(uiCallback);
            if (uiCallbackIndex != -1) {
                uiCallbackList.remove(uiCallbackIndex);
            }
            uiCallbackList.push(uiCallback);
            // Each install creates a new lambda, and lambdas are not equal to each other, so the
            // callback collects one release runnable per install. When destroy runs them all, the
            // first removes the callback and the rest find index -1 and do nothing.
            uiCallback.registerReleaseRunnable(() -> removeUICallback(processor, startupOrHandlerEventName, uiCallback));
        }
    }

    public void uninstallUICallback(Processor processor, String eventName, UICallback uiCallback) {
        synchronized (processor) {
            removeUICallback(processor, eventName, uiCallback);
        }
    }

    /**
     * Drops the whole stack for the key. Release runnables already registered on those callbacks
     * still run later, but they no longer find the key and change nothing.
     */
    public void uninstallUICallback(Processor processor, String startupEventName) {
        final String key = processor.alias() + startupEventName;
        synchronized (processor) {
            final Stack<UICallback> uiCallbackList = callMap.get(key);
            if (uiCallbackList != null) {
                uiCallbackList.clear();
            }
            callMap.remove(key);
        }
    }

    //---------------------------------------- dispatchConditionUIEvent ----------------------------------------

    public boolean dispatchConditionUIEvent(String startupEventName, int event) {
        return dispatchUIEvent(Processor.CONDITION, startupEventName, event);
    }

    public boolean dispatchConditionUIEvent(String startupEventName, int event, Map<String, Object> data) {
        return dispatchUIEvent(Processor.CONDITION, startupEventName, event, data);
    }

    //---------------------------------------- dispatchHandlerUIEvent ----------------------------------------


    public boolean dispatchHandlerUIEvent(String handlerEventName, int event) {
        return dispatchUIEvent(Processor.HANDLER, handlerEventName, event);
    }

    public boolean dispatchHandlerUIEvent(String handlerEventName, int event, Map<String, Object> data) {
        return dispatchUIEvent(Processor.HANDLER, handlerEventName, event, data);
    }

    private boolean dispatchUIEvent(Processor processor, String eventName, int event) {
        return dispatchUIEvent(processor, eventName, event, emptyDataMap);
    }

    private boolean dispatchUIEvent(Processor processor, String eventName, int event, Map<String, Object> data) {

        // Fails fast with IllegalStateException when called off the main looper's thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Only the main thread can dispatch ui event");
        }

        synchronized (processor) {
            final String key = processor.alias() + eventName;
            Stack<UICallback> uiCallbackList = callMap.get(key);
            if (uiCallbackList == null || uiCallbackList.isEmpty()) {
                return false;
            } else {
                // Only the top callback sees the event. For example, with stack [A, B], B.callUI
                // runs and its return value is the result. A is not tried, even if B returns
                // false.
                UICallback uiCallback = uiCallbackList.peek();
                return uiCallback.callUI(event, data);
            }
        }
    }

    /**
     * Uses the same key formula as install. A callback or key that is not found leaves the map
     * unchanged.
     */
    private void removeUICallback(Processor processor, String eventName, UICallback uiCallback) {
        final String key = processor.alias() + eventName;
        final Stack<UICallback> uiCallbackList = callMap.get(key);
        if (uiCallbackList != null) {
            int uiCallbackIndex = uiCallbackList.indexOf(uiCallback);
            if (uiCallbackIndex != -1) {
                uiCallbackList.remove(uiCallbackIndex);
            }
            // An empty stack is removed from the map, and dispatch treats a missing key the same
            // as an empty stack.
            if (uiCallbackList.isEmpty()) {
                callMap.remove(key);
            }
        }
    }

}
