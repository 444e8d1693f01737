package evrinix.collection

import evrinix.ComponentEvent
import evrinix.Page
import evrinix.components.Component

/** Asks the host to scan a barcode for [component] on [page]. */
internal suspend fun handleBarcode(page: Page, onCapture: suspend (ComponentEvent<*>) -> String, component: Component): String =
    onCapture(ComponentEvent(component, page))
