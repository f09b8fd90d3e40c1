/*
 * Abstract base for the timer-setting screen's binding: it stores the views handed in by a
 * subclass constructor as final fields. These are two UITextView labels, hour, minute and AM/PM
 * LoopView wheels, a RecyclerView, a NestedScrollView, two DeviceSeekBar controls and open, pause
 * and close radio buttons. The bound TimerSettingXmlModel sits in a protected field that this
 * class never assigns itself.
 */
package com.solmeno.id3.ui.databinding;

public abstract class ActivityTimerSettingBinding extends androidx.databinding.ViewDataBinding {
    public final com.solmeno.id3.ui.view.UITextView saveText;
    public final com.solmeno.id3.ui.view.UITextView tvDeviceName;
    public final com.libra.wheelview.LoopView loopViewHour;
    public final com.libra.wheelview.LoopView loopViewMinute;
    public final com.libra.wheelview.LoopView loopViewAmPm;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final com.solmeno.id3.ui.view.DeviceSeekBar deviceSeekBar;
    public final com.solmeno.id3.ui.view.DeviceSeekBar angleSeekBar;
    public final android.widget.RadioButton openRadio;
    public final android.widget.RadioButton pauseRadio;
    public final android.widget.RadioButton closeRadio;
    /**
     * Stays null unless assigned outside this class; getModel hands back whatever is stored here.
     */
    protected com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel model;

    /**
     * _localFieldCount goes to the base class as the number of observable slots the concrete
     * binding will register.
     */
    public ActivityTimerSettingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.solmeno.id3.ui.view.UITextView saveText
        , com.solmeno.id3.ui.view.UITextView tvDeviceName
        , com.libra.wheelview.LoopView loopViewHour
        , com.libra.wheelview.LoopView loopViewMinute
        , com.libra.wheelview.LoopView loopViewAmPm
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.core.widget.NestedScrollView scrollView
        , com.solmeno.id3.ui.view.DeviceSeekBar deviceSeekBar
        , com.solmeno.id3.ui.view.DeviceSeekBar angleSeekBar
        , android.widget.RadioButton openRadio
        , android.widget.RadioButton pauseRadio
        , android.widget.RadioButton closeRadio
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveText = saveText;
        this.tvDeviceName = tvDeviceName;
        this.loopViewHour = loopViewHour;
        this.loopViewMinute = loopViewMinute;
        this.loopViewAmPm = loopViewAmPm;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.deviceSeekBar = deviceSeekBar;
        this.angleSeekBar = angleSeekBar;
        this.openRadio = openRadio;
        this.pauseRadio = pauseRadio;
        this.closeRadio = closeRadio;
    }
    /**
     * Has no body here; callers set the model through a concrete subclass.
     */
    public abstract void setModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel Model);

    public com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel getModel() {
        return model;
    }
}
