/*
 * Holds a list of Scene entries read from the scenes key; null when that key is absent.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Scene;

import java.util.ArrayList;

public class SceneListResponse extends BaseResponse {

    private static final long serialVersionUID = -2451309963523408215L;

    private ArrayList<Scene> scenes;

    public ArrayList<Scene> getScenes() {
        return scenes;
    }
}
