/*
 * Reads the three share fields, exposes them only through toshareInfo, and adds nothing else to
 * the base status.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.ShareInfo;

import java.util.List;

/**
 * What a share code offers, with ShareInfo's fields beside retCode and retMsg.
 */
public class ShareInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -1717695306015981504L;

    private String destAccount;
    private String resourceType;
    /**
     * Null when the answer has no resources key, and toshareInfo then passes that null on.
     */
    private List<String> resources;

    /**
     * Builds a new ShareInfo on each call; the resources list is shared, not copied.
     */
    public ShareInfo toshareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setDestAccount(destAccount);
        shareInfo.setResourceType(resourceType);
        shareInfo.setResources(resources);
        return shareInfo;
    }
}
