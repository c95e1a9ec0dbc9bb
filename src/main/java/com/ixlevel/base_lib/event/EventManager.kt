/*
 * Routes events by id through one LiveData per id: observerEvent creates it and ties callbacks to
 * a lifecycle, subscribEvent posts to it, and the id is removed once its last observer is
 * destroyed.
 */
package com.ixlevel.base_lib.event

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 简单的事件订阅发射类
 */
object EventManager {

    internal val cache = hashMapOf<String, MutableLiveData<CommonEvent>>()

    /**
     * 订阅事件监听
     *
     */
    @Synchronized
    fun observerEvent(
        owner: LifecycleOwner,
        eventId: String,
        onChange: (CommonEvent) -> Unit
    ) {
        val observable = cache.getOrPut(eventId) { MutableLiveData<CommonEvent>() }
        // If this id's LiveData already holds a value, the new observer receives it at once.
        observable.observe(owner, Observer { onChange(it) })
                /**
                 * 没有这个监听会内存泄漏
                 */
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                observable.removeObservers(owner)
                // Removing the emptied id means a later observer starts with a fresh LiveData and
                // no old value.
                if (!observable.hasObservers()) {
                    cache.remove(eventId)
                }
            }
        })
    }

    /**
     * 发布事件监听
     *
     */
    @Synchronized
    fun subscribEvent(
        eventId: String,
        event: Any?
    ) {
        // An id with no cached LiveData drops the event, and postValue delivers only the latest of
        // several quick posts.
        cache[eventId]?.postValue(CommonEvent(eventId,event))
    }

}
