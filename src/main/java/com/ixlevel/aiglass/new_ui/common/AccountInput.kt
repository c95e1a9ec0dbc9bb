/*
 * Checks the text of the account fields. The screens also pass !AppUtil.isOversea() &&
 * isPhone(...) to their view models as the phone flag. The length check rejects formatted numbers:
 * "12345678901" passes, "+1 555 0100" does not.
 */
package com.ixlevel.aiglass.new_ui.common

import android.util.Patterns
import com.ixlevel.base_lib.utils.AppUtil

/**
 * The account field of the code screens (code login, forgot password, identity check) takes a phone number or an
 * e-mail address: a phone number matches Patterns.PHONE and is exactly 11 characters long.
 */
internal fun isPhone(phoneOrEmail: String) =
    Patterns.PHONE.matcher(phoneOrEmail).matches() && phoneOrEmail.length == 11

internal fun isEmail(phoneOrEmail: String) =
    Patterns.EMAIL_ADDRESS.matcher(phoneOrEmail).matches() && phoneOrEmail.contains("@")

/**
 * Overseas only an email is accepted; otherwise an 11-character phone number or an email.
 */
internal fun isAccountValid(phoneOrEmail: String) =
    if (AppUtil.isOversea()) isEmail(phoneOrEmail) else isPhone(phoneOrEmail) || isEmail(phoneOrEmail)
