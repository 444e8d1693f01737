package telriren.utils

import krono.Instant
import krono.PureDateTimeFormatter

fun String.requiresDate(): Boolean {
    // We check whether this pattern contains some part of a date
    return listOf("YY", "MM", "DD").any { this.contains(it) }
}

fun String.requiresTime(): Boolean {
    // We check whether this pattern contains some part of a time
    return listOf("hh", "mm").any { this.contains(it) }
}

/**
 * "a" is replaced last so the "a" inside the inserted "{ampm}" is never itself replaced.
 */
fun String?.replaceHolders() = this?.replace("YYYY", "{YYYY}")
        ?.replace("MM", "{MM}")
        ?.replace("DD", "{DD}")
        ?.replace("hh", "{hh}")
        ?.replace("mm", "{mm}")
        ?.replace("a", "{ampm}")

fun String.format(date: Long?,hr: Int?,min: Int?): String {
        val formatter = PureDateTimeFormatter(this)
        // Seconds become milliseconds and are read in UTC, e.g. 86400 gives 1970-01-02; a missing
        // hour or minute counts as 0.
        date?.let {
           // The date is given in seconds
           val zdt =
                Instant(it * 1000)
                    .atZone("UTC")
            return formatter.formatDateTime(zdt.year, zdt.monthNumber, zdt.dayOfMonth, hr ?: 0, min ?: 0, 0)
        }
        // Without a date, a pattern needing one yields an empty string rather than a made-up date.
        if (requiresDate()) return ""

        if (requiresTime() && hr == null) return ""
    // Time-only patterns get a placeholder date of year 0, January 1.
    return formatter.formatDateTime(year = 0,1, dayOfMonth = 1,hr ?: 0,min ?: 0,0)
}
