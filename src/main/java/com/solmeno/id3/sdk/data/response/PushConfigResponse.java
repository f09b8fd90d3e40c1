/*
 * Wraps one PushConfig read from the pushConfig key; null when the key is absent.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.PushConfig;

public class PushConfigResponse extends BaseResponse {

    private static final long serialVersionUID = -1615664762936038991L;

    private PushConfig pushConfig;

    public PushConfig getPushConfig() {
        return pushConfig;
    }
}
