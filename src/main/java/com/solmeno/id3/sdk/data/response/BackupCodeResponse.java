/*
 * Carries a single backupCode string beside the inherited retCode and retMsg.
 */
package com.solmeno.id3.sdk.data.response;

public class BackupCodeResponse extends BaseResponse {

    private static final long serialVersionUID = -2549092666509027459L;

    private String backupCode;

    public String getBackupCode() {
        return backupCode;
    }
}
