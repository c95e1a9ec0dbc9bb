/*
 * Builds the full URLs of the user agreement, privacy policy, personal information impact
 * assessment and user experience improvement pages. Each one appends a fixed protocol path to the
 * domain that EnvironmentManager returns for "api". The domain is looked up again on every call,
 * so each URL uses whatever domain is returned at that moment.
 */
package com.ixlevel.aiglass.core.privacy

import com.ixlevel.base_lib.manager.domain.EnvironmentManager

object PrivacyManager {
    /**
     * 获取完整的用户协议URL
     *
     * @return 用户协议的完整URL地址
     */
    fun getUserAgreementUrl(): String {
        return EnvironmentManager.getDomain("api") + "/api/protocol/front/user_agreement"
    }


    /**
     * 获取完整的隐私政策URL
     * *
     * * @return 隐私政策的完整URL地址
     */
    fun getPrivacyUrl(): String {
        return EnvironmentManager.getDomain("api") + "/api/protocol/front/privacy"
    }

    /**
     * 获取完整的个人信息安全影响PIA URL
     * *
     * * @return PIA的完整URL地址
     */
    fun getSafePrivacyUrl(): String {
        return EnvironmentManager.getDomain("api") + "/api/protocol/front/safe_privacy"
    }

    /**
     * 获取完整的用户体验改进URL
     * *
     * * @return 用户体验改进的完整URL地址
     */
    fun getExperienceUrl(): String {
        return EnvironmentManager.getDomain("api") + "/api/protocol/front/experience"
    }

}
