/*
 * Translates a block of text through a remote AI translation API and keeps the source/translation
 * pairs in a state flow that the UI observes. From there the pairs can be exported as plain text
 * or saved to the database as a history session. translate splits the text into lines, groups the
 * lines into chunks of at most 4800 characters, and requests each chunk in turn. startTranslation
 * re-runs translate from a coroutine and is also the retry action behind the no-network prompts.
 * translate sets startTimeMillis, which saveHistory later stores, so a save is meant to follow a
 * translation.
 */
package com.ixlevel.aiglass.new_ui.translate.vm

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.TranslateHistoryEntity
import com.ixlevel.aiglass.database.TranslateItemEntity
import com.ixlevel.aiglass.net.AppRemoteAPi
import com.ixlevel.aiglass.ui.translate.TranslationResult
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.manager.domain.ServerRegionHelper
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import com.ixlevel.base_lib.net.utils.ext.createParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class TranslateFileVM : BaseViewModel() {

    companion object {
        const val TAG = "TranslateFileVM"
    }

    /**
     * Reset at the start of every translate call, including calls that return early, and written
     * by saveHistory as the session start time.
     */
    var startTimeMillis = 0L
    private val database by lazy { provideDatabase() }

    //目标翻译语言
    var targetLanguageItem: LanguageItem = LanguageItem.EN_US

    val supportLanguages: List<LanguageItem> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createSupportLanguages()
    }
    /**
     * Null until the first translate call, set to an empty list while loading or offline, then set
     * to the results gathered across all chunks.
     */
    private val translationItemsState = MutableStateFlow<List<TranslationResult>?>(null)
    val translationItemFlow: SharedFlow<List<TranslationResult>?> = translationItemsState.asSharedFlow()
    var fileOriginContent = ""

    private fun provideDatabase(): AppDatabase {
        return AppDatabaseProvider.db
    }

    private fun createSupportLanguages(): List<LanguageItem> =
        mutableListOf(
            LanguageItem.ZH_CN,
            LanguageItem.EN_US,
            LanguageItem.JA_JP,
            LanguageItem.KO_KR,
            LanguageItem.DE_DE,
            LanguageItem.FR_FR,
            LanguageItem.RU_RU,
            LanguageItem.IT_IT,
            LanguageItem.ES_ES,
            LanguageItem.YUE,
        )

    /**
     * Greedy grouping: items join the current chunk until adding the next one would pass
     * maxCharLength. An item longer than the limit still gets its own chunk, because a split needs
     * a non-empty chunk. With a limit of 4800, lengths [3000, 2000, 1000] give [[3000], [2000,
     * 1000]]. Newlines removed by the split are not counted, and an empty list gives an empty
     * result.
     */
    fun List<String>.chunkByLength(maxCharLength: Int): List<List<String>> {
        val result = mutableListOf<MutableList<String>>()
        var currentChunk = mutableListOf<String>()
        var currentLength = 0

        for (item in this) {
            val itemLength = item.length

            if (currentLength + itemLength > maxCharLength && currentChunk.isNotEmpty()) {
                result.add(currentChunk)
                currentChunk = mutableListOf()
                currentLength = 0
            }

            currentChunk.add(item)
            currentLength += itemLength
        }

        if (currentChunk.isNotEmpty()) {
            result.add(currentChunk)
        }
        return result
    }

    /**
     * Style 0 writes the source and translation on consecutive lines, 1 writes only the source and
     * 2 only the translation. Any other value appends only blank separators, which trimEnd reduces
     * to an empty string. Pairs are separated by a blank line, and null is returned when there are
     * no results.
     */
    fun exportFile(languageStyleState: Int): String? {
        val results = translationItemsState.value
        if (results.isNullOrEmpty()) {
            return null
        }
        val transcriptBuilder = StringBuilder()
        for (item in results) {
            val originalText = item.sourceText.trim()
            val translatedText = item.targetText.trim()
            when (languageStyleState) {
                0 -> {
                    transcriptBuilder.append(originalText).append("\n")
                        .append(translatedText)
                }

                1 -> {
                    transcriptBuilder.append(originalText)
                }

                2 -> {
                    transcriptBuilder.append(translatedText)
                }
            }
            transcriptBuilder.append("\n\n")
        }
        return transcriptBuilder.toString().trimEnd()
    }

    fun startTranslation(context: Context,content: String?) {
        // Hiding the no-network prompt first matters because the retry lambdas below re-enter here
        // after the prompt was shown.
        viewModelScope.launch(Dispatchers.Main) {
            postHideNoNetEvent()
            translate(context,content)
        }
    }

    // 保存到数据库
    suspend fun saveHistory(context: Context,filename: String){
        postShowLoadingEvent()
        // The language label joins the source-language string and the target language name with a
        // slash. When no translation has happened the flow is null and nothing is saved, but the
        // loading indicator is still shown and hidden. An empty list is still passed to
        // saveFullSession.
        val translateHistoryEntity = TranslateHistoryEntity(
            startTime = startTimeMillis,
            inputStyle = 2,
            language = context.getString(R.string.source_language) + "/" + XCResourceUtil.getString(targetLanguageItem.nameRes),
            fileName = filename,
            filePath = ""
        )
        val dataList = translationItemsState.value?.mapIndexed { position, translationResult ->
            TranslateItemEntity(
                position = position,
                original = translationResult.sourceText,
                translation = translationResult.targetText
            )
        }
        if (dataList != null) {
            database.TranslateHistoryDao().saveFullSession(translateHistoryEntity,dataList)
        }
        postHideLoadingEvent()
    }

    // 分段翻译文件内容
    suspend fun translate(context: Context, textContent: String?) {
        startTimeMillis = System.currentTimeMillis()

        // Null or empty content only shows a toast, so the flow keeps its previous value.
        if (textContent.isNullOrEmpty()) {
            ToastUtils.showShort(context.getString(R.string.document_content_not_obtained))
            return
        }
        // When offline, the results are cleared and a retry prompt is shown that restarts
        // translation of the same text.
        if (!NetworkUtils.isConnected()) {
            translationItemsState.tryEmit(emptyList()) //无网络时返回空，让UI更新
            postShowNoNetEvent {
                startTranslation(context,textContent)
            }
            return
        }

        translationItemsState.tryEmit(emptyList()) //加载中的时候返回空，让ui更新
        postShowLoadingEvent(context.getString(R.string.translating_please_wait))
        var requestSuccess = true
        LogUtils.info(TAG, "textContent   $textContent")

        // Blank lines stay as empty strings, so they are sent to the API and count toward the
        // chunk sizes.
        val originContentsList = textContent.split("\n")

        // 按照最大长度拆分集合
        originContentsList.chunkByLength(4800).let { splitContentsList ->

            val resultList = mutableListOf<TranslationResult>()
            try {
                for (item in splitContentsList) {
                    // Chunks are requested one after another, and the results are appended in
                    // chunk order, so the output keeps the order of the text.
                    val response = AppRemoteAPi().textAITranslate(createParams().apply {
                        put("sourceTexts", item)
                        put(
                            "region",
                            if (ServerRegionHelper.isOverseaServerRegion()) "INTL" else "CN"
                        )
                        put("sourceLanguage", "auto") //自动识别源语言
                        put("targetLanguage", targetLanguageItem.language) //由 targetLanguageItem
                    })
                    LogUtils.info(TAG, "response: ${response}")
                    if (response.isSuccess()) {
                        // 原文和译文不能都为空，且数量必须一致
                        val translateBean = response.data?.takeIf { data ->
                            val sourceEmpty = data.sourceTexts.isNullOrEmpty()
                            val translateEmpty = data.translatedTexts.isNullOrEmpty()
                            // A chunk is accepted only if its two lists are not both empty and
                            // have the same size. A null list and an empty list differ in size and
                            // are rejected. A rejected chunk is skipped without setting
                            // requestSuccess to false.
                            !(sourceEmpty && translateEmpty) && data.sourceTexts?.size == data.translatedTexts?.size
                        }
                        if (translateBean != null) {
                            translateBean.sourceTexts?.forEachIndexed { index, s ->
                                resultList.add(
                                    TranslationResult(
                                        s,
                                        translateBean.translatedTexts?.get(index) ?: ""
                                    )
                                )
                            }
                        }
                    } else {
                        // An unsuccessful response does not stop the loop, so later chunks are
                        // still requested.
                        requestSuccess = false
                    }
                }
            } catch (e: Exception) {
                // An exception ends the loop, but the pairs collected from earlier chunks are kept
                // and published below.
                LogUtils.error(TAG, e)
                requestSuccess = false
            }

            postHideLoadingEvent()

            // Partial results are published even when a request failed.
            translationItemsState.tryEmit(resultList) //返回翻译结果，让UI更新

            if (!requestSuccess) {
                // The retry translates the whole text again, not only the chunks that failed.
                postShowNoNetEvent {
                    startTranslation(context,textContent)
                }
            }
        }
    }



}
