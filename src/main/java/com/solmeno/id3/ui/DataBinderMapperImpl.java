/*
 * Turns the root view of an inflated layout into the binding object for that layout, and answers
 * the reverse lookups that the data binding base class declares. getDataBinder first turns a
 * resource layout id into a dense number from 1 to 80 through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * passes that number to one of two switch methods, chosen by blocks of 50. That method checks the
 * view's tag string and builds the matching BindingImpl. getLayoutId maps a tag string back to a
 * resource id through InnerLayoutIdLookup, and convertBrIdToString names variable ids through
 * InnerBrLookup. All tables are static, filled once by class initialisers, and only read by the
 * methods here.
 */
package com.solmeno.id3.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.databinding.ActivityAboutBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityChangePasswordBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeivceAddWifiTubularMotorBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceAddBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceAddRemoteBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceAddWifiCurtainBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceExistBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceManageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDevicePointBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDevicePositionAutoBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDevicePositionBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDevicePositionWarningBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceSetLimitStepBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceSwitchModeBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceTiltBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityDeviceWifiReceiverPositionBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityFeedbackBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityFeedbackMediaBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityForgotPasswordBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHubListUpdateBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHubManageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHubSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityHubUpdateBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityIntegrationLinkBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityLocationManageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityLocationMapBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityLocationSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityMainBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityNameBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPermissionBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPermissionSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPictureBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPictureCropBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPushMessageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityPushMessagesBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRecyclerviewBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRoomChooseBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRoomInfoBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRoomManageBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityRoomSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySceneExecuteBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySceneSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySignInBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySignUpBindingImpl;
import com.solmeno.id3.ui.databinding.ActivitySystemIntegrationBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityTimerAddBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityTimerManagerBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityTimerSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ActivityWelcomeBindingImpl;
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBindingImpl;
import com.solmeno.id3.ui.databinding.ItemAddDeviceBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceExistChildBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceExistGroupBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceManagerBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceManagerRoomBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceOrHubBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceSceneChooseBindingImpl;
import com.solmeno.id3.ui.databinding.ItemDeviceSwitchModeBindingImpl;
import com.solmeno.id3.ui.databinding.ItemFeedbackBindingImpl;
import com.solmeno.id3.ui.databinding.ItemHubBindingImpl;
import com.solmeno.id3.ui.databinding.ItemHubUpdateBindingImpl;
import com.solmeno.id3.ui.databinding.ItemLocationAccountBindingImpl;
import com.solmeno.id3.ui.databinding.ItemLocationBindingImpl;
import com.solmeno.id3.ui.databinding.ItemPictureBindingImpl;
import com.solmeno.id3.ui.databinding.ItemPushMessageBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomChooseBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomIndicatorBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomManagerBindingImpl;
import com.solmeno.id3.ui.databinding.ItemRoomSettingBindingImpl;
import com.solmeno.id3.ui.databinding.ItemSceneBindingImpl;
import com.solmeno.id3.ui.databinding.ItemSceneDeviceBindingImpl;
import com.solmeno.id3.ui.databinding.ItemTimeManageBindingImpl;
import com.solmeno.id3.ui.databinding.ItemTimerBindingImpl;
import com.solmeno.id3.ui.databinding.ItemTimerDayBindingImpl;
import com.solmeno.id3.ui.databinding.ItemWifiBindingImpl;
import com.solmeno.id3.ui.databinding.LayoutCustomDialogBindingImpl;
import com.solmeno.id3.ui.databinding.LayoutEmptyMainBindingImpl;
import com.smarthome.app.gaviota.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Subclass of the library's DataBinderMapper that keeps no instance state, so each result depends
 * only on the arguments and the static tables. Adding a layout means changing four places
 * together: a new LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch
 * method whose block holds the new number, and a tag entry in InnerLayoutIdLookup. If any one is
 * missing, that layout resolves to null or 0 while the others still claim it exists.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 upward with no gaps, in alphabetical order of the layout names. 0
   * is never assigned because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * relies on that to tell unknown layouts apart from known ones.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Every constant is private, so these numbers mean something only inside this class. Outside
   * code deals in resource layout ids and tag strings instead, which the static tables translate
   * to and from these numbers.
   */
  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYDEIVCEADDWIFITUBULARMOTOR = 3;

  private static final int LAYOUT_ACTIVITYDEVICEADD = 4;

  private static final int LAYOUT_ACTIVITYDEVICEADDREMOTE = 5;

  private static final int LAYOUT_ACTIVITYDEVICEADDWIFICURTAIN = 6;

  private static final int LAYOUT_ACTIVITYDEVICEEXIST = 7;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGE = 8;

  private static final int LAYOUT_ACTIVITYDEVICEPOINT = 9;

  private static final int LAYOUT_ACTIVITYDEVICEPOSITION = 10;

  private static final int LAYOUT_ACTIVITYDEVICEPOSITIONAUTO = 11;

  private static final int LAYOUT_ACTIVITYDEVICEPOSITIONWARNING = 12;

  private static final int LAYOUT_ACTIVITYDEVICESETLIMITSTEP = 13;

  private static final int LAYOUT_ACTIVITYDEVICESETTING = 14;

  private static final int LAYOUT_ACTIVITYDEVICESWITCHMODE = 15;

  private static final int LAYOUT_ACTIVITYDEVICETILT = 16;

  private static final int LAYOUT_ACTIVITYDEVICEWIFIRECEIVERPOSITION = 17;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 18;

  private static final int LAYOUT_ACTIVITYFEEDBACKMEDIA = 19;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 20;

  private static final int LAYOUT_ACTIVITYHUBLISTUPDATE = 21;

  private static final int LAYOUT_ACTIVITYHUBMANAGE = 22;

  private static final int LAYOUT_ACTIVITYHUBSETTING = 23;

  private static final int LAYOUT_ACTIVITYHUBUPDATE = 24;

  private static final int LAYOUT_ACTIVITYINTEGRATIONLINK = 25;

  private static final int LAYOUT_ACTIVITYLOCATIONMANAGE = 26;

  private static final int LAYOUT_ACTIVITYLOCATIONMAP = 27;

  private static final int LAYOUT_ACTIVITYLOCATIONSETTING = 28;

  /**
   * Number 29 sits in the first block: (29 - 1) / 50 = 0, so getDataBinderForLayouts1To50 holds
   * its case.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 29;

  private static final int LAYOUT_ACTIVITYNAME = 30;

  private static final int LAYOUT_ACTIVITYPERMISSION = 31;

  private static final int LAYOUT_ACTIVITYPERMISSIONSETTING = 32;

  private static final int LAYOUT_ACTIVITYPICTURE = 33;

  private static final int LAYOUT_ACTIVITYPICTURECROP = 34;

  private static final int LAYOUT_ACTIVITYPUSHMESSAGE = 35;

  private static final int LAYOUT_ACTIVITYPUSHMESSAGES = 36;

  /**
   * Number 37. activity_recyclerview and fragment_recyclerview (number 52) are separate layouts,
   * each with its own number, tag string and BindingImpl class. A view from one passed with the
   * other's layout id fails the tag check.
   */
  private static final int LAYOUT_ACTIVITYRECYCLERVIEW = 37;

  private static final int LAYOUT_ACTIVITYROOMCHOOSE = 38;

  private static final int LAYOUT_ACTIVITYROOMINFO = 39;

  private static final int LAYOUT_ACTIVITYROOMMANAGE = 40;

  private static final int LAYOUT_ACTIVITYROOMSETTING = 41;

  private static final int LAYOUT_ACTIVITYSCENEEXECUTE = 42;

  private static final int LAYOUT_ACTIVITYSCENESETTING = 43;

  private static final int LAYOUT_ACTIVITYSETTING = 44;

  private static final int LAYOUT_ACTIVITYSIGNIN = 45;

  private static final int LAYOUT_ACTIVITYSIGNUP = 46;

  private static final int LAYOUT_ACTIVITYSYSTEMINTEGRATION = 47;

  private static final int LAYOUT_ACTIVITYTIMERADD = 48;

  private static final int LAYOUT_ACTIVITYTIMERMANAGER = 49;

  /**
   * Last number of the first block: (50 - 1) / 50 = 0, so its case lives in
   * getDataBinderForLayouts1To50 and not in the second switch.
   */
  private static final int LAYOUT_ACTIVITYTIMERSETTING = 50;

  /**
   * First number of the second block: (51 - 1) / 50 = 1, so its case must live in
   * getDataBinderForLayouts51To80. Putting it in the first switch would leave getDataBinder
   * returning null for this layout.
   */
  private static final int LAYOUT_ACTIVITYWELCOME = 51;

  private static final int LAYOUT_FRAGMENTRECYCLERVIEW = 52;

  /**
   * Layouts whose names start with item_ take numbers 53 to 78, following the activity and
   * fragment layouts in alphabetical order.
   */
  private static final int LAYOUT_ITEMADDDEVICE = 53;

  private static final int LAYOUT_ITEMDEVICEEXISTCHILD = 54;

  private static final int LAYOUT_ITEMDEVICEEXISTGROUP = 55;

  private static final int LAYOUT_ITEMDEVICEMANAGER = 56;

  private static final int LAYOUT_ITEMDEVICEMANAGERROOM = 57;

  private static final int LAYOUT_ITEMDEVICEORHUB = 58;

  private static final int LAYOUT_ITEMDEVICESCENECHOOSE = 59;

  private static final int LAYOUT_ITEMDEVICESWITCHMODE = 60;

  private static final int LAYOUT_ITEMFEEDBACK = 61;

  private static final int LAYOUT_ITEMHUB = 62;

  private static final int LAYOUT_ITEMHUBUPDATE = 63;

  private static final int LAYOUT_ITEMLOCATION = 64;

  private static final int LAYOUT_ITEMLOCATIONACCOUNT = 65;

  private static final int LAYOUT_ITEMPICTURE = 66;

  private static final int LAYOUT_ITEMPUSHMESSAGE = 67;

  private static final int LAYOUT_ITEMROOM = 68;

  private static final int LAYOUT_ITEMROOMCHOOSE = 69;

  private static final int LAYOUT_ITEMROOMINDICATOR = 70;

  private static final int LAYOUT_ITEMROOMMANAGER = 71;

  private static final int LAYOUT_ITEMROOMSETTING = 72;

  private static final int LAYOUT_ITEMSCENE = 73;

  private static final int LAYOUT_ITEMSCENEDEVICE = 74;

  private static final int LAYOUT_ITEMTIMEMANAGE = 75;

  private static final int LAYOUT_ITEMTIMER = 76;

  private static final int LAYOUT_ITEMTIMERDAY = 77;

  private static final int LAYOUT_ITEMWIFI = 78;

  /**
   * Layouts whose names start with layout_ sort last alphabetically, so they take the two highest
   * numbers, 79 and 80.
   */
  private static final int LAYOUT_LAYOUTCUSTOMDIALOG = 79;

  /**
   * Highest number in use. It equals the initial capacity of both INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys. A new number from 81 to 100 would still reach the second switch
   * method. A number above 100 would give group index 2 in getDataBinder, which no branch handles.
   */
  private static final int LAYOUT_LAYOUTEMPTYMAIN = 80;

  /**
   * Keys are resource layout ids and values are the internal numbers above. A read with an unknown
   * key yields 0 rather than throwing, which is what getDataBinder tests with > 0. The field is
   * static, so every instance of this mapper reads the same table.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(80);

  static {
    // Runs once when the class is initialised, before any instance method can run, so
    // getDataBinder never sees a partly filled table. Each resource id should appear once. If two
    // puts shared a key, the later value would silently replace the earlier one and one layout
    // would become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    // Keys come from R constants whose values are fixed only when resources are built. The
    // internal numbers do not depend on them, so the switch cases stay valid whatever numbers the
    // resource ids take.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deivce_add_wifi_tubular_motor, LAYOUT_ACTIVITYDEIVCEADDWIFITUBULARMOTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_add, LAYOUT_ACTIVITYDEVICEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_add_remote, LAYOUT_ACTIVITYDEVICEADDREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_add_wifi_curtain, LAYOUT_ACTIVITYDEVICEADDWIFICURTAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_exist, LAYOUT_ACTIVITYDEVICEEXIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manage, LAYOUT_ACTIVITYDEVICEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_point, LAYOUT_ACTIVITYDEVICEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_position, LAYOUT_ACTIVITYDEVICEPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_position_auto, LAYOUT_ACTIVITYDEVICEPOSITIONAUTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_position_warning, LAYOUT_ACTIVITYDEVICEPOSITIONWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_set_limit_step, LAYOUT_ACTIVITYDEVICESETLIMITSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_setting, LAYOUT_ACTIVITYDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_switch_mode, LAYOUT_ACTIVITYDEVICESWITCHMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_tilt, LAYOUT_ACTIVITYDEVICETILT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_wifi_receiver_position, LAYOUT_ACTIVITYDEVICEWIFIRECEIVERPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_media, LAYOUT_ACTIVITYFEEDBACKMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hub_list_update, LAYOUT_ACTIVITYHUBLISTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hub_manage, LAYOUT_ACTIVITYHUBMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hub_setting, LAYOUT_ACTIVITYHUBSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hub_update, LAYOUT_ACTIVITYHUBUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_integration_link, LAYOUT_ACTIVITYINTEGRATIONLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_manage, LAYOUT_ACTIVITYLOCATIONMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_map, LAYOUT_ACTIVITYLOCATIONMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_setting, LAYOUT_ACTIVITYLOCATIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.libra.wheelview.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_name, LAYOUT_ACTIVITYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission, LAYOUT_ACTIVITYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_setting, LAYOUT_ACTIVITYPERMISSIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture, LAYOUT_ACTIVITYPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_crop, LAYOUT_ACTIVITYPICTURECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_message, LAYOUT_ACTIVITYPUSHMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_messages, LAYOUT_ACTIVITYPUSHMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recyclerview, LAYOUT_ACTIVITYRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_choose, LAYOUT_ACTIVITYROOMCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_info, LAYOUT_ACTIVITYROOMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_manage, LAYOUT_ACTIVITYROOMMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_room_setting, LAYOUT_ACTIVITYROOMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_execute, LAYOUT_ACTIVITYSCENEEXECUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_setting, LAYOUT_ACTIVITYSCENESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_in, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_integration, LAYOUT_ACTIVITYSYSTEMINTEGRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_timer_add, LAYOUT_ACTIVITYTIMERADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_timer_manager, LAYOUT_ACTIVITYTIMERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_timer_setting, LAYOUT_ACTIVITYTIMERSETTING);
    // The welcome layout maps to 51, the first number that getDataBinder sends to the second
    // switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recyclerview, LAYOUT_FRAGMENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_device, LAYOUT_ITEMADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_exist_child, LAYOUT_ITEMDEVICEEXISTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_exist_group, LAYOUT_ITEMDEVICEEXISTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_manager, LAYOUT_ITEMDEVICEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_manager_room, LAYOUT_ITEMDEVICEMANAGERROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_or_hub, LAYOUT_ITEMDEVICEORHUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_scene_choose, LAYOUT_ITEMDEVICESCENECHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_switch_mode, LAYOUT_ITEMDEVICESWITCHMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback, LAYOUT_ITEMFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hub, LAYOUT_ITEMHUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hub_update, LAYOUT_ITEMHUBUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location, LAYOUT_ITEMLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_account, LAYOUT_ITEMLOCATIONACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picture, LAYOUT_ITEMPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_push_message, LAYOUT_ITEMPUSHMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room, LAYOUT_ITEMROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_choose, LAYOUT_ITEMROOMCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_indicator, LAYOUT_ITEMROOMINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_manager, LAYOUT_ITEMROOMMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_setting, LAYOUT_ITEMROOMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene, LAYOUT_ITEMSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene_device, LAYOUT_ITEMSCENEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_manage, LAYOUT_ITEMTIMEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timer, LAYOUT_ITEMTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_timer_day, LAYOUT_ITEMTIMERDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wifi, LAYOUT_ITEMWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_dialog, LAYOUT_LAYOUTCUSTOMDIALOG);
    // Last put. After this block the table holds 80 pairs, which fits in the capacity requested at
    // construction, so filling it needed no reallocation.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_main, LAYOUT_LAYOUTEMPTYMAIN);
  }

  /**
   * Builds the binding for a single root view. The layout id is narrowed to an internal number
   * first, so any id missing from the table skips all tag checks and gives null instead of
   * throwing. A known layout either yields a new binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a resource id stored with value 51 gives localizedLayoutId = 51, while an id
    // never put into the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The table never stores 0 or a negative value, so this test filters out exactly the ids the
    // table lacks.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so for an unknown layout a missing or
      // wrong tag makes no difference and the method still returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here with a plain RuntimeException before either switch runs. So
        // through this path, a null tag never reaches the IllegalArgumentException branches below.
        throw new RuntimeException("view must have a tag");
      }
      // bindings are handled in groups of 50 internal layout ids
      int groupIndex = (localizedLayoutId - 1) / 50;
      // Worked values: number 1 gives 0 / 50 = 0, number 50 gives 49 / 50 = 0, number 51 gives 50
      // / 50 = 1, and number 80 gives 79 / 50 = 1. Integer division truncates, so 1 to 50 share
      // index 0 and 51 to 100 share index 1.
      if(groupIndex == 0) {
        // The tag already read is passed along, so the switch methods compare against that same
        // object and never call getTag again.
        return getDataBinderForLayouts1To50(component, view, localizedLayoutId, tag);
      }
      if(groupIndex == 1) {
        // Numbers 81 to 100 would also reach this call but match no case there, so they would come
        // back as null.
        return getDataBinderForLayouts51To80(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for layout ids not in the table, and for any group index other than 0 or 1.
    return null;
  }

  /**
   * Handles internal numbers 1 to 50. Each case accepts the view only when its tag is exactly the
   * string for that layout, then constructs the BindingImpl from the given component and view. Any
   * other tag throws IllegalArgumentException naming the layout and showing the tag received. The
   * method is public, so a caller may invoke it directly with a number from the other block; then
   * no case matches and it returns null.
   */
  public final ViewDataBinding getDataBinderForLayouts1To50(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Every case either returns or throws, so no case falls through into the next one and the
    // order of the cases does not matter.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // The literal is the receiver of equals, so a null tag gives false instead of a
        // NullPointerException. A tag that is not a String also gives false, even if its text
        // matches, and leads to the throw below.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // The message carries the received tag, so a view inflated from a different layout, or
        // retagged elsewhere, can be identified from the exception text alone.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      // Same pattern in every case: a correct tag builds a new binding on every call and nothing
      // is cached here. Binding the same view twice therefore creates two separate binding
      // objects.
      case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ActivityChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEIVCEADDWIFITUBULARMOTOR: {
        if ("layout/activity_deivce_add_wifi_tubular_motor_0".equals(tag)) {
          return new ActivityDeivceAddWifiTubularMotorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_deivce_add_wifi_tubular_motor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEADD: {
        if ("layout/activity_device_add_0".equals(tag)) {
          return new ActivityDeviceAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEADDREMOTE: {
        if ("layout/activity_device_add_remote_0".equals(tag)) {
          return new ActivityDeviceAddRemoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_add_remote is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEADDWIFICURTAIN: {
        if ("layout/activity_device_add_wifi_curtain_0".equals(tag)) {
          return new ActivityDeviceAddWifiCurtainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_add_wifi_curtain is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEEXIST: {
        if ("layout/activity_device_exist_0".equals(tag)) {
          return new ActivityDeviceExistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_exist is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEMANAGE: {
        if ("layout/activity_device_manage_0".equals(tag)) {
          return new ActivityDeviceManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEPOINT: {
        if ("layout/activity_device_point_0".equals(tag)) {
          return new ActivityDevicePointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEPOSITION: {
        if ("layout/activity_device_position_0".equals(tag)) {
          return new ActivityDevicePositionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_position is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEPOSITIONAUTO: {
        if ("layout/activity_device_position_auto_0".equals(tag)) {
          return new ActivityDevicePositionAutoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_position_auto is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEPOSITIONWARNING: {
        if ("layout/activity_device_position_warning_0".equals(tag)) {
          return new ActivityDevicePositionWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_position_warning is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESETLIMITSTEP: {
        if ("layout/activity_device_set_limit_step_0".equals(tag)) {
          return new ActivityDeviceSetLimitStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_set_limit_step is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESETTING: {
        if ("layout/activity_device_setting_0".equals(tag)) {
          return new ActivityDeviceSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESWITCHMODE: {
        if ("layout/activity_device_switch_mode_0".equals(tag)) {
          return new ActivityDeviceSwitchModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_switch_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICETILT: {
        if ("layout/activity_device_tilt_0".equals(tag)) {
          return new ActivityDeviceTiltBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_tilt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEWIFIRECEIVERPOSITION: {
        if ("layout/activity_device_wifi_receiver_position_0".equals(tag)) {
          return new ActivityDeviceWifiReceiverPositionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_wifi_receiver_position is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKMEDIA: {
        if ("layout/activity_feedback_media_0".equals(tag)) {
          return new ActivityFeedbackMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_media is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHUBLISTUPDATE: {
        if ("layout/activity_hub_list_update_0".equals(tag)) {
          return new ActivityHubListUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hub_list_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHUBMANAGE: {
        if ("layout/activity_hub_manage_0".equals(tag)) {
          return new ActivityHubManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hub_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHUBSETTING: {
        if ("layout/activity_hub_setting_0".equals(tag)) {
          return new ActivityHubSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hub_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHUBUPDATE: {
        if ("layout/activity_hub_update_0".equals(tag)) {
          return new ActivityHubUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hub_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTEGRATIONLINK: {
        if ("layout/activity_integration_link_0".equals(tag)) {
          return new ActivityIntegrationLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integration_link is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCATIONMANAGE: {
        if ("layout/activity_location_manage_0".equals(tag)) {
          return new ActivityLocationManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_location_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCATIONMAP: {
        if ("layout/activity_location_map_0".equals(tag)) {
          return new ActivityLocationMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_location_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCATIONSETTING: {
        if ("layout/activity_location_setting_0".equals(tag)) {
          return new ActivityLocationSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_location_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNAME: {
        if ("layout/activity_name_0".equals(tag)) {
          return new ActivityNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSION: {
        if ("layout/activity_permission_0".equals(tag)) {
          return new ActivityPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONSETTING: {
        if ("layout/activity_permission_setting_0".equals(tag)) {
          return new ActivityPermissionSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICTURE: {
        if ("layout/activity_picture_0".equals(tag)) {
          return new ActivityPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICTURECROP: {
        if ("layout/activity_picture_crop_0".equals(tag)) {
          return new ActivityPictureCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picture_crop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHMESSAGE: {
        if ("layout/activity_push_message_0".equals(tag)) {
          return new ActivityPushMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHMESSAGES: {
        if ("layout/activity_push_messages_0".equals(tag)) {
          return new ActivityPushMessagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_messages is invalid. Received: " + tag);
      }
      // This tag string and the InnerLayoutIdLookup key for the same layout must stay the same
      // text. Otherwise getLayoutId and getDataBinder stop agreeing on which tag belongs to this
      // layout.
      case  LAYOUT_ACTIVITYRECYCLERVIEW: {
        if ("layout/activity_recyclerview_0".equals(tag)) {
          return new ActivityRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMCHOOSE: {
        if ("layout/activity_room_choose_0".equals(tag)) {
          return new ActivityRoomChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMINFO: {
        if ("layout/activity_room_info_0".equals(tag)) {
          return new ActivityRoomInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMMANAGE: {
        if ("layout/activity_room_manage_0".equals(tag)) {
          return new ActivityRoomManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYROOMSETTING: {
        if ("layout/activity_room_setting_0".equals(tag)) {
          return new ActivityRoomSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCENEEXECUTE: {
        if ("layout/activity_scene_execute_0".equals(tag)) {
          return new ActivitySceneExecuteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_execute is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCENESETTING: {
        if ("layout/activity_scene_setting_0".equals(tag)) {
          return new ActivitySceneSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNIN: {
        if ("layout/activity_sign_in_0".equals(tag)) {
          return new ActivitySignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNUP: {
        if ("layout/activity_sign_up_0".equals(tag)) {
          return new ActivitySignUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYSTEMINTEGRATION: {
        if ("layout/activity_system_integration_0".equals(tag)) {
          return new ActivitySystemIntegrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_integration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMERADD: {
        if ("layout/activity_timer_add_0".equals(tag)) {
          return new ActivityTimerAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timer_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTIMERMANAGER: {
        if ("layout/activity_timer_manager_0".equals(tag)) {
          return new ActivityTimerManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timer_manager is invalid. Received: " + tag);
      }
      // Number 50, the last one this method handles. Numbers from 51 upward go to
      // getDataBinderForLayouts51To80 instead.
      case  LAYOUT_ACTIVITYTIMERSETTING: {
        if ("layout/activity_timer_setting_0".equals(tag)) {
          return new ActivityTimerSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_timer_setting is invalid. Received: " + tag);
      }
    }
    // Reached when the number has no case here, for example 0 or 51, which can only happen when
    // this method is called directly rather than through getDataBinder.
    return null;
  }

  /**
   * Handles internal numbers 51 to 80 with the same check-then-construct pattern as the first
   * switch method. getDataBinder calls it only when (number - 1) / 50 equals 1, so a case for any
   * new number from 81 to 100 has to be added here.
   */
  public final ViewDataBinding getDataBinderForLayouts51To80(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Called directly with a null tag, this method throws IllegalArgumentException for that
      // layout. Through getDataBinder, the RuntimeException for a null tag is raised first and
      // this case is never reached.
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECYCLERVIEW: {
        if ("layout/fragment_recyclerview_0".equals(tag)) {
          return new FragmentRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDDEVICE: {
        if ("layout/item_add_device_0".equals(tag)) {
          return new ItemAddDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICEEXISTCHILD: {
        if ("layout/item_device_exist_child_0".equals(tag)) {
          return new ItemDeviceExistChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_exist_child is invalid. Received: " + tag);
      }
      // The group and child row layouts are separate cases with separate tags, so a child row view
      // never binds as a group row, or the other way round.
      case  LAYOUT_ITEMDEVICEEXISTGROUP: {
        if ("layout/item_device_exist_group_0".equals(tag)) {
          return new ItemDeviceExistGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_exist_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICEMANAGER: {
        if ("layout/item_device_manager_0".equals(tag)) {
          return new ItemDeviceManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICEMANAGERROOM: {
        if ("layout/item_device_manager_room_0".equals(tag)) {
          return new ItemDeviceManagerRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_manager_room is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICEORHUB: {
        if ("layout/item_device_or_hub_0".equals(tag)) {
          return new ItemDeviceOrHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_or_hub is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICESCENECHOOSE: {
        if ("layout/item_device_scene_choose_0".equals(tag)) {
          return new ItemDeviceSceneChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_scene_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICESWITCHMODE: {
        if ("layout/item_device_switch_mode_0".equals(tag)) {
          return new ItemDeviceSwitchModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device_switch_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEEDBACK: {
        if ("layout/item_feedback_0".equals(tag)) {
          return new ItemFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHUB: {
        if ("layout/item_hub_0".equals(tag)) {
          return new ItemHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hub is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHUBUPDATE: {
        if ("layout/item_hub_update_0".equals(tag)) {
          return new ItemHubUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hub_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATION: {
        if ("layout/item_location_0".equals(tag)) {
          return new ItemLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOCATIONACCOUNT: {
        if ("layout/item_location_account_0".equals(tag)) {
          return new ItemLocationAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_location_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPICTURE: {
        if ("layout/item_picture_0".equals(tag)) {
          return new ItemPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPUSHMESSAGE: {
        if ("layout/item_push_message_0".equals(tag)) {
          return new ItemPushMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_push_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROOM: {
        if ("layout/item_room_0".equals(tag)) {
          return new ItemRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROOMCHOOSE: {
        if ("layout/item_room_choose_0".equals(tag)) {
          return new ItemRoomChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROOMINDICATOR: {
        if ("layout/item_room_indicator_0".equals(tag)) {
          return new ItemRoomIndicatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROOMMANAGER: {
        if ("layout/item_room_manager_0".equals(tag)) {
          return new ItemRoomManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROOMSETTING: {
        if ("layout/item_room_setting_0".equals(tag)) {
          return new ItemRoomSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCENE: {
        if ("layout/item_scene_0".equals(tag)) {
          return new ItemSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCENEDEVICE: {
        if ("layout/item_scene_device_0".equals(tag)) {
          return new ItemSceneDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scene_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMEMANAGE: {
        if ("layout/item_time_manage_0".equals(tag)) {
          return new ItemTimeManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMER: {
        if ("layout/item_timer_0".equals(tag)) {
          return new ItemTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_timer is invalid. Received: " + tag);
      }
      // Numbers 76 and 77 are adjacent but separate cases. Their tags differ only by the _day
      // part, and equals needs the whole string to match.
      case  LAYOUT_ITEMTIMERDAY: {
        if ("layout/item_timer_day_0".equals(tag)) {
          return new ItemTimerDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_timer_day is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWIFI: {
        if ("layout/item_wifi_0".equals(tag)) {
          return new ItemWifiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wifi is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCUSTOMDIALOG: {
        if ("layout/layout_custom_dialog_0".equals(tag)) {
          return new LayoutCustomDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_dialog is invalid. Received: " + tag);
      }
      // Number 80, the highest. It is the last case in either switch, and a new layout placed
      // after it must be added below it.
      case  LAYOUT_LAYOUTEMPTYMAIN: {
        if ("layout/layout_empty_main_0".equals(tag)) {
          return new LayoutEmptyMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_main is invalid. Received: " + tag);
      }
    }
    // Returned for numbers outside 51 to 80 when this method is called directly.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root view tag string back to its resource layout id by exact string match, using the
   * same strings the switch methods compare against. A null tag and an unknown tag both give 0, so
   * callers must treat 0 as not found.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so without this check null would simply be looked up. Returning
    // 0 here gives the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // This is the only place the shown code touches InnerLayoutIdLookup. Its static initialiser
    // therefore runs on the first getLayoutId call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException. The conditional unboxes only in
    // the non-null branch, so a missing key safely becomes 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names the variable ids the Impls use: 0 is every property, 1 the one model variable each
   * layout declares (setVariable compares against the literal 1).
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id other than 0 or 1 comes back
    // as null rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns two further mapper instances, one from the baseAdapters package and one from the
   * superrecyclerview package. A new list and new instances are built on each call, so changing
   * the returned list does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 2 matches the two adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.libra.superrecyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the tag-to-layout table. It is abstract and has only static members, so it is never
   * instantiated, and its table is built the first time getLayoutId reads it.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Holds 80 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. HashMap rounds the requested
     * capacity 80 up to 128 buckets, with a resize threshold of 0.75 × 128 = 96, so all 80 puts
     * fit without a resize. Keys are the strings the switch methods compare against, and values
     * are the resource ids that INTERNAL_LAYOUT_ID_LOOKUP is keyed on.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(80);

    static {
      // Each key follows the pattern layout/<layout name>_0 used in the switch cases. For example,
      // getLayoutId("layout/activity_about_0") returns R.layout.activity_about, and that same
      // string is the tag getDataBinder demands on that layout's root view.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_deivce_add_wifi_tubular_motor_0", R.layout.activity_deivce_add_wifi_tubular_motor);
      sKeys.put("layout/activity_device_add_0", R.layout.activity_device_add);
      sKeys.put("layout/activity_device_add_remote_0", R.layout.activity_device_add_remote);
      sKeys.put("layout/activity_device_add_wifi_curtain_0", R.layout.activity_device_add_wifi_curtain);
      sKeys.put("layout/activity_device_exist_0", R.layout.activity_device_exist);
      sKeys.put("layout/activity_device_manage_0", R.layout.activity_device_manage);
      sKeys.put("layout/activity_device_point_0", R.layout.activity_device_point);
      sKeys.put("layout/activity_device_position_0", R.layout.activity_device_position);
      sKeys.put("layout/activity_device_position_auto_0", R.layout.activity_device_position_auto);
      sKeys.put("layout/activity_device_position_warning_0", R.layout.activity_device_position_warning);
      sKeys.put("layout/activity_device_set_limit_step_0", R.layout.activity_device_set_limit_step);
      sKeys.put("layout/activity_device_setting_0", R.layout.activity_device_setting);
      sKeys.put("layout/activity_device_switch_mode_0", R.layout.activity_device_switch_mode);
      sKeys.put("layout/activity_device_tilt_0", R.layout.activity_device_tilt);
      sKeys.put("layout/activity_device_wifi_receiver_position_0", R.layout.activity_device_wifi_receiver_position);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_feedback_media_0", R.layout.activity_feedback_media);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_hub_list_update_0", R.layout.activity_hub_list_update);
      sKeys.put("layout/activity_hub_manage_0", R.layout.activity_hub_manage);
      sKeys.put("layout/activity_hub_setting_0", R.layout.activity_hub_setting);
      sKeys.put("layout/activity_hub_update_0", R.layout.activity_hub_update);
      sKeys.put("layout/activity_integration_link_0", R.layout.activity_integration_link);
      sKeys.put("layout/activity_location_manage_0", R.layout.activity_location_manage);
      sKeys.put("layout/activity_location_map_0", R.layout.activity_location_map);
      sKeys.put("layout/activity_location_setting_0", R.layout.activity_location_setting);
      sKeys.put("layout/activity_main_0", com.libra.wheelview.R.layout.activity_main);
      sKeys.put("layout/activity_name_0", R.layout.activity_name);
      sKeys.put("layout/activity_permission_0", R.layout.activity_permission);
      sKeys.put("layout/activity_permission_setting_0", R.layout.activity_permission_setting);
      sKeys.put("layout/activity_picture_0", R.layout.activity_picture);
      sKeys.put("layout/activity_picture_crop_0", R.layout.activity_picture_crop);
      sKeys.put("layout/activity_push_message_0", R.layout.activity_push_message);
      sKeys.put("layout/activity_push_messages_0", R.layout.activity_push_messages);
      sKeys.put("layout/activity_recyclerview_0", R.layout.activity_recyclerview);
      sKeys.put("layout/activity_room_choose_0", R.layout.activity_room_choose);
      sKeys.put("layout/activity_room_info_0", R.layout.activity_room_info);
      sKeys.put("layout/activity_room_manage_0", R.layout.activity_room_manage);
      sKeys.put("layout/activity_room_setting_0", R.layout.activity_room_setting);
      sKeys.put("layout/activity_scene_execute_0", R.layout.activity_scene_execute);
      sKeys.put("layout/activity_scene_setting_0", R.layout.activity_scene_setting);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_sign_in_0", R.layout.activity_sign_in);
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/activity_system_integration_0", R.layout.activity_system_integration);
      sKeys.put("layout/activity_timer_add_0", R.layout.activity_timer_add);
      sKeys.put("layout/activity_timer_manager_0", R.layout.activity_timer_manager);
      sKeys.put("layout/activity_timer_setting_0", R.layout.activity_timer_setting);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/fragment_recyclerview_0", R.layout.fragment_recyclerview);
      sKeys.put("layout/item_add_device_0", R.layout.item_add_device);
      sKeys.put("layout/item_device_exist_child_0", R.layout.item_device_exist_child);
      sKeys.put("layout/item_device_exist_group_0", R.layout.item_device_exist_group);
      sKeys.put("layout/item_device_manager_0", R.layout.item_device_manager);
      sKeys.put("layout/item_device_manager_room_0", R.layout.item_device_manager_room);
      sKeys.put("layout/item_device_or_hub_0", R.layout.item_device_or_hub);
      sKeys.put("layout/item_device_scene_choose_0", R.layout.item_device_scene_choose);
      sKeys.put("layout/item_device_switch_mode_0", R.layout.item_device_switch_mode);
      sKeys.put("layout/item_feedback_0", R.layout.item_feedback);
      sKeys.put("layout/item_hub_0", R.layout.item_hub);
      sKeys.put("layout/item_hub_update_0", R.layout.item_hub_update);
      sKeys.put("layout/item_location_0", R.layout.item_location);
      sKeys.put("layout/item_location_account_0", R.layout.item_location_account);
      sKeys.put("layout/item_picture_0", R.layout.item_picture);
      sKeys.put("layout/item_push_message_0", R.layout.item_push_message);
      sKeys.put("layout/item_room_0", R.layout.item_room);
      sKeys.put("layout/item_room_choose_0", R.layout.item_room_choose);
      sKeys.put("layout/item_room_indicator_0", R.layout.item_room_indicator);
      sKeys.put("layout/item_room_manager_0", R.layout.item_room_manager);
      sKeys.put("layout/item_room_setting_0", R.layout.item_room_setting);
      sKeys.put("layout/item_scene_0", R.layout.item_scene);
      sKeys.put("layout/item_scene_device_0", R.layout.item_scene_device);
      sKeys.put("layout/item_time_manage_0", R.layout.item_time_manage);
      sKeys.put("layout/item_timer_0", R.layout.item_timer);
      sKeys.put("layout/item_timer_day_0", R.layout.item_timer_day);
      sKeys.put("layout/item_wifi_0", R.layout.item_wifi);
      sKeys.put("layout/layout_custom_dialog_0", R.layout.layout_custom_dialog);
      // Last of the 80 keys. This table and the outer one must list the same layouts, or
      // getDataBinder and getLayoutId disagree about which layouts this mapper knows.
      sKeys.put("layout/layout_empty_main_0", R.layout.layout_empty_main);
    }
  }

  /**
   * Holder for variable id names. Like InnerLayoutIdLookup, it is abstract, never instantiated,
   * and filled on first use, which here is the first convertBrIdToString call.
   */
  public abstract static class InnerBrLookup {
    /**
     * Capacity 2 covers the two ids put below. SparseArray keeps its keys sorted and finds them by
     * binary search.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);
    static {
      sKeys.put(0, "_all");
      // Id 1 is the only other entry, so convertBrIdToString(1) returns model and
      // convertBrIdToString(2) returns null.
      sKeys.put(1, "model");
    }
  }
}
