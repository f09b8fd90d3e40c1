/*
 * msgType has no default here, so the sender sets it along with sn.
 */
package com.solmeno.id3.sdk.data;

/**
 * SCENE_REQ message that runs a scene on the LAN.
 */
public class LanSceneExecute {
    public String msgType;
    public long sn;
    public String sceneCode;
}
