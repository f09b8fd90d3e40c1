package com.solmeno.id3.sdk.data.mqttmsg;

/**
 * Content of a P801 user message, passed on to SDKListener.msgReceive. Nothing reads its fields,
 * so it keeps none.
 */
public class MqMsgMessage {
}
