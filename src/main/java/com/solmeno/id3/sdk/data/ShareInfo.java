/*
 * Describes one share: the receiving account, a resource type and a list of resource identifiers,
 * with clone and update for copying.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.List;

public class ShareInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = -5715732597540585622L;
    private String destAccount;
    private String resourceType;
    private List<String> resources;

    /**
     * Shallow copy: the clone and the original hold the same resources list, so changing its
     * contents shows in both.
     */
    public ShareInfo clone() {
        try {
            return (ShareInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public String getDestAccount() {
        return this.destAccount;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public List<String> getResources() {
        return this.resources;
    }

    public void setDestAccount(String destAccount) {
        this.destAccount = destAccount;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }

    /**
     * Copies the three fields by reference, so this instance afterwards shares the source's
     * resources list.
     */
    public void update(ShareInfo shareInfo) {
        this.destAccount = shareInfo.destAccount;
        this.resourceType = shareInfo.resourceType;
        this.resources = shareInfo.resources;
    }
}
