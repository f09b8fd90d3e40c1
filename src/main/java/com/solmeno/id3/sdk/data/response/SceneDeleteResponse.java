/*
 * Carries the sceneCode string of the scene a delete answer refers to.
 */
package com.solmeno.id3.sdk.data.response;

public class SceneDeleteResponse extends BaseResponse {

    private static final long serialVersionUID = 7853977975781436948L;

    private String sceneCode;

    public String getSceneCode() {
        return sceneCode;
    }
}
