package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/**
 * One after-sales case of the user (getAllCasesByUser). The SDK and the app read none of its fields, so it keeps none.
 */
public class StaffCase implements Serializable {
    private static final long serialVersionUID = 8984020359180855030L;
}
