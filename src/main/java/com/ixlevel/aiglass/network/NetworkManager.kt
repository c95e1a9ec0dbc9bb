/*
 * Creates one Retrofit service lazily from the "doubao" LLM config and offers two completion calls
 * that differ only in the model name read from that config. Both calls go through complete, which
 * reads the chat path and builds the bearer header on every call. A changed token or path
 * therefore applies to the next request, while the base URL is fixed at the first use of api. The
 * class is a process-wide singleton reached through getInstance or instance.
 */
package com.ixlevel.aiglass.network

import com.evralin.lib.net.remote.network.RetrofitManager
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.base_lib.manager.domain.EnvironmentManager
import com.ixlevel.base_lib.net.remote.network.RetrofitConfig
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * One-shot (non-streaming) chat completions against the Doubao LLM service configured in
 * EnvironmentManager ("doubao": domain and chat path, Bearer token from XCKeyManager). Results
 * arrive on a background thread through [ModelCallback]; the returned [Disposable] cancels the
 * request.
 */
class NetworkManager private constructor() {

    /**
     * Nothing here calls observeOn, so both methods run on an RxJava io thread. Code that touches
     * views must switch to the main thread itself.
     */
    interface ModelCallback<T> {
        fun onSuccess(result: T)
        fun onFailure(error: Throwable)
    }

    private interface ChatCompletionApi {
        @POST
        fun chatCompletion(
            @Url path: String,
            @HeaderMap headers: Map<String, String>,
            @Body request: ChatRequest,
        ): Single<ChatResponse>
    }

    /**
     * Created once, on the first request, from the domain configured at that moment. A later
     * change to the domain does not rebuild the service.
     */
    private val api: ChatCompletionApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val config = RetrofitConfig(EnvironmentManager.getLLMConfig("doubao").domain)
        RetrofitManager.getInstance(config.baseUrl).getRetrofit(config).create(ChatCompletionApi::class.java)
    }

    /** A chat turn with the chat model: [messages] is the conversation so far. */
    fun chatTextCompletion(
        messages: List<ChatRequest.Message>,
        temperature: Double,
        callback: ModelCallback<ChatResponse>,
    ): Disposable = complete(EnvironmentManager.getLLMConfig("doubao").chatModel, messages, temperature, callback)

    /**
     * Work on a text the user brought (a document, a prompt with its content) with the digest
     * model; [previousMessages] carries the text and the instruction.
     */
    fun uploadFileTextCompletion(
        previousMessages: List<ChatRequest.Message>,
        temperature: Double,
        callback: ModelCallback<ChatResponse>,
    ): Disposable = complete(EnvironmentManager.getLLMConfig("doubao").digestModel, previousMessages, temperature, callback)

    private fun complete(
        model: String,
        messages: List<ChatRequest.Message>,
        temperature: Double,
        callback: ModelCallback<ChatResponse>,
    ): Disposable {
        val config = EnvironmentManager.getLLMConfig("doubao")
        val headers = mapOf("Authorization" to "Bearer ${XCKeyManager.getDoubaoLLMToken()}")
        // Temperature is always set here, and stream keeps its default of false, so the reply is
        // one JSON object rather than chunks.
        return api.chatCompletion(config.pathChat, headers, ChatRequest(model, messages, temperature))
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess(it) }, { callback.onFailure(it) })
    }

    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkManager() }

        /** Same as [getInstance]. */
        val instance: NetworkManager
            @JvmName("instance") get() = getInstance()

        fun getInstance(): NetworkManager = INSTANCE
    }
}
