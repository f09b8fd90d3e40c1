/*
 * Binds a LocationSettingXmlModel to the location settings screen: label, icon and button
 * visibilities, two text labels and four click listeners. Each observable the model exposes is
 * registered in a local field slot 0 to 7, and a change in slot n sets dirty bit 1 << n through
 * onFieldChange. setModel sets bit 0x2 and invalidateAll sets 0x100. executeBindings takes and
 * clears the bits, rereads only the values whose mask intersects them, re-registers those
 * observables and writes only the matching views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityLocationSettingBindingImpl extends ActivityLocationSettingBinding {

	public static final android.util.SparseIntArray sViewsWithIds;
	static {
		// Places four views looked up by id in slots 15 to 18 of the 19-slot array; the title bar
		// takes slot 14 and the other views take slots 0 to 13.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(com.smarthome.app.gaviota.R.id.swipeRefreshlayout, 15);
		sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 16);
		sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerViewHub, 17);
		sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 18);
	}

	/**
	 * Bits 0x1 to 0x80 mirror local field slots 0 to 7, and 0x100 means rebind everything; -1
	 * marks all bits until the constructor's invalidateAll runs.
	 */
	public long mDirtyFlags = -1L;

	// views
	public final android.widget.LinearLayout rootLayout;
	public final android.widget.LinearLayout addLayout;
	public final android.widget.Button addButton;
	public final android.widget.Button editButton;
	public final android.widget.ImageView editIcon;
	public final android.widget.LinearLayout editLayout;
	public final android.widget.ImageView nameIcon;
	public final com.solmeno.id3.ui.view.UITextView addLabel;
	public final com.solmeno.id3.ui.view.UIShadowLayout addShadowLayout;
	public final com.solmeno.id3.ui.view.UITextView editLabel;
	public final com.solmeno.id3.ui.view.UITextView nameLabel;
	public final com.solmeno.id3.ui.view.UIShadowLayout nameShadowLayout;
	public final LayoutTitlebarBinding titlebar;

	public ActivityLocationSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
	}
	public ActivityLocationSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Eight local field slots let updateRegistration watch the model and its seven
		// observables, and the id-mapped slots 15 to 18 go to the parent in its parameter order.
		super(bindingComponent, root, 8
			, (android.widget.Button) bindings[8]
			, (com.solmeno.id3.ui.view.UIShadowLayout) bindings[7]
			, (androidx.recyclerview.widget.RecyclerView) bindings[18]
			, (androidx.recyclerview.widget.RecyclerView) bindings[17]
			, (androidx.core.widget.NestedScrollView) bindings[16]
			, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
			);
		this.addLabel = (com.solmeno.id3.ui.view.UITextView) bindings[11];
		this.addLabel.setTag(null);
		this.addShadowLayout = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[12];
		this.addShadowLayout.setTag(null);
		// The parent constructor already assigned saveButton and saveShadowLayout, so their tags
		// can be cleared here.
		this.saveButton.setTag(null);
		this.saveShadowLayout.setTag(null);
		this.nameLabel = (com.solmeno.id3.ui.view.UITextView) bindings[5];
		this.nameLabel.setTag(null);
		this.nameShadowLayout = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[9];
		this.nameShadowLayout.setTag(null);
		this.editLabel = (com.solmeno.id3.ui.view.UITextView) bindings[2];
		this.editLabel.setTag(null);
		this.addButton = (android.widget.Button) bindings[10];
		this.addButton.setTag(null);
		this.editButton = (android.widget.Button) bindings[13];
		this.editButton.setTag(null);
		this.nameIcon = (android.widget.ImageView) bindings[6];
		this.nameIcon.setTag(null);
		this.editIcon = (android.widget.ImageView) bindings[3];
		this.editIcon.setTag(null);
		// The title bar binding exists only if slot 14 holds a view; otherwise titlebar is null.
		this.titlebar = bindings[14] != null ? LayoutTitlebarBinding.bind((android.view.View) bindings[14]) : null;
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.addLayout = (android.widget.LinearLayout) bindings[1];
		this.addLayout.setTag(null);
		this.editLayout = (android.widget.LinearLayout) bindings[4];
		this.editLayout.setTag(null);
		setRootTag(root);
		// Sets the full-rebind bit so the first pass writes every view.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				// 0x100 is in every mask that executeBindings tests, so all blocks run; the
				// assignment also replaces any pending bits instead of adding to them.
				mDirtyFlags = 0x100L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags == 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		// Id 1 is the model variable; any other id is refused with false.
		if (1 == variableId) {
			setModel((LocationSettingXmlModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setModel(LocationSettingXmlModel model) {
		// Registering in slot 1 moves the change listener from any previous model to this one, so
		// later model notifications arrive as onFieldChange case 1.
		updateRegistration(1, model);
		this.model = model;
		synchronized(this) {
			// Bit 0x2 is in every mask, so replacing the model refreshes all values, listeners and
			// observable registrations.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The slot numbers match the updateRegistration calls: 0 visible, 1 model, 2 name, 3
		// selected, 4 editable, 5 checked, 6 loading, 7 address.
		switch (localFieldId) {
			case 0 :
				return onChangeBoolean0((androidx.databinding.ObservableBoolean) object, fieldId);
			case 1 :
				return onChangeModel((LocationSettingXmlModel) object, fieldId);
			case 2 :
				return onChangeField2((androidx.databinding.ObservableField) object, fieldId);
			case 3 :
				return onChangeBoolean3((androidx.databinding.ObservableBoolean) object, fieldId);
			case 4 :
				return onChangeBoolean4((androidx.databinding.ObservableBoolean) object, fieldId);
			case 5 :
				return onChangeBoolean5((androidx.databinding.ObservableBoolean) object, fieldId);
			case 6 :
				return onChangeBoolean6((androidx.databinding.ObservableBoolean) object, fieldId);
			case 7 :
				return onChangeField7((androidx.databinding.ObservableField) object, fieldId);
		}
		return false;
	}
	public final boolean onChangeBoolean0(androidx.databinding.ObservableBoolean Boolean0, int fieldId) {
		// Only fieldId 0, the whole-value change an ObservableBoolean reports, sets the bit, and
		// returning true makes the binding schedule a rebind.
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeModel(LocationSettingXmlModel Model, int fieldId) {
		// Reacts only to a whole-object change of the model; a notification for a single property
		// id returns false and triggers no rebind.
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeField2(androidx.databinding.ObservableField Field2, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeBoolean3(androidx.databinding.ObservableBoolean Boolean3, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeBoolean4(androidx.databinding.ObservableBoolean Boolean4, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeBoolean5(androidx.databinding.ObservableBoolean Boolean5, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeBoolean6(androidx.databinding.ObservableBoolean Boolean6, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeField7(androidx.databinding.ObservableField Field7, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Copying and clearing the bits under the lock lets changes that arrive during this pass
		// set fresh bits for the next one.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		LocationSettingXmlModel model = this.model;
		java.lang.String modelNameGet = null;
		java.lang.String modelAddressGet = null;
		android.view.View.OnClickListener modelClickEdit = null;
		android.view.View.OnClickListener modelClickDelete = null;
		android.view.View.OnClickListener modelClickAdd = null;
		android.view.View.OnClickListener modelClickAddButton = null;
		int modelVisibleIconVisibility = 0;
		int modelSelectedVisibility = 0;
		int modelEditableVisibility = 0;
		int modelCheckedVisibility = 0;
		int modelLoadingVisibility = 0;

		// 0x1ff covers bits 0x1 to 0x100. With a null model the getters are skipped, so the views
		// get null text, null listeners and the false-case visibilities.
		if ((dirtyFlags & 0x1ffL) != 0) {
			// For example, a change to model.visible alone gives 0x1: mask 0x103 matches but no
			// other mask does, so only the two icons are rewritten.
			if ((dirtyFlags & 0x103L) != 0) {
				androidx.databinding.ObservableBoolean modelVisible = null;
				if (model != null) {
					// read model.visible
					modelVisible = model.getVisible();
				}
				// Re-registering on every pass follows a model whose visible object was replaced,
				// and drops the listener when that object is null.
				updateRegistration(0, modelVisible);
				boolean modelVisibleGet = false;
				if (modelVisible != null) {
					modelVisibleGet = modelVisible.get();
				}
				if ((dirtyFlags & 0x103L) != 0) {
					dirtyFlags |= modelVisibleGet ? 0x4000L : 0x2000L;
				}
				// the icons are hidden while the flag is set
				modelVisibleIconVisibility = modelVisibleGet ? android.view.View.GONE : android.view.View.VISIBLE;
			}
			if ((dirtyFlags & 0x106L) != 0) {
				androidx.databinding.ObservableField modelName = null;
				if (model != null) {
					// read model.name
					modelName = model.getName();
				}
				// The name text is reread when the model or the name field itself changes (mask
				// 0x106).
				updateRegistration(2, modelName);
				if (modelName != null) {
					modelNameGet = (java.lang.String) modelName.get();
				}
			}
			// Listeners depend only on the model reference (bit 0x2 or 0x100) and stay null when
			// the model is null, which clears any earlier listeners.
			if ((dirtyFlags & 0x102L) != 0 && model != null) {
				modelClickEdit = model.getNameClick();
				modelClickDelete = model.getDeleteClick();
				modelClickAdd = model.getLocationClick();
				modelClickAddButton = model.getAddAccountClick();
			}
			if ((dirtyFlags & 0x10aL) != 0) {
				androidx.databinding.ObservableBoolean modelSelected = null;
				if (model != null) {
					// read model.selected
					modelSelected = model.getSelected();
				}
				updateRegistration(3, modelSelected);
				boolean modelSelectedGet = false;
				if (modelSelected != null) {
					modelSelectedGet = modelSelected.get();
				}
				if ((dirtyFlags & 0x10aL) != 0) {
					dirtyFlags |= modelSelectedGet ? 0x10000L : 0x8000L;
				}
				// When selected is true the add shadow layout is shown; when false it is removed
				// from layout with GONE.
				modelSelectedVisibility = modelSelectedGet ? android.view.View.VISIBLE : android.view.View.GONE;
			}
			if ((dirtyFlags & 0x112L) != 0) {
				androidx.databinding.ObservableBoolean modelEditable = null;
				if (model != null) {
					// read model.editable
					modelEditable = model.getEditable();
				}
				updateRegistration(4, modelEditable);
				boolean modelEditableGet = false;
				if (modelEditable != null) {
					modelEditableGet = modelEditable.get();
				}
				if ((dirtyFlags & 0x112L) != 0) {
					dirtyFlags |= modelEditableGet ? 0x40000L : 0x20000L;
				}
				// The editable flag drives the save shadow layout, which is visible only while the
				// flag is true.
				modelEditableVisibility = modelEditableGet ? android.view.View.VISIBLE : android.view.View.GONE;
			}
			if ((dirtyFlags & 0x122L) != 0) {
				androidx.databinding.ObservableBoolean modelChecked = null;
				if (model != null) {
					// read model.checked
					modelChecked = model.getChecked();
				}
				updateRegistration(5, modelChecked);
				boolean modelCheckedGet = false;
				if (modelChecked != null) {
					modelCheckedGet = modelChecked.get();
				}
				if ((dirtyFlags & 0x122L) != 0) {
					dirtyFlags |= modelCheckedGet ? 0x400L : 0x200L;
				}
				// Checked controls both addLabel and nameShadowLayout.
				modelCheckedVisibility = modelCheckedGet ? android.view.View.VISIBLE : android.view.View.GONE;
			}
			if ((dirtyFlags & 0x142L) != 0) {
				androidx.databinding.ObservableBoolean modelLoading = null;
				if (model != null) {
					// read model.loading
					modelLoading = model.getLoading();
				}
				updateRegistration(6, modelLoading);
				boolean modelLoadingGet = false;
				if (modelLoading != null) {
					modelLoadingGet = modelLoading.get();
				}
				if ((dirtyFlags & 0x142L) != 0) {
					dirtyFlags |= modelLoadingGet ? 0x1000L : 0x800L;
				}
				// Loading true shows saveButton; false hides it with GONE.
				modelLoadingVisibility = modelLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
			}
			if ((dirtyFlags & 0x182L) != 0) {
				androidx.databinding.ObservableField modelAddress = null;
				if (model != null) {
					// read model.address
					modelAddress = model.getAddress();
				}
				// Slot 7 tracks the address field, whose text goes to nameLabel.
				updateRegistration(7, modelAddress);
				if (modelAddress != null) {
					modelAddressGet = (java.lang.String) modelAddress.get();
				}
			}
		}
		// Each view write uses the same mask as its read above, so a view is touched only when a
		// value it depends on could have changed.
		if ((dirtyFlags & 0x142L) != 0) {
			this.saveButton.setVisibility(modelLoadingVisibility);
		}
		if ((dirtyFlags & 0x112L) != 0) {
			this.saveShadowLayout.setVisibility(modelEditableVisibility);
		}
		if ((dirtyFlags & 0x102L) != 0) {
			// addLayout gets the location click, addButton the add-account click, editButton the
			// delete click and editLayout the name click.
			this.addLayout.setOnClickListener(modelClickAdd);
			this.addButton.setOnClickListener(modelClickAddButton);
			this.editButton.setOnClickListener(modelClickDelete);
			this.editLayout.setOnClickListener(modelClickEdit);
		}
		if ((dirtyFlags & 0x122L) != 0) {
			this.addLabel.setVisibility(modelCheckedVisibility);
			this.nameShadowLayout.setVisibility(modelCheckedVisibility);
		}
		if ((dirtyFlags & 0x10aL) != 0) {
			this.addShadowLayout.setVisibility(modelSelectedVisibility);
		}
		if ((dirtyFlags & 0x106L) != 0) {
			// TextViewBindingAdapter.setText skips the write when the text is unchanged, so a
			// repeat pass does not reset the label.
			TextViewBindingAdapter.setText(this.editLabel, modelNameGet);
		}
		if ((dirtyFlags & 0x103L) != 0) {
			this.editIcon.setVisibility(modelVisibleIconVisibility);
			this.nameIcon.setVisibility(modelVisibleIconVisibility);
		}
		if ((dirtyFlags & 0x182L) != 0) {
			// nameLabel shows the model's address text, and a null address clears it.
			TextViewBindingAdapter.setText(this.nameLabel, modelAddressGet);
		}
	}
}
