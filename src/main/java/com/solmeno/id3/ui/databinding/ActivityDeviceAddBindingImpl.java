/*
 * Binds a DeviceAddXmlModel onto a device-adding screen whose views are looked up once, at
 * construction, into fixed slots 0 to 21. The model is observed under local id 1 and each
 * observable it returns under one of ids 0 and 2 to 8. A change to any of them, a new model or
 * invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings then snapshots and
 * clears those bits, reads only the values whose masks are hit, and writes text, visibility,
 * enabled state, backgrounds and listeners into the views. The step counter, the connecting flag
 * and the scanning flag together decide which step panels show and what the main button says and
 * does.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import pl.droidsonroids.gif.GifImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ActivityDeviceAddBindingImpl extends ActivityDeviceAddBinding {

    /**
     * Maps the layout ids of the four views that executeBindings never writes to onto slots 18 to
     * 21 of the array mapBindings fills; the superclass receives those views as typed fields.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.refreshview, 18);
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 19);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.more_progress, 20);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 21);
    }
    // views
    public final LayoutTitlebarBinding mboundView01;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    public final Button mboundView10;
    public final View mboundView11;
    public final Button mboundView12;
    public final UIShadowLayout mboundView13;
    public final UITextView mboundView14;
    public final LinearLayout mboundView15;
    public final Button mboundView16;
    public final UIShadowLayout mboundView2;
    public final UITextView mboundView3;
    public final ImageView mboundView4;
    public final GifImageView mboundView5;
    public final LinearLayout mboundView6;
    public final TextView mboundView7;
    public final UITextView mboundView8;
    public final UITextView mboundView9;

    /**
     * Collects the root's views into a 22-slot array, enough for indices 0 to 21, before
     * delegating to the constructor below.
     */
    public ActivityDeviceAddBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    public ActivityDeviceAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local field ids, one for each id 0 to 8 that updateRegistration
        // and onFieldChange use.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            );
        // Slot 17 holds the included title bar, which gets its own binding, or stays null when the
        // slot is empty.
        this.mboundView01 = bindings[17] != null ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((android.view.View) bindings[17]) : null;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.solmeno.id3.ui.view.UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.solmeno.id3.ui.view.UITextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.Button) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (com.solmeno.id3.ui.view.UIShadowLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.solmeno.id3.ui.view.UITextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (pl.droidsonroids.gif.GifImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.solmeno.id3.ui.view.UITextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.solmeno.id3.ui.view.UITextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets its model value without any model or
        // field change having happened.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops pending bits, which is harmless because every
                // view group in executeBindings is keyed on a mask that contains 0x200, so a full
                // bind follows anyway.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings has work left; the all-ones initial value of
        // mDirtyFlags is overwritten by invalidateAll during construction, so only real pending
        // bits count.
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 1 is the only one accepted; any other id leaves this binding unchanged and
        // returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setDeviceAddModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceAddModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel Model) {
        // Registering the model under local id 1 routes its own change notifications to
        // onChangeModel, which sets the same bit 0x2 as below.
        updateRegistration(1, Model);
        this.deviceAddModel = Model;
        synchronized(this) {
            // Bit 0x2 is part of every group mask in executeBindings, so a new model re-reads all
            // its values and re-registers each observable against the new instance.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the one passed to updateRegistration in executeBindings, for example id
        // 3 holds model.getErrorMessage() and id 7 model.getHint(); unknown ids return false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel) object, fieldId);
            case 2 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeHintVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeConnecting((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeDescription((androidx.databinding.ObservableField<Drawable>) object, fieldId);
            case 8 :
                return onChangeStep((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets the bit 1 shifted left by its local id (here 0x1) and returns true only
     * when fieldId is 0; any other fieldId is ignored and returns false.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported by the model itself sets the same bit as replacing it, so every view group
     * is rebound.
     */
    public final boolean onChangeModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the visibility of view 4.
     */
    public final boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 comes from local id 3 and feeds the text of view 7.
     */
    private boolean onChangeLabel(androidx.databinding.ObservableField<java.lang.String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 comes from local id 4, the connecting flag, and feeds button 12's background and
     * text.
     */
    private boolean onChangeHintVisible(androidx.databinding.ObservableBoolean HintVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 comes from local id 5, the scanning flag, and feeds enabled state and visibility of
     * several views.
     */
    private boolean onChangeConnecting(androidx.databinding.ObservableBoolean Connecting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds the text of view 3.
     */
    private boolean onChangeName(androidx.databinding.ObservableField<java.lang.String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds the image of view 5.
     */
    private boolean onChangeDescription(androidx.databinding.ObservableField<Drawable> Description, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds the step text, the step panels, button 12's listener and, through mask
     * 0x312, button 12's text.
     */
    private boolean onChangeStep(androidx.databinding.ObservableInt Step, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing together under the lock means a change that lands during the bind
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DeviceAddXmlModel model = this.deviceAddModel;
        boolean notScanning;
        String stepText;
        View.OnClickListener remotePairClick;
        String errorMessage;
        boolean stepIsOne;
        View.OnClickListener nextClick;
        Drawable gifDrawable;
        int modeVisibility;
        int stepThreeVisibility;
        int visibleWhileScanning;
        int goneWhileScanning;
        boolean exitMode;
        int invisibleWhileScanning;
        boolean stepIsThree;
        ObservableInt stepField;
        View.OnClickListener modeClick;
        String name;
        int step;
        Drawable nextBackground;
        String title;
        // 0x3ff covers bits 0x1 to 0x200; when none is set all values keep their defaults and the
        // write blocks below skip their views.
        if ((0x3ffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x203L) != 0L) {
                // read model.subtitle
                ObservableField titleField;
                if (model != null) {
                    titleField = model.getSubtitle();
                } else {
                    titleField = null;
                }
                // Re-registering on each read moves observation onto whatever observable the
                // current model returns; with a null model every value falls back to null, false
                // or 0.
                updateRegistration(0, titleField);
                if (titleField != null) {
                    title = (String) titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            long enabledFlags = dirtyFlags & 0x206L;
            if (enabledFlags != 0L) {
                // read model.enabled
                ObservableBoolean enabledField;
                if (model != null) {
                    enabledField = model.getEnabled();
                } else {
                    enabledField = null;
                }
                updateRegistration(2, enabledField);
                boolean enabled;
                if (enabledField != null) {
                    enabled = enabledField.get();
                } else {
                    enabled = false;
                }
                if (enabledFlags != 0L) {
                    // Bits above 0x200 exist only in this local copy, never in mDirtyFlags; they
                    // record which branch a value took, and only 0x1000, 0x2000, 0x400000 and
                    // 0x100000000 are tested later in this method.
                    dirtyFlags |= enabled ? 524288L : 262144L;
                }
                if (!enabled) {
                    // Example: enabled false, or a null model, makes view 4 INVISIBLE, so it keeps
                    // its space in the layout.
                    modeVisibility = View.INVISIBLE;
                } else {
                    modeVisibility = View.VISIBLE;
                }
            } else {
                modeVisibility = 0;
            }
            if ((dirtyFlags & 0x20aL) != 0L) {
                // read model.errorMessage
                ObservableField errorField;
                if (model != null) {
                    errorField = model.getErrorMessage();
                } else {
                    errorField = null;
                }
                updateRegistration(3, errorField);
                if (errorField != null) {
                    errorMessage = (String) errorField.get();
                } else {
                    errorMessage = null;
                }
            } else {
                errorMessage = null;
            }
            // Mask 0x312 includes the step bit 0x100 because button 12's text depends on both the
            // connecting flag and the step.
            if ((dirtyFlags & 0x312L) != 0L) {
                // read model.connecting
                ObservableBoolean exitField;
                if (model != null) {
                    exitField = model.getConnecting();
                } else {
                    exitField = null;
                }
                updateRegistration(4, exitField);
                if (exitField != null) {
                    exitMode = exitField.get();
                } else {
                    exitMode = false;
                }
                if ((dirtyFlags & 0x212L) != 0L) {
                    dirtyFlags |= exitMode ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0x312L) != 0L) {
                    if (exitMode) {
                        // 0x100000000 marks not connecting, which later lets the step pick button
                        // 12's text.
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                if ((dirtyFlags & 0x212L) != 0L) {
                    // Button 12 gets the red selector while connecting and the blue one otherwise.
                    if (exitMode) {
                        nextBackground = AppCompatResources.getDrawable(mboundView12.getContext(), com.smarthome.app.gaviota.R.drawable.selector_bg_bt_red);
                    } else {
                        nextBackground = AppCompatResources.getDrawable(mboundView12.getContext(), com.smarthome.app.gaviota.R.drawable.selector_bg_bt_blue);
                    }
                } else {
                    nextBackground = null;
                }
            } else {
                nextBackground = null;
                exitMode = false;
            }
            long scanningFlags = dirtyFlags & 0x222L;
            if (scanningFlags != 0L) {
                // read model.scanning
                ObservableBoolean scanningField;
                if (model != null) {
                    scanningField = model.getScanning();
                } else {
                    scanningField = null;
                }
                updateRegistration(5, scanningField);
                boolean scanning;
                if (scanningField != null) {
                    scanning = scanningField.get();
                } else {
                    scanning = false;
                }
                if (scanningFlags != 0L) {
                    dirtyFlags |= scanning ? 36641472512L : 18320736256L;
                }
                // Example: scanning true disables buttons 10 and 12, makes view 12 and view 9
                // INVISIBLE, hides view 5 with GONE and shows view 6; false reverses each of
                // these.
                notScanning = !scanning;
                if (scanning) {
                    goneWhileScanning = View.GONE;
                } else {
                    goneWhileScanning = View.VISIBLE;
                }
                if (scanning) {
                    visibleWhileScanning = View.VISIBLE;
                } else {
                    visibleWhileScanning = View.GONE;
                }
                if (scanning) {
                    invisibleWhileScanning = View.INVISIBLE;
                } else {
                    invisibleWhileScanning = View.VISIBLE;
                }
            } else {
                notScanning = false;
                goneWhileScanning = 0;
                visibleWhileScanning = 0;
                invisibleWhileScanning = 0;
            }
            // The listeners come from plain getters, not observables, so they are re-read only for
            // a new model or a full bind.
            if ((dirtyFlags & 0x202L) != 0L && model != null) {
                // read model click listeners
                modeClick = model.getModeClick();
                remotePairClick = model.getRemtoePairClick();
                nextClick = model.getNextClick();
            } else {
                modeClick = null;
                remotePairClick = null;
                nextClick = null;
            }
            if ((dirtyFlags & 0x242L) != 0L) {
                // read model.name
                ObservableField nameField;
                if (model != null) {
                    nameField = model.getName();
                } else {
                    nameField = null;
                }
                updateRegistration(6, nameField);
                if (nameField != null) {
                    name = (String) nameField.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            if ((dirtyFlags & 0x282L) != 0L) {
                // read model.hint
                ObservableField gifField;
                if (model != null) {
                    gifField = model.getHint();
                } else {
                    gifField = null;
                }
                updateRegistration(7, gifField);
                if (gifField != null) {
                    // A value that is not a Drawable counts as null, which clears the image on
                    // view 5.
                    gifDrawable = gifField.get() instanceof Drawable ? (Drawable) gifField.get() : null;
                } else {
                    gifDrawable = null;
                }
            } else {
                gifDrawable = null;
            }
            long stepFlags = dirtyFlags & 0x302L;
            if (stepFlags != 0L) {
                // read model.step
                if (model != null) {
                    stepField = model.getStep();
                } else {
                    stepField = null;
                }
                updateRegistration(8, stepField);
                if (stepField != null) {
                    step = stepField.get();
                } else {
                    step = 0;
                }
                stepIsOne = step == 1;
                // Example: step 2 formats stepFormat with 2 for view 1; a null model or step field
                // gives step 0.
                stepText = mboundView1.getResources().getString(com.smarthome.app.gaviota.R.string.stepFormat, Integer.valueOf(step));
                stepIsThree = step == 3;
                if (stepFlags != 0L) {
                    if (stepIsOne) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0x302L) != 0L) {
                    if (stepIsThree) {
                        // 0x2000 on step 3 selects the hub pair listener below; 0x1000 on any
                        // other step selects the next listener.
                        dirtyFlags |= 0x22000L;
                    } else {
                        dirtyFlags |= 0x11000L;
                    }
                }
                if ((dirtyFlags & 0x100000000L) != 0L) {
                    dirtyFlags |= stepIsThree ? 536870912L : 268435456L;
                }
                stepThreeVisibility = stepIsThree ? View.VISIBLE : View.GONE;
            } else {
                stepText = null;
                stepField = null;
                step = 0;
                stepThreeVisibility = 0;
                stepIsOne = false;
                stepIsThree = false;
            }
        } else {
            remotePairClick = null;
            stepText = null;
            name = null;
            title = null;
            modeClick = null;
            nextBackground = null;
            stepField = null;
            errorMessage = null;
            gifDrawable = null;
            nextClick = null;
            visibleWhileScanning = 0;
            invisibleWhileScanning = 0;
            goneWhileScanning = 0;
            stepThreeVisibility = 0;
            exitMode = false;
            notScanning = false;
            step = 0;
            stepIsThree = false;
            modeVisibility = 0;
            stepIsOne = false;
        }
        boolean stepOneOrTwo;
        String nextText;
        // Runs when the step is not 1 or the device is not connecting; the step is read and
        // registered again because a connecting change alone reaches here while the step block
        // above was skipped.
        if ((dirtyFlags & 0x100400000L) != 0L) {
            ObservableInt currentStep = model != null ? model.getStep() : stepField;
            updateRegistration(8, currentStep);
            if (currentStep != null) {
                step = currentStep.get();
            }
            // Step 2 counts here and step 1 is added just below, so stepOneOrTwo ends true for
            // steps 1 and 2 only.
            stepOneOrTwo = (dirtyFlags & 0x400000L) != 0L && step == 2;
            if ((dirtyFlags & 0x100000000L) != 0L) {
                stepIsThree = step == 3;
                if ((dirtyFlags & 0x302L) != 0L) {
                    dirtyFlags |= stepIsThree ? 139264L : 69632L;
                }
                if ((dirtyFlags & 0x100000000L) != 0L) {
                    dirtyFlags |= stepIsThree ? 536870912L : 268435456L;
                }
                // Example: step 3 while not connecting labels button 12 with pair_from_hub; any
                // other step gets next.
                if (stepIsThree) {
                    nextText = mboundView12.getResources().getString(com.smarthome.app.gaviota.R.string.pair_from_hub);
                } else {
                    nextText = mboundView12.getResources().getString(com.smarthome.app.gaviota.R.string.next);
                }
            } else {
                nextText = null;
            }
        } else {
            nextText = null;
            stepOneOrTwo = false;
        }
        long stepDirty = dirtyFlags & 0x302L;
        int earlyStepVisibility;
        int lateStepVisibility;
        if (stepDirty != 0L) {
            if (stepIsOne) {
                stepOneOrTwo = true;
            }
            if (stepDirty != 0L) {
                dirtyFlags |= stepOneOrTwo ? 2099200L : 1049600L;
            }
            // Example: step 3 hides views 13, 15 and 16 and shows view 2; steps 1 and 2 do the
            // opposite; step 0 from a null model acts like step 3 for these four views.
            earlyStepVisibility = stepOneOrTwo ? View.VISIBLE : View.GONE;
            lateStepVisibility = stepOneOrTwo ? View.GONE : View.VISIBLE;
        } else {
            earlyStepVisibility = 0;
            lateStepVisibility = 0;
        }
        long exitDirty = dirtyFlags & 0x312L;
        if (exitDirty != 0L) {
            // While connecting the exit label replaces the step-based text at any step.
            if (exitMode) {
                nextText = mboundView12.getResources().getString(com.smarthome.app.gaviota.R.string.exit);
            }
        } else {
            nextText = null;
        }
        View.OnClickListener hubPairClick = (dirtyFlags & 0x2000L) != 0L && model != null ? model.getHubPairClick() : null;
        // Without 0x1000 the listener falls back to the next-click value read for a model change;
        // both paths come from model.getNextClick(), and view 16 receives the same value.
        View.OnClickListener stepNextClick = (dirtyFlags & 0x1000L) != 0L && model != null ? model.getNextClick() : nextClick;
        long stepBindFlags = dirtyFlags & 0x302L;
        // step 3 pairs from the hub, the other steps go on to the next step
        View.OnClickListener nextButtonClick = stepBindFlags != 0L ? stepIsThree ? hubPairClick : stepNextClick : null;
        // View 12's listener is set here on step or model changes, while its enabled state,
        // visibility, background and text come from the scanning and connecting blocks below.
        if (stepBindFlags != 0L) {
            TextViewBindingAdapter.setText(mboundView1, stepText);
            mboundView10.setVisibility(stepThreeVisibility);
            mboundView11.setVisibility(stepThreeVisibility);
            mboundView12.setOnClickListener(nextButtonClick);
            mboundView13.setVisibility(earlyStepVisibility);
            mboundView15.setVisibility(earlyStepVisibility);
            mboundView16.setVisibility(earlyStepVisibility);
            mboundView2.setVisibility(lateStepVisibility);
        }
        // 0x200 is only set by invalidateAll, so this drawable goes to ViewBindingAdapter.setBackground for view 10 only on a
        // full rebind.
        if ((0x200L & dirtyFlags) != 0L) {
            View view = mboundView10;
            ViewBindingAdapter.setBackground(view, AppCompatResources.getDrawable(view.getContext(), com.smarthome.app.gaviota.R.drawable.selector_bg_bt_blue));
        }
        if ((dirtyFlags & 0x222L) != 0L) {
            mboundView10.setEnabled(notScanning);
            mboundView12.setEnabled(notScanning);
            mboundView12.setVisibility(invisibleWhileScanning);
            mboundView5.setVisibility(goneWhileScanning);
            mboundView6.setVisibility(visibleWhileScanning);
            mboundView9.setVisibility(invisibleWhileScanning);
        }
        // Mode, remote pair and next listeners change only with the model, matching the 0x202 read
        // above.
        if ((0x202L & dirtyFlags) != 0L) {
            mboundView10.setOnClickListener(remotePairClick);
            mboundView16.setOnClickListener(stepNextClick);
            mboundView4.setOnClickListener(modeClick);
        }
        if ((dirtyFlags & 0x212L) != 0L) {
            // nextBackground is non-null only under 0x212, the same mask as this guard.
            ViewBindingAdapter.setBackground(mboundView12, nextBackground);
        }
        if (exitDirty != 0L) {
            // Whenever exitDirty is set, either connecting chose exit or bit 0x100000000 let the
            // step choose pair_from_hub or next, so a label is always computed before it is
            // written here.
            TextViewBindingAdapter.setText(mboundView12, nextText);
        }
        // The same subtitle string goes to views 14, 8 and 9.
        if ((dirtyFlags & 0x203L) != 0L) {
            TextViewBindingAdapter.setText(mboundView14, title);
            TextViewBindingAdapter.setText(mboundView8, title);
            TextViewBindingAdapter.setText(mboundView9, title);
        }
        if ((0x242L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(mboundView3, name);
        }
        if ((dirtyFlags & 0x206L) != 0L) {
            // modeVisibility comes from the enabled flag read under the same mask.
            mboundView4.setVisibility(modeVisibility);
        }
        if ((0x282L & dirtyFlags) != 0L) {
            // The hint drawable goes into the gif view; a null clears it.
            ImageViewBindingAdapter.setImageDrawable(mboundView5, gifDrawable);
        }
        if ((dirtyFlags & 0x20aL) != 0L) {
            // The error text from local id 3 goes to view 7; a null model writes null.
            TextViewBindingAdapter.setText(mboundView7, errorMessage);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
