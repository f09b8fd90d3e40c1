package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * What a transfer code hands over (userService/getTransferCodeInfo). The SDK and the app read none of its fields, so it keeps none.
 */
public class TransferInfo implements Serializable {
    private static final long serialVersionUID = 3987713288950870276L;
}
