package evrinix.utils

/**
 * Groups the integer digits in threes with ",": "1234567.5" gives "1,234,567.5".
 */
fun String.formatNumber(): String {
    val sign = if (startsWith("-")) "-" else ""
    val whole = removePrefix("-").substringBefore(".")
    val rest = removePrefix("-").drop(whole.length)
    // Reversing before chunking leaves the short group on the left: "1234" gives "1,234".
    return sign + whole.reversed().chunked(3).joinToString(",").reversed() + rest
}
