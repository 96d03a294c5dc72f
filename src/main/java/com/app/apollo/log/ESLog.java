/*
 * Formats objects into text and writes it to android.util.Log under one tag. Every public print
 * overload funnels into the four-argument print or the tagged lines print, which choose a
 * formatter by the object's kind. printLog then adds the optional title frame and normalizes the
 * priority. All state lives in the single instance created by Holder.
 */
package com.app.apollo.log;

import android.util.Log;
import android.util.Pair;

import com.app.apollo.repository.Quadruple;
import com.app.apollo.repository.Triple;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/***
 * log日志打印，当前isPrintLog始终返回false，日志打印处于关闭状态
 *
 * 支持List、Map、Pair、Triple、Quadruple以及其他对象的格式化打印，
 * 每个元素通过ObjectLogAdapter转换为字符串。
 */
public class ESLog {

    /** 分割线字符 */
    private static final String DIVIDING_LINE = "--------";
    /** 默认日志TAG */
    private static final String TAG = "EventSystem";
    /** 空内容打印 */
    private static final String EMPTY_INFO = "empty info";
    /** 日志打印开关 */
    private static final boolean open = true;

    /** 日志格式化工厂列表 */
    private List<ObjectLogAdapter.Factory> logAdapterFactories = new ArrayList<>();

    /**
     * 添加一个打印工厂对象。
     */
    public static void addCallAdapterFactory(ObjectLogAdapter.Factory factory) {
        // Factories are consulted in the order added, so an earlier one wins for any type it
        // handles.
        Holder.LOG.logAdapterFactories.add(factory);
    }

    /**
     * 根据类型拿到LogAdapter
     */
    private static ObjectLogAdapter getLogAdapter(Type type) {
        int len = Holder.LOG.logAdapterFactories.size();
        for (int i = 0; i < len; i++) {
            final ObjectLogAdapter logAdapter = Holder.LOG.logAdapterFactories.get(i).get(type);
            if (logAdapter != null) {
                return logAdapter;
            }
        }
        // No registered factory matched, so a fresh default factory supplies the toString adapter.
        return new DefaultLogAdapterFactory().get(type);
    }

    /**
     * 将多行文本转换为文本内容，一个String元素占用一行，空行会被跳过。
     */
    private static String linesToLogInfo(String... lines) {
        // Example: lines "a", "", "b" give "a\nb"; no arguments gives the empty-info text.
        StringBuffer sb = new StringBuffer();
        if (lines.length == 0) {
            sb.append(EMPTY_INFO);
        } else {
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // Null lines are dropped along with whitespace-only ones.
                if (line != null && !line.trim().equals("")) {
                    sb.append(line);
                    if (i != lines.length - 1) {
                        sb.append("\n");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * List转换成字符串信息,
     *
     * ARRAY模式下以逗号分隔并用方括号包裹，LINE模式下每个元素一行
     *
     * @return String
     */
    private static <T> String listToLogInfo(List<T> list, PrintMode type) {
        // Example: elements 1 and 2 give "[1, 2]" in ARRAY mode and "1\n2" in LINE mode; an empty
        // list gives "[]" or an empty string.
        StringBuffer sb = new StringBuffer();
        if (type == PrintMode.ARRAY) sb.append("[");
        final int len = list.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                T t = list.get(i);
                // The adapter is chosen per element from its runtime class, so a mixed list may
                // use different adapters.
                ObjectLogAdapter logAdapter = getLogAdapter(t.getClass());
                sb.append(logAdapter.convert(t));
                if (i != len - 1) {
                    if (type == PrintMode.ARRAY) {
                        sb.append(", ");
                    } else {
                        sb.append("\n");
                    }
                }
            }
        }
        if (type == PrintMode.ARRAY) sb.append("]");
        return sb.toString();
    }

    /**
     * Map转换成字符串信息，每个键值对以[key, value]的形式打印
     *
     * @return String
     */
    private static <K, V> String mapToLogInfo(Map<K, V> map, PrintMode type) {
        StringBuffer sb = new StringBuffer();
        if (type == PrintMode.ARRAY) sb.append("[");
        Set<Map.Entry<K, V>> entries = map.entrySet();
        int len = entries.size();
        // The counter tracks the position in the entry set so that no separator follows the last
        // entry.
        int i = 0;
        for (Map.Entry<K, V> entry : entries) {
            K key = entry.getKey();
            V value = entry.getValue();
            ObjectLogAdapter kLogAdapter = getLogAdapter(key.getClass());
            ObjectLogAdapter vLogAdapter = getLogAdapter(value.getClass());
            // Every entry is bracketed in both modes: {a=1} prints "[[a, 1]]" in ARRAY mode and
            // "[a, 1]" in LINE mode.
            sb.append("[");
            sb.append(kLogAdapter.convert(key));
            sb.append(", ");
            sb.append(vLogAdapter.convert(value));
            sb.append("]");
            if (i != len - 1) {
                if (type == PrintMode.ARRAY) {
                    sb.append(", ");
                } else {
                    sb.append("\n");
                }
            }
            i++;
        }
        if (type == PrintMode.ARRAY) sb.append("]");
        return sb.toString();
    }

    /**
     * Pair转成文本内容，采用和List相同的打印方式
     */
    private static <A, B> String pairToLogInfo(Pair<A, B> pair, PrintMode type) {
        // Example: a pair of x and y gives "[x, y]" in ARRAY mode, and x and y on separate lines
        // in LINE mode.
        StringBuffer sb = new StringBuffer();
        if (type == PrintMode.ARRAY) sb.append("[");
        ObjectLogAdapter aLogAdapter = getLogAdapter(pair.first.getClass());
        ObjectLogAdapter bLogAdapter = getLogAdapter(pair.second.getClass());
        sb.append(aLogAdapter.convert(pair.first));
        if (type == PrintMode.ARRAY) {
            sb.append(", ");
        } else {
            sb.append("\n");
        }
        sb.append(bLogAdapter.convert(pair.second));
        if (type == PrintMode.ARRAY) sb.append("]");
        return sb.toString();
    }

    private ESLog() {}

    /**
     * The JVM initializes this nested class on first access, so the single ESLog is created lazily
     * and exactly once.
     */
    public static class Holder {
        public static final ESLog LOG;

        static {
            LOG = new ESLog();
        }

        private Holder() {}
    }

    /**
     * 采用INFO级别执行打印
     *
     * @param obj 打印内容
     */
    public static void print(Object obj) {
        // Chains down with INFO, no title and ARRAY mode.
        print(Log.INFO, obj);
    }

    /**
     * 带有格式的打印，不带标题
     *
     * @param priority 打印级别，它遵循Log.INFO等这些打印级别
     * @param obj 打印内容
     */
    public static void print(int priority, Object obj) {
        print(priority, null, obj);
    }

    /**
     * 带有格式的打印，采用ARRAY模式
     *
     * @param priority 打印级别，它遵循Log.INFO等这些打印级别
     * @param tag 标题，为空时不打印标题和分割线
     * @param obj 打印内容
     */
    public static void print(int priority, String tag, Object obj) {
        print(priority, tag, obj, PrintMode.ARRAY);
    }

    /**
     * 带有格式的打印
     *
     * @param priority 打印级别，它遵循Log.INFO等这些打印级别
     * @param tag 标题，为空时不打印标题和分割线
     * @param obj 打印内容，List、Map、Pair、Triple、Quadruple按各自格式打印，其他对象通过ObjectLogAdapter转换
     * @param type 打印模式
     */
    public static void print(int priority, String tag, Object obj, PrintMode type) {
        if (!isPrintLog()) return;
        // The instanceof checks run in this order; anything not matched, including arrays, falls
        // back to a single adapter conversion.
        if (obj instanceof List<?>) {
            List<?> list = (List<?>) obj;
            printLog(priority, tag, listToLogInfo(list, type));
        } else if (obj instanceof Map) {
            Map map = (Map) obj;
            printLog(priority, tag, mapToLogInfo(map, type));
        } else if (obj instanceof Pair) {
            Pair pair = (Pair) obj;
            printLog(priority, tag, pairToLogInfo(pair, type));
        } else if (obj instanceof Triple) {
            Triple triple = (Triple) obj;
            printLog(priority, tag, tripleToLogInfo(triple, type));
        } else if (obj instanceof Quadruple) {
            Quadruple quadruple = (Quadruple) obj;
            printLog(priority, tag, quadrupleToLogInfo(quadruple, type));
        } else {
            // The adapter is looked up by the object's runtime class, so the declared type at the
            // call site does not matter.
            ObjectLogAdapter logAdapter = getLogAdapter(obj.getClass());
            StringBuffer sb = new StringBuffer();
            sb.append(logAdapter.convert(obj));
            printLog(priority, tag, sb.toString());
        }
    }

    /**
     * 转换为四元组
     */
    private static <A, B, C, D> String quadrupleToLogInfo(Quadruple<A, B, C, D> quadruple, PrintMode type) {
        // Joins the fields first, second, three and four, giving "[a, b, c, d]" in ARRAY mode or
        // one per line in LINE mode.
        StringBuffer sb = new StringBuffer();
        if (type == PrintMode.ARRAY) sb.append("[");
        ObjectLogAdapter aLogAdapter = getLogAdapter(quadruple.first.getClass());
        ObjectLogAdapter bLogAdapter = getLogAdapter(quadruple.second.getClass());
        ObjectLogAdapter cLogAdapter = getLogAdapter(quadruple.three.getClass());
        ObjectLogAdapter dLogAdapter = getLogAdapter(quadruple.four.getClass());
        sb.append(aLogAdapter.convert(quadruple.first));
        if (type == PrintMode.ARRAY) {
            sb.append(", ");
        } else {
            sb.append("\n");
        }
        sb.append(bLogAdapter.convert(quadruple.second));
        if (type == PrintMode.ARRAY) {
            sb.append(", ");
        } else {
            sb.append("\n");
        }
        sb.append(cLogAdapter.convert(quadruple.three));
        if (type == PrintMode.ARRAY) {
            sb.append(", ");
        } else {
            sb.append("\n");
        }
        sb.append(dLogAdapter.convert(quadruple.four));
        if (type == PrintMode.ARRAY) sb.append("]");
        return sb.toString();
    }

    /**
     * 转换成三元组
     */
    private static <A, B, C> String tripleToLogInfo(Triple<A, B, C> triple, PrintMode type) {
        // Joins first, second and three, giving "[a, b, c]" in ARRAY mode or one per line in LINE
        // mode.
        StringBuffer sb = new StringBuffer();
        if (type == PrintMode.ARRAY) sb.append("[");
        ObjectLogAdapter aLogAdapter = getLogAdapter(triple.first.getClass());
        ObjectLogAdapter bLogAdapter = getLogAdapter(triple.second.getClass());
        ObjectLogAdapter cLogAdapter = getLogAdapter(triple.three.getClass());
        sb.append(aLogAdapter.convert(triple.first));
        if (type == PrintMode.ARRAY) {
            sb.append(", ");
        } else {
            sb.append("\n");
        }
        sb.append(bLogAdapter.convert(triple.second));
        if (type == PrintMode.ARRAY) {
            sb.append(", ");
        } else {
            sb.append("\n");
        }
        sb.append(cLogAdapter.convert(triple.three));
        if (type == PrintMode.ARRAY) sb.append("]");
        return sb.toString();
    }

    /**
     * 按照规定的格式打印日志信息
     */
    private static void printLog(int priority, String tag, String logInfo) {
        // With tag T the output is a line ".", then "--------T--------", the body, and a closing
        // line of four dividers; a null or blank tag leaves the body bare.
        StringBuffer sb = new StringBuffer();
        if (tag != null && !tag.trim().equals("")) {
            sb.append(".");
            sb.append("\n");
            sb.append(DIVIDING_LINE);
            sb.append(tag);
            sb.append(DIVIDING_LINE);
            sb.append("\n");
        }
        sb.append(logInfo);
        if (tag != null && !tag.trim().equals("")) {
            sb.append("\n");
            sb.append(DIVIDING_LINE);
            sb.append(DIVIDING_LINE);
            sb.append(DIVIDING_LINE);
            sb.append(DIVIDING_LINE);
        }
        // The framed text goes out as one Log call, so the title, body and closing divider stay
        // together.
        printLog(priority, sb.toString());
    }

    /**
     * 普通日志打印，级别无效时使用INFO
     */
    private static void printLog(int priority, String logInfo) {
        int finalPriority;
        // Values outside Log.VERBOSE (2) to Log.ASSERT (7) are not Log levels, so for example 0 or
        // 10 is logged at INFO.
        if (priority < Log.VERBOSE || priority > Log.ASSERT) {
            finalPriority = Log.INFO;
        } else {
            finalPriority = priority;
        }
        Log.println(finalPriority, TAG, logInfo);
    }

    /**
     * 打印多行文本，使用INFO级别
     *
     * @param lines 每个item是一行
     */
    public static void print(String... lines) {
        // Java overload resolution prefers fixed-arity overloads: print("x") goes to
        // print(Object), and print(priority, "a", "b") goes to print(priority, tag, obj) with "a"
        // as the tag. Pass a String array to reach these line forms reliably.
        print(Log.INFO, lines);
    }

    /**
     * 打印多行文本，不带标题
     *
     * @param priority 打印级别
     * @param lines 每个item是一行
     */
    public static void print(int priority, String... lines) {
        print(priority, null, lines);
    }

    /**
     * 按照格式打印多行文本，tag为空时不打印标题和分割线
     *
     * @param priority 打印级别
     * @param tag 标题
     * @param lines 每个item是一行文本
     */
    public static void print(int priority, String tag, String... lines) {
        // Returns before linesToLogInfo, so no text is built while printing is off.
        if (!isPrintLog()) return;
        printLog(priority, tag, linesToLogInfo(lines));
    }

    private static boolean isPrintLog() {
        return false;
    }
}
