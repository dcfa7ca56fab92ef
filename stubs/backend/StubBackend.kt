// Stand-in for the BraveLia backend (the API under /api/v1/ and the version gateway), used for
// runs and tests only: it serves what the app calls, from in-memory state, on 127.0.0.1.
package com.bravelia.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubBackend private constructor(private val server: HttpServer, private val pool: ExecutorService) {
    val port: Int get() = server.address.port
    private val origin = "http://127.0.0.1:$port/"
    val apiBaseUrl: String get() = "${origin}api/v1/"
    val versionUrl: String get() = "${origin}version.json"

    /** The versionCode that version.json announces; the app blocks itself when it is above 2. */
    @Volatile var latestVersionCode: Int = System.getProperty("bravelia.stub.versionCode")?.toIntOrNull() ?: 2

    /** Lifetime of new access tokens; a test may shorten it to see the refresh at work. */
    var accessTokenTtl: java.time.Duration
        get() = synchronized(store) { store.accessTtl }
        set(value) = synchronized(store) { store.accessTtl = value }

    /** Called with "METHOD /path?query" before each request is served: a test may hold a request here, or refuse it by throwing [ApiError]. */
    @Volatile internal var onRequest: (String) -> Unit = {}

    private val store = Store(origin)
    private val api = Api(store)
    private var verbose = false

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    /** The last password-reset code "e-mailed" to [email]. */
    fun mailedCode(email: String): String? = synchronized(store) { store.mailed[email.trim().lowercase()] }

    /** The current two-factor code for [secret]. */
    fun totp(secret: String): String = Totp.code(secret)

    /** Approves an order. Billing stays unpaid otherwise: only a test calls this. */
    fun markOrderPaid(orderId: String) = synchronized(store) { store.markPaid(orderId) }

    /** Recorded analytics events as (type, entity id). */
    fun events(): List<Pair<String, String?>> = synchronized(store) { store.events.map { it.type to it.entityId } }

    /** Received reports as (target id, reason, details). */
    fun reports(): List<Triple<Any?, Any?, Any?>> = synchronized(store) { store.reports.map { Triple(it["targetId"], it["reason"], it["details"]) } }

    fun lastVerificationCode(companyId: String, channel: String): String? =
        synchronized(store) { store.companies[companyId]?.codes?.get(channel) }

    private fun handle(exchange: HttpExchange) {
        var status = 500
        try {
            onRequest("${exchange.requestMethod} ${exchange.requestURI}")
            val segs = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            when {
                segs == listOf("version.json") -> send(exchange, 200, Json.write(version()).toByteArray())
                segs.size == 2 && segs[0] == "files" -> {
                    val file = synchronized(store) { store.files[segs[1]] } ?: fail(404, "Arquivo não encontrado.")
                    send(exchange, 200, file.bytes, file.mime)
                }
                segs.size == 2 && segs[0] == "checkout" -> send(exchange, 200, checkoutPage(segs[1]).toByteArray(), "text/html; charset=utf-8")
                segs.size > 2 && segs[0] == "api" && segs[1] == "v1" -> {
                    val out = synchronized(store) {
                        val (route, params) = api.find(exchange.requestMethod, segs.drop(2)) ?: fail(404, "Recurso não encontrado.")
                        route.handler(Call(exchange, store, params))?.let { Json.write(it).toByteArray() }
                    }
                    send(exchange, if (out == null) 204 else 200, out)
                }
                else -> fail(404, "Recurso não encontrado.")
            }
            status = exchange.responseCode
        } catch (apiError: ApiError) {
            status = apiError.status
            send(exchange, apiError.status, Json.write(mapOf("message" to apiError.message)).toByteArray())
        } catch (exception: Exception) {
            log("erro interno em ${exchange.requestMethod} ${exchange.requestURI}: $exception")
            exception.printStackTrace()
            runCatching { send(exchange, 500, Json.write(mapOf("message" to "Erro interno do servidor.")).toByteArray()) }
        } finally {
            if (verbose) log("${exchange.requestMethod} ${exchange.requestURI} -> $status")
        }
    }

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray?, type: String = "application/json; charset=utf-8") {
        if (body == null) {
            exchange.sendResponseHeaders(204, -1)
        } else {
            exchange.responseHeaders.set("Content-Type", type)
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.write(body)
        }
        exchange.close()
    }

    private fun version() = mapOf(
        "versionCode" to latestVersionCode,
        "versionName" to "1.0.${latestVersionCode - 1}",
        "url" to "${origin}downloads/bravelia-$latestVersionCode.apk",
        "notes" to "Correções e melhorias.",
    )

    private fun checkoutPage(orderId: String): String = synchronized(store) {
        val order = store.orders[orderId] ?: fail(404, "Pedido não encontrado.")
        val state = if (order.status == "approved") "pago" else "aguardando pagamento"
        "<!doctype html><html lang=\"pt-BR\"><meta charset=\"utf-8\"><title>Pagamento</title><body>" +
            "<h1>Pedido ${order.id}</h1><p>Valor: R$ ${money(order.amountCents / 100.0)!!.replace('.', ',')}</p><p>Situação: $state.</p>" +
            "<p>Ambiente de testes do BraveLia: nenhum pagamento é processado aqui.</p></body></html>"
    }

    companion object {
        internal fun log(message: String) = println("[bravelia-backend] $message")

        /** Starts a fresh stand-in on 127.0.0.1; port 0 picks a free one. */
        fun start(port: Int = 0): StubBackend {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val pool = Executors.newFixedThreadPool(4) { runnable -> Thread(runnable, "bravelia-backend").apply { isDaemon = true } }
            server.executor = pool
            val backend = StubBackend(server, pool)
            server.createContext("/") { backend.handle(it) }
            server.start()
            return backend
        }

        /** Runs the stand-in on the port in `bravelia.stub.port` (default 8080) until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(System.getProperty("bravelia.stub.port")?.toIntOrNull() ?: 8080)
            backend.verbose = true
            log("API: ${backend.apiBaseUrl}")
            log("version.json: ${backend.versionUrl}")
            log("contas de teste: maria@bravelia.test e joao@bravelia.test, senha senha1234")
            Thread.currentThread().join()
        }
    }
}

internal class Route(val method: String, val segs: List<String>, val handler: Call.() -> Any?)

/** The route table; each *Routes.kt file adds its part. A handler's null result answers 204. */
internal class Api(val store: Store) {
    private val routes = mutableListOf<Route>()
    fun get(path: String, handler: Call.() -> Any?) { routes += Route("GET", path.split('/'), handler) }
    fun post(path: String, handler: Call.() -> Any?) { routes += Route("POST", path.split('/'), handler) }
    fun put(path: String, handler: Call.() -> Any?) { routes += Route("PUT", path.split('/'), handler) }
    fun patch(path: String, handler: Call.() -> Any?) { routes += Route("PATCH", path.split('/'), handler) }
    fun delete(path: String, handler: Call.() -> Any?) { routes += Route("DELETE", path.split('/'), handler) }

    init {
        accountRoutes()
        companyRoutes()
        catalogRoutes()
        discoveryRoutes()
        adsRoutes()
    }

    fun find(method: String, segs: List<String>): Pair<Route, Map<String, String>>? {
        for (route in routes) {
            if (route.method != method || route.segs.size != segs.size) continue
            val params = HashMap<String, String>()
            val match = route.segs.indices.all { index ->
                val segment = route.segs[index]
                if (segment.startsWith("{")) {
                    params[segment.trim('{', '}')] = segs[index]
                    true
                } else {
                    segment == segs[index]
                }
            }
            if (match) return route to params
        }
        return null
    }
}
