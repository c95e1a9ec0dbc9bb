/*
 * Loads a teleprompter article by id from the Room database, has a DouBao digest model summarise
 * its content, then stores the summary back on that article and publishes it through aiSummary.
 * loadAiSummary reads the row in viewModelScope and does nothing if the row is missing. The
 * model's callback keeps the latest text from onResult. onEnd then starts a second coroutine that
 * replaces the row and posts the text. The database handle is resolved lazily from
 * AppDatabaseProvider on first use.
 */
package com.ixlevel.aiglass.ui.teleprompter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.doubao.DouBaoDigestModel
import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.TeleprompterArticleEntity
import com.ixlevel.aiglass.network.ChatRequest
import com.ixlevel.aiglass.network.ChatResponse
import com.ixlevel.aiglass.network.NetworkManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

class TeleprompterViewModel : ViewModel() {


    /**
     * The provider is not touched when the ViewModel is constructed, only on the first getDatabase
     * call.
     */
    private val databaseLazy = lazy { provideDatabase() }
    private fun provideDatabase(): AppDatabase {
        return AppDatabaseProvider.db
    }
    private fun getDatabase(): AppDatabase = databaseLazy.value

    private suspend fun getAiSummary(content: String): String = suspendCancellableCoroutine { cont ->
        val prompt = "请根据以下这段文本生成一段摘要：\n“${content}”"

        val messages = listOf(
            ChatRequest.Message(role = "user", content = prompt)
        )

        NetworkManager.getInstance().chatTextCompletion(
            messages = messages,
            temperature = 0.7,
            callback = object : NetworkManager.ModelCallback<ChatResponse> {
                override fun onSuccess(result: ChatResponse) {
                    val summary = result.choices
                        .firstOrNull()
                        ?.message
                        ?.content
                        ?.trim() ?: "[${XCResourceUtil.getString(R.string.abstract_generating_failed)}]"
                    LogUtils.info("摘要生成：$summary")
                    cont.resume(summary)
                }

                override fun onFailure(error: Throwable) {
                    LogUtils.error("摘要生成失败：${error.message}")
                    if (cont.isActive) {
                        cont.resume("[${XCResourceUtil.getString(R.string.abstract_generating_failed)}]")
                    }
                }
            }
        )
    }

    /**
     * Only this ViewModel writes the summary, from onEnd; the UI observes it through the read-only
     * aiSummary.
     */
    private val mutableAiSummary = MutableLiveData<String>()

    val aiSummary: LiveData<String> = mutableAiSummary


    /**
     *  加载文稿的AI摘要，生成完成后写回数据库
     */
    fun loadAiSummary(id: String) {
        viewModelScope.launch {
            // The lookup returns null when no article has this id, and the let below then skips
            // the request entirely.
            val entity = getDatabase().TeleprompterArticleDao().getTeleprompterById(id)
            entity?.let {
                // The lazy model is built on its first access, the requestLLMChat call at the end
                // of this block, so creation and the request happen together.
                val apiModel by lazy {
                    DouBaoDigestModel(viewModelScope).apply {
                        // Each onResult overwrites this value, so onEnd saves only the last string
                        // received; if no result arrives before onEnd, an empty summary is saved.
                        var result = ""
                        callBack = object : ILLMResultCallBack {
                            override fun onStart() {
                            }

                            override fun onResult(_result: String) {
                                result = _result
                            }

                            override fun onEnd() {
                                // onEnd is not a suspend function, so the suspending DAO calls run
                                // in a new coroutine on viewModelScope.
                                viewModelScope.launch {
                                    // Title, createDate and content are copied from the loaded
                                    // entity, so only aiSummary differs from the stored row.
                                    val newEntity = TeleprompterArticleEntity(
                                        id = id,
                                        title = it.title,
                                        aiSummary = result,
                                        createDate = it.createDate,
                                        content = it.content
                                    )
                                    // The old row is deleted first, so the following insert leaves
                                    // one row for this id carrying the new summary.
                                    getDatabase().TeleprompterArticleDao().delete(id)
                                    getDatabase().TeleprompterArticleDao().insert(newEntity)
                                    // postValue hands the summary to observers on the main thread.
                                    mutableAiSummary.postValue(result)
                                }

                            }

                            override fun onError() {
                            }

                        }
                    }
                }
                apiModel.requestLLMChat(it.content)
            }
        }
    }
}
