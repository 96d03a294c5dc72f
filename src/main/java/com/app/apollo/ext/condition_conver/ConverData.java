/*
 * Wraps one ConditionData as a DATA node, so getType tells consumers that getData returns
 * condition data.
 */
package com.app.apollo.ext.condition_conver;

import com.app.apollo.condition.ConditionData;

public class ConverData implements IConver<ConditionData> {

    private ConditionData conditionData;

    public ConverData(ConditionData conditionData) {
        this.conditionData = conditionData;
    }

    @Override
    public Type getType() {
        return Type.DATA;
    }

    @Override
    public ConditionData getData() {
        return conditionData;
    }
}
