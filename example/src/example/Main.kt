package example

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import evrinix.Form
import evrinix.rememberDocumentEditor
import java.awt.FileDialog
import java.awt.Frame
import java.io.File
import javax.swing.JOptionPane
import javax.swing.SwingUtilities
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Shows the sample document in a window. Uploads are files picked in a file dialog, scans are
 * codes typed into a small dialog, and every event is printed.
 */
fun main(args: Array<String>) = application {
    // The first argument, when given, is the path of the document JSON; otherwise the sample is
    // read relative to the working directory. readText throws if the file is missing.
    val json = File(args.firstOrNull() ?: "example/sample-form.json").readText()
    Window(onCloseRequest = ::exitApplication, title = "Form example") {
        MaterialTheme {
            Surface(Modifier.fillMaxSize()) {
                Form(
                    editor = rememberDocumentEditor(json) { println("changed: ${it.component.id} = ${it.value}") },
                    onUpload = { event ->
                        println("upload: ${event.component}")
                        modal {
                            // FileDialog is modal, so setting isVisible blocks here until the user
                            // closes it. Multiple mode lets several images be picked at once.
                            val dialog = FileDialog(null as Frame?, "Pick images").apply { isMultipleMode = true; isVisible = true }
                            // A cancelled dialog gives no files, so the upload then answers with
                            // an empty list.
                            dialog.files.map { it.absolutePath }
                        }
                    },
                    onCapture = { event ->
                        println("capture: ${event.component}")
                        modal { JOptionPane.showInputDialog("Type the scanned code").orEmpty() }
                    },
                    onFocus = { println("focus: ${it.component} on ${it.page.name}") },
                    onBlur = { println("blur: ${it.component} on ${it.page.name}") },
                    onFieldChange = { println("change: ${it.component} on ${it.page.name}") },
                    showUnsupportedFields = true,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                )
            }
        }
    }
}

/**
 * Shows a modal Swing dialog as an event of its own, outside the form's frame, and waits for its
 * answer; a modal loop inside the frame would run the form's coroutines again within themselves.
 */
private suspend fun <T> modal(dialog: () -> T): T = suspendCoroutine { c -> SwingUtilities.invokeLater { c.resume(dialog()) } }
