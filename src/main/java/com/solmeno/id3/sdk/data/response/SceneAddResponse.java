/*
 * Carries what a scene add returns: the new scene's code, its logo and its timers. Each getter
 * returns the stored value; the timers list is null when the answer has none.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Timer;

import java.util.ArrayList;

/**
 * timers are the timers the server made with the scene, in the order they were sent.
 */
public class SceneAddResponse extends BaseResponse {

    private static final long serialVersionUID = 5259679324855268059L;

    private String sceneCode;
    private String sceneLogo;
    private ArrayList<Timer> timers;

    public String getSceneCode() {
        return sceneCode;
    }

    public String getSceneLogo() {
        return sceneLogo;
    }

    public ArrayList<Timer> getTimers() {
        return timers;
    }
}
