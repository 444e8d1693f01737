package evrinix.table

import evrinix.ComponentEvent
import evrinix.Page
import evrinix.components.Component

/** Asks the host to upload for [component] on [page]; no callback uploads nothing. */
internal suspend fun handleUpload(
    page: Page,
    onUpload: (suspend (ComponentEvent<*>) -> List<String>)?,
    component: Component,
): List<String> = onUpload?.invoke(ComponentEvent(component, page)) ?: emptyList()
