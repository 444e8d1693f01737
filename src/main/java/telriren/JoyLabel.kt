/*
 * Renders form field titles as semibold Compose Text: the Field and String overloads build an
 * AnnotatedString and hand it to the AnnotatedString overload, which draws it. A required flag
 * appends an emphasized " *" span after the title.
 */
package telriren

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import telriren.fields.Field

/**
 * asterisk defaults to field.required, but callers may override it either way.
 */
@Composable
fun JoyTitle(field: Field, asterisk: Boolean = field.required, modifier: Modifier = Modifier) =
   JoyTitle(
      buildAnnotatedString {
            append(field.title)

            if (asterisk) {
               // Uses the theme's error color and 1.5 times the ambient font size, so an ambient
               // size of 14sp gives 21sp.
               withStyle(
                  SpanStyle(
                        color = MaterialTheme.colorScheme.error,
                        fontSize = LocalTextStyle.current.fontSize * 1.5,
                        fontWeight = FontWeight.ExtraBold,
                  )
               ) {
                  append(" *")
               }
            }
      },
      modifier
   )

/**
 * Same markup as the Field overload, built from a raw title and flag.
 */
@Composable
@Suppress("unused")
fun JoyRawTitle(title: String, required: Boolean, modifier: Modifier = Modifier) =
   JoyTitle(
      buildAnnotatedString {
         append(title)

         if (required) {
            withStyle(
               SpanStyle(
                  color = MaterialTheme.colorScheme.error,
                  fontSize = LocalTextStyle.current.fontSize * 1.5,
                  fontWeight = FontWeight.ExtraBold,
               )
            ) {
               append(" *")
            }
         }
      },
      modifier
   )

@Composable
@Suppress("unused")
fun JoyTitle(title: String, modifier: Modifier = Modifier) =
   JoyTitle(
      buildAnnotatedString {
         append(title)
      },
      modifier
   )

/**
 * SemiBold applies to all the text, but the asterisk span's ExtraBold overrides it for its own
 * characters.
 */
@Composable
fun JoyTitle(title: AnnotatedString, modifier: Modifier = Modifier) =
   Text(
      text = title,
      modifier = modifier,
      fontWeight = FontWeight.SemiBold
   )
