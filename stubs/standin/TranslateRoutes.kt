/*
 * Stand-in for the text translation part of the app's backend (api/ai/translate, api/translate/translate). No
 * translation service is behind it: each text comes back marked with the target language ("[en] text"), and the
 * source language, when asked to detect it ("auto"), is told from the script the text is written in. Blank texts
 * stay blank.
 */
package standin

/** The language a text's script suggests: "zh", "ja", "ko", "ru", "ar", "th", or "en" for Latin and the rest. */
private fun detectLanguage(texts: List<String>): String {
    val text = texts.joinToString(" ")
    fun has(block: Character.UnicodeScript) = text.codePoints().anyMatch { Character.UnicodeScript.of(it) == block }
    return when {
        has(Character.UnicodeScript.HIRAGANA) || has(Character.UnicodeScript.KATAKANA) -> "ja"
        has(Character.UnicodeScript.HANGUL) -> "ko"
        has(Character.UnicodeScript.HAN) -> "zh"
        has(Character.UnicodeScript.CYRILLIC) -> "ru"
        has(Character.UnicodeScript.ARABIC) -> "ar"
        has(Character.UnicodeScript.THAI) -> "th"
        else -> "en"
    }
}

/** The stand-in's translation of one text into the target language. */
private fun markTranslation(text: String, target: String): String = if (text.isBlank()) text else "[$target] $text"

/** The texts of a request: a list under one of the list keys, or one text under one of the text keys. */
private fun BackendStandIn.Call.texts(): List<String>? {
    for (key in listOf("sourceTexts", "texts")) {
        (body[key] as? List<*>)?.let { list -> return list.map { it?.toString().orEmpty() } }
    }
    return listOf("text", "sourceText", "content").firstNotNullOfOrNull { arg(it) }?.let { listOf(it) }
}

internal fun BackendStandIn.installTranslateRoutes() {
    route("POST", "/api/ai/translate") { call, _ ->
        val texts = call.texts()
        val target = call.arg("targetLanguage")?.takeIf { it.isNotBlank() }
        when {
            texts == null -> fail(400, "Nothing to translate")
            target == null -> fail(400, "Please choose the target language")
            else -> {
                val source = call.arg("sourceLanguage")?.takeIf { it.isNotBlank() && it != "auto" } ?: detectLanguage(texts)
                ok(mapOf(
                    "sourceTexts" to texts, "translatedTexts" to texts.map { markTranslation(it, target) },
                    "sourceLanguage" to source, "targetLanguage" to target, "status" to "success"
                ))
            }
        }
    }

    route("POST", "/api/translate/translate") { call, _ ->
        val texts = call.texts()
        val target = (call.arg("targetLanguage") ?: call.arg("target"))?.takeIf { it.isNotBlank() }
        when {
            texts == null -> fail(400, "Nothing to translate")
            target == null -> fail(400, "Please choose the target language")
            else -> ok(mapOf(
                "detectedSourceLanguage" to detectLanguage(texts), "errorMessage" to "", "status" to "success",
                "targetLanguage" to target, "translatedTexts" to texts.map { markTranslation(it, target) }
            ))
        }
    }
}
