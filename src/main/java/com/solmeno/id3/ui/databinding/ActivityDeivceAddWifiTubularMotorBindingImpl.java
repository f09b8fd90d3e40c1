/*
 * Binds a DeviceAddWifiXmlModel to the views of a Wi-Fi device pairing screen. It pushes the
 * model's observable text, flags, tip drawable, step number and click listeners into buttons,
 * labels, a list and shadow layouts, and writes edits in two text inputs back into the model.
 * Setting the model registers it in local slot 1 and marks bit 0x2. Each model field read in
 * executeBindings is registered in its own slot from 0 to 13, so a later change reaches
 * onFieldChange and sets bit (1 << slot). executeBindings takes both dirty words, recomputes only
 * values whose mask overlaps them and writes the results; invalidateAll's bit 0x4000 is in every
 * mask.
 */
package com.solmeno.id3.ui.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

/**
 * The model's step value picks which pairing section shows: step 1 the remote pairing shadow, step
 * 2 the device list and the Wi-Fi connect action, step 3 an extra section, and step 4 the hub
 * pairing action. The scanning, connecting and connected flags switch button labels, colours,
 * enablement and visibility on top of that.
 */
public class ActivityDeivceAddWifiTubularMotorBindingImpl extends ActivityDeivceAddWifiTubularMotorBinding {

    /**
     * Views found by resource id rather than by tag, each mapped to its slot in the array that
     * mapBindings fills. The scroll view goes to 25, the device recycler view to 26 and the
     * progress image to 27, and the constructor passes those slots to the base class.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 25);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView_device, 26);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.more_progress, 27);
    }
    // views
    public final LinearLayout mboundView1;
    public final UITextView mboundView2;
    public final UITextView mboundView3;
    /**
     * Remote pairing button. Its label switches between pair_from_remote and exit and its
     * background between blue and red, and it is VISIBLE only at step 4 or while connecting.
     */
    public final Button mboundView4;
    /**
     * Always given the same visibility as mboundView4.
     */
    public final View mboundView5;
    /**
     * Hub button. Its label is pair_from_hub at step 4 and next otherwise, it is disabled while
     * scanning, and it is hidden while scanning, connecting or connected.
     */
    public final Button mboundView6;
    /**
     * Shown only while connecting. It has a fixed blue background and the model's try-again click.
     */
    public final Button mboundView7;
    /**
     * VISIBLE at steps 2 and 3, GONE at other steps.
     */
    public final UIShadowLayout mboundView8;
    public final UITextView mboundView9;
    /**
     * VISIBLE only at step 3.
     */
    public final LinearLayout mboundView91;
    /**
     * Binding of the included title bar at slot 24, or null when that slot holds no view.
     */
    public final LayoutTitlebarBinding mboundView10;
    public final UIEditText deviceNameInput;
    public final UIShadowLayout remotePairShadow;
    /**
     * Its label is the selected Wi-Fi name. At step 2 its click is the model's connect click, and
     * at any other step it is the next click.
     */
    public final Button tryAgainButton;
    public final UITextView textViewHintSecondary;
    /**
     * Next button. It is disabled and INVISIBLE while scanning, and it turns into a red exit
     * button while connecting.
     */
    public final Button nextButton;
    /**
     * GONE at steps 1, 2 and 3, VISIBLE at any other step.
     */
    public final UIShadowLayout nextShadow;
    public final UITextView textViewPassword;
    public final LinearLayout passwordLayout;
    public final TextView textViewPairingInfo;
    // listeners
    public InverseBindingListener deviceNameChangeListener = new InverseBindingListener() {
        // Runs after the user edits deviceNameInput and copies its text into the current model's
        // deviceName. When the model or that field is null, the edit is dropped rather than
        // stored.
        @Override
        public void onChange() {
            String result = TextViewBindingAdapter.getTextString(getDeviceNameInput(ActivityDeivceAddWifiTubularMotorBindingImpl.this));
            DeviceAddWifiXmlModel deviceAddWifiModel = ActivityDeivceAddWifiTubularMotorBindingImpl.this.deviceAddWifiModel;
            // deviceAddWifiModel != null
            if (deviceAddWifiModel != null) {
                ObservableField deviceName = deviceAddWifiModel.getDeviceName();
                // deviceAddWifiModel.deviceName != null
                if (deviceName != null) {
                    deviceName.set(result);
                }
            }
        }
    };
    /**
     * Same write-back for inputText into the model's title. Both listeners are attached only on a
     * full refresh (bit 0x4000).
     */
    public InverseBindingListener titleChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String result = TextViewBindingAdapter.getTextString(inputText);
            DeviceAddWifiXmlModel deviceAddWifiModel = ActivityDeivceAddWifiTubularMotorBindingImpl.this.deviceAddWifiModel;
            // deviceAddWifiModel != null
            if (deviceAddWifiModel != null) {
                ObservableField title = deviceAddWifiModel.getTitle();
                // deviceAddWifiModel.title != null
                if (title != null) {
                    title.set(result);
                }
            }
        }
    };

    /**
     * Inflation entry point. mapBindings walks root and collects 28 views into an array, using
     * tags for bound views and sViewsWithIds for the three id-only ones, then hands the array to
     * the other constructor.
     */
    public ActivityDeivceAddWifiTubularMotorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    public ActivityDeivceAddWifiTubularMotorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of local observable slots, matching slots 0 to 13 in onFieldChange. The
        // casts pick which array slots become the views the base class holds.
        super(bindingComponent, root, 14
            , (android.widget.ImageView) bindings[23]
            , (UIEditText) bindings[20]
            , (pl.droidsonroids.gif.GifImageView) bindings[7]
            , (android.widget.ImageView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.core.widget.NestedScrollView) bindings[25]
            , (com.solmeno.id3.ui.view.UITextView) bindings[1]
            );
        // Each setTag(null) clears the tag that mapBindings used to find the view.
        this.backgroundImage.setTag(null);
        this.inputText.setTag(null);
        this.loadingGif.setTag(null);
        Object childViewBinding = bindings[24];
        // A missing include view gives a null child binding instead of a failed cast.
        this.mboundView10 = (childViewBinding != null) ? LayoutTitlebarBinding.bind((android.view.View) childViewBinding) : null;
        this.mboundView1= (LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2= (UITextView) bindings[10];
        this.mboundView2.setTag(null);
        this.mboundView3= (UITextView) bindings[11];
        this.mboundView3.setTag(null);
        this.mboundView4= (android.widget.Button) bindings[12];
        this.mboundView4.setTag(null);
        this.mboundView5= (android.view.View) bindings[13];
        this.mboundView5.setTag(null);
        this.mboundView6= (android.widget.Button) bindings[14];
        this.mboundView6.setTag(null);
        this.mboundView7= (android.widget.Button) bindings[15];
        this.mboundView7.setTag(null);
        this.mboundView8= (com.solmeno.id3.ui.view.UIShadowLayout) bindings[16];
        this.mboundView8.setTag(null);
        this.mboundView9= (com.solmeno.id3.ui.view.UITextView) bindings[17];
        this.mboundView9.setTag(null);
        this.mboundView91= (android.widget.LinearLayout) bindings[18];
        this.mboundView91.setTag(null);
        this.deviceNameInput = (UIEditText) bindings[19];
        this.deviceNameInput.setTag(null);
        this.remotePairShadow = (UIShadowLayout) bindings[2];
        this.remotePairShadow.setTag(null);
        this.tryAgainButton = (Button) bindings[22];
        this.tryAgainButton.setTag(null);
        this.textViewHintSecondary = (UITextView) bindings[3];
        this.textViewHintSecondary.setTag(null);
        this.nextButton = (Button) bindings[4];
        this.nextButton.setTag(null);
        this.nextShadow = (UIShadowLayout) bindings[5];
        this.nextShadow.setTag(null);
        this.textViewPassword = (UITextView) bindings[6];
        this.textViewPassword.setTag(null);
        this.passwordLayout = (LinearLayout) bindings[8];
        this.passwordLayout.setTag(null);
        this.textViewPairingInfo = (TextView) bindings[9];
        this.textViewPairingInfo.setTag(null);
        this.deviceList.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links root to this binding. invalidateAll comes last so the rebind it
        // requests sees every field above already assigned.
        setRootTag(root);
        invalidateAll();
    }

    public static UIEditText getDeviceNameInput(ActivityDeivceAddWifiTubularMotorBindingImpl binding) {
        return binding.deviceNameInput;
    }

    /**
     * Replaces any pending bits with only 0x4000 and clears the second word. 0x4000 is in every
     * mask of executeBindings, so the next pass recomputes and writes everything. It also selects
     * the steps that attach the text watchers and set the fixed backgrounds, so those run again
     * after each call.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4000L;
            mDirtyFlags_1 = 0L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writers of the dirty words. Any set bit in either word counts
        // as a pending binding.
        synchronized(this) {
            if (mDirtyFlags != 0L || mDirtyFlags_1 != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setDeviceAddWifiModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceAddWifiModel(DeviceAddWifiXmlModel deviceAddWifiModel) {
        // Moves the slot-1 listener from the previous model to this one before the field is
        // stored.
        updateRegistration(1, deviceAddWifiModel);
        this.deviceAddWifiModel = deviceAddWifiModel;
        synchronized(this) {
            // Bit 0x2 is in every per-field mask, so the next pass rereads and re-registers every
            // model field and listener for the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDeviceAddWifiModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel) object, fieldId);
            case 2 :
                return onChangeSsid((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeConnected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeScanning((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeDeviceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangePassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangePairingInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeConnecting((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeSelectedWifi((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeTip((androidx.databinding.ObservableField<Drawable>) object, fieldId);
            case 13 :
                return onChangeStep((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeHint(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        // fieldId 0 is the whole-value notification that an ObservableField sends when set() is
        // called. Any other fieldId is ignored and returns false, and the other handlers below
        // follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDeviceAddWifiModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel DeviceAddWifiModel, int fieldId) {
        // Only a whole-object notification from the model marks it dirty. Notifications naming one
        // of its properties return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSsid(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeConnected(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeScanning(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDeviceName(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePassword(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePairingInfo(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeConnecting(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSelectedWifi(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEnabled(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTip(androidx.databinding.ObservableField<Drawable> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStep(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags_1;
        long dirtyFlags;
        // Both words are copied and zeroed inside the lock, and the pass then works from the local
        // copies. A change that arrives meanwhile therefore sets fresh bits for another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0L;
        }
        // Read once, so every step of this pass uses the same model reference.
        DeviceAddWifiXmlModel deviceAddWifiModel = this.deviceAddWifiModel;
        Drawable nextButtonBackground;
        ObservableBoolean connecting;
        boolean connectingGet;
        int stepEqual1;
        int stepEqual4;
        String titleValue;
        View.OnClickListener cancelClick;
        String nextButtonText;
        String selectedWifiValue;
        int stepEqual3Visibility;
        int stepEqual1Visibility;
        int stepEqual2;
        int stepEqual2Visibility;
        int connectingVisibility;
        boolean notScanning;
        int scanningVisibility;
        String pairingInfoValue;
        int enabledVisibility;
        String deviceNameValue;
        boolean scanningGet;
        String hubButtonText;
        String hintValue;
        String ssidValue;
        int gifVisibility;
        View.OnClickListener nextClick;
        int scanningInvisibility;
        Drawable tipDrawable;
        String remoteButtonText;
        Drawable remoteButtonBackground;
        int stepEqual3;
        String passwordValue;
        // 0x7fff covers bits 0 to 14: every field bit, the model bit 0x2 and the full-refresh bit
        // 0x4000.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            // Each field block tests its own bit together with 0x2 and 0x4000. For hint that is
            // 0x1 | 0x2 | 0x4000 = 0x4003, so a new model, a full refresh or a hint change all
            // reread it.
            if ((dirtyFlags & 0x4003L) != 0L) {
                ObservableField hint;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.hint
                    hint = deviceAddWifiModel.getHint();
                } else {
                    hint = null;
                }
                // Keeps slot 0 listening to whichever ObservableField the model returns now.
                // Passing null when there is no model drops the old registration.
                updateRegistration(0, hint);
                if (hint != null) {
                    hintValue = (String) hint.get();
                } else {
                    hintValue = null;
                }
            } else {
                hintValue = null;
            }
            if ((dirtyFlags & 0x4006L) != 0L) {
                ObservableField ssid;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.ssid
                    ssid = deviceAddWifiModel.getSsid();
                } else {
                    ssid = null;
                }
                updateRegistration(2, ssid);
                if (ssid != null) {
                    ssidValue = (String) ssid.get();
                } else {
                    ssidValue = null;
                }
            } else {
                ssidValue = null;
            }
            // 0x421a joins scanning (0x10), connected (0x8) and connecting (0x200) with the model
            // and full-refresh bits. Hub button visibility later combines all three, so scanning
            // is reread when any of them changes.
            long scanningDirty = dirtyFlags & 0x421aL;
            if (scanningDirty != 0L) {
                ObservableBoolean scanning;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.scanning
                    scanning = deviceAddWifiModel.getScanning();
                } else {
                    scanning = null;
                }
                updateRegistration(4, scanning);
                if (scanning != null) {
                    scanningGet = scanning.get();
                } else {
                    scanningGet = false;
                }
                if (scanningDirty != 0L) {
                    // Marker bits record which branch scanning took. The not-scanning marker
                    // 0x200000 is one of the two bits that make connecting be reread further down.
                    dirtyFlags |= scanningGet ? 4194304L : 2097152L;
                }
                // The view-facing scanning values are worked out only when scanning, the model or
                // a full refresh is dirty (0x4012). They are also written only under that mask, so
                // a change to connected or connecting alone leaves them untouched.
                if ((dirtyFlags & 0x4012L) != 0L) {
                    dirtyFlags |= scanningGet ? 4611687186675269632L : 2305843593337634816L;
                }
                if ((dirtyFlags & 0x4012L) != 0L) {
                    notScanning = !scanningGet;
                    // These are View visibility constants. While scanning, the gif is GONE (8),
                    // the hint label and next button are INVISIBLE (4) so they keep their space,
                    // and the password layout is VISIBLE (0). The remote, hub and next buttons are
                    // also disabled through notScanning.
                    gifVisibility = scanningGet ? 8 : 0;
                    scanningInvisibility = scanningGet ? 4 : 0;
                    if (scanningGet) {
                        scanningVisibility = 0;
                    } else {
                        scanningVisibility = 8;
                    }
                } else {
                    notScanning = false;
                    gifVisibility = 0;
                    scanningInvisibility = 0;
                    scanningVisibility = 0;
                }
            } else {
                scanningGet = false;
                notScanning = false;
                gifVisibility = 0;
                scanningInvisibility = 0;
                scanningVisibility = 0;
            }
            if ((dirtyFlags & 0x4022L) != 0L) {
                ObservableField deviceName;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.deviceName
                    deviceName = deviceAddWifiModel.getDeviceName();
                } else {
                    deviceName = null;
                }
                updateRegistration(5, deviceName);
                if (deviceName != null) {
                    deviceNameValue = (String) deviceName.get();
                } else {
                    deviceNameValue = null;
                }
            } else {
                deviceNameValue = null;
            }
            if ((dirtyFlags & 0x4042L) != 0L) {
                ObservableField title;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.title
                    title = deviceAddWifiModel.getTitle();
                } else {
                    title = null;
                }
                updateRegistration(6, title);
                if (title != null) {
                    titleValue = (String) title.get();
                } else {
                    titleValue = null;
                }
            } else {
                titleValue = null;
            }
            // The next and try-again listeners come from plain getters, not observables. They are
            // never registered and are read here only when the model or a full refresh is dirty.
            if ((dirtyFlags & 0x4002L) != 0L && deviceAddWifiModel != null) {
                nextClick = deviceAddWifiModel.getNextClick();
                cancelClick = deviceAddWifiModel.getTryAgainClick();
            } else {
                nextClick = null;
                cancelClick = null;
            }
            if ((dirtyFlags & 0x4082L) != 0L) {
                ObservableField password;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.password
                    password = deviceAddWifiModel.getPassword();
                } else {
                    password = null;
                }
                updateRegistration(7, password);
                if (password != null) {
                    passwordValue = (String) password.get();
                } else {
                    passwordValue = null;
                }
            } else {
                passwordValue = null;
            }
            if ((dirtyFlags & 0x4102L) != 0L) {
                ObservableField pairingInfo;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.pairingInfo
                    pairingInfo = deviceAddWifiModel.getPairingInfo();
                } else {
                    pairingInfo = null;
                }
                updateRegistration(8, pairingInfo);
                if (pairingInfo != null) {
                    pairingInfoValue = (String) pairingInfo.get();
                } else {
                    pairingInfoValue = null;
                }
            } else {
                pairingInfoValue = null;
            }
            long connectingDirty = dirtyFlags & 0x4202L;
            // A null model or null connecting field counts as not connecting. When connecting,
            // both the remote and next buttons become red exit buttons and mboundView7 is VISIBLE.
            // Otherwise they read pair_from_remote and next, both are blue, and mboundView7 is
            // GONE.
            if (connectingDirty != 0L) {
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.connecting
                    connecting = deviceAddWifiModel.getConnecting();
                } else {
                    connecting = null;
                }
                updateRegistration(9, connecting);
                if (connecting != null) {
                    connectingGet = connecting.get();
                } else {
                    connectingGet = false;
                }
                if (connectingDirty != 0L) {
                    long connectingFlags_1;
                    if (connectingGet) {
                        // These markers choose the listeners later on. The connecting side
                        // includes 0x100000000000, which rereads the next click for the next
                        // button, and the other side includes 0x80000000000, which fetches the
                        // remote pairing click.
                        dirtyFlags |= 0x1500104000000000L;
                        connectingFlags_1 = 16L;
                    } else {
                        dirtyFlags |= 0xa80082000000000L;
                        connectingFlags_1 = 8L;
                    }
                    dirtyFlags_1 |= connectingFlags_1;
                }
                if (connectingGet) {
                    remoteButtonText = mboundView4.getResources().getString(com.smarthome.app.gaviota.R.string.exit);
                } else {
                    remoteButtonText = mboundView4.getResources().getString(com.smarthome.app.gaviota.R.string.pair_from_remote);
                }
                remoteButtonBackground = AppCompatResources.getDrawable(mboundView4.getContext(),
                        connectingGet ? com.smarthome.app.gaviota.R.drawable.selector_bg_bt_red
                        : com.smarthome.app.gaviota.R.drawable.selector_bg_bt_blue);
                if (connectingGet) {
                    nextButtonText = nextButton.getResources().getString(com.smarthome.app.gaviota.R.string.exit);
                } else {
                    nextButtonText = nextButton.getResources().getString(com.smarthome.app.gaviota.R.string.next);
                }
                if (connectingGet) {
                    connectingVisibility = 0;
                } else {
                    connectingVisibility = 8;
                }
                Context nextButtonContext;
                int nextButtonDrawableId;
                if (connectingGet) {
                    nextButtonContext = nextButton.getContext();
                    nextButtonDrawableId = com.smarthome.app.gaviota.R.drawable.selector_bg_bt_red;
                } else {
                    nextButtonContext = nextButton.getContext();
                    nextButtonDrawableId = com.smarthome.app.gaviota.R.drawable.selector_bg_bt_blue;
                }
                nextButtonBackground = AppCompatResources.getDrawable(nextButtonContext, nextButtonDrawableId);
            } else {
                nextButtonBackground = null;
                connecting = null;
                connectingGet = false;
                connectingVisibility = 0;
                remoteButtonText = null;
                nextButtonText = null;
                remoteButtonBackground = null;
            }
            if ((dirtyFlags & 0x4402L) != 0L) {
                ObservableField selectedWifi;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.selectedWifi
                    selectedWifi = deviceAddWifiModel.getSelectedWifi();
                } else {
                    selectedWifi = null;
                }
                updateRegistration(10, selectedWifi);
                if (selectedWifi != null) {
                    selectedWifiValue = (String) selectedWifi.get();
                } else {
                    selectedWifiValue = null;
                }
            } else {
                selectedWifiValue = null;
            }
            long enabledDirty = dirtyFlags & 0x4802L;
            if (enabledDirty != 0L) {
                ObservableBoolean enabled;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.enabled
                    enabled = deviceAddWifiModel.getEnabled();
                } else {
                    enabled = null;
                }
                updateRegistration(11, enabled);
                boolean enabledGet;
                if (enabled != null) {
                    enabledGet = enabled.get();
                } else {
                    enabledGet = false;
                }
                if (enabledDirty != 0L) {
                    dirtyFlags |= enabledGet ? 17179869184L : 8589934592L;
                }
                if (enabledGet) {
                    // backgroundImage is hidden when enabled is true and shown otherwise, including
                    // when the model or the field is null.
                    enabledVisibility = 8;
                } else {
                    enabledVisibility = 0;
                }
            } else {
                enabledVisibility = 0;
            }
            // The tip drawable is read and shown in loadingGif whenever tip, the model or a full
            // refresh is dirty (0x5002).
            if ((dirtyFlags & 0x5002L) != 0L) {
                ObservableField tip;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.tip
                    tip = deviceAddWifiModel.getTip();
                } else {
                    tip = null;
                }
                updateRegistration(12, tip);
                if (tip != null) {
                    tipDrawable = (Drawable) tip.get();
                } else {
                    tipDrawable = null;
                }
            } else {
                tipDrawable = null;
            }
            // 0x6202 also includes connecting (0x200). stepEqual4 must then be current for remote
            // button visibility, while the per-step flags inside are computed only under 0x6002
            // and otherwise stay 0.
            if ((dirtyFlags & 0x6202L) != 0L) {
                ObservableInt step;
                if (deviceAddWifiModel != null) {
                    // read deviceAddWifiModel.step
                    step = deviceAddWifiModel.getStep();
                } else {
                    step = null;
                }
                updateRegistration(13, step);
                int stepGet;
                if (step != null) {
                    stepGet = step.get();
                } else {
                    // A missing model or step field counts as step 0, which matches none of steps
                    // 1 to 4.
                    stepGet = 0;
                }
                long stepDirty = dirtyFlags & 0x6002L;
                if (stepDirty != 0L) {
                    if (stepGet == 2) {
                        stepEqual2 = 1;
                    } else {
                        stepEqual2 = 0;
                    }
                    if (stepGet == 3) {
                        stepEqual3 = 1;
                    } else {
                        stepEqual3 = 0;
                    }
                    if (stepGet == 1) {
                        stepEqual1 = 1;
                    } else {
                        stepEqual1 = 0;
                    }
                    if (stepDirty != 0L) {
                        long stepFlags_1;
                        // Step 2 sets dirtyFlags_1 bit 4, which gives the try-again button
                        // connectClick. Any other step sets bit 2, which rereads nextClick for
                        // it.
                        if (stepEqual2 != 0) {
                            dirtyFlags |= 0x10040000L;
                            stepFlags_1 = 4L;
                        } else {
                            dirtyFlags |= 0x8020000L;
                            stepFlags_1 = 2L;
                        }
                        dirtyFlags_1 |= stepFlags_1;
                    }
                    if ((dirtyFlags & 0x6002L) != 0L) {
                        // Branch markers for the step 3 and step 1 comparisons, set under the same
                        // condition as the step 2 markers above.
                        dirtyFlags |= stepEqual3 != 0 ? 18014398509481984L : 9007199254740992L;
                    }
                    if ((dirtyFlags & 0x6002L) != 0L) {
                        dirtyFlags |= stepEqual1 != 0 ? 4402341478400L : 2201170739200L;
                    }
                    if (stepEqual2 != 0) {
                        // Step 2 shows the device list, step 3 shows mboundView91 and step 1 shows
                        // the remote pairing shadow. Each is GONE at any other step.
                        stepEqual2Visibility = 0;
                    } else {
                        stepEqual2Visibility = 8;
                    }
                    if (stepEqual3 != 0) {
                        stepEqual3Visibility = 0;
                    } else {
                        stepEqual3Visibility = 8;
                    }
                    if (stepEqual1 != 0) {
                        stepEqual1Visibility = 0;
                    } else {
                        stepEqual1Visibility = 8;
                    }
                } else {
                    stepEqual2 = 0;
                    stepEqual2Visibility = 0;
                    stepEqual3 = 0;
                    stepEqual1 = 0;
                    stepEqual3Visibility = 0;
                    stepEqual1Visibility = 0;
                }
                // Computed outside the 0x6002 test because remote button visibility needs it even
                // when only connecting changed.
                if (stepGet == 4) {
                    stepEqual4 = 1;
                } else {
                    stepEqual4 = 0;
                }
                if ((dirtyFlags & 0x6002L) != 0L) {
                    // Step 4 sets bit 16 to fetch hubPairClick. Any other step sets bit 15 to
                    // reread nextClick for the hub button.
                    if (stepEqual4 != 0) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags_1 |= 1L;
                    } else {
                        dirtyFlags |= 0x8000000000008000L;
                    }
                }
                if ((dirtyFlags & 0x6202L) != 0L) {
                    // The not-step-4 marker 0x2000000 is the other bit that makes connecting be
                    // reread below.
                    dirtyFlags |= stepEqual4 != 0 ? 67108864L : 33554432L;
                }
                if ((dirtyFlags & 0x6002L) != 0L) {
                    if (stepEqual4 != 0) {
                        hubButtonText = mboundView6.getResources().getString(com.smarthome.app.gaviota.R.string.pair_from_hub);
                    } else {
                        hubButtonText = mboundView6.getResources().getString(com.smarthome.app.gaviota.R.string.next);
                    }
                } else {
                    hubButtonText = null;
                }
            } else {
                stepEqual4 = 0;
                stepEqual2 = 0;
                stepEqual3 = 0;
                stepEqual2Visibility = 0;
                stepEqual1 = 0;
                stepEqual3Visibility = 0;
                stepEqual1Visibility = 0;
                hubButtonText = null;
            }
        } else {
            // No bit from 0 to 14 was dirty, so every value takes its default. Every view write
            // below tests a mask made of those bits, so no view is touched in this case.
            titleValue = null;
            scanningVisibility = 0;
            stepEqual4 = 0;
            enabledVisibility = 0;
            remoteButtonText = null;
            remoteButtonBackground = null;
            tipDrawable = null;
            gifVisibility = 0;
            stepEqual2 = 0;
            scanningInvisibility = 0;
            hintValue = null;
            notScanning = false;
            stepEqual3 = 0;
            scanningGet = false;
            connectingGet = false;
            ssidValue = null;
            nextClick = null;
            pairingInfoValue = null;
            selectedWifiValue = null;
            deviceNameValue = null;
            passwordValue = null;
            stepEqual2Visibility = 0;
            hubButtonText = null;
            nextButtonBackground = null;
            connectingVisibility = 0;
            connecting = null;
            stepEqual1 = 0;
            cancelClick = null;
            nextButtonText = null;
            stepEqual3Visibility = 0;
            stepEqual1Visibility = 0;
        }
        // Combined step flags. For step 2, stepEqual2Or3 = 1 makes mboundView8 VISIBLE, and
        // stepEqual1Or2 = 1 is used below to hide nextShadow. For step 0, both are 0.
        long stepBindingDirty = dirtyFlags & 0x6002L;
        int stepEqual1Or2;
        int stepEqual2Or3Visibility;
        if (stepBindingDirty != 0L) {
            int stepEqual2Or3;
            if (stepEqual2 != 0) {
                stepEqual2Or3 = 1;
            } else {
                stepEqual2Or3 = stepEqual3;
            }
            if (stepEqual1 != 0) {
                stepEqual1Or2 = 1;
            } else {
                stepEqual1Or2 = stepEqual2;
            }
            if (stepBindingDirty != 0L) {
                dirtyFlags |= stepEqual2Or3 != 0 ? 70368744177664L : 35184372088832L;
            }
            if ((dirtyFlags & 0x6002L) != 0L) {
                dirtyFlags |= stepEqual1Or2 != 0 ? 281474976710656L : 140737488355328L;
            }
            stepEqual2Or3Visibility = stepEqual2Or3 != 0 ? 0 : 8;
        } else {
            stepEqual1Or2 = 0;
            stepEqual2Or3Visibility = 0;
        }
        // The hub pairing click is fetched only when step 4 set marker 0x10000. The connect click
        // is fetched only when step 2 set bit 4 of the second word. Otherwise both stay null.
        View.OnClickListener pairFromHubClick = (dirtyFlags & 0x10000L) != 0L && deviceAddWifiModel != null ? deviceAddWifiModel.getHubPairClick() : null;
        View.OnClickListener selectWifiClick = (dirtyFlags_1 & 4L) != 0L && deviceAddWifiModel != null ? deviceAddWifiModel.getConnectClick() : null;
        // Rereads the next click when a step other than 4 (0x8000) or other than 2 (second-word
        // bit 2) picked it as the fallback. When only step changed, the 0x4002 block did not fetch
        // it.
        if (((dirtyFlags & 0x8000L) != 0L || (dirtyFlags_1 & 2L) != 0L) && deviceAddWifiModel != null) {
            nextClick = deviceAddWifiModel.getNextClick();
        }
        // 0x2200000 joins the not-scanning and not-step-4 markers. In those cases
        // scanningOrConnecting or step4OrConnecting depends on connecting, so connecting is reread
        // and registered even when its own bit was clean. When both scanning and step 4 hold, the
        // result is true anyway and the reread is skipped.
        if ((dirtyFlags & 0x2200000L) != 0L) {
            ObservableBoolean connectingObservable = deviceAddWifiModel != null ? deviceAddWifiModel.getConnecting() : connecting;
            updateRegistration(9, connectingObservable);
            if (connectingObservable != null) {
                connectingGet = connectingObservable.get();
            }
            if ((dirtyFlags & 0x4202L) != 0L) {
                dirtyFlags |= connectingGet ? 1513227341860438016L : 756613670930219008L;
            }
        }
        View.OnClickListener hubButtonClick;
        View.OnClickListener wifiButtonClick;
        if ((dirtyFlags & 0x6002L) != 0L) {
            // Step 4 gives the hub button the hub pairing click, and step 2 gives the try-again
            // button the connect click. Every other step gives both the next click; for example,
            // step 3 sets both to nextClick.
            hubButtonClick = stepEqual4 == 0 ? nextClick : pairFromHubClick;
            wifiButtonClick = stepEqual2 == 0 ? nextClick : selectWifiClick;
        } else {
            hubButtonClick = null;
            wifiButtonClick = null;
        }
        long scanningOrConnectingDirty = dirtyFlags & 0x421aL;
        boolean scanningOrConnecting;
        // True while scanning or connecting. Its false-side marker 0x2000000000000 is the only bit
        // that lets the connected flag be read below.
        if (scanningOrConnectingDirty != 0L) {
            if (scanningGet) {
                scanningOrConnecting = true;
            } else {
                scanningOrConnecting = connectingGet;
            }
            if (scanningOrConnectingDirty != 0L) {
                dirtyFlags |= scanningOrConnecting ? 1125899906842624L : 562949953421312L;
            }
        } else {
            scanningOrConnecting = false;
        }
        long remoteButtonVisibilityDirty = dirtyFlags & 0x6202L;
        int remoteButtonVisibility;
        // The remote button and mboundView5 are VISIBLE only at step 4 or while connecting. For
        // example, step 2 without connecting gives GONE (8).
        if (remoteButtonVisibilityDirty != 0L) {
            boolean step4OrConnecting;
            if (stepEqual4 != 0) {
                step4OrConnecting = true;
            } else {
                step4OrConnecting = connectingGet;
            }
            if (remoteButtonVisibilityDirty != 0L) {
                dirtyFlags |= step4OrConnecting ? 4503599627370496L : 2251799813685248L;
            }
            if (!step4OrConnecting) {
                remoteButtonVisibility = 8;
            } else {
                remoteButtonVisibility = 0;
            }
        } else {
            remoteButtonVisibility = 0;
        }
        long connectedDirty = dirtyFlags & 0x2000000000000L;
        int hubButtonVisibility;
        // Runs only when this pass found neither scanning nor connecting, so connected is read and
        // registered only then. A connected device hides the hub button.
        if (connectedDirty != 0L) {
            ObservableBoolean connected;
            if (deviceAddWifiModel != null) {
                // read deviceAddWifiModel.connected
                connected = deviceAddWifiModel.getConnected();
            } else {
                connected = null;
            }
            updateRegistration(3, connected);
            boolean connectedGet;
            if (connected != null) {
                connectedGet = connected.get();
            } else {
                connectedGet = false;
            }
            if (connectedDirty != 0L) {
                dirtyFlags |= connectedGet ? 1048576L : 524288L;
            }
            if (connectedGet) {
                hubButtonVisibility = 8;
            } else {
                hubButtonVisibility = 0;
            }
        } else {
            hubButtonVisibility = 0;
        }
        // While connecting, the next button's click is the freshly read next click. Otherwise it
        // keeps nextClick from the earlier blocks, which may be null if none of them ran.
        View.OnClickListener nextButtonClick = (dirtyFlags & 0x100000000000L) != 0L && deviceAddWifiModel != null ? deviceAddWifiModel.getNextClick() : nextClick;
        long shadowDirty = dirtyFlags & 0x6002L;
        int shadowVisibility;
        if (shadowDirty != 0L) {
            // from here on stepEqual3 also holds when the step is 1 or 2
            if (stepEqual1Or2 != 0) {
                stepEqual3 = 1;
            }
            if (shadowDirty != 0L) {
                dirtyFlags |= stepEqual3 != 0 ? 1073741824L : 536870912L;
            }
            // Net effect: nextShadow is GONE at steps 1, 2 and 3 and VISIBLE at other steps, such
            // as 4. stepEqual3Visibility was fixed before the override, so mboundView91 still
            // shows only at step 3.
            if (stepEqual3 != 0) {
                shadowVisibility = 8;
            } else {
                shadowVisibility = 0;
            }
        } else {
            shadowVisibility = 0;
        }
        // When not connecting, the remote pairing click is fetched through the marker set in the
        // connecting block. When connecting, it is replaced by nextButtonClick, so the red exit
        // button acts like the next button.
        View.OnClickListener remoteButtonClick = (dirtyFlags & 0x80000000000L) != 0L && deviceAddWifiModel != null ? deviceAddWifiModel.getRemtoePairClick() : null;
        long remoteButtonDirty = dirtyFlags & 0x4202L;
        if (remoteButtonDirty != 0L) {
            if (connectingGet) {
                remoteButtonClick = nextButtonClick;
            }
        } else {
            remoteButtonClick = null;
        }
        long hubButtonVisibilityDirty = dirtyFlags & 0x421aL;
        if (hubButtonVisibilityDirty != 0L) {
            // Scanning or connecting hides the hub button whatever connected says. Otherwise it
            // keeps the connected-based value: GONE when connected, VISIBLE when not.
            if (scanningOrConnecting) {
                hubButtonVisibility = 8;
            }
        } else {
            hubButtonVisibility = 0;
        }
        // Each view write is guarded by the same mask as the value it uses, so a view is touched
        // only when its source may have changed.
        if ((dirtyFlags & 0x4802L) != 0L) {
            this.backgroundImage.setVisibility(enabledVisibility);
        }
        if ((dirtyFlags & 0x4042L) != 0L) {
            TextViewBindingAdapter.setText(this.inputText, titleValue);
        }
        // Runs only on a full refresh. It attaches the write-back watchers and sets the fixed blue
        // backgrounds of mboundView6 and mboundView7. The watchers also fire for text set by
        // binding, and TextViewBindingAdapter.setText skips text equal to what is already shown.
        if ((dirtyFlags & 0x4000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, titleChangeListener);
            View hubButton = this.mboundView6;
            ViewBindingAdapter.setBackground(hubButton, AppCompatResources.getDrawable(hubButton.getContext(), com.smarthome.app.gaviota.R.drawable.selector_bg_bt_blue));
            View cancelButton = this.mboundView7;
            ViewBindingAdapter.setBackground(cancelButton, AppCompatResources.getDrawable(cancelButton.getContext(), com.smarthome.app.gaviota.R.drawable.selector_bg_bt_blue));
            TextViewBindingAdapter.setTextWatcher(this.deviceNameInput, null, null, null, deviceNameChangeListener);
        }
        if ((dirtyFlags & 0x5002L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.loadingGif, tipDrawable);
        }
        if ((dirtyFlags & 0x4012L) != 0L) {
            this.loadingGif.setVisibility(gifVisibility);
            this.mboundView3.setVisibility(scanningInvisibility);
            this.mboundView4.setEnabled(notScanning);
            this.mboundView6.setEnabled(notScanning);
            this.nextButton.setEnabled(notScanning);
            this.nextButton.setVisibility(scanningInvisibility);
            this.passwordLayout.setVisibility(scanningVisibility);
        }
        // The same hint text goes to three labels.
        if ((dirtyFlags & 0x4003L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, hintValue);
            TextViewBindingAdapter.setText(this.mboundView3, hintValue);
            TextViewBindingAdapter.setText(this.textViewHintSecondary, hintValue);
        }
        // Remote button appearance and click, mboundView7 visibility and the next button's look
        // all change together with connecting.
        if (remoteButtonDirty != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView4, remoteButtonBackground);
            this.mboundView4.setOnClickListener(remoteButtonClick);
            TextViewBindingAdapter.setText(this.mboundView4, remoteButtonText);
            this.mboundView7.setVisibility(connectingVisibility);
            ViewBindingAdapter.setBackground(this.nextButton, nextButtonBackground);
            TextViewBindingAdapter.setText(this.nextButton, nextButtonText);
        }
        if ((dirtyFlags & 0x6202L) != 0L) {
            this.mboundView4.setVisibility(remoteButtonVisibility);
            this.mboundView5.setVisibility(remoteButtonVisibility);
        }
        // Step-driven views and listeners, written whenever step, the model or a full refresh is
        // dirty.
        if ((dirtyFlags & 0x6002L) != 0L) {
            this.mboundView6.setOnClickListener(hubButtonClick);
            TextViewBindingAdapter.setText(this.mboundView6, hubButtonText);
            this.mboundView8.setVisibility(stepEqual2Or3Visibility);
            this.mboundView91.setVisibility(stepEqual3Visibility);
            this.remotePairShadow.setVisibility(stepEqual1Visibility);
            this.tryAgainButton.setOnClickListener(wifiButtonClick);
            this.nextShadow.setVisibility(shadowVisibility);
            this.deviceList.setVisibility(stepEqual2Visibility);
        }
        if (hubButtonVisibilityDirty != 0L) {
            this.mboundView6.setVisibility(hubButtonVisibility);
        }
        // The next button's listener is written only under the model or full-refresh bits, not
        // when connecting alone changed.
        if ((dirtyFlags & 0x4002L) != 0L) {
            this.mboundView7.setOnClickListener(cancelClick);
            this.nextButton.setOnClickListener(nextButtonClick);
        }
        // The same password text goes to two labels.
        if ((dirtyFlags & 0x4082L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView9, passwordValue);
            TextViewBindingAdapter.setText(this.textViewPassword, passwordValue);
        }
        if ((dirtyFlags & 0x4022L) != 0L) {
            TextViewBindingAdapter.setText(this.deviceNameInput, deviceNameValue);
        }
        if ((dirtyFlags & 0x4402L) != 0L) {
            // The selected Wi-Fi name becomes the try-again button's label.
            TextViewBindingAdapter.setText(this.tryAgainButton, selectedWifiValue);
        }
        if ((dirtyFlags & 0x4102L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewPairingInfo, pairingInfoValue);
        }
        if ((dirtyFlags & 0x4006L) != 0L) {
            // The ssid is shown in titleText.
            TextViewBindingAdapter.setText(this.titleText, ssidValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second dirty word, holding only markers set during a pass. Bit 4 makes executeBindings fetch
     * the connect click and bit 2 makes it reread the next click. Its all-ones start is replaced
     * with 0 by invalidateAll in the constructor.
     */
    public long mDirtyFlags_1 = 0xffffffffffffffffL;
}
