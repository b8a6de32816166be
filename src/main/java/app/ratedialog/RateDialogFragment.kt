/*
 * A dialog fragment that shows an optional title, description, image and up to three action
 * buttons, set up by chained with* calls made before it is shown. The with* setters only store
 * resource ids, flags and listeners in fields, and no view is touched until onViewCreated finds
 * the child views in the inflated layout and runs the bind steps. Each bind step hides its view
 * when no content was supplied. Each button passes the fragment itself to its own listener. A
 * dismissal first notifies an optional listener, and show prints exceptions from the fragment
 * transaction instead of throwing them.
 */
package app.ratedialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util.hide
import app.util.visibleOrGone
import br.com.velnemex.tabata.R.id as ViewIds
import br.com.velnemex.tabata.R.layout as LayoutIds
import com.google.android.material.button.MaterialButton

/**
 * All configuration lives in plain fields, not in the fragment arguments, so it must be set on the
 * same instance before show and is not restored when the system recreates the fragment.
 */
class RateDialogFragment : DialogFragment() {

    private var dismissListener: OnDismissListener? = null
    /**
     * The view references stay null until onViewCreated assigns them, which is why every bind step
     * reaches them through safe calls.
     */
    private var titleView: AppCompatTextView? = null
    private var descriptionView: AppCompatTextView? = null
    private var imageView: AppCompatImageView? = null
    private var positiveButton: MaterialButton? = null
    private var negativeButton: MaterialButton? = null
    private var neutralButton: MaterialButton? = null
    private var themeResId: Int? = null
    private var titleResId: Int? = null
    private var descriptionResId: Int? = null
    private var imageResId: Int? = null
    private var positiveTextResId: Int? = null
    private var negativeTextResId: Int? = null
    private var neutralTextResId: Int? = null
    private var titleText: String? = null
    private var descriptionText: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var neutralText: String? = null
    /**
     * These flags alone decide button visibility, and only the matching with...Button setter turns
     * one on.
     */
    private var hasPositive = false
    private var hasNegative = false
    private var hasNeutral = false
    private var positiveListener: OnPositiveClickListener? = null
    private var negativeListener: OnNegativeClickListener? = null
    private var neutralListener: OnNeutralClickListener? = null

    /**
     * Text is applied in two passes, resource id first and then the String field, so a non-null
     * String overrides the resource text for the same button.
     */
    private fun bindButtons() {
        this.positiveButton?.visibleOrGone(hasPositive)
        this.negativeButton?.visibleOrGone(hasNegative)
        this.neutralButton?.visibleOrGone(hasNeutral)

        this.positiveTextResId?.let {
            this.positiveButton?.setText(it)
        }

        this.negativeTextResId?.let {
            this.negativeButton?.setText(it)
        }

        this.neutralTextResId?.let {
            this.neutralButton?.setText(it)
        }

        this.positiveText?.let {
            this.positiveButton?.setText(it)
        }

        this.negativeText?.let {
            this.negativeButton?.setText(it)
        }

        this.neutralText?.let {
            this.neutralButton?.setText(it)
        }

        // A click does not dismiss the dialog by itself; the listener gets the fragment and
        // decides, and with a null listener the click does nothing.
        this.positiveButton?.setOnClickListener {
            this.positiveListener?.onClick(this)
        }

        this.negativeButton?.setOnClickListener {
            this.negativeListener?.onClick(this)
        }

        this.neutralButton?.setOnClickListener {
            this.neutralListener?.onClick(this)
        }
    }

    /**
     * The view is hidden only when both the resource id and the String are null; when both are
     * set, the String wins because it is applied last.
     */
    private fun bindDescription() {
        if (this.descriptionResId == null && this.descriptionText == null) {
            this.descriptionView?.hide()

            return
        }

        this.descriptionResId?.let {
            this.descriptionView?.setText(it)
        }

        this.descriptionText?.let {
            this.descriptionView?.text = it
        }
    }

    private fun bindImage() {
        // The field is copied to a local so the null check below smart-casts it to Int for
        // setImageResource.
        val imageResId = this.imageResId

        if(imageResId == null) {
            this.imageView?.hide()

            return
        }

        this.imageView?.setImageResource(imageResId)
    }

    /**
     * This follows the same rule as bindDescription: the view is hidden when neither source is
     * set, and the String overrides the resource id.
     */
    private fun bindTitle() {
        if (this.titleResId == null && this.titleText == null) {
            this.titleView?.hide()

            return
        }

        this.titleResId?.let {
            this.titleView?.setText(it)
        }

        this.titleText?.let {
            this.titleView?.text = it
        }
    }

    private fun bindViews() {
        this.bindTitle()
        this.bindDescription()
        this.bindImage()
        this.bindButtons()
    }

    /**
     * Transaction exceptions, such as those thrown when showing after the host has saved its
     * state, are printed and dropped, so the caller gets no signal that the dialog did not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The views are bound once, here, so a with* call made after this point changes the fields but
     * never reaches the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.titleView = view.findViewById(ViewIds.tvTitle)
        this.descriptionView = view.findViewById(ViewIds.tvDescription)
        this.imageView = view.findViewById(ViewIds.ivImage)
        this.positiveButton = view.findViewById(ViewIds.btnActionPositive)
        this.negativeButton = view.findViewById(ViewIds.btnActionNegative)
        this.neutralButton = view.findViewById(ViewIds.btnActionNeutral)

        this.bindViews()
    }

    fun withDescriptionResId(@StringRes descriptionResId: Int): RateDialogFragment {
        this.descriptionResId = descriptionResId

        return this
    }

    fun withDismissListener(dismissListener: OnDismissListener): RateDialogFragment {
        this.dismissListener = dismissListener

        return this
    }

    fun withImageResId(@DrawableRes imageResId: Int): RateDialogFragment {
        this.imageResId = imageResId

        return this
    }

    /**
     * This setter and withPositiveButton make their button visible even when the listener is null;
     * the button then shows its text but its clicks do nothing.
     */
    fun withNeutralButton(@StringRes textResId: Int, listener: OnNeutralClickListener?): RateDialogFragment {
        this.hasNeutral = true
        this.neutralListener = listener
        this.neutralTextResId = textResId

        return this
    }

    fun withPositiveButton(@StringRes textResId: Int, listener: OnPositiveClickListener?): RateDialogFragment {
        this.hasPositive = true
        this.positiveListener = listener
        this.positiveTextResId = textResId

        return this
    }

    fun withTitleResId(@StringRes titleResId: Int): RateDialogFragment {
        this.titleResId = titleResId

        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.dialog_fragment_rate, container)
    }

    /**
     * The listener runs before the superclass handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        this.dismissListener?.onDismiss()

        super.onDismiss(dialog)
    }

    /**
     * This returns themeResId when it is set and otherwise the default DialogFragment theme.
     */
    override fun getTheme(): Int {
        this.themeResId?.let {
            return it
        }

        return super.getTheme()
    }

    /**
     * Each button has its own listener type, all with the same onClick signature.
     */
    interface OnDismissListener {

        fun onDismiss()

    }

    interface OnNegativeClickListener {

        fun onClick(dialog: RateDialogFragment)

    }

    interface OnNeutralClickListener {

        fun onClick(dialog: RateDialogFragment)

    }

    interface OnPositiveClickListener {

        fun onClick(dialog: RateDialogFragment)

    }

}
