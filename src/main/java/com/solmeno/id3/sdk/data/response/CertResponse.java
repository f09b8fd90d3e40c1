/*
 * Carries four strings from a certificate answer. The class only stores them: unzipping data and
 * checking sign against time and msgId is left to the caller.
 */
package com.solmeno.id3.sdk.data.response;

/**
 * The server certificate: data is the gzipped certificate in Base64, and sign lets the caller check
 * it against time and msgId.
 */
public class CertResponse extends BaseResponse {

    private static final long serialVersionUID = -4323569432578208538L;

    private String time;
    private String msgId;
    private String data;
    private String sign;

    public String getData() {
        return data;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSign() {
        return sign;
    }

    public String getTime() {
        return time;
    }
}
