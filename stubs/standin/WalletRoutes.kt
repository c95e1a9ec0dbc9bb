/*
 * Stand-in for the wallet and pay part of the app's backend (/api/wallet/check-access, /api/wallet/consume,
 * /api/wallet/records, api/pay/create, api/pay/verify): a balance in seconds per user and service ("TRANS", "MEET",
 * "PROMPT") with its usage, orders for the products on sale, and their verification. A purchase token verifies only
 * after a test has registered it as paid (markPaid), as the store itself would confirm it; the billing stand-in
 * answers unpaid otherwise. Failures here are told by the HTTP status too, since the app's billing code reads only
 * that.
 */
package standin

import java.time.YearMonth
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A product on sale: the service it adds time to, how many seconds, and its price. */
class Product(val serviceType: String, val durationSeconds: Long, val price: Double)

/** An order: status 0 created, 1 paid, 2 failed, 3 refunded. createTime is in epoch seconds, as the app reads it. */
class Order(
    val orderNo: String,
    val userId: Int,
    val skuId: String,
    val serviceType: String,
    val durationSeconds: Long,
    val price: Double,
    val createTime: Long
) {
    @Volatile var status: Int = 0
    @Volatile var googleOrderId: String? = null
    @Volatile var purchaseToken: String? = null

    fun toItem(): Map<String, Any?> = mapOf(
        "orderNo" to orderNo, "googleOrderId" to googleOrderId, "serviceType" to serviceType,
        "durationSeconds" to durationSeconds, "price" to price, "status" to status, "createTime" to createTime
    )
}

/** One consumption report as received. */
class Consumption(val serviceType: String, val relatedBusinessId: String, val seconds: Long, val at: Long)

/** A user's balance and usage per service, in seconds. */
class Wallet {
    val balance = ConcurrentHashMap<String, Long>(Wallet.SERVICES.associateWith { 0L })
    val usedTotal = ConcurrentHashMap<String, Long>(Wallet.SERVICES.associateWith { 0L })
    val usedMonth = ConcurrentHashMap<String, Long>(Wallet.SERVICES.associateWith { 0L })
    /** The sessions (relatedBusinessId) seen per service: their number is the use count. */
    val sessions = ConcurrentHashMap<String, MutableSet<String>>()
    val consumptions = CopyOnWriteArrayList<Consumption>()
    @Volatile private var month: YearMonth = YearMonth.now()

    companion object {
        /** The services a balance is kept for. */
        val SERVICES = listOf("TRANS", "MEET", "PROMPT")
    }

    @Synchronized
    fun consume(serviceType: String, sessionId: String, seconds: Long) {
        val now = YearMonth.now()
        if (now != month) {
            month = now
            Wallet.SERVICES.forEach { usedMonth[it] = 0L }
        }
        balance[serviceType] = maxOf(0L, (balance[serviceType] ?: 0L) - seconds)
        usedTotal.merge(serviceType, seconds) { a, b -> a + b }
        usedMonth.merge(serviceType, seconds) { a, b -> a + b }
        sessions.getOrPut(serviceType) { ConcurrentHashMap.newKeySet() }.add(sessionId)
        consumptions.add(Consumption(serviceType, sessionId, seconds, System.currentTimeMillis()))
    }

    fun credit(serviceType: String, seconds: Long) {
        balance.merge(serviceType, seconds) { a, b -> a + b }
    }

    private fun count(service: String) = (sessions[service]?.size ?: 0).toLong()

    /** In AccountBalance's shape. */
    fun toBalance(): Map<String, Any?> = mapOf(
        "transBalance" to balance["TRANS"], "transUsedTotal" to usedTotal["TRANS"], "transUsedMonth" to usedMonth["TRANS"],
        "transUsedCount" to count("TRANS"),
        "promptBalance" to balance["PROMPT"], "promptUsedTotal" to usedTotal["PROMPT"], "promptUsedMonth" to usedMonth["PROMPT"],
        "meetBalance" to balance["MEET"], "meetUsedTotal" to usedTotal["MEET"], "meetUsedMonth" to usedMonth["MEET"],
        "meetUsedCount" to count("MEET")
    )
}

/** The user's wallet (made empty on first use). */
fun BackendStandIn.wallet(userId: Int): Wallet = wallets.getOrPut(userId) { Wallet() }

/** Sets the user's balance of a service ("TRANS", "MEET", "PROMPT") in seconds. */
fun BackendStandIn.setBalance(userId: Int, serviceType: String, seconds: Long) {
    wallet(userId).balance[serviceType] = seconds
}

/** Registers a purchase token as paid, as the store would confirm it; only then does api/pay/verify accept it. */
fun BackendStandIn.markPaid(purchaseToken: String) {
    paidPurchaseTokens.add(purchaseToken)
}

internal fun BackendStandIn.installWalletRoutes() {
    route("GET", "/api/wallet/check-access", BackendStandIn.Access.LOGGED_IN) { call, _ -> ok(wallet(call.userId).toBalance()) }

    route("POST", "/api/wallet/consume", BackendStandIn.Access.LOGGED_IN) { call, _ ->
        val service = call.arg("serviceType").orEmpty()
        val seconds = call.arg("durationSeconds")?.toLongOrNull()
        when {
            service !in Wallet.SERVICES -> httpFail(400, "Unknown service type: $service")
            seconds == null || seconds <= 0 -> httpFail(400, "Invalid duration")
            else -> {
                val wallet = wallet(call.userId)
                wallet.consume(service, call.arg("relatedBusinessId").orEmpty(), seconds)
                ok(wallet.toBalance())
            }
        }
    }

    // The user's orders past creation (paid, failed, refunded), newest first; pages count from 1.
    route("GET", "/api/wallet/records", BackendStandIn.Access.LOGGED_IN) { call, _ ->
        val page = call.arg("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = call.arg("size")?.toIntOrNull()?.coerceIn(1, 100) ?: 10
        val mine = orders.filter { it.userId == call.userId && it.status != 0 }.reversed()
        ok(mapOf("list" to mine.drop((page - 1) * size).take(size).map { it.toItem() }))
    }

    route("POST", "/api/pay/create", BackendStandIn.Access.LOGGED_IN) { call, _ ->
        val skuId = call.arg("skuId").orEmpty()
        val product = products[skuId] ?: return@route httpFail(400, "Unknown product: $skuId")
        val order = Order(
            "ORD" + UUID.randomUUID().toString().replace("-", "").take(16).uppercase(), call.userId, skuId,
            product.serviceType, product.durationSeconds, product.price, System.currentTimeMillis() / 1000
        )
        orders.add(order)
        ok(order.orderNo)
    }

    route("POST", "/api/pay/verify", BackendStandIn.Access.LOGGED_IN) { call, _ ->
        val order = orders.firstOrNull { it.orderNo == call.arg("orderNo") }
        val token = call.arg("purchaseToken").orEmpty()
        synchronized(orders) {
            when {
                order == null || order.userId != call.userId -> httpFail(404, "No such order")
                order.skuId != call.arg("skuId") -> httpFail(400, "The product does not match the order")
                order.status == 1 -> if (order.purchaseToken == token) ok(order.orderNo) else httpFail(409, "The order is already paid")
                orders.any { it !== order && it.purchaseToken == token } -> httpFail(409, "This purchase was already used")
                token !in paidPurchaseTokens -> httpFail(402, "The purchase is not paid")
                else -> {
                    order.status = 1
                    order.googleOrderId = call.arg("purchaseOrderId")
                    order.purchaseToken = token
                    wallet(call.userId).credit(order.serviceType, order.durationSeconds)
                    ok(order.orderNo)
                }
            }
        }
    }
}
