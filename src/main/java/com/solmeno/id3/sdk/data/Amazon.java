package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * Alexa skill state returned by getAmazonSkillStatus and bindAmazon. The SDK and the app read none of its fields, so it keeps none.
 */
public class Amazon implements Serializable {
    private static final long serialVersionUID = 7520473781046878466L;
}
