/*
 * Loads a teleprompter article by id and publishes its AI summary through aiSummary. A stored
 * summary is reused as is. When it is missing, or contains the localized network error text, the
 * article content goes to DouBaoDigestModel instead. The callback keeps the latest text it
 * receives. When the request ends, the callback saves that text back into the article row and
 * posts it, and the loading indicator shown for the request is hidden.
 */
package com.ixlevel.aiglass.new_ui.promptu.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.ai.llm.ILLMResultCallBack
import com.ixlevel.aiglass.core.ai.llm.doubao.DouBaoDigestModel
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.TeleprompterArticleEntity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.launch

/**
 * 摘要
 */
class FragPrompterSummaryVM : BaseViewModel() {
    private val database by lazy { createDatabase() }
    private fun createDatabase() = AppDatabaseProvider.db

    private val mutableAiSummary = MutableLiveData<String>()
    val aiSummary: LiveData<String> = mutableAiSummary

    /**
     * 提词器摘要
     */
    fun loadPrompterSummary(id:String){
        // Nothing is posted when no article matches the id.
        scope.launch {
            val entity = database.TeleprompterArticleDao().getTeleprompterById(id)
            entity?.let { entity->
                val text = entity.aiSummary
                var result = ""
                // Stored text containing the network error string counts as an earlier failed
                // summary, so the summary is generated again.
                if(text.isNullOrEmpty() || text.contains(XCResourceUtil.getString(R.string.network_error))) {
                    val callBack = object : ILLMResultCallBack {
                        override fun onStart() {
                        }

                        override fun onError() {
                        }

                        // At this point result holds the text from the last onResult call.
                        override fun onEnd() {
                            viewModelScope.launch {
                                val info = TeleprompterArticleEntity(id, entity.title, entity.createDate, entity.content, result)
                                database.TeleprompterArticleDao().apply {
                                    // Deleting and then inserting replaces the row with a copy
                                    // whose id, title, date and content are unchanged and whose
                                    // summary is the new result.
                                    delete(id)
                                    insert(info)
                                }
                                mutableAiSummary.postValue(result)
                            }
                            postHideLoadingEvent()
                        }

                        override fun onResult(llmText: String) {
                            // Each call overwrites result, so only the last text received is kept.
                            result = llmText
                        }
                    }
                    DouBaoDigestModel(viewModelScope).apply {
                        setCallBack(callBack)
                    }.requestLLMChat(entity.content)
                    // The loading indicator is posted after the request starts and is hidden only
                    // in onEnd.
                    postShowLoadingEvent()
                }else{
                    // A usable stored summary is posted without any request.
                    result = text
                    mutableAiSummary.postValue(result)
                }
            }
        }
    }

}
