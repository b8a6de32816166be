/*
 * Hides views with GONE, which also removes them from layout; visibleOrGone switches between
 * VISIBLE and GONE.
 */
package app.util

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
