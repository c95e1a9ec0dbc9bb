/*
 * Declares how callers resolve server domains and LLM settings by key, find which key a domain
 * belongs to, and replace the settings from an EnvironmentConfig. The companion holds the key
 * names and the built-in domains, paths and model identifiers.
 */
package com.ixlevel.base_lib.manager.domain

import com.ixlevel.base_lib.manager.domain.entity.EnvironmentConfig
import com.ixlevel.base_lib.manager.domain.entity.LLMConfigItem

/**
 * Lookups take plain string keys, so a misspelled key compiles; use the companion constants for
 * the shared names.
 */
interface IEnvironment {

    enum class Line {
        DEV,
        PRODUCT
    }

    companion object {

        const val TAG = "Environment"

        const val KEY_ENV = "app_environment"

        const val REMOTE_CONFIG = "env_remote_config"

        const val CONFIG_RES = "res"
        const val CONFIG_API = "api"

        const val LLM_DOUBAO = "doubao"
        const val LLM_AZURE = "azure"

        // 默认服务器域名
        const val DEFAULT_RES_DOMAIN = "https://res.example/"
        const val DEFAULT_API_DOMAIN = "https://api.example"

        /**
         * Doubao has separate paths and model ids for chat and image requests, plus a digest
         * model.
         */
        const val DOUBAO_DOMAIN = "https://ark.cn-beijing.volces.com"
        const val DOUBAO_PATH_CHAT = "api/v3/bots/chat/completions"
        const val DOUBAO_CHAT_IMAGE = "api/v3/chat/completions"
        const val DOUBAO_LLM_MODEL = "YOUR_DOUBAO_BOT_ID"
        const val DOUBAO_MODEL_IMAGE = "YOUR_DOUBAO_ENDPOINT_ID"
        const val DOUBAO_MODEL_DIGEST = "YOUR_DOUBAO_DIGEST_BOT_ID"

        /**
         * Azure has only one chat path and model, with no separate image or digest entries.
         */
        const val AZURE_DOMAIN = "https://azure-llm.example"
        const val AZURE_CHAT_PATH = "openai/v1/chat/completions"
        const val AZURE_CHAT_MODEL = "gpt-4.1-mini"

    }


    /**
     * 获取对应的域名
     */
    fun getDomain(key: String): String

    /**
     * 获取LLM的配置
     */
    fun getLLMConfig(key: String): LLMConfigItem

    /**
     * 搜索所在的域名Config
     */
    fun searchDomainKey(domain: String): String?

    /**
     * 更新配置
     */
    fun updateEnvironment(config: EnvironmentConfig)
}
