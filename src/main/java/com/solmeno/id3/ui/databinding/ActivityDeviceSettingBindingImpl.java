/*
 * Keeps the views of a device settings screen in step with a DeviceSettingXmlModel through the
 * Android data binding runtime. The constructor casts the slots that mapBindings found into view
 * fields and then calls invalidateAll. setModel, the change handlers and the ssid/mac case of
 * onFieldChange only set bits in two dirty-flag words under the object lock and ask for a rebind.
 * executeBindings later takes and clears both words, reads from the model only the values whose
 * bits are set, registers each observable again in its slot, and pushes texts, visibilities and
 * click listeners into the views. Observable slot n marks bit n, and each value must be read and
 * applied under the same mask.
 */
package com.solmeno.id3.ui.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Slot numbers tie the parts together: localFieldId n, for n from 0 to 26, marks bit n of
 * mDirtyFlags. Slots 27 and 28 mark bits 0 and 1 of mDirtyFlags_1. Bit 27 of mDirtyFlags belongs
 * to no observable and means the whole screen is dirty.
 */
public class ActivityDeviceSettingBindingImpl extends ActivityDeviceSettingBinding  {

    /**
     * Maps view ids to their slots in the array that mapBindings returns. Slots 52 and 53 feed the
     * scroll view and recycler view passed to the superclass, and slots 54 and 55 the ssid and mac
     * text views. mapBindings fills the other slots, 0 to 51, from the layout itself.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 52);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 53);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.textViewSsid, 54);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.textViewMac, 55);
    }
    // dirty flags
    public long mDirtyFlags = -1L;
    /**
     * Both words start with every bit set, but the constructor's call to invalidateAll replaces
     * them with bit 27 alone and zero before any pass can run. executeBindings ORs its derived
     * bits, from 28 upward, only into its local copy and never into these fields.
     */
    public long mDirtyFlags_1 = -1L;
    // views
    @Nullable
    public final LayoutTitlebarBinding layoutTitlebar;
    /**
     * Each view field is final and is assigned once in the constructor by casting its slot in the
     * bindings array. A slot holding a view of another class fails with ClassCastException while
     * the binding is built.
     */
    @NonNull
    public final LinearLayout linearLayoutMain;
    @NonNull
    public final LinearLayout linearLayoutHeader;
    @NonNull
    public final UITextView textViewRoomName;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final LinearLayout linearLayoutClickA;
    @NonNull
    public final LinearLayout linearLayoutClickB;
    @NonNull
    public final UITextView textViewStatusA;
    @NonNull
    public final UITextView textViewStatusB;
    @NonNull
    public final UIShadowLayout shadowLayoutA;
    @NonNull
    public final LinearLayout linearLayoutC;
    @NonNull
    public final UITextView textViewValueA;
    @NonNull
    public final UITextView textViewValueB;
    @NonNull
    public final UITextView textViewValueC;
    @NonNull
    public final UIShadowLayout shadowLayoutB;
    @NonNull
    public final Button buttonAddTimer;
    @NonNull
    public final UITextView textViewD;
    @NonNull
    public final UIShadowLayout shadowLayoutC;
    @NonNull
    public final LinearLayout linearLayoutD;
    @NonNull
    public final UITextView textViewSaved;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final LinearLayout linearLayoutE;
    @NonNull
    public final UITextView textViewSavedB;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final LinearLayout linearLayoutF;
    @NonNull
    public final LinearLayout linearLayoutG;
    @NonNull
    public final UITextView textViewSavedC;
    @NonNull
    public final View dividerFour;
    @NonNull
    public final LinearLayout linearLayoutH;
    @NonNull
    public final UITextView textViewI;
    @NonNull
    public final UIShadowLayout shadowLayoutD;
    @NonNull
    public final LinearLayout linearLayoutI;
    @NonNull
    public final UITextView textViewJ;
    @NonNull
    public final UITextView textViewK;
    @NonNull
    public final UIShadowLayout shadowLayoutE;
    @NonNull
    public final ImageView imageViewPicture;
    @NonNull
    public final LinearLayout linearLayoutJ;
    @NonNull
    public final UITextView textViewL;
    @NonNull
    public final View dividerFive;
    @NonNull
    public final LinearLayout linearLayoutK;
    @NonNull
    public final View dividerSix;
    @NonNull
    public final LinearLayout linearLayoutL;
    @NonNull
    public final UITextView textViewM;
    @NonNull
    public final UIShadowLayout shadowLayoutF;
    @NonNull
    public final LinearLayout linearLayoutN;
    @NonNull
    public final UIShadowLayout shadowLayoutG;
    @NonNull
    public final View dividerSeven;
    @NonNull
    public final Button buttonDelete;
    @NonNull
    public final LinearLayout linearLayoutO;
    @NonNull
    public final UITextView textViewP;
    @NonNull
    public final View dividerEight;
    @NonNull
    public final LinearLayout linearLayoutQ;
    /**
     * The ssid and mac views come from id-table slots 54 and 55. Unlike the tagged views, the
     * constructor does not reset their tags.
     */
    @NonNull
    public final android.widget.TextView textViewSsid;
    @NonNull
    public final android.widget.TextView textViewMac;

    /**
     * Lets mapBindings walk the root view into a 56-entry array, indices 0 to 55, and hands that
     * array to the main constructor.
     */
    public ActivityDeviceSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, null, sViewsWithIds));
    }
    public ActivityDeviceSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 29 is the count of observable slots, 0 to 28, that updateRegistration and onFieldChange
        // use. Slot 53 goes to the superclass as the RecyclerView and slot 52 as the
        // NestedScrollView, in that order.
        super(bindingComponent, root, 29
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (androidx.core.widget.NestedScrollView) bindings[52]
            );
        // Slot 51 holds the root of an included title bar and is wrapped in its own binding. When
        // slot 51 is empty the field stays null, which makes this the one @Nullable view field.
        this.layoutTitlebar = (bindings[51] != null) ? LayoutTitlebarBinding.bind((android.view.View) bindings[51]) : null;
        this.linearLayoutMain = (android.widget.LinearLayout) bindings[0];
        // Resets the tag the layout gave this view once it has been captured. The same
        // cast-then-reset pair repeats for every slot from 0 to 50.
        this.linearLayoutMain.setTag(null);
        this.linearLayoutHeader = (android.widget.LinearLayout) bindings[1];
        this.linearLayoutHeader.setTag(null);
        // Fields take slots by array index, not by declaration order. This field takes slot 10,
        // while slots 2 to 9 go to fields declared further down.
        this.textViewRoomName = (com.solmeno.id3.ui.view.UITextView) bindings[10];
        this.textViewRoomName.setTag(null);
        this.dividerOne = (android.view.View) bindings[11];
        this.dividerOne.setTag(null);
        this.linearLayoutClickA = (android.widget.LinearLayout) bindings[12];
        this.linearLayoutClickA.setTag(null);
        this.linearLayoutClickB = (android.widget.LinearLayout) bindings[13];
        this.linearLayoutClickB.setTag(null);
        this.textViewStatusA = (com.solmeno.id3.ui.view.UITextView) bindings[14];
        this.textViewStatusA.setTag(null);
        this.textViewStatusB = (com.solmeno.id3.ui.view.UITextView) bindings[15];
        this.textViewStatusB.setTag(null);
        this.shadowLayoutA = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[16];
        this.shadowLayoutA.setTag(null);
        this.linearLayoutC = (android.widget.LinearLayout) bindings[17];
        this.linearLayoutC.setTag(null);
        this.textViewValueA = (com.solmeno.id3.ui.view.UITextView) bindings[18];
        this.textViewValueA.setTag(null);
        this.textViewValueB = (com.solmeno.id3.ui.view.UITextView) bindings[19];
        this.textViewValueB.setTag(null);
        this.textViewValueC = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.textViewValueC.setTag(null);
        this.shadowLayoutB = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[20];
        this.shadowLayoutB.setTag(null);
        this.buttonAddTimer = (android.widget.Button) bindings[21];
        this.buttonAddTimer.setTag(null);
        this.textViewD = (com.solmeno.id3.ui.view.UITextView) bindings[22];
        this.textViewD.setTag(null);
        this.shadowLayoutC = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[23];
        this.shadowLayoutC.setTag(null);
        this.linearLayoutD = (android.widget.LinearLayout) bindings[24];
        this.linearLayoutD.setTag(null);
        this.textViewSaved = (com.solmeno.id3.ui.view.UITextView) bindings[25];
        this.textViewSaved.setTag(null);
        this.dividerTwo = (android.view.View) bindings[26];
        this.dividerTwo.setTag(null);
        this.linearLayoutE = (android.widget.LinearLayout) bindings[27];
        this.linearLayoutE.setTag(null);
        this.textViewSavedB = (com.solmeno.id3.ui.view.UITextView) bindings[28];
        this.textViewSavedB.setTag(null);
        this.dividerThree = (android.view.View) bindings[29];
        this.dividerThree.setTag(null);
        this.linearLayoutF = (android.widget.LinearLayout) bindings[3];
        this.linearLayoutF.setTag(null);
        this.linearLayoutG = (android.widget.LinearLayout) bindings[30];
        this.linearLayoutG.setTag(null);
        this.textViewSavedC = (com.solmeno.id3.ui.view.UITextView) bindings[31];
        this.textViewSavedC.setTag(null);
        this.dividerFour = (android.view.View) bindings[32];
        this.dividerFour.setTag(null);
        this.linearLayoutH = (android.widget.LinearLayout) bindings[33];
        this.linearLayoutH.setTag(null);
        this.textViewI = (com.solmeno.id3.ui.view.UITextView) bindings[34];
        this.textViewI.setTag(null);
        this.shadowLayoutD = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[35];
        this.shadowLayoutD.setTag(null);
        this.linearLayoutI = (android.widget.LinearLayout) bindings[36];
        this.linearLayoutI.setTag(null);
        this.textViewJ = (com.solmeno.id3.ui.view.UITextView) bindings[37];
        this.textViewJ.setTag(null);
        this.textViewK = (com.solmeno.id3.ui.view.UITextView) bindings[38];
        this.textViewK.setTag(null);
        this.shadowLayoutE = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[39];
        this.shadowLayoutE.setTag(null);
        this.imageViewPicture = (android.widget.ImageView) bindings[4];
        this.imageViewPicture.setTag(null);
        this.linearLayoutJ = (android.widget.LinearLayout) bindings[40];
        this.linearLayoutJ.setTag(null);
        this.textViewL = (com.solmeno.id3.ui.view.UITextView) bindings[41];
        this.textViewL.setTag(null);
        this.dividerFive = (android.view.View) bindings[42];
        this.dividerFive.setTag(null);
        this.linearLayoutK = (android.widget.LinearLayout) bindings[43];
        this.linearLayoutK.setTag(null);
        this.dividerSix = (android.view.View) bindings[44];
        this.dividerSix.setTag(null);
        this.linearLayoutL = (android.widget.LinearLayout) bindings[45];
        this.linearLayoutL.setTag(null);
        this.textViewM = (com.solmeno.id3.ui.view.UITextView) bindings[46];
        this.textViewM.setTag(null);
        this.shadowLayoutF = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[47];
        this.shadowLayoutF.setTag(null);
        this.linearLayoutN = (android.widget.LinearLayout) bindings[48];
        this.linearLayoutN.setTag(null);
        this.shadowLayoutG = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[49];
        this.shadowLayoutG.setTag(null);
        this.dividerSeven = (android.view.View) bindings[5];
        this.dividerSeven.setTag(null);
        this.buttonDelete = (android.widget.Button) bindings[50];
        this.buttonDelete.setTag(null);
        this.linearLayoutO = (android.widget.LinearLayout) bindings[6];
        this.linearLayoutO.setTag(null);
        this.textViewP = (com.solmeno.id3.ui.view.UITextView) bindings[7];
        this.textViewP.setTag(null);
        this.dividerEight = (android.view.View) bindings[8];
        this.dividerEight.setTag(null);
        this.linearLayoutQ = (android.widget.LinearLayout) bindings[9];
        this.linearLayoutQ.setTag(null);
        this.textViewSsid = (android.widget.TextView) bindings[54];
        this.textViewMac = (android.widget.TextView) bindings[55];
        // Stores this binding on the root view, so the binding can later be looked up from the
        // view tree.
        setRootTag(root);
        // Marks the whole screen dirty and schedules the first pass. If no model has been set by
        // then, that pass clears listeners and texts and hides every section except the four limit
        // rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 27 alone stands for "everything". It is part of every group mask, so the
                // next pass recomputes every view. mDirtyFlags_1 holds the ssid and mac bits.
                mDirtyFlags = 0x8000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The rebind is requested outside the lock. The pass itself takes the same lock again to
        // read and clear the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                setModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable DeviceSettingXmlModel Model) {
        // Moves slot 2's registration to the new model before storing it, so notifications from
        // the old model stop reaching onModelChanged. Bit 2 is in the mask of every group, so the
        // next pass rereads every value from the new model, or falls back to defaults when it is
        // null.
        updateRegistration(2, Model);
        this.settingModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that property 1, the same id setVariable accepts, has
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBooleanChanged7((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onBooleanChanged5((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onModelChanged((com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel) object, fieldId);
            case 3 :
                return onBooleanChanged4((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onFieldChanged3((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onBooleanChanged11((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onFieldChanged2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onFieldChanged7((androidx.databinding.ObservableField<com.solmeno.id3.sdk.data.Room>) object, fieldId);
            case 10 :
                return onBooleanChanged8((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onBooleanChanged16((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onFieldChanged4((androidx.databinding.ObservableField<?>) object, fieldId);
            case 13 :
                return onBooleanChanged15((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onBooleanChanged2((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onFieldChanged5((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onFieldChanged6((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onBooleanChanged12((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onBooleanChanged10((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onBooleanChanged9((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onBooleanChanged3((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onBooleanChanged13((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onBooleanChanged14((androidx.databinding.ObservableBoolean) object, fieldId);
            case 23 :
                return onBooleanChanged6((androidx.databinding.ObservableBoolean) object, fieldId);
            case 24 :
                return onBooleanChanged17((androidx.databinding.ObservableBoolean) object, fieldId);
            case 25 :
                return onFieldChanged8((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 27 :
            case 28 :
                // ssid and mac: bits 0 and 1 of mDirtyFlags_1.
                if (fieldId != 0) return false;
                synchronized(this) {
                    // The shift gives 1 for slot 27 (ssid) and 2 for slot 28 (mac), the two masks
                    // executeBindings tests in its copy of mDirtyFlags_1.
                    mDirtyFlags_1 |= 1L << (localFieldId - 27);
                }
                return true;
            // Case order inside a switch does not matter, so slot 26 still reaches its own handler
            // although it is listed after 27 and 28.
            case 26 :
                return onBooleanChanged18((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Reached for slots outside 0 to 28, which no registration in this class uses.
        return false;
    }
    /**
     * Fires when the model object itself notifies with property 0. Marking bit 2 rereads every
     * group, just as setModel does. Other property ids are ignored, so a single-property
     * notification from the model refreshes nothing by itself.
     */
    public final boolean onModelChanged(DeviceSettingXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Every handler from here on follows one pattern: for fieldId 0 it ORs its slot's bit into
     * mDirtyFlags under the lock and returns true, and any other id returns false. This one is
     * slot 6 and bit 0x40, which makes the pass reread getStatus into textViewValueA.
     */
    public final boolean onFieldChanged(androidx.databinding.ObservableField<java.lang.String> ModelDeviceType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: the pass rereads getDeviceLabel and shows it in textViewJ.
     */
    public final boolean onFieldChanged2(androidx.databinding.ObservableField<java.lang.String> ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: the pass rereads getFwVersion and shows it in textViewP.
     */
    public final boolean onFieldChanged3(androidx.databinding.ObservableField<java.lang.String> ModelPictureUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000: the pass rereads getCurrent and passes it to the image adapter for
     * imageViewPicture.
     */
    public final boolean onFieldChanged4(androidx.databinding.ObservableField<?> ModelStatusA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: the pass rereads getExpanded, which shows or hides dividerSix and
     * linearLayoutL.
     */
    public final boolean onBooleanChanged(androidx.databinding.ObservableBoolean ModelTimerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000: the pass rereads getAdvanced, which picks the saved or unsaved text for
     * textViewSavedB.
     */
    public final boolean onBooleanChanged2(androidx.databinding.ObservableBoolean ModelTopEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20, bit 0x100000: the pass rereads getCalibrating, which hides the two limit rows and
     * their dividers while it is true. It is private, so it is reached only through onFieldChange.
     */
    private boolean onBooleanChanged3(androidx.databinding.ObservableBoolean ModelLimitAdjEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: the pass rereads getShowOptions, which picks the saved or unsaved text for
     * textViewSavedC.
     */
    public final boolean onBooleanChanged4(androidx.databinding.ObservableBoolean ModelDInited, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: the pass rereads getReverse, which shows or hides textViewI and
     * shadowLayoutD.
     */
    public final boolean onBooleanChanged5(androidx.databinding.ObservableBoolean ModelInited, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23, bit 0x800000: the pass rereads getCalibrated, which shows or hides textViewK and
     * shadowLayoutE.
     */
    public final boolean onBooleanChanged6(androidx.databinding.ObservableBoolean ModelReportEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1: the pass rereads getPowerOn, which shows or hides textViewM and
     * shadowLayoutF.
     */
    public final boolean onBooleanChanged7(androidx.databinding.ObservableBoolean ModelAInited, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000: the pass rereads getRemoteName and shows it in textViewRoomName.
     */
    public final boolean onFieldChanged5(androidx.databinding.ObservableField<java.lang.String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: the pass rereads getLockEnabled, which shows or hides textViewD and
     * shadowLayoutC.
     */
    public final boolean onBooleanChanged8(androidx.databinding.ObservableBoolean ModelAddTimerTypeB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000: the pass rereads getLabel and shows it in textViewValueC.
     */
    public final boolean onFieldChanged6(androidx.databinding.ObservableField<java.lang.String> ModelValueC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19, bit 0x80000: the pass rereads getWifiEnabled, which shows or hides dividerOne and
     * linearLayoutClickA.
     */
    public final boolean onBooleanChanged9(androidx.databinding.ObservableBoolean ModelPictureVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18, bit 0x40000: the pass rereads getVisible for linearLayoutK. Because bit 18 is also
     * in the connected group's mask, it makes the pass recompute dividerFive too.
     */
    public final boolean onBooleanChanged10(androidx.databinding.ObservableBoolean ModelPowerOnVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: the pass rereads getFirmwareVisible, which shows or hides dividerSeven and
     * linearLayoutO.
     */
    public final boolean onBooleanChanged11(androidx.databinding.ObservableBoolean ModelInverse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000: the pass rereads getRemoteEnabled, which shows or hides dividerEight
     * and linearLayoutQ.
     */
    public final boolean onBooleanChanged12(androidx.databinding.ObservableBoolean ModelTopVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: the pass rereads getDetail and shows the Room's name in textViewStatusA.
     */
    public final boolean onFieldChanged7(androidx.databinding.ObservableField<com.solmeno.id3.sdk.data.Room> ModelRoom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21, bit 0x200000: the pass rereads getConnected, which drives linearLayoutJ and,
     * together with the angle flag, dividerFive.
     */
    public final boolean onBooleanChanged13(androidx.databinding.ObservableBoolean ModelLimitAdjVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22, bit 0x400000: the pass rereads getPaired, which shows or hides dividerFour and
     * linearLayoutH.
     */
    public final boolean onBooleanChanged14(androidx.databinding.ObservableBoolean ModelFavEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000: the pass rereads getLimitSet, which shows or hides textViewValueB and
     * shadowLayoutB.
     */
    public final boolean onBooleanChanged15(androidx.databinding.ObservableBoolean ModelInverseVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 25, bit 0x2000000: the pass rereads getSubtitle and shows it in textViewL.
     */
    public final boolean onFieldChanged8(androidx.databinding.ObservableField<java.lang.String> ModelStatusB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800: the pass rereads getReverseDirection, which picks the saved or unsaved
     * text for textViewSaved.
     */
    public final boolean onBooleanChanged16(androidx.databinding.ObservableBoolean ModelAddTimerTypeAVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24, bit 0x1000000: the pass rereads getEnabled, which shows or hides textViewStatusB
     * and shadowLayoutA.
     */
    public final boolean onBooleanChanged17(androidx.databinding.ObservableBoolean ModelBEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 26, bit 0x4000000: the pass rereads getDeleteVisible, which shows or hides
     * shadowLayoutG.
     */
    public final boolean onBooleanChanged18(androidx.databinding.ObservableBoolean ModelFirmwareUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        // Copying and zeroing inside one lock means a change that arrives during the pass sets a
        // fresh bit and is picked up by the next pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags = 0L;
            mDirtyFlags_1 = 0L;
        }
        // The model is read into a local once, so every group in this pass uses the same model. A
        // setModel call during the pass sets bit 2 again for the following pass.
        DeviceSettingXmlModel model = this.settingModel;
        Object icon;
        ObservableBoolean angleVisibleObservable;
        boolean speedVisible;
        String favoriteSavedText;
        String modeText;
        String deviceType;
        String directionText;
        View.OnClickListener iconClickListener;
        View.OnClickListener directionClickListener;
        View.OnClickListener upperLimitClickListener;
        View.OnClickListener resetClickListener;
        View.OnClickListener lowerLimitClickListener;
        View.OnClickListener modeClickListener;
        String lowerLimitSavedText;
        String deviceName;
        String roomName;
        String upperLimitSavedText;
        String deviceInfo;
        int speedVisibility;
        int deleteVisibility;
        View.OnClickListener calibrateClickListener;
        View.OnClickListener gatewayClickListener;
        View.OnClickListener deleteClickListener;
        View.OnClickListener firmwareClickListener;
        View.OnClickListener favoriteClickListener;
        View.OnClickListener nameClickListener;
        View.OnClickListener angleClickListener;
        View.OnClickListener roomClickListener;
        View.OnClickListener addTimerClickListener;
        String speedText;
        View.OnClickListener speedClickListener;
        boolean angleVisible;
        int angleVisibility;
        int gatewayVisibility;
        int controlSectionVisibility;
        int timerSectionVisibility;
        int limitSectionVisibility;
        int limitRowsVisibility;
        int resetVisibility;
        int directionSectionVisibility;
        int advancedSectionVisibility;
        int calibrateVisibility;
        int firmwareSectionVisibility;
        int deviceTypeVisibility;
        int deviceInfoVisibility;
        // Bits 0 to 27 cover every observable slot plus the whole-screen bit. When none of them is
        // set, only the ssid or mac bits in dirtyFlags_1 can be pending, and the else branch below
        // fills in defaults.
        if ((0xfffffffL & dirtyFlags) != 0L) {
            // Listeners are reread only when bit 27 or bit 2 is set, because they come from plain
            // getters with no observable to register. When the model is null every clickable view
            // gets a null listener.
            if ((dirtyFlags & 0x8000004L) != 0L && model != null) {
                speedClickListener = model.getReportClick();
                calibrateClickListener = model.getAutoSetLimitClick();
                addTimerClickListener = model.getAddTimerClick();
                iconClickListener = model.getIconClick();
                roomClickListener = model.getRoomClick();
                favoriteClickListener = model.getFavPositionClick();
                directionClickListener = model.getRotationDirectionClick();
                gatewayClickListener = model.getUpdateWifiClick();
                angleClickListener = model.getTiltPositionClick();
                upperLimitClickListener = model.getTopPositionClick();
                deleteClickListener = model.getDeleteClick();
                nameClickListener = model.getNameClick();
                firmwareClickListener = model.getFirmwareClick();
                resetClickListener = model.getAddRemoteClick();
                lowerLimitClickListener = model.getBottomPositionClick();
                modeClickListener = model.getSwitchModeClick();
            } else {
                speedClickListener = null;
                calibrateClickListener = null;
                addTimerClickListener = null;
                iconClickListener = null;
                roomClickListener = null;
                favoriteClickListener = null;
                directionClickListener = null;
                gatewayClickListener = null;
                angleClickListener = null;
                upperLimitClickListener = null;
                deleteClickListener = null;
                nameClickListener = null;
                firmwareClickListener = null;
                resetClickListener = null;
                lowerLimitClickListener = null;
                modeClickListener = null;
            }
            // Slot 0 group, bits 27, 2 and 0. Registering slot 0 again on each pass makes the
            // binding follow whatever ObservableBoolean the model returns now. A null model or
            // null observable counts as false, which hides the section (8 is View.GONE and 0 is
            // View.VISIBLE).
            long firmwareSectionDirty = dirtyFlags & 0x8000005L;
            if (firmwareSectionDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getPowerOn();
                } else {
                    observable = null;
                }
                updateRegistration(0, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (firmwareSectionDirty != 0L) {
                    dirtyFlags |= visible ? 2147483648L : 1073741824L;
                }
                if (!visible) {
                    firmwareSectionVisibility = 8;
                } else {
                    firmwareSectionVisibility = 0;
                }
            } else {
                firmwareSectionVisibility = 0;
            }
            // Slot 1 group, bits 27, 2 and 1. The same read, register and default-to-false steps
            // decide whether textViewI and shadowLayoutD show.
            long directionSectionDirty = dirtyFlags & 0x8000006L;
            if (directionSectionDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getReverse();
                } else {
                    observable = null;
                }
                updateRegistration(1, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (directionSectionDirty != 0L) {
                    dirtyFlags |= visible ? 36028797018963968L : 18014398509481984L;
                }
                if (!visible) {
                    directionSectionVisibility = 8;
                } else {
                    directionSectionVisibility = 0;
                }
            } else {
                directionSectionVisibility = 0;
            }
            // Slot 3 group, bits 27, 3 and 2. Here the flag chooses between the saved and unsaved
            // string resources for textViewSavedC, so with no model the unsaved string shows.
            long favoriteSavedDirty = dirtyFlags & 0x800000cL;
            if (favoriteSavedDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getShowOptions();
                } else {
                    observable = null;
                }
                updateRegistration(3, observable);
                boolean saved;
                if (observable != null) {
                    saved = observable.get();
                } else {
                    saved = false;
                }
                if (favoriteSavedDirty != 0L) {
                    dirtyFlags |= saved ? 140737488355328L : 70368744177664L;
                }
                Resources resources = textViewSavedC.getResources();
                if (saved) {
                    favoriteSavedText = resources.getString(com.smarthome.app.gaviota.R.string.saved);
                } else {
                    favoriteSavedText = resources.getString(com.smarthome.app.gaviota.R.string.unSaved);
                }
            } else {
                favoriteSavedText = null;
            }
            // Slot 4 group. The field is typed ObservableField<?>, so the cast to String is
            // checked only at run time, and a non-String value throws ClassCastException here.
            if ((dirtyFlags & 0x8000014L) != 0L) {
                ObservableField<?> field;
                if (model != null) {
                    field = model.getFwVersion();
                } else {
                    field = null;
                }
                updateRegistration(4, field);
                if (field != null) {
                    deviceType = (String) field.get();
                } else {
                    deviceType = null;
                }
            } else {
                deviceType = null;
            }
            // Slot 5 group: getFirmwareVisible decides whether dividerSeven and linearLayoutO
            // show, with null read as hidden.
            long deviceTypeDirty = dirtyFlags & 0x8000024L;
            if (deviceTypeDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getFirmwareVisible();
                } else {
                    observable = null;
                }
                updateRegistration(5, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (deviceTypeDirty != 0L) {
                    dirtyFlags |= visible ? 536870912L : 268435456L;
                }
                if (!visible) {
                    deviceTypeVisibility = 8;
                } else {
                    deviceTypeVisibility = 0;
                }
            } else {
                deviceTypeVisibility = 0;
            }
            // Slot 6 group: getStatus supplies the text for textViewValueA. A null model or field
            // gives null, which clears the text.
            if ((dirtyFlags & 0x8000044L) != 0L) {
                ObservableField<?> field;
                if (model != null) {
                    field = model.getStatus();
                } else {
                    field = null;
                }
                updateRegistration(6, field);
                if (field != null) {
                    modeText = (String) field.get();
                } else {
                    modeText = null;
                }
            } else {
                modeText = null;
            }
            // Slot 7 group. The ternary treats a null observable as hidden in one step, which
            // gives the same result as reading null as false in the other groups.
            if ((dirtyFlags & 0x8000084L) != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getExpanded();
                } else {
                    observable = null;
                }
                updateRegistration(7, observable);
                if (observable != null ? !observable.get() : true) {
                    calibrateVisibility = 8;
                } else {
                    calibrateVisibility = 0;
                }
            } else {
                calibrateVisibility = 0;
            }
            // Slot 8 group: getDeviceLabel supplies the text for textViewJ.
            if ((dirtyFlags & 0x8000104L) != 0L) {
                ObservableField<?> field;
                if (model != null) {
                    field = model.getDeviceLabel();
                } else {
                    field = null;
                }
                updateRegistration(8, field);
                if (field != null) {
                    directionText = (String) field.get();
                } else {
                    directionText = null;
                }
            } else {
                directionText = null;
            }
            // Slot 9 group. The field holds a Room and only its name is shown. A null model, field
            // or Room each give a null name, which clears textViewStatusA. A value that is not a
            // Room throws ClassCastException.
            if ((dirtyFlags & 0x8000204L) != 0L) {
                ObservableField<?> field;
                if (model != null) {
                    field = model.getDetail();
                } else {
                    field = null;
                }
                updateRegistration(9, field);
                Room room;
                if (field != null) {
                    room = (Room) field.get();
                } else {
                    room = null;
                }
                if (room != null) {
                    roomName = room.getName();
                } else {
                    roomName = null;
                }
            } else {
                roomName = null;
            }
            // Slot 10 group: getLockEnabled decides whether textViewD and shadowLayoutC show.
            long limitSectionDirty = dirtyFlags & 0x8000404L;
            if (limitSectionDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getLockEnabled();
                } else {
                    observable = null;
                }
                updateRegistration(10, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (limitSectionDirty != 0L) {
                    dirtyFlags |= visible ? 9007199254740992L : 4503599627370496L;
                }
                if (!visible) {
                    limitSectionVisibility = 8;
                } else {
                    limitSectionVisibility = 0;
                }
            } else {
                limitSectionVisibility = 0;
            }
            // Slot 11 group: getReverseDirection chooses the saved or unsaved string for
            // textViewSaved, with unsaved when the model is null.
            long upperLimitSavedDirty = dirtyFlags & 0x8000804L;
            if (upperLimitSavedDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getReverseDirection();
                } else {
                    observable = null;
                }
                updateRegistration(11, observable);
                boolean saved;
                if (observable != null) {
                    saved = observable.get();
                } else {
                    saved = false;
                }
                if (upperLimitSavedDirty != 0L) {
                    dirtyFlags |= saved ? 576460752303423488L : 288230376151711744L;
                }
                // Both branches take textViewSaved's resources. Only the string id differs, and
                // the single lookup after the branch resolves it.
                Resources resources;
                int stringId;
                if (saved) {
                    resources = textViewSaved.getResources();
                    stringId = com.smarthome.app.gaviota.R.string.saved;
                } else {
                    resources = textViewSaved.getResources();
                    stringId = com.smarthome.app.gaviota.R.string.unSaved;
                }
                upperLimitSavedText = resources.getString(stringId);
            } else {
                upperLimitSavedText = null;
            }
            // Slot 12 group. The value stays an untyped Object and is handed unchanged to the
            // image adapter further down.
            if ((dirtyFlags & 0x8001004L) != 0L) {
                ObservableField<?> field;
                if (model != null) {
                    field = model.getCurrent();
                } else {
                    field = null;
                }
                updateRegistration(12, field);
                if (field != null) {
                    icon = field.get();
                } else {
                    icon = null;
                }
            } else {
                icon = null;
            }
            // Slot 13 group: getLimitSet decides whether textViewValueB and shadowLayoutB show.
            long timerSectionDirty = dirtyFlags & 0x8002004L;
            if (timerSectionDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getLimitSet();
                } else {
                    observable = null;
                }
                updateRegistration(13, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (timerSectionDirty != 0L) {
                    dirtyFlags |= visible ? 8796093022208L : 4398046511104L;
                }
                if (!visible) {
                    timerSectionVisibility = 8;
                } else {
                    timerSectionVisibility = 0;
                }
            } else {
                timerSectionVisibility = 0;
            }
            // Slot 14 group: getAdvanced chooses the saved or unsaved string for textViewSavedB.
            long lowerLimitSavedDirty = dirtyFlags & 0x8004004L;
            if (lowerLimitSavedDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getAdvanced();
                } else {
                    observable = null;
                }
                updateRegistration(14, observable);
                boolean saved;
                if (observable != null) {
                    saved = observable.get();
                } else {
                    saved = false;
                }
                if (lowerLimitSavedDirty != 0L) {
                    dirtyFlags |= saved ? 137438953472L : 68719476736L;
                }
                Resources resources;
                int stringId;
                if (saved) {
                    resources = textViewSavedB.getResources();
                    stringId = com.smarthome.app.gaviota.R.string.saved;
                } else {
                    resources = textViewSavedB.getResources();
                    stringId = com.smarthome.app.gaviota.R.string.unSaved;
                }
                lowerLimitSavedText = resources.getString(stringId);
            } else {
                lowerLimitSavedText = null;
            }
            // Slot 15 group: getRemoteName supplies the text for textViewRoomName.
            if ((dirtyFlags & 0x8008004L) != 0L) {
                ObservableField<?> field;
                if (model != null) {
                    field = model.getRemoteName();
                } else {
                    field = null;
                }
                updateRegistration(15, field);
                if (field != null) {
                    deviceInfo = (String) field.get();
                } else {
                    deviceInfo = null;
                }
            } else {
                deviceInfo = null;
            }
            // Slot 16 group: getLabel supplies the text for textViewValueC.
            if ((dirtyFlags & 0x8010004L) != 0L) {
                ObservableField<?> field;
                if (model != null) {
                    field = model.getLabel();
                } else {
                    field = null;
                }
                updateRegistration(16, field);
                if (field != null) {
                    deviceName = (String) field.get();
                } else {
                    deviceName = null;
                }
            } else {
                deviceName = null;
            }
            // Slot 17 group: getRemoteEnabled decides whether dividerEight and linearLayoutQ show.
            long deviceInfoDirty = dirtyFlags & 0x8020004L;
            if (deviceInfoDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getRemoteEnabled();
                } else {
                    observable = null;
                }
                updateRegistration(17, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (deviceInfoDirty != 0L) {
                    dirtyFlags |= visible ? 2199023255552L : 1099511627776L;
                }
                if (!visible) {
                    deviceInfoVisibility = 8;
                } else {
                    deviceInfoVisibility = 0;
                }
            } else {
                deviceInfoVisibility = 0;
            }
            // Slot 18 group. The observable is kept in a method-wide local because the bit-49 step
            // after this block falls back to it when the model is null.
            if ((dirtyFlags & 0x8040004L) != 0L) {
                if (model != null) {
                    angleVisibleObservable = model.getVisible();
                } else {
                    angleVisibleObservable = null;
                }
                updateRegistration(18, angleVisibleObservable);
                if (angleVisibleObservable != null) {
                    angleVisible = angleVisibleObservable.get();
                } else {
                    angleVisible = false;
                }
                if ((dirtyFlags & 0x2000008040004L) != 0L) {
                    dirtyFlags |= angleVisible ? 549755813888L : 274877906944L;
                }
                if (!angleVisible) {
                    angleVisibility = 8;
                } else {
                    angleVisibility = 0;
                }
            } else {
                // When slot 18's group is clean, the angle flag defaults to false and its
                // visibility to 0. The bit-49 step below can still recompute both.
                angleVisibleObservable = null;
                angleVisible = false;
                angleVisibility = 0;
            }
            // Slot 19 group: getWifiEnabled decides whether dividerOne and linearLayoutClickA
            // show.
            long gatewayDirty = dirtyFlags & 0x8080004L;
            if (gatewayDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getWifiEnabled();
                } else {
                    observable = null;
                }
                updateRegistration(19, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (gatewayDirty != 0L) {
                    dirtyFlags |= visible ? 2305843009213693952L : 1152921504606846976L;
                }
                if (!visible) {
                    gatewayVisibility = 8;
                } else {
                    gatewayVisibility = 0;
                }
            } else {
                gatewayVisibility = 0;
            }
            // Slot 20 group, the only group with inverted sense. A null model or observable reads
            // as false, so the limit rows stay visible.
            long limitRowsDirty = dirtyFlags & 0x8100004L;
            if (limitRowsDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getCalibrating();
                } else {
                    observable = null;
                }
                updateRegistration(20, observable);
                boolean locked;
                if (observable != null) {
                    locked = observable.get();
                } else {
                    locked = false;
                }
                if (limitRowsDirty != 0L) {
                    dirtyFlags |= locked ? 144115188075855872L : 72057594037927936L;
                }
                // the limit rows are hidden while the flag is set
                if (locked) {
                    limitRowsVisibility = 8;
                } else {
                    limitRowsVisibility = 0;
                }
            } else {
                limitRowsVisibility = 0;
            }
            // Slot 21 group. Its mask also holds bit 18, so it runs when only the angle flag
            // changed, because dividerFive needs both flags. linearLayoutJ's visibility is decided
            // only when bit 27, 21 or 2 is set.
            long speedDirty = 0x8240004L & dirtyFlags;
            if (speedDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getConnected();
                } else {
                    observable = null;
                }
                updateRegistration(21, observable);
                if (observable != null) {
                    speedVisible = observable.get();
                } else {
                    speedVisible = false;
                }
                if (speedDirty != 0L) {
                    // When connected is true this sets bit 49 in the local copy. That bit makes
                    // the step after the big block reread the angle flag even if slot 18's block
                    // was skipped this pass.
                    dirtyFlags |= speedVisible ? 562949953421312L : 281474976710656L;
                }
                if ((dirtyFlags & 0x8200004L) != 0L) {
                    dirtyFlags |= speedVisible ? 2251799813685248L : 1125899906842624L;
                }
                // The row is hidden only when its own mask is dirty and the flag is false.
                // Example: only bit 18 set and connected false still yields 0, and linearLayoutJ
                // is not touched because its setter is skipped.
                if ((dirtyFlags & 0x8200004L) != 0L && !speedVisible) {
                    speedVisibility = 8;
                } else {
                    speedVisibility = 0;
                }
            } else {
                speedVisible = false;
                speedVisibility = 0;
            }
            // Slot 22 group: getPaired decides whether dividerFour and linearLayoutH show.
            long resetDirty = dirtyFlags & 0x8400004L;
            if (resetDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getPaired();
                } else {
                    observable = null;
                }
                updateRegistration(22, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (resetDirty != 0L) {
                    dirtyFlags |= visible ? 35184372088832L : 17592186044416L;
                }
                if (!visible) {
                    resetVisibility = 8;
                } else {
                    resetVisibility = 0;
                }
            } else {
                resetVisibility = 0;
            }
            // Slot 23 group: getCalibrated decides whether textViewK and shadowLayoutE show.
            long advancedSectionDirty = 0x8800004L & dirtyFlags;
            if (advancedSectionDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getCalibrated();
                } else {
                    observable = null;
                }
                updateRegistration(23, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (advancedSectionDirty != 0L) {
                    dirtyFlags |= visible ? Long.MIN_VALUE : 4611686018427387904L;
                }
                if (!visible) {
                    advancedSectionVisibility = 8;
                } else {
                    advancedSectionVisibility = 0;
                }
            } else {
                advancedSectionVisibility = 0;
            }
            // Slot 24 group: getEnabled decides whether textViewStatusB and shadowLayoutA show.
            long controlSectionDirty = 0x9000004L & dirtyFlags;
            if (controlSectionDirty != 0L) {
                ObservableBoolean observable;
                if (model != null) {
                    observable = model.getEnabled();
                } else {
                    observable = null;
                }
                updateRegistration(24, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (controlSectionDirty != 0L) {
                    dirtyFlags |= visible ? 34359738368L : 17179869184L;
                }
                if (!visible) {
                    controlSectionVisibility = 8;
                } else {
                    controlSectionVisibility = 0;
                }
            } else {
                controlSectionVisibility = 0;
            }
            // Slot 25 group: getSubtitle supplies the text for textViewL.
            if ((0xa000004L & dirtyFlags) != 0L) {
                ObservableField<?> field;
                if (model != null) {
                    field = model.getSubtitle();
                } else {
                    field = null;
                }
                updateRegistration(25, field);
                if (field != null) {
                    speedText = (String) field.get();
                } else {
                    speedText = null;
                }
            } else {
                speedText = null;
            }
            // Slot 26 group: getDeleteVisible decides shadowLayoutG's visibility. The one-line
            // ternaries here compute the same result as the longer forms in the groups above.
            long deleteDirty = dirtyFlags & 0xc000004L;
            if (deleteDirty != 0L) {
                ObservableBoolean observable = model != null ? model.getDeleteVisible() : null;
                updateRegistration(26, observable);
                boolean visible;
                if (observable != null) {
                    visible = observable.get();
                } else {
                    visible = false;
                }
                if (deleteDirty != 0L) {
                    dirtyFlags |= visible ? 8589934592L : 4294967296L;
                }
                deleteVisibility = visible ? 0 : 8;
            } else {
                deleteVisibility = 0;
            }
        } else {
            // Reached only when no bit from 0 to 27 is set. Each local gets a value so Java's
            // definite-assignment rule holds, and none of the setters below fires except possibly
            // ssid or mac.
            gatewayClickListener = null;
            upperLimitClickListener = null;
            lowerLimitClickListener = null;
            directionClickListener = null;
            favoriteClickListener = null;
            roomClickListener = null;
            speedClickListener = null;
            addTimerClickListener = null;
            modeClickListener = null;
            resetClickListener = null;
            nameClickListener = null;
            iconClickListener = null;
            deviceInfo = null;
            deleteClickListener = null;
            firmwareClickListener = null;
            calibrateClickListener = null;
            angleClickListener = null;
            icon = null;
            angleVisibleObservable = null;
            roomName = null;
            modeText = null;
            deviceName = null;
            upperLimitSavedText = null;
            lowerLimitSavedText = null;
            favoriteSavedText = null;
            directionText = null;
            speedText = null;
            deviceType = null;
            angleVisible = false;
            deviceInfoVisibility = 0;
            deviceTypeVisibility = 0;
            deleteVisibility = 0;
            firmwareSectionVisibility = 0;
            calibrateVisibility = 0;
            speedVisibility = 0;
            advancedSectionVisibility = 0;
            directionSectionVisibility = 0;
            resetVisibility = 0;
            limitRowsVisibility = 0;
            limitSectionVisibility = 0;
            timerSectionVisibility = 0;
            controlSectionVisibility = 0;
            gatewayVisibility = 0;
            angleVisibility = 0;
            speedVisible = false;
        }
        // Bit 49 means connected was read as true in this pass. Worked case: only slot 21 changes
        // to true, so slot 18's block was skipped and angleVisibility defaulted to 0. This step
        // rereads getVisible, so if the angle flag is false dividerFive gets 8 instead of 0.
        if ((dirtyFlags & 0x2000000000000L) != 0L) {
            ObservableBoolean observable = model != null ? model.getVisible() : angleVisibleObservable;
            updateRegistration(18, observable);
            if (observable != null) {
                angleVisible = observable.get();
            }
            if ((dirtyFlags & 0x2000008040004L) != 0L) {
                dirtyFlags |= angleVisible ? 549755813888L : 274877906944L;
            }
            angleVisibility = angleVisible ? 0 : 8;
        }
        // dividerFive shows only when both the connected and angle flags are on. Connected false
        // gives 8 outright; otherwise the divider copies angleVisibility. Its mask matches the
        // connected group's, bits 27, 21, 18 and 2.
        long angleDividerDirty = dirtyFlags & 0x8240004L;
        int angleDividerVisibility;
        if (angleDividerDirty != 0L) {
            angleDividerVisibility = speedVisible ? angleVisibility : 8;
        } else {
            angleDividerVisibility = 0;
        }
        // Listeners are applied under the same mask that read them, so the null defaults from a
        // skipped read never replace a listener.
        if ((dirtyFlags & 0x8000004L) != 0L) {
            linearLayoutHeader.setOnClickListener(nameClickListener);
            linearLayoutClickA.setOnClickListener(gatewayClickListener);
            linearLayoutClickB.setOnClickListener(roomClickListener);
            linearLayoutC.setOnClickListener(modeClickListener);
            buttonAddTimer.setOnClickListener(addTimerClickListener);
            linearLayoutD.setOnClickListener(upperLimitClickListener);
            linearLayoutE.setOnClickListener(lowerLimitClickListener);
            linearLayoutF.setOnClickListener(iconClickListener);
            linearLayoutG.setOnClickListener(favoriteClickListener);
            linearLayoutH.setOnClickListener(resetClickListener);
            linearLayoutI.setOnClickListener(directionClickListener);
            linearLayoutJ.setOnClickListener(speedClickListener);
            linearLayoutK.setOnClickListener(angleClickListener);
            linearLayoutL.setOnClickListener(calibrateClickListener);
            linearLayoutN.setOnClickListener(firmwareClickListener);
            buttonDelete.setOnClickListener(deleteClickListener);
        }
        // From here each setter tests the exact mask its value was computed under. Changing one
        // mask without the other would let a default from a skipped block overwrite a view.
        if ((0x8008004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textViewRoomName, deviceInfo);
        }
        // The divider and the row above it share one visibility, so they appear and disappear
        // together.
        if ((0x8080004L & dirtyFlags) != 0L) {
            dividerOne.setVisibility(gatewayVisibility);
            linearLayoutClickA.setVisibility(gatewayVisibility);
        }
        if ((dirtyFlags & 0x8000204L) != 0L) {
            TextViewBindingAdapter.setText(textViewStatusA, roomName);
        }
        if ((0x9000004L & dirtyFlags) != 0L) {
            textViewStatusB.setVisibility(controlSectionVisibility);
            shadowLayoutA.setVisibility(controlSectionVisibility);
        }
        if ((dirtyFlags & 0x8000044L) != 0L) {
            TextViewBindingAdapter.setText(textViewValueA, modeText);
        }
        if ((0x8002004L & dirtyFlags) != 0L) {
            textViewValueB.setVisibility(timerSectionVisibility);
            shadowLayoutB.setVisibility(timerSectionVisibility);
        }
        if ((0x8010004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textViewValueC, deviceName);
        }
        if ((0x8000404L & dirtyFlags) != 0L) {
            textViewD.setVisibility(limitSectionVisibility);
            shadowLayoutC.setVisibility(limitSectionVisibility);
        }
        // The two limit rows and their two dividers move as one unit driven by the inverted slot
        // 20 flag.
        if ((0x8100004L & dirtyFlags) != 0L) {
            linearLayoutD.setVisibility(limitRowsVisibility);
            dividerTwo.setVisibility(limitRowsVisibility);
            linearLayoutE.setVisibility(limitRowsVisibility);
            dividerThree.setVisibility(limitRowsVisibility);
        }
        if ((0x8000804L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textViewSaved, upperLimitSavedText);
        }
        if ((0x8004004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textViewSavedB, lowerLimitSavedText);
        }
        if ((dirtyFlags & 0x800000cL) != 0L) {
            TextViewBindingAdapter.setText(textViewSavedC, favoriteSavedText);
        }
        if ((0x8400004L & dirtyFlags) != 0L) {
            dividerFour.setVisibility(resetVisibility);
            linearLayoutH.setVisibility(resetVisibility);
        }
        if ((dirtyFlags & 0x8000006L) != 0L) {
            textViewI.setVisibility(directionSectionVisibility);
            shadowLayoutD.setVisibility(directionSectionVisibility);
        }
        if ((dirtyFlags & 0x8000104L) != 0L) {
            TextViewBindingAdapter.setText(textViewJ, directionText);
        }
        if ((0x8800004L & dirtyFlags) != 0L) {
            textViewK.setVisibility(advancedSectionVisibility);
            shadowLayoutE.setVisibility(advancedSectionVisibility);
        }
        // The adapter receives the untyped slot 12 value, two null arguments, two TRUE flags and
        // the small picture corner radius. getDimension returns that radius in pixels for the
        // view's current configuration.
        if ((0x8001004L & dirtyFlags) != 0L) {
            ImageView imageView = this.imageViewPicture;
            Boolean trueValue = Boolean.TRUE;
            ViewBindingAdapterKt.imageUri(imageView, icon, null, null, trueValue, trueValue,
                    imageView.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        // This setter uses the narrower mask without bit 18, so a change to the angle flag alone
        // leaves linearLayoutJ as it is.
        if ((dirtyFlags & 0x8200004L) != 0L) {
            linearLayoutJ.setVisibility(speedVisibility);
        }
        if ((0xa000004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(textViewL, speedText);
        }
        // This setter reuses the mask saved before the bit-49 step, so dividerFive is updated
        // exactly when the connected group ran.
        if (angleDividerDirty != 0L) {
            dividerFive.setVisibility(angleDividerVisibility);
        }
        if ((0x8040004L & dirtyFlags) != 0L) {
            linearLayoutK.setVisibility(angleVisibility);
        }
        if ((dirtyFlags & 0x8000084L) != 0L) {
            dividerSix.setVisibility(calibrateVisibility);
            linearLayoutL.setVisibility(calibrateVisibility);
        }
        if ((dirtyFlags & 0x8000005L) != 0L) {
            textViewM.setVisibility(firmwareSectionVisibility);
            shadowLayoutF.setVisibility(firmwareSectionVisibility);
        }
        // With a null model the delete flag reads false, so shadowLayoutG is hidden.
        if ((0xc000004L & dirtyFlags) != 0L) {
            shadowLayoutG.setVisibility(deleteVisibility);
        }
        if ((dirtyFlags & 0x8000024L) != 0L) {
            dividerSeven.setVisibility(deviceTypeVisibility);
            linearLayoutO.setVisibility(deviceTypeVisibility);
        }
        if ((dirtyFlags & 0x8000014L) != 0L) {
            TextViewBindingAdapter.setText(textViewP, deviceType);
        }
        if ((dirtyFlags & 0x8020004L) != 0L) {
            dividerEight.setVisibility(deviceInfoVisibility);
            linearLayoutQ.setVisibility(deviceInfoVisibility);
        }
        // ssid is refreshed on a whole-screen or model change, or when its own bit 0 is set in
        // dirtyFlags_1. It is registered in slot 27 here rather than in the big block, so a change
        // to it re-renders only this view.
        if ((dirtyFlags & 0x8000004L) != 0L || (dirtyFlags_1 & 0x1L) != 0L) {
            ObservableField<String> field = model != null ? model.getSsid() : null;
            updateRegistration(27, field);
            TextViewBindingAdapter.setText(textViewSsid, field != null ? field.get() : null);
        }
        // mac works like ssid but uses slot 28 and bit 1 of dirtyFlags_1. A null model or field
        // clears textViewMac.
        if ((dirtyFlags & 0x8000004L) != 0L || (dirtyFlags_1 & 0x2L) != 0L) {
            ObservableField<String> field = model != null ? model.getMac() : null;
            updateRegistration(28, field);
            TextViewBindingAdapter.setText(textViewMac, field != null ? field.get() : null);
        }
    }
}
