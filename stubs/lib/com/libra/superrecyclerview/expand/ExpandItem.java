/*
 * Stand-in for the com.libra.superrecyclerview library, which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.libra.superrecyclerview.expand;

/**
 * One row of an ExpandAdapter: a parent, or one child of a parent.
 */
public class ExpandItem {

    private final Object parent;
    private final Object child;
    private final boolean isParent;

    public ExpandItem(Object parent, Object child, boolean isParent) {
        this.parent = parent;
        this.child = child;
        this.isParent = isParent;
    }

    public Object getParent() {
        return parent;
    }

    public Object getChild() {
        return child;
    }

    public boolean isParent() {
        return isParent;
    }
}
