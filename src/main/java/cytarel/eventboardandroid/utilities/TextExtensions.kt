package cytarel.eventboardandroid.utilities

import android.os.Build
import android.text.Html
import android.text.Spanned
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

/**
 * This is non-greedy, so separate comments on one line are removed individually. Without DOTALL,
 * "." stops at newlines, so multi-line comments stay. The line-break variant has already turned
 * newlines into <br> by this point.
 */
private val commentsPattern = Pattern.compile("<!--.*?-->")

/**
 * Converts this [String] assumed to contain HTML to a [CharSequence].
 *
 * Handles annoying comment tags such as `<!--block-->` by removing them.
 */
val String.htmlAsSpannable: CharSequence
    get() {
        val withoutComments = commentsPattern.matcher(this).replaceAll("").trim()

        val spanned: Spanned =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY matches the behaviour of the single-argument call used
                // before N.
                Html.fromHtml(withoutComments, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(withoutComments)
            }

        // Block tags such as <p> can leave trailing newlines after parsing, so the result is
        // trimmed again.
        return spanned.trim()
    }

/**
 * Converts this [String] assumed to contain HTML with newline characters representing
 * real line breaks `<br>` to a [CharSequence].
 *
 * @see [htmlAsSpannable]
 */
val String.htmlAsSpannableWithSyntheticLineBreaks: CharSequence
    get() = replace("\n", "<br>").htmlAsSpannable

/**
 * Converts this Event Board string with HTML and synthetic line breaks to a [CharSequence] and
 * delivers it on the main thread.
 *
 * @see [htmlAsSpannableWithSyntheticLineBreaks]
 */
val String.htmlAsSpannableWithSyntheticLineBreaksObservable: Single<CharSequence>
    get() = Single.fromCallable<CharSequence> { htmlAsSpannableWithSyntheticLineBreaks }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
