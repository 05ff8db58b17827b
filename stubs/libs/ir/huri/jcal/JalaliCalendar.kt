// Stand-in for the JalaliCalendar library, which no registry here serves: the Jalali date the app builds from
// a GregorianCalendar or (year, month, day), its fields, and toGregorian(); monthLength serves the picker stand-in.
package ir.huri.jcal

import java.time.LocalDate
import java.util.Calendar
import java.util.GregorianCalendar

/** A Jalali date; month is 1-based. Leap years follow the 33-year cycle, exact for 1178–1634 (1799–2255 AD). */
class JalaliCalendar private constructor(ymd: IntArray) {
    constructor(year: Int, month: Int, day: Int) : this(intArrayOf(year, month, day))
    constructor(gregorian: GregorianCalendar) : this(
        fromEpochDay(
            LocalDate.of(
                gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH) + 1, gregorian.get(Calendar.DAY_OF_MONTH)
            ).toEpochDay()
        )
    )

    val year = ymd[0]
    val month = ymd[1]
    val day = ymd[2]

    val monthLength: Int get() = monthLength(year, month)

    /** Midnight of the same day in the default time zone. */
    fun toGregorian(): GregorianCalendar {
        val date = LocalDate.ofEpochDay(toEpochDay(year, month, day))
        return GregorianCalendar(date.year, date.monthValue - 1, date.dayOfMonth)
    }

    override fun equals(other: Any?) =
        other is JalaliCalendar && year == other.year && month == other.month && day == other.day

    override fun hashCode() = (year * 12 + month) * 31 + day

    private companion object {
        val LEAP_IN_CYCLE = intArrayOf(1, 5, 9, 13, 17, 22, 26, 30)

        fun isLeap(year: Int) = Math.floorMod(year, 33) in LEAP_IN_CYCLE

        fun monthLength(year: Int, month: Int) = when {
            month <= 6 -> 31
            month <= 11 -> 30
            else -> if (isLeap(year)) 30 else 29
        }

        /** Days from 1/1/1 to 1/1 of [year], counting the leap years 1 until [year] - 1. */
        fun daysBeforeYear(year: Int): Long {
            val past = year - 1L
            val cycles = Math.floorDiv(past, 33L)
            val rest = Math.floorMod(past, 33L)
            return 365 * past + 8 * cycles + LEAP_IN_CYCLE.count { it <= rest }
        }

        fun daysBeforeMonth(month: Int) = if (month <= 7) (month - 1) * 31 else 186 + (month - 7) * 30

        fun dayNumber(year: Int, month: Int, day: Int) = daysBeforeYear(year) + daysBeforeMonth(month) + day - 1

        /** 1403/01/01 fell on 2024-03-20. */
        val EPOCH_OFFSET = LocalDate.of(2024, 3, 20).toEpochDay() - dayNumber(1403, 1, 1)

        fun toEpochDay(year: Int, month: Int, day: Int) = dayNumber(year, month, day) + EPOCH_OFFSET

        fun fromEpochDay(epochDay: Long): IntArray {
            val n = epochDay - EPOCH_OFFSET
            var year = (Math.floorDiv(n * 33, 12053L) + 1).toInt()
            while (daysBeforeYear(year + 1) <= n) year++
            while (daysBeforeYear(year) > n) year--
            val dayOfYear = (n - daysBeforeYear(year)).toInt()
            val month = if (dayOfYear < 186) dayOfYear / 31 + 1 else (dayOfYear - 186) / 30 + 7
            return intArrayOf(year, month, dayOfYear - daysBeforeMonth(month) + 1)
        }
    }
}
