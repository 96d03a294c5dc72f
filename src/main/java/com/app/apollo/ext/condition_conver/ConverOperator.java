/*
 * Wraps a ConditionOperator as an OPERATOR node. Consumers check getType before treating getData's
 * result as an operator.
 */
package com.app.apollo.ext.condition_conver;

import com.app.apollo.condition.ConditionOperator;

public class ConverOperator implements IConver<ConditionOperator> {

    private ConditionOperator conditionOperator;

    public ConverOperator(ConditionOperator conditionOperator) {
        this.conditionOperator = conditionOperator;
    }

    @Override
    public Type getType() {
        return Type.OPERATOR;
    }

    @Override
    public ConditionOperator getData() {
        return conditionOperator;
    }
}
