package fm.qingting.qtsdk.utils;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.util.HttpHeaderUtil;

import okhttp3.Request;

/**
 * The signing that HttpHeaderUtil.signRequest does, under the name QTDataCenter calls.
 */
public class RequestSigner {
    /**
     * Passes on HttpHeaderUtil's result and its QTException unchanged.
     */
    public static Request signRequest(Request request) throws QTException {
        return HttpHeaderUtil.signRequest(request);
    }
}
