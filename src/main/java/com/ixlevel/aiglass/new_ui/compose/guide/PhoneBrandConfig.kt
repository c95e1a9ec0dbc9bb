/*
 * Describes, for each supported phone manufacturer, a guide made of ordered steps, each with a
 * title, description, instruction text and a list of image resource ids. Every brand object
 * carries its label as a string resource id and exposes its steps through a getter. Each read of
 * the getter builds a new list and resolves the texts through XCResourceUtil at that moment, not
 * once when the object is initialized. The companion's allBrands gathers the objects in a fixed
 * order, and because the class is sealed, a when over it can be exhaustive.
 */
package com.ixlevel.aiglass.new_ui.compose.guide

import com.ixlevel.aiglass.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil

/**
 * displayStringRes stays an unresolved resource id that callers must resolve themselves, whereas
 * the step texts below arrive as ready strings.
 */
sealed class PhoneBrandConfig(val displayStringRes: Int) {
    /**
     * Each implementation returns a fresh list on every access, with list order as the step order;
     * none of the brands below returns an empty list.
     */
    abstract val guideSteps: List<Step>

    /**
     * Two steps: the first carries four images and the second two, with titles taken from the
     * shared step_one and step_two strings.
     */
    object HuaweiHonor : PhoneBrandConfig(R.string.phone_huawei) {
        override val guideSteps: List<Step>
            get() = listOf(
                Step(
                    title = XCResourceUtil.getString(R.string.step_one),
                    description = XCResourceUtil.getString(R.string.startup_management),
                    instructions = XCResourceUtil.getString(R.string.steps_open_startup_setting),
                    imageResIds = listOf(
                        R.mipmap.icon_huawei_backgroud1,
                        R.mipmap.icon_huawei_backgroud2,
                        R.mipmap.icon_huawei_backgroud3,
                        R.mipmap.icon_huawei_backgroud4,
                    )
                ),
                Step(
                    title = XCResourceUtil.getString(R.string.step_two),
                    description = XCResourceUtil.getString(R.string.multi_task_locking),
                    instructions = XCResourceUtil.getString(R.string.vivo_multi_task_lock),
                    imageResIds = listOf(
                        R.mipmap.icon_huawei_backgroud5,
                        R.mipmap.icon_huawei_backgroud6,
                    )
                )
            )
    }

    /**
     * Only one step here, with five images, so code reading guideSteps must not assume a second
     * step exists, as it does for the other four brands.
     */
    object SAMSUNG : PhoneBrandConfig(R.string.samsung) {
        override val guideSteps: List<Step>
            get() = listOf(
                Step(
                    title = XCResourceUtil.getString(R.string.step_one),
                    description = XCResourceUtil.getString(R.string.startup_management),
                    instructions = XCResourceUtil.getString(R.string.samsung_open_auto_startup_setting),
                    imageResIds = listOf(
                        R.mipmap.img_samsung_background1,
                        R.mipmap.img_samsung_background2,
                        R.mipmap.img_samsung_background3,
                        R.mipmap.img_samsung_background4,
                        R.mipmap.img_samsung_background5,
                    )
                ),
            )
    }

    /**
     * Two steps, with three images for the first and two for the second.
     */
    object Xiaomi : PhoneBrandConfig(R.string.xiaomi) {
        override val guideSteps: List<Step>
            get() = listOf(
                Step(
                    title = XCResourceUtil.getString(R.string.step_one),
                    description = XCResourceUtil.getString(R.string.startup_management),
                    instructions = XCResourceUtil.getString(R.string.xiaomi_open_auto_startup_setting),
                    imageResIds = listOf(
                        R.mipmap.icon_xiaomi_backgroud1,
                        R.mipmap.icon_xiaomi_backgroud2,
                        R.mipmap.icon_xiaomi_backgroud3
                    )
                ),
                Step(
                    title = XCResourceUtil.getString(R.string.step_two),
                    description = XCResourceUtil.getString(R.string.multi_task_locking),
                    instructions = XCResourceUtil.getString(R.string.xiaomi_multi_task_lock),
                    imageResIds = listOf(
                        R.mipmap.icon_xiaomi_backgroud4,
                        R.mipmap.icon_xiaomi_backgroud5
                    )
                )
            )
    }

    /**
     * Same two-step shape as Xiaomi, three images then two, with Oppo-specific instruction strings
     * for both steps.
     */
    object Oppo : PhoneBrandConfig(R.string.oppo_realme_onelus) {
        override val guideSteps: List<Step>
            get() = listOf(
                Step(
                    title = XCResourceUtil.getString(R.string.step_one),
                    description = XCResourceUtil.getString(R.string.startup_management),
                    instructions = XCResourceUtil.getString(R.string.oppo_open_auto_startup_setting),
                    imageResIds = listOf(
                        R.mipmap.icon_oppo_backgroud1,
                        R.mipmap.icon_oppo_backgroud2,
                        R.mipmap.icon_oppo_backgroud3
                    )
                ),
                Step(
                    title = XCResourceUtil.getString(R.string.step_two),
                    description = XCResourceUtil.getString(R.string.multi_task_locking),
                    instructions = XCResourceUtil.getString(R.string.oppo_multi_task_lock),
                    imageResIds = listOf(
                        R.mipmap.icon_oppo_backgroud4,
                        R.mipmap.icon_oppo_backgroud5,
                    )
                )
            )
    }

    /**
     * Two steps, with five images in the first and two in the second.
     */
    object VivoIqoo : PhoneBrandConfig(R.string.vivo_iqoo) {
        override val guideSteps: List<Step>
            get() = listOf(
                Step(
                    title = XCResourceUtil.getString(R.string.step_one),
                    description = XCResourceUtil.getString(R.string.startup_management),
                    instructions = XCResourceUtil.getString(R.string.vivo_open_auto_startup_setting),
                    imageResIds = listOf(
                        R.mipmap.icon_vivo_backgroud1,
                        R.mipmap.icon_vivo_backgroud2,
                        R.mipmap.icon_vivo_backgroud3,
                        R.mipmap.icon_vivo_backgroud4,
                        R.mipmap.icon_vivo_backgroud5,
                    )
                ),
                Step(
                    title = XCResourceUtil.getString(R.string.step_two),
                    description = XCResourceUtil.getString(R.string.multi_task_locking),
                    instructions = XCResourceUtil.getString(R.string.vivo_multi_task_lock),
                    imageResIds = listOf(
                        R.mipmap.icon_vivo_backgroud7,
                        R.mipmap.icon_vivo_backgroud8,
                    )
                )
            )
    }

    companion object {
        /**
         * The order written here sets the list order rather than declaration order, so HuaweiHonor
         * comes first and SAMSUNG last. A new brand object is not picked up automatically and must
         * be appended here. Each read returns a new list.
         */
        val allBrands: List<PhoneBrandConfig>
            get() = listOf(
                HuaweiHonor,
                VivoIqoo,
                Oppo,
                Xiaomi,
                SAMSUNG,
                // 在这里添加新的厂商
            )
    }
}
