/*
 * Stand-in for the com.libra.superrecyclerview library, which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.libra.superrecyclerview.expand;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A list of parents, each followed by its children when the list is expanded.
 */
public abstract class ExpandAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    public List<ExpandItem> items = new ArrayList<>();
    public Map<?, ? extends Collection<?>> children = Collections.emptyMap();
    public boolean expanded;

    public abstract VH onCreateParentViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * @param parentPosition the parent's index in the list given to setList
     * @param childCount     how many children the parent has
     */
    public abstract void onBindParentViewHolder(VH holder, Object parent, boolean isExpanded, int parentPosition, int childCount);

    /**
     * @param position the row's adapter position
     */
    public abstract void onBindChildViewHolder(VH holder, ExpandItem item, int position);

    /**
     * @param children each parent's children, looked up by the parent
     * @param expanded whether the children are shown
     */
    public void setList(List<?> parents, Map<?, ? extends Collection<?>> children, boolean expanded) {
        this.children = children;
        this.expanded = expanded;
        items.clear();
        for (Object parent : parents) {
            items.add(new ExpandItem(parent, null, true));
            Collection<?> list = children.get(parent);
            if (expanded && list != null) {
                for (Object child : list) {
                    items.add(new ExpandItem(parent, child, false));
                }
            }
        }
        notifyDataSetChanged();
    }

    public ExpandItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isParent() ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ExpandItem item = items.get(position);
        if (item.isParent()) {
            Collection<?> list = children.get(item.getParent());
            int parentPosition = 0;
            for (int i = 0; i < position; i++) {
                if (items.get(i).isParent()) parentPosition++;
            }
            onBindParentViewHolder(holder, item.getParent(), expanded, parentPosition, list == null ? 0 : list.size());
        } else {
            onBindChildViewHolder(holder, item, position);
        }
    }
}
