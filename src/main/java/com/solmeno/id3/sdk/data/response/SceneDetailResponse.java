/*
 * Holds one scene's fields and its timers from a single answer. Callers read the timers with
 * getTimers and the scene through toScene, which copies the other five fields and never touches
 * the timers.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One scene with its timers, as sceneService/getSceneWithTimers returns it; the scene's fields
 * sit beside retCode, retMsg and timers. toScene turns it into a Scene.
 */
public class SceneDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 5354524684673324343L;

    private String sceneCode;
    private String sceneName;
    private String sceneLogo;
    private String areaCode;
    /**
     * Each rule is a raw ordered map; numbers in it come out as Integer, Long or Double through
     * the shared Gson's number strategy.
     */
    private ArrayList<LinkedHashMap<String, Object>> rules;
    private ArrayList<Timer> timers;

    public ArrayList<Timer> getTimers() {
        return timers;
    }

    /**
     * Builds a new Scene on each call; its order is left at 0.
     */
    public Scene toScene() {
        Scene scene = new Scene();
        scene.setSceneCode(sceneCode);
        scene.setSceneName(sceneName);
        scene.setSceneLogo(sceneLogo);
        scene.setAreaCode(areaCode);
        scene.setRules(rules);
        return scene;
    }
}
