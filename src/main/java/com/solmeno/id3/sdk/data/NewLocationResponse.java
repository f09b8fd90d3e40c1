/*
 * Response carrying the code of a newly created location on top of the BaseResponse fields; the
 * code defaults to an empty string.
 */
package com.solmeno.id3.sdk.data;

import com.solmeno.id3.sdk.data.response.BaseResponse;

public class NewLocationResponse extends BaseResponse {
    private static final long serialVersionUID = -200666398443281444L;
    private String newlyLocationCode = "";

    public String getNewlyLocationCode() {
        return this.newlyLocationCode;
    }

    public void setNewlyLocationCode(String newlyLocationCode) {
        this.newlyLocationCode = newlyLocationCode;
    }
}
