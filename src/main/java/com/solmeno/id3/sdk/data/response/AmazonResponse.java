package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Amazon;

/**
 * Answer to the Alexa skill status and bind calls. Amazon keeps no fields, so toAmazon only
 * tells the caller that the call succeeded.
 */
public class AmazonResponse extends BaseResponse {

    private static final long serialVersionUID = 7398932895445099401L;

    public Amazon toAmazon() {
        return new Amazon();
    }
}
