/*
 * Holds a list of DestAccount entries, each a login name with a logo. The list stays null when the
 * destAccounts key is missing.
 */
package com.solmeno.id3.sdk.data.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The accounts a home, room or device is shared with.
 */
public class GetAuthorizedResponse extends BaseResponse {

    private static final long serialVersionUID = -4952723343292224793L;

    private ArrayList<DestAccount> destAccounts;

    public ArrayList<DestAccount> getDestAccounts() {
        return destAccounts;
    }

    /**
     * Entry of destAccounts; Serializable like its parent, so the whole response can be
     * serialized.
     */
    public static class DestAccount implements Serializable {

        private static final long serialVersionUID = -7596561325894797272L;

        private String loginName;
        private String logo;

        public String getLoginName() {
            return loginName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
