/*
 * Shortens a TextView to its first six space-separated words followed by a clickable expand label.
 * The full text is stashed in the view's tag, and tapping the label restores it.
 */
package ru.quasafen.android.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

fun TextView.collapse(@StringRes expandId: Int) {
    val original = text
    // The text is split on single spaces. Text with six or fewer words keeps all of them but still
    // gets the label; for example, "a b c d e f g" becomes "a b c d e f".
    val trimmed = text.split(" ").take(6).joinToString(" ")
    val expand = context.getString(expandId)
    val span = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The tag is read at click time, so it must still hold a CharSequence when the label
            // is tapped.
            text = tag as CharSequence
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    val ssb = SpannableString("$trimmed $expand")
    ssb.setSpan(
        span,
        trimmed.length + 1,
        ssb.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    tag = original
    text = ssb
    // A ClickableSpan receives taps only with a movement method such as LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
}
