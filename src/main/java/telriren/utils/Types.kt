package telriren.utils

/**
 * Local names for these evrinix types, so callers can import them from telriren.utils.
 */
typealias Attachment = evrinix.utils.Attachment
typealias Option2 = evrinix.utils.Option

/** The half of the date and time dialog that is shown. */
enum class Picking { date, time }
