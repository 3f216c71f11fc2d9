/*
 * Wraps a Boolean in BaseResult, offering two shared ready-made results.
 */
package com.evrevex.mobileagent.io.model;

/**
 * Boolean result with an optional message
 */
public class BooleanResult extends BaseResult<Boolean> {
    /**
     * The shared instances carry no error message; use the two-argument constructor when one is
     * needed.
     */
    public static final BooleanResult SUCCESS = new BooleanResult(true);
    public static final BooleanResult FAILURE = new BooleanResult(false);

    public BooleanResult(Boolean result) {
        super(result);
    }

    public BooleanResult(Boolean result, String errorMessage) {
        super(result, errorMessage);
    }
}
