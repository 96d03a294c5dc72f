/*
 * Integer codes for the pay flow: request codes, a report code, and error and success codes held
 * as constants inside nested annotation types.
 */
package com.zentetec.basepaylibrary.pay.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PayCode {
    int REQ_CODE_NOT_LOGIN = 1003;
    int REQ_CODE_GO_PAY = 1004;
    int REPROT_CODE = 666666666;

    /**
     * With SOURCE retention the annotation is dropped at compile time, while its int constants
     * still compile into callers as plain values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorCode {
        int PAY_PARAMETERS_ERROR = 100040;
        int START_SERVER_ERROR = 140005;
        int REFRESH_COMMODITY_ERROR = 330000;
        int PAY_START_ERROR = 240000;
        int CANCEL_PAYMENT = 544000;
        int PAY_INIT_ERROR = 130000;
        int CONSUMER_ERROR = 200000;
        int CHEK_CORE_ERROR = 444000;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SuccessfulCode {
        int PAY_INIT_SUCCESSFUL = 101;
        int REFRESH_COMMODITY_SUCCESSFUL = 102;
    }

}
