/*
 * toAmazon builds a new Amazon on each call, copying only status; status is 0 when the reply omits
 * it.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Amazon;

/**
 * Answer to the Alexa skill status and bind calls, with Amazon's status beside retCode and retMsg.
 */
public class AmazonResponse extends BaseResponse {

    private static final long serialVersionUID = 7398932895445099401L;

    private int status;

    public Amazon toAmazon() {
        Amazon amazon = new Amazon();
        amazon.setStatus(status);
        return amazon;
    }
}
