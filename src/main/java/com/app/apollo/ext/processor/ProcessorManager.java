/*
 * Reference-counts condition and handler processor registrations per event type, so several users
 * can share one processor, and ties UI callbacks to them through UIDispatcher. Each register call
 * increments the count, registers the class with ProcessorRegistry and then installs the callback.
 * Each counted unregister decrements, and only when the count was 1 or never set does it shut the
 * processor down in LMEventManager and remove it from the registry. The eventType-only unregister
 * overloads skip counting and tear down at once. The two kinds keep separate counts, and the
 * counting methods synchronize on this instance.
 */
package com.app.apollo.ext.processor;

import com.app.apollo.LMEventManager;
import com.app.apollo.ext.dispacher.UICallback;
import com.app.apollo.ext.dispacher.UIDispatcher;
import com.app.apollo.processor.ConditionProcessor;
import com.app.apollo.processor.HandlerProcessor;
import com.app.apollo.processor.ProcessorRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理器管理器
 */
public class ProcessorManager {

    /**
     * Maps an event type to the number of outstanding registerConditionProcessor calls; an absent
     * key counts as zero.
     */
    private Map<String, Integer> conditionCountMap = new HashMap<>();
    private Map<String, Integer> handlerCountMap = new HashMap<>();

    public final void installConditionUICallback(String eventType, UICallback uiCallback) {
        // The callback is installed only once the registry reports a condition processor for the
        // type, which is why registration runs before this call. A null callback is ignored.
        if (ProcessorRegistry.isHaveConditionProcessor(eventType) && uiCallback != null) {
            UIDispatcher.get().installUICallback(UIDispatcher.Processor.CONDITION, eventType, uiCallback);
        }
    }

    public final void installHandlerUICallback(String evnetType, UICallback uiCallback) {
        if (ProcessorRegistry.isHaveHandlerProcessor(evnetType) && uiCallback != null) {
            UIDispatcher.get().installUICallback(UIDispatcher.Processor.HANDLER, evnetType, uiCallback);
        }
    }

    public final void registerConditionProcessor(String eventType, Class<? extends ConditionProcessor> processorCls) {
        registerConditionProcessor(eventType, processorCls, null);
    }

    public final void registerHandlerProcessor(String evnetType, Class<? extends HandlerProcessor> processorCls) {
        registerHandlerProcessor(evnetType, processorCls, null);
    }

    public final void unInstallConditionUICallback(String eventType, UICallback uiCallback) {
        UIDispatcher.get().uninstallUICallback(UIDispatcher.Processor.CONDITION, eventType, uiCallback);
    }

    public final void unInstallHandlerUICallback(String evnetType, UICallback uiCallback) {
        UIDispatcher.get().uninstallUICallback(UIDispatcher.Processor.HANDLER, evnetType, uiCallback);
    }

    /**
     * Example: two registrations give a count of 2. The first call leaves 1 and the processor
     * running; the second removes the entry and shuts the processor down. The given callback is
     * uninstalled on every call, even when the count stays above zero.
     */
    public final synchronized void unRegisterConditionProcessor(String eventType, UICallback uiCallback) {
        boolean clear = false;
        Integer counter = conditionCountMap.get(eventType);
        // A null count, meaning the type was never registered here or was already cleared, is
        // treated like the last reference, so shutdown and registry removal still run.
        if (counter == null || counter == 1) {
            conditionCountMap.remove(eventType);
            clear = true;
        } else {
            counter = counter - 1;
            conditionCountMap.put(eventType, counter);
        }

        if (clear) {
            LMEventManager.getInstance().shutdonwConditionProcessor(eventType);
            ProcessorRegistry.unRegisterConditionProcessor(eventType);
        }

        unInstallConditionUICallback(eventType, uiCallback);
    }

    /**
     * Mirrors unRegisterConditionProcessor, using the handler map, LMEventManager's handler
     * shutdown and the HANDLER dispatcher slot.
     */
    public final synchronized void unRegisterHandlerProcessor(String evnetType, UICallback uiCallback) {
        boolean clear = false;
        Integer counter = handlerCountMap.get(evnetType);
        if (counter == null || counter == 1) {
            handlerCountMap.remove(evnetType);
            clear = true;
        } else {
            counter = counter - 1;
            handlerCountMap.put(evnetType, counter);
        }

        if (clear) {
            LMEventManager.getInstance().shutdonwHandlerProcessor(evnetType);
            ProcessorRegistry.unRegisterHandlerProcessor(evnetType);
        }

        unInstallHandlerUICallback(evnetType, uiCallback);
    }

    /**
     * Registers with ProcessorRegistry on every call, not only the first, while the count rises by
     * one each time. For example, three calls leave a count of 3, which needs three counted
     * unregisters.
     */
    public final synchronized void registerConditionProcessor(String eventType, Class<? extends ConditionProcessor> processorCls, UICallback uiCallback) {
        Integer counter = conditionCountMap.get(eventType);
        counter = counter == null ? 0 : counter;
        counter++;
        conditionCountMap.put(eventType, counter);

        ProcessorRegistry.registerConditionProcessor(eventType, processorCls);

        installConditionUICallback(eventType, uiCallback);
    }

    /**
     * Same counting and call order as the condition variant, using handlerCountMap and the HANDLER
     * dispatcher slot.
     */
    public final synchronized void registerHandlerProcessor(String evnetType, Class<? extends HandlerProcessor> processorCls, UICallback uiCallback) {
        Integer counter = handlerCountMap.get(evnetType);
        counter = counter == null ? 0 : counter;
        counter++;
        handlerCountMap.put(evnetType, counter);

        ProcessorRegistry.registerHandlerProcessor(evnetType, processorCls);

        installHandlerUICallback(evnetType, uiCallback);
    }

    /**
     * Uses UIDispatcher's eventType-only uninstall instead of removing one given callback.
     */
    public final void unInstallConditionUICallback(String eventType) {
        UIDispatcher.get().uninstallUICallback(UIDispatcher.Processor.CONDITION, eventType);
    }

    public final void unInstallHandlerUICallback(String evnetType) {
        UIDispatcher.get().uninstallUICallback(UIDispatcher.Processor.HANDLER, evnetType);
    }

    /**
     * Drops the count outright, so remaining registrations for this type are discarded and the
     * processor is shut down however many users registered it.
     */
    public final synchronized void unRegisterConditionProcessor(String eventType) {
        conditionCountMap.remove(eventType);

        LMEventManager.getInstance().shutdonwConditionProcessor(eventType);
        ProcessorRegistry.unRegisterConditionProcessor(eventType);

        unInstallConditionUICallback(eventType);
    }

    public final synchronized void unRegisterHandlerProcessor(String evnetType) {
        handlerCountMap.remove(evnetType);

        LMEventManager.getInstance().shutdonwHandlerProcessor(evnetType);
        ProcessorRegistry.unRegisterHandlerProcessor(evnetType);

        unInstallHandlerUICallback(evnetType);
    }
}
