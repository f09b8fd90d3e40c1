/*
 * Wraps SDK failures as exceptions that carry a string code, an optional server response and a
 * message. Network throwables go through error(Throwable), which maps known exception types to
 * fixed codes and then to a localized message via error(String, String). Server replies use
 * fromResponse, which keeps the response object for callers that read getCode or isNeedReLogin.
 */
package com.solmeno.id3.sdk.service;

import com.solmeno.id3.R;
import com.solmeno.id3.sdk.data.response.BaseResponse;
import com.solmeno.id3.sdk.utils.Utils;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ApiException extends Exception {

    private static final long serialVersionUID = -5967830393343122572L;
    private String code;
    private BaseResponse response;

    private ApiException(Throwable cause) {
        super(cause);
    }

    private ApiException(String code, String message) {
        super(message == null ? "" : message);
        this.code = code;
    }

    public ApiException(String code, String message, BaseResponse response) {
        super(message == null ? "" : message);
        this.code = code;
        this.response = response;
    }

    public static ApiException fromResponse(String code, String message, BaseResponse response) {
        return new ApiException(code, message, response);
    }

    /**
     * Timeouts map to 20003, unknown hosts and failed connections to 30104, and HTTP and other
     * socket errors to 30105. ConnectException is a subclass of SocketException, so it is tested
     * first to get 30104. Any other throwable becomes the cause, and the code stays null.
     */
    public static ApiException error(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return error("20003", null);
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return error("30104", null);
        } else if (e instanceof HttpException || e instanceof SocketException) {
            return error("30105", null);
        } else {
            return new ApiException(e);
        }
    }

    public static ApiException error(String code, String message) {
        // A matching R.string field replaces the given message. If the lookup throws, the given
        // message is kept, and a null message falls back to error_10000.
        try {
            // Look up a localized message resource named "error_<code>"
            String msgKey = "error_" + code;
            Field msgField = R.string.class.getDeclaredField(msgKey);
            message = Utils.getString(msgField.getInt(msgField));
        } catch (Exception e) {
        }
        if (message == null) {
            message = Utils.getString(R.string.error_10000);
        }
        return new ApiException(code, message);
    }

    public String getCode() {
        return code;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public boolean isNeedReLogin() {
        return "20102".equals(code) || "20108".equals(code);
    }
}
