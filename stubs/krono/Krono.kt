// Stand-in for the krono date library (not served by any registry): the instant, zone and
// formatter calls that telriren/utils/Datetime.kt makes, done with java.time.
package krono

import java.time.LocalDateTime
import java.time.ZoneId

/** A point in time, [millis] after the epoch. */
class Instant(private val millis: Long) {
    fun atZone(zone: String): ZonedDateTime =
        ZonedDateTime(java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.of(zone)))
}

class ZonedDateTime(private val zoned: java.time.ZonedDateTime) {
    val year: Int get() = zoned.year
    val monthNumber: Int get() = zoned.monthValue
    val dayOfMonth: Int get() = zoned.dayOfMonth
}

/**
 * Fills a pattern's placeholders: {YYYY}, {MM}, {DD}, {hh}, {mm} and {ampm}. With {ampm} the hour
 * is on the 12-hour clock; other text stays as it is.
 */
class PureDateTimeFormatter(private val pattern: String) {
    fun formatDateTime(year: Int, month: Int, dayOfMonth: Int, hour: Int, minute: Int, second: Int): String {
        val time = LocalDateTime.of(year, month, dayOfMonth, hour, minute, second)
        val twelveHour = pattern.contains("{ampm}")
        val shownHour = if (twelveHour) (time.hour + 11) % 12 + 1 else time.hour
        return pattern
            .replace("{YYYY}", "%04d".format(time.year))
            .replace("{MM}", "%02d".format(time.monthValue))
            .replace("{DD}", "%02d".format(time.dayOfMonth))
            .replace("{hh}", "%02d".format(shownHour))
            .replace("{mm}", "%02d".format(time.minute))
            .replace("{ampm}", if (time.hour < 12) "am" else "pm")
    }
}
