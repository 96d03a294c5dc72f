package com.app.apollo.log;

/**
 * 打印模式<br/>
 * <br/>
 * ARRAY：采用数组的格式打印，元素以逗号分隔并用方括号包裹（例如：[a, b, c]）<br/>
 * LINE：采用换行的方式打印，每个元素占用一行<br/>
 * <br/>
 * ESLog中List、Map、Pair、Triple、Quadruple等类型都可以指定打印模式进行打印
 */
public enum PrintMode {
    LINE,
    ARRAY
}
