package com.alibaba.quantum.domain;

/**
 * The platform's answer to a call, as it comes in JSON; a call that got no answer is not
 * successful.
 */
public class ResultModel<T> {
    /**
     * Stays false unless the answer's JSON sets it true, so a missing field reads as failure.
     */
    private boolean success;
    private String message;
    private T data;

    /**
     * Leaves success false and data null, so callers must check isSuccess before getData.
     */
    public static <T> ResultModel<T> fail(String message) {
        ResultModel<T> resultModel = new ResultModel<>();
        resultModel.message = message;
        return resultModel;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
