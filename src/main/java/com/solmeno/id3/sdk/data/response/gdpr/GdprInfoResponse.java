/*
 * Adds no fields: only the inherited retCode and retMsg are read.
 */
package com.solmeno.id3.sdk.data.response.gdpr;

import com.solmeno.id3.sdk.data.response.BaseResponse;

public class GdprInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -2771777992744191563L;
}
