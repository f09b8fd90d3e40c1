/*
 * Wraps one FeedBackInfo read from the feedbackInfo key; null when the key is missing.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.FeedBackInfo;

public class FeedBackInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 4987967794335868320L;

    private FeedBackInfo feedbackInfo;

    public FeedBackInfo getFeedbackInfo() {
        return feedbackInfo;
    }
}
