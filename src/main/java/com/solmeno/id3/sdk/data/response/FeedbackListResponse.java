/*
 * Holds the list of FeedBack entries read from the feedbacks key; null when that key is absent.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.FeedBack;

import java.util.ArrayList;

public class FeedbackListResponse extends BaseResponse {

    private static final long serialVersionUID = 5551560650974001164L;

    private ArrayList<FeedBack> feedbacks;

    public ArrayList<FeedBack> getFeedbacks() {
        return feedbacks;
    }
}
