/*
 * Carries the sceneLogo string returned after a scene update.
 */
package com.solmeno.id3.sdk.data.response;

public class SceneUpdateResponse extends BaseResponse {

    private static final long serialVersionUID = -4419681260056452308L;

    private String sceneLogo;

    public String getSceneLogo() {
        return sceneLogo;
    }
}
