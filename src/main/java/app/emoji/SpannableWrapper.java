/*
 * Routes span changes through forChange, which on API 28 and later swaps a PrecomputedText
 * delegate for a SpannableString copy, at most once. Every read goes straight to the current
 * delegate, so after a copy reads see the copy; unwrap returns whichever object is current.
 */
package app.emoji;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.stream.IntStream;

/**
 * A spannable that emoji spans are set on (emoji2's UnprecomputeTextOnModificationSpannable): precomputed text
 * cannot take new spans, so it is copied into a plain SpannableString before the first change.
 */
public final class SpannableWrapper implements Spannable {
    private Spannable delegate;
    private boolean copied;

    public SpannableWrapper(Spannable delegate) {
        this.delegate = delegate;
    }

    private Spannable forChange() {
        // copied is set after the first change whatever the delegate is, so the type check runs
        // once; a delegate that is not precomputed is kept as it is.
        if (!copied && Build.VERSION.SDK_INT >= 28 && delegate instanceof PrecomputedText) {
            // The copy keeps the text and its existing spans, and later changes land only on the
            // copy.
            delegate = new SpannableString(delegate);
        }
        copied = true;
        return delegate;
    }

    /**
     * Returns the copy when a change has happened on precomputed text, else the original object.
     */
    public Spannable unwrap() {
        return delegate;
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        forChange().setSpan(what, start, end, flags);
    }

    @Override
    public void removeSpan(Object what) {
        forChange().removeSpan(what);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        // Reads never trigger the copy, so a wrapper that is only read keeps its precomputed text.
        return delegate.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return delegate.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return delegate.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return delegate.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return delegate.nextSpanTransition(start, limit, type);
    }

    @Override
    public int length() {
        return delegate.length();
    }

    @Override
    public char charAt(int index) {
        return delegate.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return delegate.subSequence(start, end);
    }

    @Override
    public IntStream chars() {
        return delegate.chars();
    }

    @Override
    public IntStream codePoints() {
        return delegate.codePoints();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
