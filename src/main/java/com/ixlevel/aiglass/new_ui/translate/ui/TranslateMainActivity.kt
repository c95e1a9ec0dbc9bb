package com.ixlevel.aiglass.new_ui.translate.ui

/**
 * 同传主界面
 */
class TranslateMainActivity
