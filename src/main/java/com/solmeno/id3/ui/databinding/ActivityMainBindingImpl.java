/*
 * Binds a MainXmlModel to a drawer-layout screen. It wires ten click listeners from the model onto
 * text and image views, shows the model's subtitle and status as text, passes its title to an
 * image view, and shows or hides one view from its visible flag. Setters and field-change handlers
 * only OR bits into mDirtyFlags under the object lock and request a rebind. executeBindings later
 * takes and clears those bits in one locked step and re-reads only the model parts whose masks
 * they hit. Each observable it reads is re-registered in a fixed slot, so a later change comes
 * back through onFieldChange with that slot number.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.MainXmlModel;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Views that have an id but no binding expression, mapped to their slot in the bindings array
     * so mapBindings can place them. Slots 17 to 20 are filled this way.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.tabFrameLayout, 17);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.tabLayout, 18);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.viewpager, 19);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.menuLayout, 20);
    }
    // views
    public final com.solmeno.id3.ui.view.UITextView mboundView10;
    public final com.solmeno.id3.ui.view.UITextView mboundView11;
    public final com.solmeno.id3.ui.view.UITextView mboundView12;
    public final com.solmeno.id3.ui.view.UITextView mboundView13;
    public final com.solmeno.id3.ui.view.UITextView mboundView14;
    public final android.widget.FrameLayout mboundView1;
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarMainBinding mboundView16;
    public final android.view.View mboundView2;
    public final android.widget.ImageView mboundView3;
    public final android.widget.ImageView mboundView4;
    public final com.solmeno.id3.ui.view.UITextView mboundView5;
    public final com.solmeno.id3.ui.view.UITextView mboundView6;
    public final com.solmeno.id3.ui.view.UITextView mboundView8;
    public final com.solmeno.id3.ui.view.UITextView mboundView9;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots cover bindings[0] to bindings[20], the highest index used by the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    /**
     * Receives the views mapBindings already located. Indexes 0, 7, 15 and 17 to 20 go to the base
     * class fields, and the rest go to the fields declared here.
     */
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed locals: the model plus its subtitle, status, title and visible fields, which are
        // local ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.solmeno.id3.ui.view.UITextView) bindings[7]
            , (android.widget.ScrollView) bindings[20]
            , (com.solmeno.id3.ui.view.UITextView) bindings[15]
            , (android.widget.FrameLayout) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[19]
            );
        // Clears the tag that mapBindings used to find this view. Every bound view below is
        // cleared the same way.
        this.drawerLayout.setTag(null);
        this.titleView.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.solmeno.id3.ui.view.UITextView) bindings[10];
        this.mboundView10.setTag(null);
        Object view = (Object) bindings[16];
        // The included title bar gets its own binding. When slot 16 holds no view the field stays
        // null, so any code using it must check for null.
        this.mboundView16 = view != null ? com.solmeno.id3.ui.databinding.LayoutTitlebarMainBinding.bind((View) view) : null;
        this.mboundView11 = (com.solmeno.id3.ui.view.UITextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.solmeno.id3.ui.view.UITextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.solmeno.id3.ui.view.UITextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.solmeno.id3.ui.view.UITextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.solmeno.id3.ui.view.UITextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.solmeno.id3.ui.view.UITextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.solmeno.id3.ui.view.UITextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.solmeno.id3.ui.view.UITextView) bindings[9];
        this.mboundView9.setTag(null);
        this.subtitleView.setTag(null);
        // Tags the root with this binding before the first rebind is requested.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings after construction fills every
        // view and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 alone is enough because every mask in
                // executeBindings includes it, so all reads and all view updates run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. executeBindings clears all bits at once, so this turns
     * false right after a pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the model, belongs to this layout. Any other id returns false so the
        // caller knows it was not taken, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setModel((MainXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(MainXmlModel Model) {
        // Moves slot 0 observation from the old model to this one, so only the current model's
        // changes reach onChangeXmlModel.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 is part of every branch mask, so a new model re-reads listeners, subtitle,
            // status, title and visibility.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 1 changed. requestRebind then schedules
        // executeBindings instead of binding at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slot 1 holds model.subtitle and its
        // handler sets 0x2. Slot 2 holds status and sets 0x4. Slot 3 holds title and sets 0x8. Slot 4
        // holds visible and sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeXmlModel((MainXmlModel) object, fieldId);
            case 1 :
                return onChangeNameField((ObservableField) object, fieldId);
            case 2 :
                return onChangeHeadField((ObservableField) object, fieldId);
            case 3 :
                return onChangeTitleField((ObservableField) object, fieldId);
            case 4 :
                return onChangeVisibleField((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for a change of all properties. It marks the model bit and returns true to
     * ask for a rebind. Any other property id is ignored and returns false.
     */
    public final boolean onChangeXmlModel(MainXmlModel ModelObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeXmlModel for the field in slot 1. Its bit 0x2 falls only in mask 0x23,
     * so only the subtitle text is refreshed.
     */
    private boolean onChangeNameField(ObservableField NameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHeadField(ObservableField HeadField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleField(ObservableField TitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisibleField(ObservableBoolean VisibleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a change that arrives while this method
        // runs sets fresh bits and is bound on the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainXmlModel model = this.model;
        // 0 equals View.VISIBLE, so the view stays visible unless the visible flag is read as
        // false below.
        int modelVisibility = 0;
        // Listeners start null. With a null model they stay null, and the setters below then
        // remove any earlier click handlers.
        View.OnClickListener nameClick = null;
        View.OnClickListener numberClick = null;
        View.OnClickListener addressClick = null;
        View.OnClickListener emailClick = null;
        View.OnClickListener msgClick = null;
        View.OnClickListener switchClick = null;
        View.OnClickListener uploadClick = null;
        View.OnClickListener headClick = null;
        View.OnClickListener hubClick = null;
        View.OnClickListener timerClick = null;
        String titleText = null;
        String nameText = null;
        String headText = null;

        // 0x3f is the union of bits 0 to 5. Example: a status change sets 0x4. 0x4 & 0x3f is
        // nonzero, and of the masks below only 0x25 contains 0x4, so only the status is re-read
        // and only mboundView6 is updated.
        if ((dirtyFlags & 0x3fL) != 0) {
                // Listeners depend only on the model reference. So only 0x1 or 0x20 re-reads them;
                // a subtitle change (0x2) skips this block.
                if (((dirtyFlags & 0x21L) != 0)) {

                        // Each getter is read once per pass. The results are applied only under
                        // mask 0x21, the same mask that guards this read, so a skipped read never
                        // leaves null listeners applied.
                        if (model != null) {
                            // read model::getRoomClick
                            nameClick = model.getRoomClick();
                            // read model::getIntegrationClick
                            numberClick = model.getIntegrationClick();
                            // read model::getLocationClick
                            addressClick = model.getLocationClick();
                            // read model::getFeedbackClick
                            emailClick = model.getFeedbackClick();
                            // read model::getPushMsgClick
                            msgClick = model.getPushMsgClick();
                            // read model::getDeviceClick
                            switchClick = model.getDeviceClick();
                            // read model::getSceneClick
                            uploadClick = model.getSceneClick();
                            // read model::getSettingClick
                            headClick = model.getSettingClick();
                            // read model::getHubClick
                            hubClick = model.getHubClick();
                            // read model::getTimerClick
                            timerClick = model.getTimerClick();
                        }
                }
                // 0x23 = subtitle 0x2 | model 0x1 | invalidate-all 0x20.
                if (((dirtyFlags & 0x23L) != 0)) {
                        ObservableField modelTitle = null;
                        if (model != null) {
                            // read model.subtitle
                            modelTitle = model.getSubtitle();
                        }
                        // Registering null drops the listener on the previous subtitle field. A null
                        // model or field leaves titleText null.
                        updateRegistration(1, modelTitle);

                        if (modelTitle != null) {
                            // read model.subtitle.get()
                            titleText = (String) modelTitle.get();
                        }
                }
                // 0x25 = status 0x4 | model 0x1 | invalidate-all 0x20.
                if (((dirtyFlags & 0x25L) != 0)) {
                        ObservableField modelName = null;
                        if (model != null) {
                            // read model.status
                            modelName = model.getStatus();
                        }
                        // Slot 2 now follows the current status field, so a later set on it
                        // reaches onChangeHeadField.
                        updateRegistration(2, modelName);

                        if (modelName != null) {
                            // read model.status.get()
                            nameText = (String) modelName.get();
                        }
                }
                // The title is re-read here but used by the image binding further down, not as
                // text. Slot 3 keeps the current title field observed.
                if (((dirtyFlags & 0x29L) != 0)) {
                        ObservableField modelHead = null;
                        if (model != null) {
                            // read model.title
                            modelHead = model.getTitle();
                        }
                        updateRegistration(3, modelHead);

                        if (modelHead != null) {
                            // read model.title.get()
                            headText = (String) modelHead.get();
                        }
                }
                // 0x31 = visible 0x10 | model 0x1 | invalidate-all 0x20. A null model or null
                // visible field leaves modelVisibleBoolean false, which hides the view.
                if (((dirtyFlags & 0x31L) != 0)) {
                        ObservableBoolean modelVisible = null;
                        boolean modelVisibleBoolean = false;
                        if (model != null) {
                            // read model.visible
                            modelVisible = model.getVisible();
                        }
                        updateRegistration(4, modelVisible);

                        if (modelVisible != null) {
                            // read model.visible.get()
                            modelVisibleBoolean = modelVisible.get();
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(modelVisibleBoolean) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                        // read model.visible ? View.VISIBLE : View.GONE
                        if (!modelVisibleBoolean) {
                            // Example: visible.get() returning true keeps 0 (VISIBLE), while false
                            // gives GONE, which also frees the view's layout space.
                            modelVisibility = View.GONE;
                        }
                }
        }
        // titleView gets the location click and subtitleView the push message click. mboundView3
        // to mboundView6 share the setting click, mboundView8 gets the hub click and mboundView9
        // the device click. mboundView10 to mboundView14 get the room, scene, timer, integration
        // and feedback clicks in that order.
        if ((dirtyFlags & 0x21L) != 0) {
            this.titleView.setOnClickListener(addressClick);
            this.mboundView10.setOnClickListener(nameClick);
            this.mboundView11.setOnClickListener(uploadClick);
            this.mboundView12.setOnClickListener(timerClick);
            this.mboundView13.setOnClickListener(numberClick);
            this.mboundView14.setOnClickListener(emailClick);
            this.mboundView3.setOnClickListener(headClick);
            this.mboundView4.setOnClickListener(headClick);
            this.mboundView5.setOnClickListener(headClick);
            this.mboundView6.setOnClickListener(headClick);
            this.mboundView8.setOnClickListener(hubClick);
            this.mboundView9.setOnClickListener(switchClick);
            this.subtitleView.setOnClickListener(msgClick);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Guarded by the same mask 0x31 that computed modelVisibility, so the value applied
            // here always comes from a read in this pass.
            this.mboundView2.setVisibility(modelVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // 0x29 = title 0x8 | model 0x1 | invalidate-all 0x20. A null headText is passed on as
            // is.
            ViewBindingAdapterKt.imageUri(this.mboundView4, headText, AppCompatResources.getDrawable(this.mboundView4.getContext(), com.smarthome.app.gaviota.R.drawable.ic_head_default), Boolean.TRUE, null, null, null);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // mboundView5 shows the subtitle. A null model or field passes null to the adapter.
            TextViewBindingAdapter.setText(this.mboundView5, titleText);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // mboundView6 shows the status string, under the same mask 0x25 that read it.
            TextViewBindingAdapter.setText(this.mboundView6, nameText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.subtitle
        flag 2 (0x4L): model.status
        flag 3 (0x8L): model.title
        flag 4 (0x10L): model.visible
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): model.visible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): model.visible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
