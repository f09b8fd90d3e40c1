package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * One entry of the user's feedback list (msgService/getFeedbacks). The SDK and the app read none of its fields, so it keeps none.
 */
public class FeedBack implements Serializable {
    private static final long serialVersionUID = 3223409027373314498L;
}
