/*
 * Loads one environment's configuration from two sources and answers lookups from them, with the
 * remote source taking priority. On construction, the bundled asset for the line is decrypted with
 * AES-GCM using the key provider held by EnvironmentManager and parsed into localConfig. Any
 * remote config already cached in MMKV for the same line is parsed into remoteConfig. getDomain,
 * getLLMConfig and searchDomainKey try remoteConfig first, then localConfig, and getDomain and
 * getLLMConfig then fall back to built-in defaults. updateEnvironment replaces remoteConfig and
 * persists it, so a later construction starts from the stored copy.
 */
package com.ixlevel.base_lib.manager.domain

import android.net.InetAddresses
import android.net.Uri
import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.tencent.mmkv.MMKV
import com.elleno.ble_lib.utils.LogUtils
import com.ixlevel.base_lib.manager.domain.entity.EnvironmentConfig
import com.ixlevel.base_lib.manager.domain.entity.LLMConfigItem
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

/**
 * Subclasses supply only the line; both the asset name and the MMKV key are derived from
 * line.name.
 */
abstract class AbsEnvironment(val line: IEnvironment.Line) : IEnvironment {

    var localConfig: EnvironmentConfig? = null
    var remoteConfig: EnvironmentConfig? = null

    /**
     * Default MMKV instance, the same store EnvironmentManager reads the saved line from.
     */
    private var mmkv: MMKV = MMKV.defaultMMKV()

    init {
        // For the DEV line this reads the asset local_dev, while the MMKV key below keeps the
        // original case, env_remote_config_DEV.
        val localFileName = "local_${line.name.lowercase()}"
        // If the asset read returns null, the !! throws, so the environment cannot be constructed
        // without its bundled file.
        var localConfigJson = ResourceUtils.readAssets2String(localFileName, Charsets.UTF_8.name())!!
        // encryptKey is a lateinit in EnvironmentManager, so EnvironmentManager.init must run
        // before any environment is built; a failed decryption yields an empty string here.
        localConfigJson = decryptGCM(localConfigJson, EnvironmentManager.encryptKey())

        LogUtils.info("Environment", "localConfigJson: ${localConfigJson}")
        localConfig = GsonUtils.fromJson(localConfigJson, EnvironmentConfig::class.java)

        // A value exists only after updateEnvironment has stored one for this line; otherwise
        // remoteConfig stays null.
        val mmkvRemoteConfig = mmkv.decodeString("env_remote_config_${line.name}")
        if (mmkvRemoteConfig != null) {
            LogUtils.info("Environment", "remoteConfigJson: ${mmkvRemoteConfig}")
            remoteConfig = GsonUtils.fromJson(mmkvRemoteConfig, EnvironmentConfig::class.java)
        }
    }

    /**
     * Tag length in bits, which is a 16-byte tag; it must match the tag segment in the encrypted
     * data.
     */
    private val GCM_TAG_LENGTH = 128

    /**
     * Kotlin版GCM解密
     * @param encryptedData 格式：Base64(IV):Base64(tag):Base64(加密数据)
     * @param key 密钥字符串
     * @return 解密后的明文，失败时返回空字符串
     */
    private fun decryptGCM(encryptedData: String, key: String): String {
        try {
            // 分割数据部分
            val parts = encryptedData.split(":")
            // For example, "a:b:c" gives three parts; any other count, including a string with no
            // colon, is thrown and ends in the catch as an empty result.
            if (parts.size != 3) {
                throw IllegalArgumentException("无效的加密数据格式，期望3部分，实际得到${parts.size}部分")
            }
            // 解码各部分
            val iv = Base64.decode(parts[0], Base64.NO_WRAP)
            val tag = Base64.decode(parts[1], Base64.NO_WRAP)
            val ciphertext = Base64.decode(parts[2], Base64.NO_WRAP)

            // Derived the same way for every call, so the same key string always gives the same
            // AES key.
            val keyBytes = generateKey(key)
            // 创建密钥
            val keySpec = SecretKeySpec(keyBytes, "AES")

            // 初始化Cipher
            val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmSpec = GCMParameterSpec(GCM_TAG_LENGTH, iv)
            // GCM checks the tag in doFinal, so a wrong key or altered data throws there and the
            // catch returns an empty string.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec)
            // Java的GCM要求tag拼接在密文之后
            val combined = ciphertext + tag // 注意：tag放在ciphertext后面
            // 执行解密
            val plaintextBytes = cipher.doFinal(combined)
            // 明文为Base64编码，再解码为字符串

            return String(Base64.decode(String(plaintextBytes), Base64.NO_WRAP))

        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    // 生成32字节密钥：足够长则截取前32字节，否则使用SHA-256摘要
    fun generateKey(keyString: String): ByteArray {
        val keyBytes = keyString.toByteArray(Charsets.UTF_8)

        // A 40-byte key string is cut to its first 32 bytes, and a 10-byte one becomes its 32-byte
        // SHA-256 digest, so the result is 32 bytes on both paths.
        if (keyBytes.size >= 32) {
            return keyBytes.copyOf(32)
        }
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(keyBytes)
    }

    fun getCurrentConfig(): EnvironmentConfig? {
        // The whole remote config wins whenever one exists, without merging in local entries.
        return remoteConfig ?: localConfig
    }

    override fun getDomain(key: String): String {
        var domain: String? = null
        remoteConfig?.let {
            // Only the current server region is searched; if the remote config has no list for it,
            // the lookup falls through to the local config.
            val serverRegion = ServerRegionHelper.curServerRegion
            if (it.domains[serverRegion] == null) {
                return@let
            }
            domain = it.domains[serverRegion]?.find { domainConfig -> domainConfig.name == key }?.domain
        }

        // A remote entry for the key takes priority over the local one.
        if (domain != null) {
            return domain
        }

        localConfig?.let {
            val serverRegion = ServerRegionHelper.curServerRegion
            if (it.domains[serverRegion] == null) {
                return@let
            }
            domain = it.domains[serverRegion]?.find { domainConfig -> domainConfig.name == key }?.domain
        }
        if (domain != null) {
            return domain!!
        }

        // Built-in defaults apply only to the keys api and res; every other unmatched key yields
        // an empty string.
        if (key == "api") {
            return "https://api.display.example"
        } else if (key == "res") {
            return "https://res.display.example/"
        }
        return ""
    }

    override fun getLLMConfig(key: String): LLMConfigItem {
        var config: LLMConfigItem? = null
        remoteConfig?.let {
            config = it.LLMConfig[key]
            if (config != null) {
                return it.LLMConfig[key]!!
            }
        }
        // Reached when there is no remote config or it has no entry for the key.
        config = localConfig?.LLMConfig?.get(key)
        if (config != null) {
            return config
        }
        // Unlike getDomain, an unknown key throws instead of returning an empty value.
        if (key == "doubao") {
            return LLMConfigItem(
                apiServer = "https://ark.cn-beijing.volces.com",
                generateTaskUrl = "api/v3/bots/chat/completions",
                generateByPromptTaskUrl = "api/v3/chat/completions",
                telemarketingBotId = "<TELEMARKETING_BOT_ID>",
                chatBotId = "<CHAT_ENDPOINT_ID>",
                mindMapBotId = "<MIND_MAP_BOT_ID>"
            )
        } else if (key == "azure") {
            return LLMConfigItem(
                apiServer = "https://llm.display.example",
                generateTaskUrl = "openai/v1/chat/completions",
                generateByPromptTaskUrl = "openai/v1/chat/completions",
                telemarketingBotId = "gpt-4.1-mini",
                chatBotId = "gpt-4.1-mini",
                mindMapBotId = "gpt-4.1-mini"
            )
        } else {
            throw IllegalArgumentException("unknown LLM type: $key")
        }
    }

    override fun searchDomainKey(domain: String): String? {
        remoteConfig?.let {
            // Searches the lists of all regions, not only the current one, and returns the first
            // match found.
            val domains = it.domains.values.flatten().find { domainConfig -> domainConfig.domain == domain }
            // A remote match with a null name falls through to the local config, while a local
            // match returns its name even when that is null.
            if (domains != null && domains.name != null) {
                return domains.name
            }
        }
        localConfig?.let {
            val domains = it.domains.values.flatten().find { domainConfig -> domainConfig.domain == domain }
            if (domains != null) {
                return domains.name
            }
        }
        return null
    }

    override fun updateEnvironment(config: EnvironmentConfig) {
        if (remoteConfig != null) {
            // An existing config is replaced only by a strictly higher version. When nothing is
            // stored yet, any config is accepted and the product domain check is skipped.
            if (remoteConfig?.version!! >= config.version) {
                LogUtils.info("Environment", "already latest version, need not update")
                return
            }
            // 非DEV环境需要检查下是否包含测试环境域名（防止打包到生产环境）
            if (line == IEnvironment.Line.PRODUCT) {
                for (regionDomains in config.domains.values) {
                    for (domainItem in regionDomains) {
                        val url = domainItem.domain
                        try {
                            if (url != null) {
                                val host = Uri.parse(url).host
                                if (host != null) {
                                    if (!url.isBlank() &&
                                        !url.lowercase().contains("test") &&
                                        !InetAddresses.isNumericAddress(host)
                                    ) {
                                        continue
                                    }
                                    LogUtils.error("Environment", "product environment config test domain: $url")
                                    return
                                }
                            }
                        } catch (e: Exception) {
                            LogUtils.error("Environment", e)
                        }
                        return
                    }
                }
            }
        }

        // The new config takes effect in memory at once and is persisted under the key the
        // constructor reads.
        remoteConfig = config

        val jsonStr = GsonUtils.toJson(config)
        LogUtils.info("Environment", "update remote config: $jsonStr")
        // Blank JSON is not written, which leaves any earlier stored copy in place.
        if (!jsonStr.isNullOrBlank()) {
            mmkv.encode("env_remote_config_${line.name}", jsonStr)
        }
    }
}
