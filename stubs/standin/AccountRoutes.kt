/*
 * Stand-in for the account part of the app's backend (api/user/..., api/profile/..., api/download/avatar/...):
 * verification codes by SMS or e-mail (kept in BackendStandIn.codes instead of being sent), registration, login by
 * password, by code or by one-tap carrier token (the QuickLogin stand-in's "qlt-" token, turned into the number in
 * carrierNumbers or carrierPhone), the signed-in user, passwords, the profile and its avatar, and the deletion of an
 * account with its cooling-off period. Everything lives in the server's user store, in memory.
 */
package standin

import java.util.UUID

/** How long a requested deletion waits before it takes effect. */
private const val DELETE_COOLING_OFF_MS = 7L * 24 * 3600 * 1000

/** The profile fields `PUT api/profile/{id}` may change. */
private val PROFILE_KEYS = listOf("username", "gender", "birthday", "country", "avatar")

/** The user (not deleted) with this phone, e-mail or user name. */
fun BackendStandIn.findUser(phone: String? = null, email: String? = null, username: String? = null): MutableMap<String, Any?>? =
    users.values.firstOrNull { u ->
        u["deleted"] != true && ((phone != null && u["phone"] == phone) || (email != null && u["email"] == email) ||
            (username != null && u["username"] == username))
    }

/** Takes the code last sent to the phone or e-mail: true if it matches (a code is good for one use). */
fun BackendStandIn.takeCode(target: String, code: String?): Boolean =
    !code.isNullOrBlank() && codes.remove(target, code.trim())

private fun validTarget(isPhone: Boolean, value: String): Boolean =
    if (isPhone) Regex("""\+?[0-9]{5,20}""").matches(value) else Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(value)

/** The reason a new password is refused, or null if it is fine. */
private fun passwordProblem(password: String?, confirm: String?): String? = when {
    password.isNullOrBlank() -> "Please enter a password"
    confirm != null && confirm != password -> "The two passwords do not match"
    else -> null
}

internal fun BackendStandIn.installAccountRoutes() {
    // Verification codes: a new random code for the phone or e-mail, kept in `codes` and `sentCodes`.
    route("POST", "/api/user/send(Phone|Email)Code", BackendStandIn.Access.PUBLIC) { call, m ->
        val isPhone = m.groupValues[1] == "Phone"
        val target = call.arg(if (isPhone) "phone" else "email")?.trim().orEmpty()
        val purpose = call.arg("purpose")
        when {
            target.isEmpty() -> fail(400, if (isPhone) "Please enter a phone number" else "Please enter an e-mail address")
            !validTarget(isPhone, target) -> fail(400, if (isPhone) "Invalid phone number" else "Invalid e-mail address")
            purpose == "register" && (if (isPhone) findUser(phone = target) else findUser(email = target)) != null ->
                fail(409, if (isPhone) "This phone number is already registered" else "This e-mail address is already registered")
            else -> {
                val code = (100000..999999).random().toString()
                codes[target] = code
                sentCodes.add(Triple(target, purpose, code))
                ok(null)
            }
        }
    }

    route("GET", "/api/user/check(Username|Phone|Email)", BackendStandIn.Access.PUBLIC) { call, m ->
        val value = call.arg(m.groupValues[1].lowercase())?.trim().orEmpty()
        ok(when (m.groupValues[1]) {
            "Username" -> findUser(username = value)
            "Phone" -> findUser(phone = value)
            else -> findUser(email = value)
        } != null)
    }

    route("POST", "/api/user/register", BackendStandIn.Access.PUBLIC) { call, _ ->
        val phone = call.arg("phone")?.trim()?.takeIf { it.isNotEmpty() }
        val email = call.arg("email")?.trim()?.takeIf { it.isNotEmpty() }
        val username = call.arg("username")?.trim()?.takeIf { it.isNotEmpty() }
        val password = call.arg("password")
        val isPhone = call.arg("loginType")?.startsWith("phone") ?: (phone != null)
        val target = if (isPhone) phone else email
        val problem = passwordProblem(password, call.arg("confirmPassword"))
        when {
            target == null -> fail(400, if (isPhone) "Please enter a phone number" else "Please enter an e-mail address")
            (if (isPhone) findUser(phone = target) else findUser(email = target)) != null ->
                fail(409, if (isPhone) "This phone number is already registered" else "This e-mail address is already registered")
            username != null && findUser(username = username) != null -> fail(409, "This user name is already taken")
            problem != null -> fail(400, problem)
            !takeCode(target, call.arg("verificationCode")) -> fail(400, "Incorrect verification code")
            else -> {
                val user = addUser(if (isPhone) target else null, if (isPhone) null else target, password)
                if (username != null) user["username"] = username
                ok(publicUser(user))
            }
        }
    }

    // Login by password ("phone", "email", or a user name) or by code ("phone_code", "email_code"; a new number
    // or address gets an account, as with one-tap login).
    route("POST", "/api/user/login", BackendStandIn.Access.PUBLIC) { call, _ ->
        val type = call.arg("loginType").orEmpty()
        val phone = call.arg("phone")?.trim()?.takeIf { it.isNotEmpty() }
        val email = call.arg("email")?.trim()?.takeIf { it.isNotEmpty() }
        if (type.endsWith("_code")) {
            val isPhone = type.startsWith("phone")
            val target = (if (isPhone) phone else email)
                ?: return@route fail(400, if (isPhone) "Please enter a phone number" else "Please enter an e-mail address")
            if (!takeCode(target, call.arg("verificationCode"))) return@route fail(400, "Incorrect verification code")
            val user = (if (isPhone) findUser(phone = target) else findUser(email = target))
                ?: addUser(if (isPhone) target else null, if (isPhone) null else target, null)
            return@route ok(login(user))
        }
        val user = when (type) {
            "phone" -> phone?.let { findUser(phone = it) }
            "email" -> email?.let { findUser(email = it) }
            else -> call.arg("username")?.trim()?.let { findUser(phone = it, email = it, username = it) }
        }
        val password = call.arg("password")
        when {
            user == null -> fail(400, "Incorrect account or password")
            user["password"] == null -> fail(400, "No password is set for this account; log in with a verification code")
            user["password"] != password -> fail(400, "Incorrect account or password")
            else -> ok(login(user))
        }
    }

    // One-tap login: the carrier token stands for the SIM's number; each token is good once.
    route("POST", "/api/user/oneClickLogin", BackendStandIn.Access.PUBLIC) { call, _ ->
        val carrierToken = call.arg("accessToken")
        when {
            carrierToken == null || !carrierToken.startsWith("qlt-") -> fail(400, "One-tap login failed: invalid carrier token")
            !usedCarrierTokens.add(carrierToken) -> fail(400, "One-tap login failed: the token was already used")
            else -> {
                val phone = carrierNumbers[carrierToken] ?: carrierPhone
                ok(login(findUser(phone = phone) ?: addUser(phone, null, null)))
            }
        }
    }

    route("GET", "/api/user/me", BackendStandIn.Access.LOGGED_IN) { call, _ -> ok(publicUser(call.user!!)) }

    route("GET", "/api/user/(\\d+)", BackendStandIn.Access.LOGGED_IN) { call, m ->
        if (m.groupValues[1].toInt() != call.userId) fail(403, "No access to this user") else ok(publicUser(call.user!!))
    }

    route("GET", "/api/user/hasPassword", BackendStandIn.Access.LOGGED_IN) { call, _ ->
        val has = call.user!!["password"] != null
        ok(mapOf("hasPassword" to has, "message" to if (has) "A password is set" else "No password is set yet"))
    }

    // Change the password: the current one must be given unless the account has none yet.
    val changePassword = { call: BackendStandIn.Call ->
        val user = call.user!!
        val problem = passwordProblem(call.arg("newPassword"), call.arg("confirmNewPassword"))
        when {
            user["password"] != null && user["password"] != call.arg("oldPassword") -> fail(400, "The current password is incorrect")
            problem != null -> fail(400, problem)
            else -> {
                user["password"] = call.arg("newPassword")
                user["updateTime"] = timestamp()
                ok(null)
            }
        }
    }
    route("POST", "/api/user/changePassword", BackendStandIn.Access.LOGGED_IN) { call, _ -> changePassword(call) }
    route("POST", "/api/user/(\\d+)/changePassword", BackendStandIn.Access.LOGGED_IN) { call, m ->
        if (m.groupValues[1].toInt() != call.userId) fail(403, "No access to this user") else changePassword(call)
    }

    // Forgotten password: prove the phone or e-mail with a code, then set a new password once.
    route("POST", "/api/user/verifyResetBy(Phone|Email)", BackendStandIn.Access.PUBLIC) { call, m ->
        val isPhone = m.groupValues[1] == "Phone"
        val target = call.arg(if (isPhone) "phone" else "email")?.trim().orEmpty()
        val user = if (isPhone) findUser(phone = target) else findUser(email = target)
        when {
            user == null -> fail(404, if (isPhone) "No account uses this phone number" else "No account uses this e-mail address")
            !takeCode(target, call.arg("verificationCode")) -> fail(400, "Incorrect verification code")
            else -> {
                resetAllowed.add(user["id"] as Int)
                ok(publicUser(user))
            }
        }
    }

    route("POST", "/api/user/resetPasswordById") { call, _ ->
        val id = call.arg("userId")?.toIntOrNull()
        val user = id?.let { users[it] }?.takeIf { it["deleted"] != true }
        val problem = passwordProblem(call.arg("newPassword"), call.arg("confirmNewPassword"))
        when {
            user == null -> fail(404, "No such user")
            id !in resetAllowed && call.user?.get("id") != id -> fail(403, "Please verify your phone number or e-mail address first")
            problem != null -> fail(400, problem)
            else -> {
                resetAllowed.remove(id)
                user["password"] = call.arg("newPassword")
                user["updateTime"] = timestamp()
                ok(publicUser(user))
            }
        }
    }

    route("PUT", "/api/profile/(\\d+)", BackendStandIn.Access.LOGGED_IN) { call, m ->
        val user = call.user!!
        val username = call.arg("username")?.trim()
        when {
            m.groupValues[1].toInt() != call.userId -> fail(403, "No access to this user")
            username != null && username.isEmpty() -> fail(400, "Please enter a user name")
            username != null && findUser(username = username)?.let { it["id"] != call.userId } == true ->
                fail(409, "This user name is already taken")
            else -> {
                PROFILE_KEYS.forEach { key -> if (call.body.containsKey(key)) user[key] = call.arg(key)?.let { if (key == "username") it.trim() else it } }
                user["updateTime"] = timestamp()
                ok(publicUser(user))
            }
        }
    }

    // The avatar: kept as a file of this server; the user's avatar becomes its URL.
    route("POST", "/api/profile/uploadAvatar", BackendStandIn.Access.LOGGED_IN) { call, _ ->
        val file = call.part("file")?.takeIf { it.bytes.isNotEmpty() } ?: return@route fail(400, "No image was received")
        val ext = file.fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 } ?: "jpg"
        val name = "avatar_${call.userId}_${UUID.randomUUID().toString().take(8)}.$ext"
        files[name] = file.bytes
        val url = "$baseUrl/api/download/avatar/$name"
        call.user!!["avatar"] = url
        call.user["updateTime"] = timestamp()
        ok(url)
    }

    route("GET", "/api/download/avatar/([^/]+)", BackendStandIn.Access.PUBLIC) { _, m ->
        val name = m.groupValues[1]
        val bytes = files[name] ?: return@route httpFail(404, "No such file")
        val type = when (name.substringAfterLast('.').lowercase()) {
            "png" -> "image/png"
            "webp" -> "image/webp"
            else -> "image/jpeg"
        }
        BackendStandIn.Reply(200, bytes, type)
    }

    // Account deletion: prove the phone or e-mail with a code, then ask for it; it takes effect after the
    // cooling-off period unless cancelled.
    route("POST", "/api/user/verifyDeleteBy(Phone|Email)") { call, m ->
        val isPhone = m.groupValues[1] == "Phone"
        val key = if (isPhone) "phone" else "email"
        val target = call.arg(key)?.trim().orEmpty()
        val user = call.user ?: if (isPhone) findUser(phone = target) else findUser(email = target)
        val password = call.arg("password")
        when {
            user == null -> fail(404, if (isPhone) "No account uses this phone number" else "No account uses this e-mail address")
            user[key] != target -> fail(400, if (isPhone) "This phone number is not bound to your account" else "This e-mail address is not bound to your account")
            password != null && user["password"] != null && user["password"] != password -> fail(400, "The password is incorrect")
            !takeCode(target, call.arg("verificationCode")) -> fail(400, "Incorrect verification code")
            else -> {
                deleteAllowed.add(user["id"] as Int)
                ok(publicUser(user))
            }
        }
    }

    route("POST", "/api/user/deleteById", BackendStandIn.Access.LOGGED_IN) { call, _ ->
        val id = call.arg("userId")?.toIntOrNull() ?: call.userId
        when {
            id != call.userId -> fail(403, "No access to this user")
            !deleteAllowed.remove(id) -> fail(403, "Please verify your identity first")
            else -> {
                val now = System.currentTimeMillis()
                val user = call.user!!
                user["deleteRequested"] = true
                user["deleteRequestedAt"] = timestamp(now)
                user["deleteEffectiveAt"] = timestamp(now + DELETE_COOLING_OFF_MS)
                user["updateTime"] = timestamp(now)
                ok(null)
            }
        }
    }

    route("POST", "/api/user/cancelDelete/(\\d+)", BackendStandIn.Access.LOGGED_IN) { call, m ->
        val user = call.user!!
        when {
            m.groupValues[1].toInt() != call.userId -> fail(403, "No access to this user")
            user["deleteRequested"] != true -> fail(400, "No deletion is pending for this account")
            else -> {
                user["deleteRequested"] = false
                user["deleteRequestedAt"] = null
                user["deleteEffectiveAt"] = null
                user["updateTime"] = timestamp()
                ok(publicUser(user))
            }
        }
    }

    // Immediate deletion: the account and its sessions end now.
    route("DELETE", "/api/user/delete/(\\d+)", BackendStandIn.Access.LOGGED_IN) { call, m ->
        if (m.groupValues[1].toInt() != call.userId) return@route fail(403, "No access to this user")
        val user = call.user!!
        user["deleted"] = true
        user["status"] = 0
        user["updateTime"] = timestamp()
        expireTokensOf(call.userId)
        ok(null)
    }

    // The device-type dictionary.
    route("GET", "/api/dict/value/device_type") { _, _ -> ok(deviceTypes) }
}
