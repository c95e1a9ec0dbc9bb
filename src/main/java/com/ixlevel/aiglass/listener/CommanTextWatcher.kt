/*
 * Gives all three TextWatcher callbacks empty bodies. The login and password screens subclass it
 * and override afterTextChanged to re-check their fields.
 */
package com.ixlevel.aiglass.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * A [TextWatcher] with empty callbacks, so a listener overrides only the one it needs (usually
 * [afterTextChanged]).
 */
abstract class CommanTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
