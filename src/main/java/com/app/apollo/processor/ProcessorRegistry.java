/*
 * Keeps a process-wide registry that maps type strings to processor classes and hands out
 * instances, with one family for conditions and one for handlers. Registration stores only a
 * class; a fetcher builds an instance on first request through the class's public String
 * constructor and caches it weakly per type. Each family has its own lock, held around both its
 * class map and its fetcher, so the fetchers do no locking of their own. Unknown types and failed
 * construction fall back to default processors that report a configurable boolean. The default
 * types are registered at class load and are refused by unregister.
 */
package com.app.apollo.processor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.apollo.ArgsData;
import com.app.apollo.LMEvent;
import com.app.apollo.condition.ConditionConfig;
import com.app.apollo.condition.ConditionData;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 处理器注册中心，进行注册、获取、状态维护操作
 */
public class ProcessorRegistry {
    /**
     * Registered in the static block and refused by unRegisterConditionProcessor, which keeps a
     * fallback class registered for condition lookups.
     */
    private final static String DEFAULT_CONDITION_TYPE = "condition_default_type";
    private final static String DEFAULT_HANDLER_TYPE = "handler_default_type";

    /**
     * Type-to-class map guarded by conditionLock; the condition fetcher reads it both to decide on
     * fallback and to find the class to construct.
     */
    private final Map<String, Class<? extends ConditionProcessor>> CONDITION_PROCESSORS_CLASS = new HashMap<>(); // 条件处理器
    /**
     * Handler counterpart of the map above, guarded by handlerLock.
     */
    private final Map<String, Class<? extends HandlerProcessor>> HANLDER_PROCESSORS_CLASS = new HashMap<>(); // 执行器处理器

    private final ProcessorFetcher<? extends ConditionProcessor> conditionProcessorFetcher; // 条件处理器Fetcher
    private final ProcessorFetcher<? extends HandlerProcessor> handlerProcessorFetcher; // 执行器处理器Fetcher

    /**
     * Separate locks let condition and handler calls proceed in parallel; each lock covers its
     * class map and its fetcher cache together.
     */
    private Object conditionLock = new Object(); // 条件处理器的锁对象
    private Object handlerLock = new Object(); // 执行器处理器的锁对象

    /**
     * Read by the default processors at each execute, so a later set also changes the result of
     * default instances that are already cached.
     */
    private boolean defaultConditionResult = false; // 默认条件执行结果
    private boolean defaultHandlerResult = false; // 默认执行器执行结果

    /**
     * Private so the only instance is Holder.REGISTRY; every static method below works on that
     * instance.
     */
    private ProcessorRegistry() {
        this.conditionProcessorFetcher = new ConditionProcessorFetcher();
        this.handlerProcessorFetcher = new HandlerProcessorFetcher();
    }

    /**
     * @return 对应的条件处理器
     */
    @Nullable
    public static ConditionProcessor getConditionProcessor(String type) {
        // Holding the lock for the whole fetch keeps the class-map check, the cache lookup and
        // construction consistent with concurrent register and unregister calls. The fetcher
        // substitutes a default instance, so unknown types still get a processor.
        synchronized (Holder.REGISTRY.conditionLock) {
            return Holder.REGISTRY.conditionProcessorFetcher.getProcessor(type);
        }
    }

    /**
     * @return 对应的执行器处理器
     */
    @Nullable
    public static HandlerProcessor getHandlerProcessor(String type) {
        synchronized (Holder.REGISTRY.handlerLock) {
            return Holder.REGISTRY.handlerProcessorFetcher.getProcessor(type);
        }
    }

    /**
     * 是否包含对应类型的条件处理器
     *
     * @param type 条件处理器类型
     * @return 是否包含对应条件处理器
     */
    public static boolean isHaveConditionProcessor(@NonNull String type) {
        synchronized (Holder.REGISTRY.conditionLock) {
            // Checks registration only; no instance needs to have been created yet.
            if (Holder.REGISTRY.CONDITION_PROCESSORS_CLASS.containsKey(type)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 是否包含对应类型的处理执行器
     *
     * @param type 执行器处理器类型
     * @return 是否包含对应执行器处理器
     */
    public static boolean isHaveHandlerProcessor(@NonNull String type) {
        synchronized (Holder.REGISTRY.handlerLock) {
            if (Holder.REGISTRY.HANLDER_PROCESSORS_CLASS.containsKey(type)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 注册条件处理器
     *
     * @param type           以此type注册
     * @param conditionClass processor的class
     * @return 是否成功注册
     */
    public static boolean registerConditionProcessor(@NonNull String type, @NonNull Class<? extends ConditionProcessor> conditionClass) {
        synchronized (Holder.REGISTRY.conditionLock) {
            // A duplicate type is rejected and the existing class kept; replacing a class needs
            // unRegisterConditionProcessor first, which also drops the cached instance.
            if (Holder.REGISTRY.CONDITION_PROCESSORS_CLASS.containsKey(type)) {
                return false;
            }
            Holder.REGISTRY.CONDITION_PROCESSORS_CLASS.put(type, conditionClass);
            return true;
        }
    }

    /**
     * 注册执行器处理器
     *
     * @param type          以此type注册
     * @param handlerClass processor的class
     * @return 是否成功注册
     */
    public static boolean registerHandlerProcessor(@NonNull String type, @NonNull Class<? extends HandlerProcessor> handlerClass) {
        synchronized (Holder.REGISTRY.handlerLock) {
            if (Holder.REGISTRY.HANLDER_PROCESSORS_CLASS.containsKey(type)) {
                return false;
            }
            Holder.REGISTRY.HANLDER_PROCESSORS_CLASS.put(type, handlerClass);
            return true;
        }
    }

    /**
     * 设置默认的条件执行结果
     *
     * @param defaultConditionResult 默认的条件执行结果
     */
    public static void setDefaultConditionResult(boolean defaultConditionResult) {
        Holder.REGISTRY.defaultConditionResult = defaultConditionResult;
    }

    /**
     * 设置默认的执行器执行结果
     *
     * @param defaultHandlerResult 默认的执行器执行结果
     */
    public static void setDefaultHandlerResult(boolean defaultHandlerResult) {
        Holder.REGISTRY.defaultHandlerResult = defaultHandlerResult;
    }

    /**
     * 取消注册对应类型的条件处理器
     *
     * @param type 条件处理器类型
     */
    public static void unRegisterConditionProcessor(@NonNull String type) {
        synchronized (Holder.REGISTRY.conditionLock) {
            // The default type is kept so the fallback in ConditionProcessorFetcher can find its
            // class.
            if (DEFAULT_CONDITION_TYPE.equals(type)) {
                return;
            }
            // Both the class and the cached instance are dropped, so later lookups of this type
            // resolve to the default processor until the type is registered again.
            Holder.REGISTRY.CONDITION_PROCESSORS_CLASS.remove(type);
            Holder.REGISTRY.conditionProcessorFetcher.removeProcessor(type);
        }
    }

    /**
     * 取消注册对应类型的执行器处理器
     *
     * @param type 执行器处理器类型
     */
    public static void unRegisterHandlerProcessor(@NonNull String type) {
        synchronized (Holder.REGISTRY.handlerLock) {
            // Same protection and removal as for conditions, applied to the handler family.
            if (DEFAULT_HANDLER_TYPE.equals(type)) {
                return;
            }
            Holder.REGISTRY.HANLDER_PROCESSORS_CLASS.remove(type);
            Holder.REGISTRY.handlerProcessorFetcher.removeProcessor(type);
        }
    }

    //注册默认的条件处理器与执行器处理器
    static {
        // Runs when ProcessorRegistry is initialized; the first register call initializes Holder,
        // which creates the singleton and its empty maps before the default classes are stored.
        registerConditionProcessor(DEFAULT_CONDITION_TYPE, DefaultConditionProcessor.class);
        registerHandlerProcessor(DEFAULT_HANDLER_TYPE, DefaultHandlerProcessor.class);
    }

    /**
     * Holder delays building the singleton until first access, and JVM class initialization makes
     * that creation happen once.
     */
    public static class Holder {
        /**
         * 采用Holder实现Processor注册中心单例
         */
        private static final ProcessorRegistry REGISTRY = new ProcessorRegistry();

        private Holder() {}
    }

    /**
     * 在条件处理器获取不到的情况下返回此处理器
     */
    public static class DefaultConditionProcessor extends ConditionProcessor {

        /**
         * Every registered class needs a public String constructor like this one, because the
         * fetchers instantiate processors with getConstructor(String.class).
         */
        public DefaultConditionProcessor(String type) {
            super(type);
        }

        @Override
        public void execute(@NonNull LMEvent event, @NonNull ConditionConfig config, @NonNull ConditionData data, @NonNull CallBack callBack, @Nullable ArgsData... args) {
            // Reports the current default result instead of evaluating anything; shutdown has
            // nothing to release.
            if (callBack != null) {
                callBack.call(Holder.REGISTRY.defaultConditionResult);
            }
        }

        @Override
        public void shutdown(@NonNull LMEvent event, @NonNull ConditionConfig conditionConfig, @NonNull ConditionData conditionData, @Nullable ArgsData... args) {

        }
    }

    /**
     * 在执行器处理器获取不到的情况下返回此处理器
     */
    public static class DefaultHandlerProcessor extends HandlerProcessor {

        public DefaultHandlerProcessor(String type) {
            super(type);
        }

        @Override
        public void execute(@NonNull LMEvent event, @NonNull HandlerConfig config, @NonNull HandlerData data, @NonNull CallBack callBack) {
            // Handler default, reporting defaultHandlerResult in the same way.
            if (callBack != null) {
                callBack.call(Holder.REGISTRY.defaultHandlerResult);
            }
        }

        @Override
        public void shutdown(@NonNull LMEvent event, @NonNull HandlerConfig config, @NonNull HandlerData data) {

        }
    }

    /**
     * 按类型获取Processor的接口
     */
    public interface ProcessorFetcher<T> {
        /**
         * 返回对应的T类型的Processor，保证不为null
         *
         * @param type Processor的类型
         * @return 对应的Processor
         */
        @NonNull
        T getProcessor(@NonNull String type);

        /**
         * 从缓存中移除Processor
         *
         * @param type Processor的类型
         */
        void removeProcessor(@NonNull String type);
    }

    /**
     * 条件Processor的Fetcher实现
     */
    public static class ConditionProcessorFetcher implements ProcessorFetcher {
        /**
         * Weak references let an unused processor be garbage collected; a later lookup then builds
         * a new instance, so state held inside a processor is not guaranteed to persist between
         * lookups.
         */
        private final Map<String, WeakReference<? extends ConditionProcessor>> CACHE = new HashMap<>();

        @Override
        public void removeProcessor(String type) {
            CACHE.remove(type);
        }

        @Override
        public ConditionProcessor getProcessor(String type) {
            //没注册此条件处理器，则采用默认的
            if (!Holder.REGISTRY.CONDITION_PROCESSORS_CLASS.containsKey(type)) {
                type = DEFAULT_CONDITION_TYPE;
            }
            ConditionProcessor processor = null;
            WeakReference<? extends ConditionProcessor> processorRef = CACHE.get(type);
            //如果缓存中没有，或者ref已经被清了，则弱引用的对象也重建
            if (processorRef == null || (processor = processorRef.get()) == null) {
                processor = createProcessor(type);
            }
            //避免整个createProcessor都失败，直接返回默认
            if (processor == null) {
                processor = new DefaultConditionProcessor(DEFAULT_CONDITION_TYPE);
            }
            return processor;
        }

        /**
         * 根据Processor对应的类型构造Processor对象
         *
         * @param type Processor的类型
         * @return 构造的Processor，失败时为null
         */
        @Nullable
        private ConditionProcessor createProcessor(@NonNull String type) {
            // clazz is non-null here because getProcessor passes only registered types or the
            // default type, which cannot be unregistered.
            Class<? extends ConditionProcessor> clazz = Holder.REGISTRY.CONDITION_PROCESSORS_CLASS.get(type);
            ConditionProcessor processor = null;
            try {
                // Only a successfully built instance is cached; any exception is printed and null
                // returned, so getProcessor falls back to a default.
                processor = clazz.getConstructor(String.class).newInstance(type);
                CACHE.put(type, new WeakReference<ConditionProcessor>(processor));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return processor;
        }
    }

    /**
     * 执行器处理器的Fetcher实现
     */
    public static class HandlerProcessorFetcher implements ProcessorFetcher {
        /**
         * Same weak caching as ConditionProcessorFetcher, keyed by handler type.
         */
        private final Map<String, WeakReference<? extends HandlerProcessor>> CACHE = new HashMap<>();

        @Override
        public void removeProcessor(String type) {
            CACHE.remove(type);
        }

        @Override
        public HandlerProcessor getProcessor(String type) {
            //没注册此执行器处理器，则采用默认的
            if (!Holder.REGISTRY.HANLDER_PROCESSORS_CLASS.containsKey(type)) {
                type = DEFAULT_HANDLER_TYPE;
            }
            HandlerProcessor executor = null;
            WeakReference<? extends HandlerProcessor> executorRef = CACHE.get(type);
            //如果缓存中没有，或者ref已经被清了，则弱引用的对象也重建
            if (executorRef == null || (executor = executorRef.get()) == null) {
                executor = createProcessor(type);
            }
            //避免整个createProcessor都失败，直接返回默认
            if (executor == null) {
                executor = new DefaultHandlerProcessor(DEFAULT_HANDLER_TYPE);
            }
            return executor;
        }

        /**
         * 根据Processor对应的类型构造Processor对象
         *
         * @param type Processor的类型
         * @return 构造的Processor，失败时为null
         */
        @Nullable
        private HandlerProcessor createProcessor(@NonNull String type) {
            Class<? extends HandlerProcessor> clazz = Holder.REGISTRY.HANLDER_PROCESSORS_CLASS.get(type);
            HandlerProcessor executor = null;
            try {
                executor = clazz.getConstructor(String.class).newInstance(type);
                CACHE.put(type, new WeakReference<HandlerProcessor>(executor));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return executor;
        }
    }
}
