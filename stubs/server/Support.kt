// Stand-in for the app's backend REST server, for tests and the local start:
// request parsing, replies, dates (Tehran time, Jalali calendar) and distances.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

val TEHRAN: ZoneId = ZoneId.of("Asia/Tehran")
val EVENT_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
val ISO_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
val CLOCK_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** An error reply; [extra] keys are added to JSON error bodies. */
internal class ApiException(val status: Int, message: String, val extra: Map<String, Any?> = emptyMap()) : RuntimeException(message)

internal fun bad(message: String) = ApiException(400, message)
internal fun notFound(message: String) = ApiException(404, message)
internal fun unauthorized() = ApiException(401, "ابتدا وارد حساب کاربری خود شوید")

internal class Reply(val status: Int, val contentType: String, val bytes: ByteArray)

internal fun json(body: Any?, status: Int = 200) =
    Reply(status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

internal fun text(body: String, status: Int) = Reply(status, "text/plain; charset=utf-8", body.toByteArray())

internal fun parseQuery(raw: String?): Map<String, List<String>> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.map { it.split('=', limit = 2) }
        .groupBy({ decode(it[0]).lowercase() }, { decode(it.getOrElse(1) { "" }) })

private fun decode(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

/** One request as a handler sees it: query keys are matched case-insensitively. */
internal class Call(private val query: Map<String, List<String>>, private val body: String, val token: String?, val passenger: Passenger?) {
    val me: Passenger get() = passenger ?: throw unauthorized()

    fun text(name: String): String? = query[name.lowercase()]?.firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }
    fun all(name: String): List<String> = query[name.lowercase()].orEmpty().map { it.trim() }.filter { it.isNotEmpty() }
    fun int(name: String): Int? = text(name)?.let { asciiDigits(it).toIntOrNull() ?: throw bad("مقدار $name نامعتبر است") }
    fun double(name: String): Double? = text(name)?.let { asciiDigits(it).toDoubleOrNull() ?: throw bad("مقدار $name نامعتبر است") }

    private val parsed: JsonElement by lazy {
        if (body.isBlank()) throw bad("بدنه درخواست خالی است") else JsonParser.parseString(body)
    }
    val json: JsonObject get() = parsed.takeIf { it.isJsonObject }?.asJsonObject ?: throw bad("بدنه درخواست باید یک شیء JSON باشد")
    val jsonArray: JsonArray get() = parsed.takeIf { it.isJsonArray }?.asJsonArray ?: throw bad("بدنه درخواست باید یک آرایه JSON باشد")
}

/** Body keys are the app model's property names; like the original backend, their case is not significant. */
internal fun JsonObject.field(name: String): JsonElement? =
    (get(name) ?: entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value)?.takeUnless { it.isJsonNull }

internal fun JsonObject.str(name: String): String? = field(name)?.asString
internal fun JsonObject.required(name: String, label: String = name): String =
    str(name)?.trim()?.takeIf { it.isNotEmpty() } ?: throw bad("$label الزامی است")
internal fun JsonObject.int(name: String): Int? = field(name)?.asInt
internal fun JsonObject.double(name: String): Double? = field(name)?.asDouble
internal fun JsonObject.bool(name: String): Boolean? = field(name)?.asBoolean

/** Persian and Arabic-Indic digits (the OTP boxes accept any Unicode digit) become ASCII ones. */
internal fun asciiDigits(s: String) = buildString { s.forEach { append(if (it.isDigit()) '0' + Character.digit(it, 10) else it) } }

/** Arabic yeh/kaf and Persian yeh/kaf compare equal in searches. */
internal fun searchable(s: String) = s.replace('ي', 'ی').replace('ك', 'ک').lowercase()

/** A date filter: yyyy-MM-dd (also yyyy/MM/dd or the date part of a date-time). */
internal fun parseDate(s: String): LocalDate =
    runCatching { LocalDate.parse(asciiDigits(s).take(10).replace('/', '-')) }.getOrElse { throw bad("تاریخ نامعتبر است: $s") }

/** A time the app sends: an ISO time with its offset (Z is UTC), or a local time read as Tehran time. */
internal fun parseClientTime(s: String): LocalDateTime {
    val t = asciiDigits(s).trim().replace(' ', 'T')
    return runCatching { OffsetDateTime.parse(t).atZoneSameInstant(TEHRAN).toLocalDateTime() }
        .recoverCatching { LocalDateTime.parse(t) }
        .getOrElse { throw bad("زمان نامعتبر است: $s") }
}

/** A birth date as UpdateProfile sends it (an ISO instant from the Jalali picker, or a plain date). */
internal fun parseBirthDate(s: String): LocalDate {
    val t = asciiDigits(s).trim()
    return runCatching { OffsetDateTime.parse(t).atZoneSameInstant(TEHRAN).toLocalDate() }
        .recoverCatching { LocalDate.parse(t.take(10)) }
        .getOrElse { throw bad("تاریخ تولد نامعتبر است") }
}

/** Gregorian to Jalali (Solar Hijri) as yyyy/MM/dd. */
internal fun jalali(date: LocalDate): String {
    val (gy, gm, gd) = Triple(date.year, date.monthValue, date.dayOfMonth)
    val monthStart = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
    val gy2 = if (gm > 2) gy + 1 else gy
    var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthStart[gm - 1]
    var jy = -1595 + 33 * (days / 12053)
    days %= 12053
    jy += 4 * (days / 1461)
    days %= 1461
    if (days > 365) {
        jy += (days - 1) / 365
        days = (days - 1) % 365
    }
    val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
    val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
    return "$jy/${jm.toString().padStart(2, '0')}/${jd.toString().padStart(2, '0')}"
}

/** Great-circle distance in kilometres. */
internal fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    fun rad(d: Double) = Math.toRadians(d)
    val h = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lon2 - lon1) / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(h))
}
