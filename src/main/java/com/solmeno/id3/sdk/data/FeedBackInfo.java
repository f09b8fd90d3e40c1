package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * Detail of one feedback (msgService/getFeedbackInfo). The SDK and the app read none of its fields, so it keeps none.
 */
public class FeedBackInfo implements Serializable {
    private static final long serialVersionUID = 5138652464718104296L;
}
