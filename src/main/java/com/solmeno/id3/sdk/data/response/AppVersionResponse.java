/*
 * Wraps the AppVersion from the reply beside BaseResponse's result; getAppVersion returns null
 * when the reply has none.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.AppVersion;

public class AppVersionResponse extends BaseResponse {

    private static final long serialVersionUID = 6101316239389123034L;

    private AppVersion appVersion;

    public AppVersion getAppVersion() {
        return appVersion;
    }
}
