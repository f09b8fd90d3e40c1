/*
 * Binds a layout with a root LinearLayout, a title bar include and a RecyclerView, and binds no
 * model values. Its one dirty bit, 0x1, is set by invalidateAll and cleared by executeBindings, so
 * hasPendingBindings turns false after each pass.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smarthome.app.gaviota.R;

import androidx.databinding.DataBindingComponent;

public class ActivityDeviceSwitchModeBindingImpl extends ActivityDeviceSwitchModeBinding {

   public static final SparseIntArray sViewsWithIds;
   static {
       sViewsWithIds = new SparseIntArray();
       // The RecyclerView is found by its view id and placed in slot 2 of the bindings array.
       sViewsWithIds.put(R.id.recyclerView, 2);
   }
   // views
   public final LinearLayout rootLayout;
   public final LayoutTitlebarBinding titlebar;
   // dirty flags: 0x1L invalidate all
   public long dirtyFlags = -1;

   @Override
   public void executeBindings() {
      synchronized (this) {
         dirtyFlags = 0;
      }
   }

   public ActivityDeviceSwitchModeBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
   }
   public ActivityDeviceSwitchModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            );
      this.titlebar = bindings[1] != null ? LayoutTitlebarBinding.bind((View) bindings[1]) : null;
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object variable)  {
         // Stores nothing and returns true whatever the variable id is.
         return true;
   }

   public void invalidateAll() {
      synchronized(this) {
         dirtyFlags = 1;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (dirtyFlags == 0) {
            return false;
         }
      }
      return true;
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // The local field count is 0, so nothing is registered and no field change is handled.
      return false;
   }
}
