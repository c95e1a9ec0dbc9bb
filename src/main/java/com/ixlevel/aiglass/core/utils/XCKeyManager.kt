/*
 * Loads the native library "xc" when the object is first accessed and exposes its functions as
 * external calls. Each call returns a string, except a boolean check on a user string, and every
 * value comes from native code.
 */
package com.ixlevel.aiglass.core.utils

object XCKeyManager {
    /**
     * If the library cannot be loaded, the object's first access throws.
     */
    init {
        System.loadLibrary("xc")
    }

    external fun isWhiteUser(user: String): Boolean

    external fun getAESKey(): String

    external fun getAliSIApiKey(): String

    external fun getKouZiAiKey(): String

    external fun getOpenWeatherMapKey(): String

    external fun getAliSIApiToken(): String

    external fun getMicrosoftTransRegion(): String

    external fun getMicrosoftTransKey(): String

    external fun getDoubaoAsrKey(): String

    external fun getDoubaoLLMToken(): String

    external fun getAzureApiToken(): String

    external fun getCozeImgModelId(): String

    external fun getCozeTextModelId(): String

    external fun getTosAccessKey():String

    external fun getTosSecretKey():String

    external fun getSerperKey():String

    external fun getTranslateApiKey():String
}
