/*
 * Gson-mapped envelope of a server reply, carrying an error code, two text fields and a typed data
 * payload.
 */
package fm.qingting.qtsdk.api;

import com.google.gson.annotations.SerializedName;

import fm.qingting.qtsdk.QTException;

public class ApiResponse<T> {
    /**
     * An absent errcode stays 0, which counts as success.
     */
    @SerializedName("errcode")
    private int errorCode;


    @SerializedName("message")
    private String message;


    @SerializedName("errmsg")
    private String errorMessage;

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Only a nonzero code yields an exception: errcode 10003 gives QTException(errmsg, 10003),
     * while 0 gives null.
     */
    public QTException toException() {
        if (errorCode != 0) {
            return new QTException(errorMessage, errorCode);
        }
        return null;
    }


    public String getMessage() {
        return message;
    }
}
