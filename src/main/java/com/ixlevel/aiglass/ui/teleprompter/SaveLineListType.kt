package com.ixlevel.aiglass.ui.teleprompter

import com.google.gson.reflect.TypeToken

/**
 * 用于 Gson 反序列化 ArrayList<SaveLine> 的 TypeToken 子类。
 */
private class SaveLineListType : TypeToken<ArrayList<TeleprompterFragment.SaveLine>>()
