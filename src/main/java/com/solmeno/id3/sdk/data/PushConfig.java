/*
 * Declares nothing but its serialVersionUID, so every instance is empty whatever the server sent.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * The user's push settings (userService/getPushConfig). The SDK and the app read none of its fields, so it keeps none.
 */
public class PushConfig implements Serializable {
    private static final long serialVersionUID = 6224395942685777813L;
}
