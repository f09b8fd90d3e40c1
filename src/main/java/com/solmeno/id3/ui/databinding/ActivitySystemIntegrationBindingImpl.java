/*
 * Binds a SystemIntegrationXmlModel to the integration screen, which has Amazon, Google and IFTTT
 * rows (each with an arrow, a text and a click listener) plus a link row with a button. The
 * constructor collects the views, clears their tags and marks everything dirty. After that,
 * setModel and listeners on the model's three ObservableBoolean states set bits in mDirtyFlags:
 * 0x1 for the Amazon state, 0x2 for the model, 0x4 for IFTTT, 0x8 for Google and 0x10 for a full
 * invalidation. executeBindings later takes and clears those bits under the lock and rewrites only
 * the views whose masks match.
 */
package com.solmeno.id3.ui.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import unnamed.ColorUtils;

public class ActivitySystemIntegrationBindingImpl extends ActivitySystemIntegrationBinding {

    /**
     * Maps layout ids to slots in the bindings array: scrollView to 15, cardView to 16 and
     * imageView to 17. The second constructor casts exactly those slots to the scroll view, shadow
     * layout and image view.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 15);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.cardView, 16);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.imageView, 17);
    }
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding titleBar;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout amazonLayout;
    public final android.widget.Button linkButton;
    public final android.widget.ImageView amazonArrow;
    public final android.view.View amazonDivider;
    public final android.widget.LinearLayout googleLayout;
    public final android.widget.ImageView googleArrow;
    public final android.view.View googleDivider;
    public final android.widget.LinearLayout iftttLayout;
    public final android.widget.ImageView iftttArrow;
    public final android.widget.LinearLayout linkLayout;

    public ActivitySystemIntegrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects 18 views from root into one array; every cast in the next constructor relies on
        // each slot index from 0 to 17 matching the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    public ActivitySystemIntegrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 sets up the observable slots used by updateRegistration: slot 0 is the Amazon
        // state, 1 the model, 2 the IFTTT state and 3 the Google state.
        super(bindingComponent, root, 4
            , (com.solmeno.id3.ui.view.UIShadowLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 14 holds an included title bar. When that slot is empty, titleBar stays null, so
        // callers must check it before use.
        this.titleBar = bindings[14] != null ? com.solmeno.id3.ui.databinding.LayoutTitlebarBinding.bind((android.view.View) bindings[14]) : null;
        // Each collected view has its tag cleared right after it is cast, including the three text
        // views handed to the superclass.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amazonLayout = (android.widget.LinearLayout) bindings[1];
        this.amazonLayout.setTag(null);
        this.linkButton = (android.widget.Button) bindings[13];
        this.linkButton.setTag(null);
        this.amazonArrow = (android.widget.ImageView) bindings[2];
        this.amazonArrow.setTag(null);
        this.amazonDivider = (android.view.View) bindings[3];
        this.amazonDivider.setTag(null);
        this.googleLayout = (android.widget.LinearLayout) bindings[4];
        this.googleLayout.setTag(null);
        this.googleArrow = (android.widget.ImageView) bindings[5];
        this.googleArrow.setTag(null);
        this.googleDivider = (android.view.View) bindings[6];
        this.googleDivider.setTag(null);
        this.iftttLayout = (android.widget.LinearLayout) bindings[7];
        this.iftttLayout.setTag(null);
        this.iftttArrow = (android.widget.ImageView) bindings[8];
        this.iftttArrow.setTag(null);
        this.linkLayout = (android.widget.LinearLayout) bindings[9];
        this.linkLayout.setTag(null);
        this.statusText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because the first executeBindings pass reads
        // all of them.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags with 0x10. Since 0x10 lies inside every mask
     * executeBindings tests (0x12, 0x13, 0x16, 0x17, 0x1a, 0x1b, 0x1e and 0x1f), the next pass
     * recomputes and writes every view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set by an observable callback on
        // another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 1 is handled, and it is cast to the model type. Any other id changes
        // nothing and returns false, so the caller knows it was not taken.
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel Model) {
        // Moves the slot 1 listener onto the new model before storing it, so later whole-model
        // change notices mark bit 0x2.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's own property listeners of variable 1, then asks for a rebind
        // instead of running executeBindings inline.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a change from a registration slot to the handler that marks that slot's dirty
        // bit. A true result tells the library a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModel((com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel) object, fieldId);
            case 2 :
                return onChangeOnState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeOffState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 is registered in executeBindings on the model's Amazon state. Only fieldId 0, a
     * whole-value change, counts, and it marks bit 0x1.
     */
    public final boolean onChangeSwitchState(androidx.databinding.ObservableBoolean ModelSwitchState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * A whole-model change on slot 1 marks 0x2, which refetches the click listeners and all three
     * states.
     */
    public final boolean onChangeModel(com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel ModelObject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 holds the IFTTT state; a change marks 0x4.
     */
    public final boolean onChangeOnState(androidx.databinding.ObservableBoolean ModelOnState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 holds the Google state; a change marks 0x8.
     */
    public final boolean onChangeOffState(androidx.databinding.ObservableBoolean ModelOffState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Model is read once without the lock; if setModel runs during the pass, it sets 0x2 again
        // and the next pass picks up the new model.
        SystemIntegrationXmlModel Model = mModel;
        ObservableBoolean modelIftttEnabled = null;
        View.OnClickListener modelLinkClick;
        boolean amazonEnabled;
        int amazonTextVisibility;
        Drawable amazonArrowDrawable;
        Drawable googleArrowDrawable;
        int googleTextVisibility;
        View.OnClickListener modelGoogleClick;
        View.OnClickListener modelIftttClick;
        View.OnClickListener modelAmazonClick;
        int iftttTextVisibility;
        ObservableBoolean modelGoogleEnabled;
        boolean googleEnabled;
        Drawable iftttArrowDrawable;
        boolean iftttEnabled;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Click listeners depend only on the model, so they are fetched on a model change or
            // full invalidation. With a null model all four are null, and the rows lose their
            // listeners when they are applied below.
            if ((dirtyFlags & 0x12L) != 0 && Model != null) {
                modelLinkClick = Model.getLinkClick();
                modelGoogleClick = Model.getGoogleClick();
                modelIftttClick = Model.getIftttClick();
                modelAmazonClick = Model.getAmazonClick();
            } else {
                modelLinkClick = null;
                modelGoogleClick = null;
                modelIftttClick = null;
                modelAmazonClick = null;
            }
            ObservableBoolean modelAmazonEnabled;
            if (Model != null) {
                modelAmazonEnabled = Model.getAmazonEnabled();
            } else {
                modelAmazonEnabled = null;
            }
            // The Amazon state is re-read and re-registered on slot 0 whenever any bit in 0x1f is
            // set, because every row's visibility depends on it. A null model or state counts as
            // off.
            updateRegistration(0, modelAmazonEnabled);
            if (modelAmazonEnabled != null) {
                amazonEnabled = modelAmazonEnabled.get();
            } else {
                amazonEnabled = false;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                dirtyFlags |= amazonEnabled ? 1073758208L : 536879104L;
            }
            if ((dirtyFlags & 0x17L) != 0) {
                if (amazonEnabled) {
                    // 0x10000 and 0x8000 record whether Amazon is on or off. 0x8000 is tested
                    // below to fetch the IFTTT state even when no IFTTT bit was dirty.
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x1fL) != 0) {
                if (amazonEnabled) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    // 0x2000000 (Amazon off) is tested below to fetch the Google state, which the
                    // IFTTT row and link row need.
                    dirtyFlags |= 0x2000000L;
                }
            }
            // The Amazon arrow and statusText follow only the Amazon state, the model or
            // invalidation (0x13). When on, the arrow is ic_arrow_up and statusText is visible;
            // when off, the arrow is ic_arrow_down and statusText is GONE.
            if ((dirtyFlags & 0x13L) != 0) {
                amazonTextVisibility = amazonEnabled ? View.VISIBLE : View.GONE;
                Context context = amazonArrow.getContext();
                amazonArrowDrawable = amazonEnabled ? ColorUtils.getDrawable(context, com.smarthome.app.gaviota.R.drawable.ic_arrow_up)
                        : ColorUtils.getDrawable(context, com.smarthome.app.gaviota.R.drawable.ic_arrow_down);
            } else {
                amazonArrowDrawable = null;
                amazonTextVisibility = View.VISIBLE;
            }
            // IFTTT is read here only when its own state, the model or invalidation is dirty
            // (0x16). Otherwise it defaults to false and may be fetched later if Amazon is off.
            long iftttDirtyFlags = dirtyFlags & 0x16L;
            if (iftttDirtyFlags != 0) {
                if (Model != null) {
                    modelIftttEnabled = Model.getIftttEnabled();
                } else {
                    modelIftttEnabled = null;
                }
                updateRegistration(2, modelIftttEnabled);
                if (modelIftttEnabled != null) {
                    iftttEnabled = modelIftttEnabled.get();
                } else {
                    iftttEnabled = false;
                }
                if (iftttDirtyFlags != 0) {
                    if (iftttEnabled) {
                        dirtyFlags |= 0x1000100L;
                    } else {
                        dirtyFlags |= 0x800080L;
                    }
                }
                Context context = iftttArrow.getContext();
                if (iftttEnabled) {
                    iftttArrowDrawable = ColorUtils.getDrawable(context, com.smarthome.app.gaviota.R.drawable.ic_arrow_up);
                } else {
                    iftttArrowDrawable = ColorUtils.getDrawable(context, com.smarthome.app.gaviota.R.drawable.ic_arrow_down);
                }
                // hintText shows only while IFTTT is on, mirroring how statusText follows Amazon.
                if (!iftttEnabled) {
                    iftttTextVisibility = View.GONE;
                } else {
                    iftttTextVisibility = View.VISIBLE;
                }
            } else {
                iftttArrowDrawable = null;
                modelIftttEnabled = null;
                iftttEnabled = false;
                iftttTextVisibility = View.VISIBLE;
            }
            // Google is read here only when its own state, the model or invalidation is dirty
            // (0x1e).
            long googleDirtyFlags = dirtyFlags & 0x1eL;
            if (googleDirtyFlags != 0) {
                if (Model != null) {
                    modelGoogleEnabled = Model.getGoogleEnabled();
                } else {
                    modelGoogleEnabled = null;
                }
                updateRegistration(3, modelGoogleEnabled);
                if (modelGoogleEnabled != null) {
                    googleEnabled = modelGoogleEnabled.get();
                } else {
                    googleEnabled = false;
                }
                if (googleDirtyFlags != 0) {
                    if (googleEnabled) {
                        dirtyFlags |= 0x40L;
                    } else {
                        // 0x20 marks Google as off; it is one of the two bits that trigger the
                        // extra IFTTT read further down.
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= googleEnabled ? 1052672L : 526336L;
                }
                // The Google arrow and valueText follow the Google state, the model or
                // invalidation (0x1a), using the same arrow and visibility choice as Amazon.
                if ((dirtyFlags & 0x1aL) != 0) {
                    googleTextVisibility = googleEnabled ? View.VISIBLE : View.GONE;
                    Context context = googleArrow.getContext();
                    googleArrowDrawable = googleEnabled ? ColorUtils.getDrawable(context, com.smarthome.app.gaviota.R.drawable.ic_arrow_up)
                            : ColorUtils.getDrawable(context, com.smarthome.app.gaviota.R.drawable.ic_arrow_down);
                } else {
                    googleArrowDrawable = null;
                    googleTextVisibility = View.VISIBLE;
                }
            } else {
                googleArrowDrawable = null;
                googleTextVisibility = View.VISIBLE;
                googleEnabled = false;
                modelGoogleEnabled = null;
            }
        } else {
            // No bit in 0x1f is dirty, so every value falls back to a default. No view is written,
            // because every write below tests a mask inside 0x1f.
            googleArrowDrawable = null;
            modelGoogleClick = null;
            modelLinkClick = null;
            iftttArrowDrawable = null;
            amazonArrowDrawable = null;
            modelIftttClick = null;
            modelAmazonClick = null;
            modelGoogleEnabled = null;
            googleTextVisibility = View.VISIBLE;
            amazonTextVisibility = View.VISIBLE;
            iftttTextVisibility = View.VISIBLE;
            amazonEnabled = false;
            iftttEnabled = false;
            googleEnabled = false;
        }
        // When Amazon is off but IFTTT was not refreshed above, the IFTTT state is fetched now.
        // The Google row, Amazon row and link row all depend on it, so a stale false would show
        // the wrong rows.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (Model != null) {
                modelIftttEnabled = Model.getIftttEnabled();
            }
            updateRegistration(2, modelIftttEnabled);
            if (modelIftttEnabled != null) {
                iftttEnabled = modelIftttEnabled.get();
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (iftttEnabled) {
                    dirtyFlags |= 0x1000100L;
                } else {
                    dirtyFlags |= 0x800080L;
                }
            }
        }
        // Likewise, when Amazon is off the Google state is fetched, because the IFTTT and Amazon
        // rows and the link row depend on it. Its outcome bits are recorded just as in the main
        // block.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (Model != null) {
                modelGoogleEnabled = Model.getGoogleEnabled();
            }
            updateRegistration(3, modelGoogleEnabled);
            if (modelGoogleEnabled != null) {
                googleEnabled = modelGoogleEnabled.get();
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                dirtyFlags |= googleEnabled ? 64L : 32L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= googleEnabled ? 1052672L : 526336L;
            }
        }
        // While one integration is expanded, the other rows are hidden.
        long googleRowFlags = dirtyFlags & 0x17L;
        // Starts true and stays true while Amazon or Google is on; otherwise it takes the IFTTT
        // state, so it ends up as the OR of all three.
        boolean anyEnabled = true;
        int googleLayoutVisibility;
        // Example: with Amazon on and IFTTT off, amazonOrIfttt is true, so the Google row is GONE.
        // With both off the Google row is VISIBLE.
        if (googleRowFlags != 0) {
            boolean amazonOrIfttt;
            if (amazonEnabled) {
                amazonOrIfttt = true;
            } else {
                amazonOrIfttt = iftttEnabled;
            }
            if (googleRowFlags != 0) {
                dirtyFlags |= amazonOrIfttt ? 268435456L : 134217728L;
            }
            if (amazonOrIfttt) {
                googleLayoutVisibility = View.GONE;
            } else {
                googleLayoutVisibility = View.VISIBLE;
            }
        } else {
            googleLayoutVisibility = View.VISIBLE;
        }
        boolean amazonOrGoogle;
        int iftttLayoutVisibility;
        // The IFTTT row hides when Amazon or Google is on. amazonOrGoogle is computed on any bit
        // in 0x1f, not just 0x1b, because anyEnabled below reuses it.
        if ((dirtyFlags & 0x1fL) != 0) {
            if (amazonEnabled) {
                amazonOrGoogle = true;
            } else {
                amazonOrGoogle = googleEnabled;
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                dirtyFlags |= amazonOrGoogle ? 4194304L : 2097152L;
            }
            if ((dirtyFlags & 0x1fL) != 0) {
                dirtyFlags |= amazonOrGoogle ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                iftttLayoutVisibility = amazonOrGoogle ? View.GONE : View.VISIBLE;
            } else {
                iftttLayoutVisibility = View.VISIBLE;
            }
        } else {
            iftttLayoutVisibility = View.VISIBLE;
            amazonOrGoogle = false;
        }
        // If Google is off (0x20) or neither Amazon nor Google is on (0x200000000), IFTTT is read
        // again so that the Amazon row and link row see its current value. With a null model the
        // earlier IFTTT value is kept.
        if ((dirtyFlags & 0x200000020L) != 0) {
            ObservableBoolean iftttState = Model != null ? Model.getIftttEnabled() : modelIftttEnabled;
            updateRegistration(2, iftttState);
            if (iftttState != null) {
                iftttEnabled = iftttState.get();
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (iftttEnabled) {
                    dirtyFlags |= 0x1000100L;
                } else {
                    dirtyFlags |= 0x800080L;
                }
            }
        }
        long amazonRowFlags = dirtyFlags & 0x1eL;
        int amazonLayoutVisibility;
        // The Amazon row hides when Google or IFTTT is on. Example: Google on gives googleOrIfttt
        // true, so amazonLayout is GONE while googleLayout stays VISIBLE.
        if (amazonRowFlags != 0) {
            boolean googleOrIfttt;
            if (googleEnabled) {
                googleOrIfttt = true;
            } else {
                googleOrIfttt = iftttEnabled;
            }
            if (amazonRowFlags != 0) {
                dirtyFlags |= googleOrIfttt ? 262144L : 131072L;
            }
            if (googleOrIfttt) {
                amazonLayoutVisibility = View.GONE;
            } else {
                amazonLayoutVisibility = View.VISIBLE;
            }
        } else {
            amazonLayoutVisibility = View.VISIBLE;
        }
        long allRowFlags = dirtyFlags & 0x1fL;
        int linkLayoutVisibility;
        int dividerVisibility;
        // Example: with all three off, anyEnabled is false, so linkLayout is GONE and both
        // dividers are VISIBLE. With any one on, linkLayout shows and the dividers hide.
        if (allRowFlags != 0) {
            if (!amazonOrGoogle) {
                anyEnabled = iftttEnabled;
            }
            if (allRowFlags != 0) {
                dirtyFlags |= anyEnabled ? 4294968320L : 2147484160L;
            }
            linkLayoutVisibility = anyEnabled ? View.VISIBLE : View.GONE;
            if (anyEnabled) {
                dividerVisibility = View.GONE;
            } else {
                dividerVisibility = View.VISIBLE;
            }
        } else {
            linkLayoutVisibility = View.VISIBLE;
            dividerVisibility = View.VISIBLE;
        }
        // Listeners are applied only on a model change or invalidation; state changes alone never
        // touch them.
        if ((dirtyFlags & 0x12L) != 0) {
            this.amazonLayout.setOnClickListener(modelAmazonClick);
            this.linkButton.setOnClickListener(modelLinkClick);
            this.googleLayout.setOnClickListener(modelGoogleClick);
            this.iftttLayout.setOnClickListener(modelIftttClick);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            this.amazonLayout.setVisibility(amazonLayoutVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.amazonArrow, amazonArrowDrawable);
            this.statusText.setVisibility(amazonTextVisibility);
        }
        // The dividers and link row depend on all three states, so they use the widest mask, and
        // both dividers always share one visibility.
        if ((dirtyFlags & 0x1fL) != 0) {
            this.amazonDivider.setVisibility(dividerVisibility);
            this.googleDivider.setVisibility(dividerVisibility);
            this.linkLayout.setVisibility(linkLayoutVisibility);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.googleLayout.setVisibility(googleLayoutVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.googleArrow, googleArrowDrawable);
            this.valueText.setVisibility(googleTextVisibility);
        }
        // The IFTTT row uses 0x1b because its visibility depends on the Amazon state, the Google
        // state, the model and invalidation, but not on IFTTT's own state.
        if ((dirtyFlags & 0x1bL) != 0) {
            this.iftttLayout.setVisibility(iftttLayoutVisibility);
        }
        // The IFTTT arrow and hintText are rewritten on IFTTT, model or invalidation changes.
        if ((dirtyFlags & 0x16L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iftttArrow, iftttArrowDrawable);
            this.hintText.setVisibility(iftttTextVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
