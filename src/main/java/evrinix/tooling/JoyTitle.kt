/*
 * Shows an annotated string as semi-bold text, keeping its span styles and passing the modifier
 * straight through.
 */
package evrinix.tooling

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight

@Composable fun JoyTitle(title: AnnotatedString, modifier: Modifier = Modifier) =
	Text(title, modifier, fontWeight = FontWeight.SemiBold)
