/*
 * Integer result codes with matching message strings: zero for success and -10 to -12 for an
 * activity that is null, not a React activity, or finished.
 */
package com.zennoren.apollo.reactnative.common;

public class ReactConstans {

    public static final int CODE_SUCCESS = 0;

    public static final int ERROR_CODE_ACTIVITY_IS_NULL = -10;

    public static final String ERROR_CODE_ACTIVITY_IS_NULL_MSG = "activity is null";

    public static final int ERROR_CODE_ACTIVITY_IS_NOT_REACT_ACTIVITY = -11;

    public static final String ERROR_CODE_ACTIVITY_IS_NOT_REACT_ACTIVITY_MSG = "activity is not react activity";

    public static final int ERROR_CODE_ACTIVITY_IS_FINISHED = -12;

    public static final String ERROR_CODE_ACTIVITY_IS_FINISHED_MSG = "activity is finished";

}
