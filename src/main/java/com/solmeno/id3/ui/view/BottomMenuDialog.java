/*
 * A bottom sheet menu whose rows come from a Builder. Each Builder.addItem appends the text and
 * stores its listener, text color and checked flag under the item's 1-based position as a string
 * key; the dialog constructor takes over those same collections. buildContent turns them into a
 * vertical LinearLayout of rows and tags each row's text view with its position. onClick reads
 * that tag back to find and run the listener before dismissing. onCreateDialog builds the layout
 * once, places it in a BottomSheetDialog and, after layout, sets the peek height to the full
 * content height.
 */
package com.solmeno.id3.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.smarthome.app.gaviota.R;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DeviceUtils;

/**
 * 底部弹出实现
 */

public class BottomMenuDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach; buildContent needs it, so content can only be built after the fragment is
     * attached.
     */
    public Context context;
    /**
     * Built once and kept; onCreateDialog reuses it and onDestroy detaches it from its parent.
     */
    public LinearLayout contentLayout;
    public Dialog dialog;
    public BottomSheetBehavior behavior;

    public String title;
    public int titleColor;
    public Drawable titleIcon;
    /**
     * These collections are the Builder's own objects, not copies, since the constructor assigns
     * what the Builder accessors return.
     */
    public ArrayList items;
    public ArrayList itemIcons;
    public ArrayList itemTextSizes;
    public Map clickListeners;
    /**
     * Keyed by 1-based item position as a String, e.g. "2" for the second item; values are Integer
     * colors.
     */
    public Map itemTextColors;
    /**
     * Same keys as itemTextColors; values are Boolean check flags.
     */
    public Map itemChecked;
    public int defaultTextColor = Color.parseColor("#333333");
    public boolean showDivider;

    /**
     * Used by Builder.build, which passes null for the marker; it just delegates to the builder
     * constructor.
     */
    public BottomMenuDialog(Builder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    /**
     * Leaves items null, so buildContent produces an empty layout with no rows.
     */
    public BottomMenuDialog() {
    }

    public BottomMenuDialog(Builder builder) {
        this.title = Builder.getTitle(builder);
        this.titleColor = Builder.getTitleColor(builder);
        this.titleIcon = Builder.getTitleIcon(builder);
        this.items = Builder.getItems(builder);
        this.clickListeners = Builder.getClickListeners(builder);
        this.itemTextColors = Builder.getItemTextColors(builder);
        this.itemChecked = Builder.getItemChecked(builder);
        this.showDivider = Builder.isShowDivider(builder);
        this.itemIcons = Builder.getItemIcons(builder);
        this.itemTextSizes = Builder.getItemTextSizes(builder);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Views without a tag are ignored and the sheet stays open; tagged rows dismiss it even when
     * no listener was stored for them.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null) return;
        // The tag is the Integer position set in addItemWithIcon; String.valueOf turns 2 into "2",
        // the key Builder.addItem used.
        String key = String.valueOf(tag);
        if (clickListeners.get(key) != null) {
            ((View.OnClickListener) clickListeners.get(key)).onClick(v);
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new BottomSheetDialog(getContext(), getTheme());
        Window window = dialog.getWindow();
        // 底部对齐
        window.setGravity(Gravity.BOTTOM);
        // Builds only when no layout exists, so a recreated dialog shows the same rows instead of
        // a second set.
        if (contentLayout == null) buildContent();
        dialog.setContentView(contentLayout);
        // setContentView wraps the layout in the sheet's container, so the behavior is looked up
        // on that parent and only after the call.
        behavior = BottomSheetBehavior.from((View) contentLayout.getParent());
        // Posted so it runs after layout, when getHeight is known; a peek height equal to the
        // content height opens the menu fully.
        contentLayout.post(this::updatePeekHeight);
        return dialog;
    }

    /**
     * Removes the kept layout from the dialog's container, because adding a view that still has a
     * parent to another dialog would throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Half-dims the screen behind the sheet.
        windowParams.dimAmount = 0.5f;
        window.setAttributes(windowParams);
    }

    public final void buildContent() {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // With no items the layout stays empty, with no title or padding.
        if (items == null || items.size() == 0) return;  // 没添加项目不展示
        if (!TextUtils.isEmpty(title)) {
            UITextView titleView = new UITextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTextColor(titleColor);
            titleView.setPadding(dpToPx(context, 14), 0, 0, 0);
            titleView.setCompoundDrawablePadding(dpToPx(context, 27));
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setGravity(Gravity.LEFT);
            titleView.setOnClickListener(this::onTitleClicked);
            if (titleIcon != null)
                titleView.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
            contentLayout.addView(titleView, LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(context, 56));
            // With a title, the 56dp title row replaces the 12dp top padding used below when there
            // is none.
            contentLayout.setPadding(0, 0, 0, dpToPx(context, 12) + DeviceUtils.INSTANCE.getStoredValue());
        } else {  // 没有title
            contentLayout.setPadding(0, dpToPx(context, 12), 0, dpToPx(context, 12) + DeviceUtils.INSTANCE.getStoredValue());
        }
        if (items != null) {
            if (items.size() == 1) {
                // Text sizes are pixels: the default is the textSizeSmall dimension in pixels, and
                // an override must be a Float in itemTextSizes or the cast throws.
                float size = getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
                if (itemTextSizes != null && itemTextSizes.size() > 0) {
                    size = (float) itemTextSizes.get(0);
                }
                // Icon entries must be Integer drawable ids, and 0 draws no icon. A single item
                // never gets a divider.
                if (itemIcons.size() >= 1) {
                    addItemWithIcon((String) items.get(0), size, (Integer) itemIcons.get(0), 1, false);
                } else {
                    addItem((String) items.get(0), size, 1, false);
                }
            } else {
                // Positions passed are i + 1 to match the Builder's 1-based keys. Only the last
                // row skips the divider: with three items and showDivider set, dividers follow
                // rows 1 and 2.
                for (int i = 0; i < items.size(); i++) {
                    float size = getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
                    if (i == items.size() - 1) {
                        if (itemTextSizes != null && itemTextSizes.size() > i) {
                            size = (float) itemTextSizes.get(i);
                        }
                        if (itemIcons.size() > i) {
                            addItemWithIcon((String) items.get(i), size, (Integer) itemIcons.get(i), i + 1, false);
                        } else {
                            addItem((String) items.get(i), size, i + 1, false);
                        }
                    } else {
                        if (itemTextSizes != null && itemTextSizes.size() > i) {
                            size = (float) itemTextSizes.get(i);
                        }
                        if (itemIcons.size() > i) {
                            addItemWithIcon((String) items.get(i), size, (Integer) itemIcons.get(i), i + 1, showDivider);
                        } else {
                            addItem((String) items.get(i), size, i + 1, showDivider);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one 48dp row to contentLayout: a white FrameLayout holding a full-width text view and,
     * when checked, a check mark 16dp from the right edge, then an optional divider; returns the
     * text view.
     */
    @SuppressLint("ResourceType")
    public final View addItemWithIcon(String text, float size, int icon, int index, boolean isShowDivider) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundResource(R.color.white);
        UITextView textView = new UITextView(context);
        textView.setText(text);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is taken as raw pixels.
        textView.setTextSize(0, size);
        // Every index needs an entry here and in itemChecked, since both values are unboxed;
        // Builder.addItem always writes both.
        textView.setTextColor((Integer) itemTextColors.get(String.valueOf(index)));
        // onClick maps this tag back to the row's listener.
        textView.setTag(index);
        textView.setPadding(dpToPx(context, 14), 0, 0, 0);
        textView.setCompoundDrawablePadding(dpToPx(context, 32));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if (icon != 0) textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        textView.setBackgroundResource(R.drawable.select_item_click_tran);
        textView.setOnClickListener(this);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 48)));
        frameLayout.addView(textView);
        boolean checked = (boolean) itemChecked.get(String.valueOf(index));
        if (checked) {
            ImageView iconIV = new ImageView(context);
            iconIV.setImageResource(R.drawable.ic_select);
            FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            iconLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            iconLp.rightMargin = dpToPx(context, 16);
            iconIV.setLayoutParams(iconLp);
            frameLayout.addView(iconIV);
        }
        contentLayout.addView(frameLayout);
        if (isShowDivider) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            // The divider is 1 pixel high, not 1dp.
            contentLayout.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        return textView;
    }

    public final View addItem(String text, float size, int index, boolean isShowDivider) {
        // An icon of 0 makes addItemWithIcon skip the compound drawable.
        return addItemWithIcon(text, size, 0, index, isShowDivider);
    }

    public final void onTitleClicked(View v) {
        dismiss();
    }

    public final void updatePeekHeight() {
        behavior.setPeekHeight(contentLayout.getHeight());
    }

    public void showMenu(FragmentManager fm) {
        // Skips show while the fragment is already added, so repeated taps don't open a second
        // sheet under the same tag.
        if (!isAdded()) {
            show(fm, "BOTTOM_MENU");
        }
    }

    /**
     * Collects menu data that the BottomMenuDialog constructor reads through the static accessors
     * below; the collections are handed over by reference.
     */
    public static class Builder {
        public String title;
        public int titleColor = Color.parseColor("#29456F");
        public Drawable titleIcon;
        /**
         * Text color used by addItemWithListener.
         */
        public int itemColor = Color.parseColor("#7E91AD");
        public boolean showDivider;
        public ArrayList items = new ArrayList();
        public ArrayList itemIcons = new ArrayList();
        //item字体大小
        public ArrayList itemTextSizes = new ArrayList();
        //item对应的点击回调
        public Map clickListeners = new ArrayMap();
        //item颜色
        public Map itemTextColors = new ArrayMap();
        //存放选中状态
        public Map itemChecked = new ArrayMap();

        public static boolean isShowDivider(Builder builder) {
            return builder.showDivider;
        }

        public static ArrayList getItemIcons(Builder builder) {
            return builder.itemIcons;
        }

        public static Map getItemChecked(Builder builder) {
            return builder.itemChecked;
        }

        public static ArrayList getItems(Builder builder) {
            return builder.items;
        }

        public static Map getClickListeners(Builder builder) {
            return builder.clickListeners;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static int getTitleColor(Builder builder) {
            return builder.titleColor;
        }

        public static Map getItemTextColors(Builder builder) {
            return builder.itemTextColors;
        }

        public static Drawable getTitleIcon(Builder builder) {
            return builder.titleIcon;
        }

        public static ArrayList getItemTextSizes(Builder builder) {
            return builder.itemTextSizes;
        }

        /**
         * 添加项目
         *
         * @param text          item文本
         * @param itemColor     item颜色
         * @param isChecked     是否选中
         * @param clickListener 点击回调
         */
        public Builder addItem(String text, int itemColor, boolean isChecked, View.OnClickListener clickListener) {
            // Keys use the list size after the add, so the first item is "1" and the third "3",
            // matching i + 1 in buildContent; the same text added twice gets two separate
            // positions.
            items.add(text);
            clickListeners.put(String.valueOf(items.size()), clickListener);
            itemTextColors.put(String.valueOf(items.size()), itemColor);
            itemChecked.put(String.valueOf(items.size()), isChecked);
            return this;
        }

        /**
         * 仅带点击事件添加项目
         */
        public Builder addItemWithListener(String text, View.OnClickListener clickListener) {
            // Uses the builder's itemColor and leaves the item unchecked.
            return addItem(text, itemColor, false, clickListener);
        }

        /**
         * 设置Title带图标
         */
        public Builder setTitleWithIcon(String title, Drawable icon) {
            this.title = title;
            this.titleIcon = icon;
            return this;
        }

        public BottomMenuDialog build() {
            if (items == null || items.isEmpty()) {
            }
            return new BottomMenuDialog(this, null);
        }
    }

    /**
     * dp转换为px
     */
    public static int dpToPx(Context context, float dp) {
        // The result is truncated toward zero, e.g. 14dp at density 2.625 gives 36.75 and returns
        // 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
