/*
 * Turns email addresses and web URLs in a TextView into links, then swaps each URLSpan that
 * Linkify added for an ExternalLinkSpan with the same URL and range. Linkify runs on the view's
 * own text, and when that text is Spannable it is returned in place of source; otherwise source is
 * returned unchanged. Focus changes are ignored.
 */
package app.ui.widget

import android.graphics.Rect
import android.text.Spannable
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

class LinkifyTransformation : TransformationMethod {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        var result = source
        if (view is TextView) {
            // Works on the text the view holds now, not on source.
            Linkify.addLinks(view, Linkify.EMAIL_ADDRESSES or Linkify.WEB_URLS)
            if (view.text != null && view.text is Spannable) {
                with(view.text as Spannable) {
                    result = this

                    val spans = getSpans(0, view.length(), URLSpan::class.java)
                    var i = spans.size - 1
                    while (i >= 0) {
                        val span = spans[i]
                        val start = getSpanStart(span)
                        val end = getSpanEnd(span)
                        val url = span.url

                        // Removing the URLSpan first leaves the ExternalLinkSpan as the only link
                        // span over that range.
                        removeSpan(span)
                        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range is
                        // not added to the link.
                        setSpan(ExternalLinkSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        i--
                    }
                }
            }
        }
        return result
    }

    override fun onFocusChanged(
        view: View,
        sourceText: CharSequence,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {

    }
}
