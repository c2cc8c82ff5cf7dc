package com.elmemex.base.baseclass;

/**
 * Envelope of the open API's answers: {"data": ..., "errcode": 0, "errmsg": "SUCCESS"}.
 */
public class HttpResult<T> {
    private T data;
    /**
     * 0 on success; Gson leaves it 0 when the field is missing.
     */
    private int errcode;
    private String errmsg;

    public T getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
