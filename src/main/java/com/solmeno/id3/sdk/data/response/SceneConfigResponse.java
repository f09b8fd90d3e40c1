/*
 * Adds no fields, so only the inherited retCode and retMsg are read.
 */
package com.solmeno.id3.sdk.data.response;

public class SceneConfigResponse extends BaseResponse {

    private static final long serialVersionUID = 2204288900614023034L;
}
