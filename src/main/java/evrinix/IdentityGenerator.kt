package evrinix

import java.util.UUID

/**
 * Makes the ids of items a document gains while it is edited, such as new table rows.
 */
fun interface IdentityGenerator {
    fun generate(): String

    companion object {
        /**
         * Random UUID strings, so ids from the default do not repeat in practice.
         */
        val default: IdentityGenerator = IdentityGenerator { UUID.randomUUID().toString() }
    }
}
