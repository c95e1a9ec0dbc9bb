/*
 * Maps this app's data-binding layouts to their binding classes for the AndroidX data-binding
 * runtime. A layout resource id is turned into a local index through layoutIndexes, the index
 * picks a group method, and that method checks the root view's tag before it constructs the
 * matching binding class. The reverse direction is served by InnerLayoutIdLookup, which turns a
 * root tag string back into a layout id, and InnerBrLookup, which turns a numeric binding-variable
 * id into its name. collectDependencies hands over five further mappers so the runtime can resolve
 * what this one does not. The tables are filled in static initializers and must agree: each layout
 * needs one index, one case with the same tag string, and one tag entry.
 */
package com.ixlevel.aiglass;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.databinding.ActivityAboutMeBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityAccountSecurityBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityBackgroundPermissionSettingBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityBlePenInfoBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityExperiencePlanBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityFeedBackBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityGlassDeviceInfoBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityGlassOtaUpdateBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityLayoutGlassConnectBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityLayoutSplashBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityNotificationBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityPersonalBindingImpl;
import com.ixlevel.aiglass.databinding.ActivitySettingAutoScreenOffBindingImpl;
import com.ixlevel.aiglass.databinding.ActivitySettingCommandBindingImpl;
import com.ixlevel.aiglass.databinding.ActivitySettingLanguageBindingImpl;
import com.ixlevel.aiglass.databinding.ActivitySettingModeBindingImpl;
import com.ixlevel.aiglass.databinding.ActivitySettingResetBindingImpl;
import com.ixlevel.aiglass.databinding.ActivitySettingThemeBindingImpl;
import com.ixlevel.aiglass.databinding.ActivitySmartReminderSettingBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityTeleprompterSettingBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityUpgradeLogBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityUpgradeLogDetailBindingImpl;
import com.ixlevel.aiglass.databinding.ActivityWebCommonBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterAiHistoryBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterAiSettingBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterFragAiFuncationItemBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterFragAiImageItemBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterFragAiMessageItemBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterFragHomeFuncationBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterMeetingLivingRecordBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterMeetingLivingRecordHistoryBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterNavigationMapItemBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterPrmpterSpeedSettingBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterPrompterMainFragBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterPrompterSettingBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterSiSelectLanguageBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterTranslateContentBindingImpl;
import com.ixlevel.aiglass.databinding.AdapterTranslateItemHistoryBindingImpl;
import com.ixlevel.aiglass.databinding.BaseCommonLayoutBindingImpl;
import com.ixlevel.aiglass.databinding.DialogAdapterItemCommandLogBindingImpl;
import com.ixlevel.aiglass.databinding.DialogAdapterItemGlassDeviceFindListBindingImpl;
import com.ixlevel.aiglass.databinding.DialogAppUpdateBindingImpl;
import com.ixlevel.aiglass.databinding.DialogDeviceSelectBindingImpl;
import com.ixlevel.aiglass.databinding.DialogFrequencySelectBindingImpl;
import com.ixlevel.aiglass.databinding.DialogQuestionTypeBindingImpl;
import com.ixlevel.aiglass.databinding.DialogSelectImageBindingImpl;
import com.ixlevel.aiglass.databinding.ItemDeviceFeedbackBindingImpl;
import com.ixlevel.aiglass.databinding.ItemFrequencyFeedbackBindingImpl;
import com.ixlevel.aiglass.databinding.ItemGlassDeviceBindingImpl;
import com.ixlevel.aiglass.databinding.ItemQuestionTypeBindingImpl;
import com.ixlevel.aiglass.databinding.ItemUpgradeLogBindingImpl;
import com.ixlevel.aiglass.databinding.LayoutBalanceDetailBindingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the AndroidX DataBinderMapper base class. The data-binding runtime calls getDataBinder
 * to build a binding for a layout, getLayoutId when it has only a root tag, and
 * convertBrIdToString when it needs a variable's name. Instances hold no fields of their own and
 * every method reads the static tables, so separate instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout resource id, with a dense local index from 1 to 53 as the value.
     * SparseIntArray.get returns 0 for an absent key, so an index of 0 could not be told apart
     * from a missing layout; the indexes therefore start at 1. The argument 53 is only an initial
     * capacity, not a limit.
     */
    public static final SparseIntArray layoutIndexes = new SparseIntArray(53);

    static {
        // The value given here fixes each layout's local index, and that index must equal the case
        // label for the same layout in createFirstGroupBinding or createSecondGroupBinding; for
        // example activity_about_me gets 1 and is built in case 1 of the first group.
        layoutIndexes.put(R.layout.activity_about_me, 1);
        layoutIndexes.put(R.layout.activity_account_security, 2);
        layoutIndexes.put(R.layout.activity_background_permission_setting, 3);
        layoutIndexes.put(R.layout.activity_ble_pen_info, 4);
        layoutIndexes.put(R.layout.activity_experience_plan, 5);
        layoutIndexes.put(R.layout.activity_feed_back, 6);
        layoutIndexes.put(R.layout.activity_glass_device_info, 7);
        layoutIndexes.put(R.layout.activity_glass_ota_update, 8);
        layoutIndexes.put(R.layout.activity_layout_glass_connect, 9);
        layoutIndexes.put(R.layout.activity_layout_meeting_assistant, 10);
        layoutIndexes.put(R.layout.activity_layout_splash, 11);
        layoutIndexes.put(R.layout.activity_notification, 12);
        layoutIndexes.put(R.layout.activity_personal, 13);
        layoutIndexes.put(R.layout.activity_setting_auto_screen_off, 14);
        layoutIndexes.put(R.layout.activity_setting_command, 15);
        layoutIndexes.put(R.layout.activity_setting_language, 16);
        layoutIndexes.put(R.layout.activity_setting_mode, 17);
        layoutIndexes.put(R.layout.activity_setting_reset, 18);
        layoutIndexes.put(R.layout.activity_setting_theme, 19);
        layoutIndexes.put(R.layout.activity_smart_reminder_setting, 20);
        layoutIndexes.put(R.layout.activity_teleprompter_setting, 21);
        layoutIndexes.put(R.layout.activity_upgrade_log, 22);
        layoutIndexes.put(R.layout.activity_upgrade_log_detail, 23);
        layoutIndexes.put(R.layout.activity_web_common, 24);
        layoutIndexes.put(R.layout.adapter_ai_history, 25);
        layoutIndexes.put(R.layout.adapter_ai_setting, 26);
        layoutIndexes.put(R.layout.adapter_frag_ai_funcation_item, 27);
        layoutIndexes.put(R.layout.adapter_frag_ai_image_item, 28);
        layoutIndexes.put(R.layout.adapter_frag_ai_message_item, 29);
        layoutIndexes.put(R.layout.adapter_frag_home_funcation, 30);
        layoutIndexes.put(R.layout.adapter_meeting_living_record, 31);
        layoutIndexes.put(R.layout.adapter_meeting_living_record_history, 32);
        layoutIndexes.put(R.layout.adapter_navigation_map_item, 33);
        layoutIndexes.put(R.layout.adapter_prmpter_speed_setting, 34);
        layoutIndexes.put(R.layout.adapter_prompter_main_frag, 35);
        layoutIndexes.put(R.layout.adapter_prompter_setting, 36);
        layoutIndexes.put(R.layout.adapter_si_select_language, 37);
        layoutIndexes.put(R.layout.adapter_translate_content, 38);
        layoutIndexes.put(R.layout.adapter_translate_item_history, 39);
        layoutIndexes.put(R.layout.base_common_layout, 40);
        layoutIndexes.put(R.layout.dialog_adapter_item_command_log, 41);
        layoutIndexes.put(R.layout.dialog_adapter_item_glass_device_find_list, 42);
        layoutIndexes.put(R.layout.dialog_app_update, 43);
        layoutIndexes.put(R.layout.dialog_device_select, 44);
        layoutIndexes.put(R.layout.dialog_frequency_select, 45);
        layoutIndexes.put(R.layout.dialog_question_type, 46);
        layoutIndexes.put(R.layout.dialog_select_image, 47);
        layoutIndexes.put(R.layout.item_device_feedback, 48);
        layoutIndexes.put(R.layout.item_frequency_feedback, 49);
        // Index 50 is the last in the first group: (50 - 1) / 50 = 0, so item_glass_device is
        // built by createFirstGroupBinding.
        layoutIndexes.put(R.layout.item_glass_device, 50);
        // Index 51 starts the second group: (51 - 1) / 50 = 1, so item_question_type and the two
        // layouts after it are built by createSecondGroupBinding.
        layoutIndexes.put(R.layout.item_question_type, 51);
        layoutIndexes.put(R.layout.item_upgrade_log, 52);
        // 53 is the highest index. A new layout would take 54, which still lands in group 1
        // because (54 - 1) / 50 = 1, and so would need a case 54 in createSecondGroupBinding as
        // well as a tag entry in InnerLayoutIdLookup.
        layoutIndexes.put(R.layout.layout_balance_detail_binding, 53);
    }

    /**
     * Builds the binding for a single root view. The layout id becomes a local index, the index
     * selects a group method, and the group method checks the tag and constructs the binding
     * class. A layout this mapper does not know yields null, not an exception.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An absent layout id comes back as 0, which makes the check below false and sends control
        // straight to the final return null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        // A positive value means the layout belongs to this mapper; the only values stored are 1
        // to 53, so a negative index cannot occur.
        if (localizedLayoutId > 0) {
            // The group methods compare this tag with a fixed string per layout, such as
            // "layout/activity_about_me_0", so a root view whose tag belongs to another layout is
            // rejected there.
            final Object tag = view.getTag();
            // For a known layout id, an untagged root view is a hard error instead of a null
            // result, because the tag comparison is the only check this class makes that the view
            // matches the layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Local indexes are split into groups of 50
            switch ((localizedLayoutId - 1) / 50) {
                // Group 0 covers local indexes 1 to 50; for example index 27 gives (27 - 1) / 50 =
                // 0.
                case 0: {
                    return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
                }
                // Group 1 covers indexes 51 to 100, of which only 51 to 53 are assigned; index 52
                // gives (52 - 1) / 50 = 1. A group number of 2 or more has no case and falls
                // through to return null.
                case 1: {
                    return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for a layout id absent from layoutIndexes, for a group number with no case, or
        // when a group method returns null for an index it has no case for.
        return null;
    }

    /**
     * Variant for a root made of several views. It never constructs a binding: a null or empty
     * array gives null, an unknown layout gives null, and for a known layout the only effect is
     * the tag check on the first view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Guards the views[0] access below; without it an empty array would throw
        // ArrayIndexOutOfBoundsException and a null array a NullPointerException.
        if (views == null || views.length == 0) {
            return null;
        }
        // Same index translation as the single-view method; an unknown layout skips the tag check
        // entirely and returns null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is read; the other entries in the array are not inspected.
            final Object tag = views[0].getTag();
            // As in the single-view method, a missing tag on a known layout throws instead of
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, so a known layout with a tagged first view
        // also yields null.
        return null;
    }

    /**
     * Maps a root tag string back to its R.layout id through InnerLayoutIdLookup, using 0 as the
     * unknown value, the same convention layoutIndexes uses.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag answers 0 at once; the map holds no null key, so the lookup would give the
        // same 0, and this just skips it.
        if (tag == null) {
            return 0;
        }
        // The key must match exactly, including the "layout/" prefix and the "_0" suffix; for
        // example "layout/dialog_app_update_0" gives R.layout.dialog_app_update, while
        // "dialog_app_update" gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only after the null check, because unboxing a missing entry would
        // throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding-variable id into its name through InnerBrLookup; for example 18 becomes
     * "vm". Ids outside 0 to 18 are absent from the SparseArray, whose get then returns null, so
     * callers can receive null here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists further mappers whose layouts and variables this one does not cover, so the runtime
     * can search them as well. A new list holding new mapper instances is built on every call;
     * nothing is cached.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 matches the five mappers added below; adding another only makes the list
        // grow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        // The AndroidX base-adapters mapper comes first; the order of these adds is the order of
        // the returned list.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
        result.add(new com.kunminx.binding_state.DataBinderMapperImpl());
        result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
        // The base library module's mapper is added last. This class returns null for any layout
        // missing from layoutIndexes, so bindings for such layouts have to come from one of these
        // dependency mappers.
        result.add(new com.ixlevel.base_lib.DataBinderMapperImpl());
        return result;
    }

    // Cases are the local indexes assigned in layoutIndexes
    public final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent, View view,
                                                         int localizedLayoutId, Object tag) {
        // Each case checks that the tag equals the single tag string for its layout, then
        // constructs that layout's binding class from the given component and root view. A
        // mismatch throws IllegalArgumentException carrying the received tag, and an index outside
        // 1 to 50 matches no case and returns null.
        switch (localizedLayoutId) {
            case 1: {
                // equals is called on the literal, so a tag that is not a String, or a String for
                // another layout, just fails the comparison and does not throw ClassCastException;
                // getDataBinder has already rejected a null tag.
                if ("layout/activity_about_me_0".equals(tag)) {
                    return new ActivityAboutMeBindingImpl(bindingComponent, view);
                }
                // The message names the expected layout and appends the received tag by string
                // concatenation, so a non-String tag shows its toString value and the mismatch can
                // be traced to the view's real origin.
                throw new IllegalArgumentException("The tag for activity_about_me is invalid. Received: " + tag);
            }
            case 2: {
                if ("layout/activity_account_security_0".equals(tag)) {
                    return new ActivityAccountSecurityBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_account_security is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_background_permission_setting_0".equals(tag)) {
                    return new ActivityBackgroundPermissionSettingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_background_permission_setting is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_ble_pen_info_0".equals(tag)) {
                    return new ActivityBlePenInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_ble_pen_info is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/activity_experience_plan_0".equals(tag)) {
                    return new ActivityExperiencePlanBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_experience_plan is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_feed_back_0".equals(tag)) {
                    return new ActivityFeedBackBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_glass_device_info_0".equals(tag)) {
                    return new ActivityGlassDeviceInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_glass_device_info is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_glass_ota_update_0".equals(tag)) {
                    return new ActivityGlassOtaUpdateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_glass_ota_update is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/activity_layout_glass_connect_0".equals(tag)) {
                    return new ActivityLayoutGlassConnectBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_layout_glass_connect is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_layout_meeting_assistant_0".equals(tag)) {
                    return new ActivityLayoutMeetingAssistantBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_layout_meeting_assistant is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/activity_layout_splash_0".equals(tag)) {
                    return new ActivityLayoutSplashBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_layout_splash is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/activity_notification_0".equals(tag)) {
                    return new ActivityNotificationBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/activity_personal_0".equals(tag)) {
                    return new ActivityPersonalBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/activity_setting_auto_screen_off_0".equals(tag)) {
                    return new ActivitySettingAutoScreenOffBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting_auto_screen_off is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/activity_setting_command_0".equals(tag)) {
                    return new ActivitySettingCommandBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting_command is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/activity_setting_language_0".equals(tag)) {
                    return new ActivitySettingLanguageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting_language is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/activity_setting_mode_0".equals(tag)) {
                    return new ActivitySettingModeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting_mode is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/activity_setting_reset_0".equals(tag)) {
                    return new ActivitySettingResetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting_reset is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/activity_setting_theme_0".equals(tag)) {
                    return new ActivitySettingThemeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting_theme is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/activity_smart_reminder_setting_0".equals(tag)) {
                    return new ActivitySmartReminderSettingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_smart_reminder_setting is invalid. Received: " + tag);
            }
            case 21: {
                if ("layout/activity_teleprompter_setting_0".equals(tag)) {
                    return new ActivityTeleprompterSettingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_teleprompter_setting is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/activity_upgrade_log_0".equals(tag)) {
                    return new ActivityUpgradeLogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_upgrade_log is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/activity_upgrade_log_detail_0".equals(tag)) {
                    return new ActivityUpgradeLogDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_upgrade_log_detail is invalid. Received: " + tag);
            }
            case 24: {
                if ("layout/activity_web_common_0".equals(tag)) {
                    return new ActivityWebCommonBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_web_common is invalid. Received: " + tag);
            }
            // Cases 25 to 39 build the adapter_ layouts and keep the same check-then-construct
            // shape as case 1, each with its own tag string.
            case 25: {
                if ("layout/adapter_ai_history_0".equals(tag)) {
                    return new AdapterAiHistoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_ai_history is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/adapter_ai_setting_0".equals(tag)) {
                    return new AdapterAiSettingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_ai_setting is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/adapter_frag_ai_funcation_item_0".equals(tag)) {
                    return new AdapterFragAiFuncationItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_frag_ai_funcation_item is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/adapter_frag_ai_image_item_0".equals(tag)) {
                    return new AdapterFragAiImageItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_frag_ai_image_item is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/adapter_frag_ai_message_item_0".equals(tag)) {
                    return new AdapterFragAiMessageItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_frag_ai_message_item is invalid. Received: " + tag);
            }
            case 30: {
                if ("layout/adapter_frag_home_funcation_0".equals(tag)) {
                    return new AdapterFragHomeFuncationBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_frag_home_funcation is invalid. Received: " + tag);
            }
            case 31: {
                if ("layout/adapter_meeting_living_record_0".equals(tag)) {
                    return new AdapterMeetingLivingRecordBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_meeting_living_record is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/adapter_meeting_living_record_history_0".equals(tag)) {
                    return new AdapterMeetingLivingRecordHistoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_meeting_living_record_history is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/adapter_navigation_map_item_0".equals(tag)) {
                    return new AdapterNavigationMapItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_navigation_map_item is invalid. Received: " + tag);
            }
            case 34: {
                if ("layout/adapter_prmpter_speed_setting_0".equals(tag)) {
                    return new AdapterPrmpterSpeedSettingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_prmpter_speed_setting is invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/adapter_prompter_main_frag_0".equals(tag)) {
                    return new AdapterPrompterMainFragBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_prompter_main_frag is invalid. Received: " + tag);
            }
            case 36: {
                if ("layout/adapter_prompter_setting_0".equals(tag)) {
                    return new AdapterPrompterSettingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_prompter_setting is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/adapter_si_select_language_0".equals(tag)) {
                    return new AdapterSiSelectLanguageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_si_select_language is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/adapter_translate_content_0".equals(tag)) {
                    return new AdapterTranslateContentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_translate_content is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/adapter_translate_item_history_0".equals(tag)) {
                    return new AdapterTranslateItemHistoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for adapter_translate_item_history is invalid. Received: " + tag);
            }
            case 40: {
                if ("layout/base_common_layout_0".equals(tag)) {
                    return new BaseCommonLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for base_common_layout is invalid. Received: " + tag);
            }
            // Cases 41 to 47 cover the dialog_ layouts and 48 to 50 the item_ layouts, again one
            // tag string and one binding class per case.
            case 41: {
                if ("layout/dialog_adapter_item_command_log_0".equals(tag)) {
                    return new DialogAdapterItemCommandLogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_adapter_item_command_log is invalid. Received: " + tag);
            }
            case 42: {
                if ("layout/dialog_adapter_item_glass_device_find_list_0".equals(tag)) {
                    return new DialogAdapterItemGlassDeviceFindListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_adapter_item_glass_device_find_list is invalid. Received: " + tag);
            }
            case 43: {
                if ("layout/dialog_app_update_0".equals(tag)) {
                    return new DialogAppUpdateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
            }
            case 44: {
                if ("layout/dialog_device_select_0".equals(tag)) {
                    return new DialogDeviceSelectBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_device_select is invalid. Received: " + tag);
            }
            case 45: {
                if ("layout/dialog_frequency_select_0".equals(tag)) {
                    return new DialogFrequencySelectBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_frequency_select is invalid. Received: " + tag);
            }
            case 46: {
                if ("layout/dialog_question_type_0".equals(tag)) {
                    return new DialogQuestionTypeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_question_type is invalid. Received: " + tag);
            }
            case 47: {
                if ("layout/dialog_select_image_0".equals(tag)) {
                    return new DialogSelectImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_select_image is invalid. Received: " + tag);
            }
            case 48: {
                if ("layout/item_device_feedback_0".equals(tag)) {
                    return new ItemDeviceFeedbackBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_device_feedback is invalid. Received: " + tag);
            }
            case 49: {
                if ("layout/item_frequency_feedback_0".equals(tag)) {
                    return new ItemFrequencyFeedbackBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_frequency_feedback is invalid. Received: " + tag);
            }
            // Case 50 is the last index this method handles; getDataBinder routes 51 and up to
            // createSecondGroupBinding.
            case 50: {
                if ("layout/item_glass_device_0".equals(tag)) {
                    return new ItemGlassDeviceBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_glass_device is invalid. Received: " + tag);
            }
        }
        // Only reached for an index with no case here, such as 51 to 53 passed in directly, since
        // getDataBinder never sends those to this method.
        return null;
    }

    /**
     * Handles the indexes 51 to 53 that the group split in getDataBinder sends here, with the same
     * tag check and construction as the first group.
     */
    public final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent, View view,
                                                          int localizedLayoutId, Object tag) {
        switch (localizedLayoutId) {
            // item_question_type has index 51, and (51 - 1) / 50 = 1 brings it here instead of to
            // the first group.
            case 51: {
                if ("layout/item_question_type_0".equals(tag)) {
                    return new ItemQuestionTypeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_question_type is invalid. Received: " + tag);
            }
            case 52: {
                if ("layout/item_upgrade_log_0".equals(tag)) {
                    return new ItemUpgradeLogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_upgrade_log is invalid. Received: " + tag);
            }
            // Case 53 is the highest index assigned in layoutIndexes; a mismatch throws the same
            // kind of IllegalArgumentException as in the first group.
            case 53: {
                if ("layout/layout_balance_detail_binding_0".equals(tag)) {
                    return new LayoutBalanceDetailBindingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_balance_detail_binding is invalid. Received: " + tag);
            }
        }
        // Returned for an index below 51 or above 53, which getDataBinder does not send here for
        // any layout in layoutIndexes.
        return null;
    }

    /**
     * Binding-variable ids mapped to their names and read by convertBrIdToString. The ids run
     * densely from 0 to 18, which matches the capacity 19 given to the SparseArray.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(19);

        static {
            // Id 0 is "_all"; the remaining ids follow the variable names in alphabetical order,
            // from "account" at 1 to "vm" at 18.
            sKeys.put(0, "_all");
            sKeys.put(1, "account");
            sKeys.put(2, "adapter");
            sKeys.put(3, "click");
            sKeys.put(4, "clickListener");
            sKeys.put(5, "deviceName");
            sKeys.put(6, "downloadProgress");
            sKeys.put(7, "frequency");
            sKeys.put(8, "isDownloading");
            sKeys.put(9, "isForceUpdate");
            sKeys.put(10, "item");
            sKeys.put(11, "onCancel");
            sKeys.put(12, "onItemClick");
            sKeys.put(13, "onSelectFromGallery");
            sKeys.put(14, "onTakePhoto");
            sKeys.put(15, "type");
            sKeys.put(16, "updateInfo");
            sKeys.put(17, "upgradeLog");
            // 18 is the highest id, so convertBrIdToString returns null for 19 and above.
            sKeys.put(18, "vm");
        }
    }

    /**
     * Root tag string to R.layout id, the inverse of the tag checks in the group methods; within
     * this class it is read by getLayoutId.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Holds 53 entries, one per layout in layoutIndexes. The argument is only an initial
         * capacity: HashMap rounds 53 up to 64 buckets, with a resize threshold of 48 at the
         * default load factor, so the table resizes once while these puts run.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

        static {
            // Each key is "layout/" plus the layout name plus "_0", the same string the matching
            // case compares the root tag against; if the two drift apart, getLayoutId and
            // getDataBinder disagree about the same view.
            sKeys.put("layout/activity_about_me_0", R.layout.activity_about_me);
            sKeys.put("layout/activity_account_security_0", R.layout.activity_account_security);
            sKeys.put("layout/activity_background_permission_setting_0", R.layout.activity_background_permission_setting);
            sKeys.put("layout/activity_ble_pen_info_0", R.layout.activity_ble_pen_info);
            sKeys.put("layout/activity_experience_plan_0", R.layout.activity_experience_plan);
            sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
            sKeys.put("layout/activity_glass_device_info_0", R.layout.activity_glass_device_info);
            sKeys.put("layout/activity_glass_ota_update_0", R.layout.activity_glass_ota_update);
            sKeys.put("layout/activity_layout_glass_connect_0", R.layout.activity_layout_glass_connect);
            sKeys.put("layout/activity_layout_meeting_assistant_0", R.layout.activity_layout_meeting_assistant);
            sKeys.put("layout/activity_layout_splash_0", R.layout.activity_layout_splash);
            sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
            sKeys.put("layout/activity_personal_0", R.layout.activity_personal);
            sKeys.put("layout/activity_setting_auto_screen_off_0", R.layout.activity_setting_auto_screen_off);
            sKeys.put("layout/activity_setting_command_0", R.layout.activity_setting_command);
            sKeys.put("layout/activity_setting_language_0", R.layout.activity_setting_language);
            sKeys.put("layout/activity_setting_mode_0", R.layout.activity_setting_mode);
            sKeys.put("layout/activity_setting_reset_0", R.layout.activity_setting_reset);
            sKeys.put("layout/activity_setting_theme_0", R.layout.activity_setting_theme);
            sKeys.put("layout/activity_smart_reminder_setting_0", R.layout.activity_smart_reminder_setting);
            sKeys.put("layout/activity_teleprompter_setting_0", R.layout.activity_teleprompter_setting);
            sKeys.put("layout/activity_upgrade_log_0", R.layout.activity_upgrade_log);
            sKeys.put("layout/activity_upgrade_log_detail_0", R.layout.activity_upgrade_log_detail);
            sKeys.put("layout/activity_web_common_0", R.layout.activity_web_common);
            sKeys.put("layout/adapter_ai_history_0", R.layout.adapter_ai_history);
            sKeys.put("layout/adapter_ai_setting_0", R.layout.adapter_ai_setting);
            sKeys.put("layout/adapter_frag_ai_funcation_item_0", R.layout.adapter_frag_ai_funcation_item);
            sKeys.put("layout/adapter_frag_ai_image_item_0", R.layout.adapter_frag_ai_image_item);
            sKeys.put("layout/adapter_frag_ai_message_item_0", R.layout.adapter_frag_ai_message_item);
            sKeys.put("layout/adapter_frag_home_funcation_0", R.layout.adapter_frag_home_funcation);
            sKeys.put("layout/adapter_meeting_living_record_0", R.layout.adapter_meeting_living_record);
            sKeys.put("layout/adapter_meeting_living_record_history_0", R.layout.adapter_meeting_living_record_history);
            sKeys.put("layout/adapter_navigation_map_item_0", R.layout.adapter_navigation_map_item);
            sKeys.put("layout/adapter_prmpter_speed_setting_0", R.layout.adapter_prmpter_speed_setting);
            sKeys.put("layout/adapter_prompter_main_frag_0", R.layout.adapter_prompter_main_frag);
            sKeys.put("layout/adapter_prompter_setting_0", R.layout.adapter_prompter_setting);
            sKeys.put("layout/adapter_si_select_language_0", R.layout.adapter_si_select_language);
            sKeys.put("layout/adapter_translate_content_0", R.layout.adapter_translate_content);
            sKeys.put("layout/adapter_translate_item_history_0", R.layout.adapter_translate_item_history);
            sKeys.put("layout/base_common_layout_0", R.layout.base_common_layout);
            sKeys.put("layout/dialog_adapter_item_command_log_0", R.layout.dialog_adapter_item_command_log);
            sKeys.put("layout/dialog_adapter_item_glass_device_find_list_0", R.layout.dialog_adapter_item_glass_device_find_list);
            sKeys.put("layout/dialog_app_update_0", R.layout.dialog_app_update);
            sKeys.put("layout/dialog_device_select_0", R.layout.dialog_device_select);
            sKeys.put("layout/dialog_frequency_select_0", R.layout.dialog_frequency_select);
            sKeys.put("layout/dialog_question_type_0", R.layout.dialog_question_type);
            sKeys.put("layout/dialog_select_image_0", R.layout.dialog_select_image);
            sKeys.put("layout/item_device_feedback_0", R.layout.item_device_feedback);
            sKeys.put("layout/item_frequency_feedback_0", R.layout.item_frequency_feedback);
            sKeys.put("layout/item_glass_device_0", R.layout.item_glass_device);
            sKeys.put("layout/item_question_type_0", R.layout.item_question_type);
            sKeys.put("layout/item_upgrade_log_0", R.layout.item_upgrade_log);
            // The last entry pairs with index 53 in layoutIndexes and case 53 in
            // createSecondGroupBinding.
            sKeys.put("layout/layout_balance_detail_binding_0", R.layout.layout_balance_detail_binding);
        }
    }
}
