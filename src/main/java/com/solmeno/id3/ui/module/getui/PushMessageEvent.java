package com.solmeno.id3.ui.module.getui;

/**
 * EventBus event posted when a push message is received.
 */
public class PushMessageEvent {
}
