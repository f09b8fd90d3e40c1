/*
 * Holds the list of StaffCase entries from a cases answer; the list stays null when the answer has
 * no cases key.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.StaffCase;

import java.util.ArrayList;

public class CasesResponse extends BaseResponse {

    private static final long serialVersionUID = 8895975553267511189L;

    private ArrayList<StaffCase> cases;

    public ArrayList<StaffCase> getCases() {
        return cases;
    }
}
