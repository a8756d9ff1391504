/*
 * Builds and runs a confirmation dialog with an optional title, a message shown either as plain
 * text or as an editable field, and up to two buttons. Every setting lives in one Builder object.
 * The dialog's setters write into that object and touch views only when they are bound, and
 * initData replays all stored settings onto the views, so the setters work both before and after
 * the views exist. Buttons whose text is null or blank are hidden. A button click runs the stored
 * listener, or dismisses the dialog when none is set, and the ViewCreatedListener receives the
 * dialog once initData has filled the views.
 */
package com.alterel.widget

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.alterel.ex.wxrec.R
import com.hy.frame.base.BaseDialog

class ConfirmDialog : BaseDialog {

    /**
     * The same object the Builder passes in, so settings made through either the Builder or the
     * dialog land in one place.
     */
    private val builder : Builder

    private var txtTitle : TextView? = null
    private var txtContent : TextView? = null
    private var editContent : EditText? = null

    private var btnPositive : Button? = null
    private var btnNegative : Button? = null

    interface ViewCreatedListener {
        fun onViewCreated(dialog: ConfirmDialog)
    }

    class Builder {

        var mTitle : String? = null
        var mContent : String? = null
        var mCancelable : Boolean = true
        var mEditModel : Boolean = false
        var mCustomView : View? = null
        /**
         * A value of 0 means no custom layout, and getLayoutId then falls back to the default
         * confirm layout.
         */
        var mCustomLayoutId = 0

        var mViewCreatedListener : ViewCreatedListener? = null

        var mPositive : String? = null
        var mPositiveCallback : DialogInterface.OnClickListener? = null

        var mNegative : String? = null
        var mNegativeCallback : DialogInterface.OnClickListener? = null

        fun setTitle(title: String?) = apply { mTitle = title }

        fun setContent(content: String?) = apply { mContent = content }

        fun setPositive(text: String?, callback: DialogInterface.OnClickListener? = null) = apply {
            mPositive = text
            mPositiveCallback = callback
        }

        fun setNegative(text: String?, callback: DialogInterface.OnClickListener? = null) = apply {
            mNegative = text
            mNegativeCallback = callback
        }

        fun setViewCreatedListener(callback: ViewCreatedListener? = null) = apply {
            mViewCreatedListener = callback
        }

        fun setCancelable(flag: Boolean) = apply {
            mCancelable = flag
        }

        fun setEditModel(flag: Boolean) = apply {
            mEditModel = flag
        }

        fun setCustomView(v: View) = apply {
            mCustomView = v
        }

        fun setCustomLayoutId(layoutId: Int) = apply {
            mCustomLayoutId = layoutId
        }

        fun build(cxt: Context): ConfirmDialog {
            val dialog = ConfirmDialog(cxt, this)
            // Applies the cancel flag to the dialog at once rather than only storing it, so it
            // holds from creation.
            dialog.setCancelModel(mCancelable)
            // If the views are not bound yet, only the stored flag takes effect here; initData
            // applies it again from the builder.
            dialog.setEditModel(mEditModel)
            dialog.setCustomView(mCustomView)
            dialog.setCustomLayoutId(mCustomLayoutId)
            return dialog
        }
    }

    constructor(cxt: Context, builder: Builder?) : super(cxt) {
        // A null builder gives the defaults: cancelable, text mode, no title, and both buttons
        // hidden because their text is null.
        this.builder = builder ?: Builder()
    }

    override fun getLayoutId(): Int {
        // A non-zero custom layout id wins over the default layout.
        return if(builder.mCustomLayoutId != 0)
            builder.mCustomLayoutId
        else
            R.layout.dialog_confirm
    }

    override fun getLayoutView(): View? {
        return builder.mCustomView
    }

    override fun initWindow() {
        windowDeploy(0f, 0f, Gravity.CENTER)

        setCancelModel(builder.mCancelable)
    }

    override fun initView() {
        txtTitle = findViewById(R.id.txt_title)
        txtContent = findViewById(R.id.txt_content)
        editContent = findViewById(R.id.edit_content)

        // The cast throws a ClassCastException if the view for this id is not a Button, so a
        // custom layout must use Buttons for these ids.
        btnPositive = setOnClickListener(R.id.btn_positive) as Button?
        btnNegative = setOnClickListener(R.id.btn_negative) as Button?

        txtContent?.let {
            // The minimum height is in raw pixels, not dp.
            it.minHeight = 26
        }
    }

    override fun initData() {
        // The title is hidden first so that a blank or missing title leaves no empty header;
        // setTitle shows it again.
        txtTitle?.visibility = View.GONE

        if(!builder.mTitle.isNullOrBlank())
            setTitle(builder.mTitle)

        setContent(builder.mContent)

        setPositive(builder.mPositive, builder.mPositiveCallback)

        setNegative(builder.mNegative, builder.mNegativeCallback)

        setEditModel(builder.mEditModel)

        // Called last so the listener sees fully filled views and can override any of them.
        builder.mViewCreatedListener?.onViewCreated(this)
    }

    fun setCustomView(v: View?) {
        builder.mCustomView = v
    }

    fun setCustomLayoutId(layoutId: Int) {
        builder.mCustomLayoutId = layoutId
    }

    fun setTitle(title: String?) {
        txtTitle?.visibility = View.VISIBLE
        txtTitle?.text = title

        txtContent?.let {
             // Without layout params there is nothing to adjust, so only the title is updated.
             val param = it.layoutParams ?: return

            if(param is FrameLayout.LayoutParams)
                param.gravity = Gravity.CENTER_HORIZONTAL

            // Reassigning the params makes the view lay out again with the new gravity.
            txtContent?.layoutParams = param
        }
    }

    fun setContent(content: String?) {
        txtContent?.text = content
    }

    fun setPositive(text: String?, callback: DialogInterface.OnClickListener? = null) {
        // The callback is replaced even when it is null, which puts the button back to
        // dismiss-only.
        builder.mPositive = text
        builder.mPositiveCallback = callback
        // Null, empty or whitespace-only text hides the button instead of showing an empty one.
        if(text.isNullOrBlank()) {
            btnPositive?.visibility = View.GONE
            return
        }

        btnPositive?.visibility = View.VISIBLE
        btnPositive?.text = text
    }

    fun setNegative(text: String?, callback: DialogInterface.OnClickListener? = null) {
        builder.mNegative = text
        builder.mNegativeCallback = callback
        // Same rule as setPositive: blank text hides the negative button.
        if(text.isNullOrBlank()) {
            btnNegative?.visibility = View.GONE
            return
        }

        btnNegative?.visibility = View.VISIBLE
        btnNegative?.text = text
    }

    fun setViewCreatedListener(callback: ViewCreatedListener? = null) {
        builder.mViewCreatedListener = callback
    }

    /**
     * Back-press and outside-touch cancelling always change together, and the flag is kept in
     * the builder so initWindow can apply it again.
     */
    fun setCancelModel(flag: Boolean) {
        builder.mCancelable = flag
        super.setCancelable(flag)
        super.setCanceledOnTouchOutside(flag)
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
    }

    fun setEditModel(flag: Boolean) {
        builder.mEditModel = flag
        // When both views exist, exactly one of the edit field and the text view is visible; read
        // typed input through getEditText.
        if(flag) {
            editContent?.visibility = View.VISIBLE
            txtContent?.visibility = View.GONE
        } else {
            editContent?.visibility = View.GONE
            txtContent?.visibility = View.VISIBLE
        }
    }

    fun getEditText() : EditText? {
        return editContent
    }

    override fun onViewClick(v: View) {
        when(v.id) {
            R.id.btn_positive -> {
                // The view id is passed as the which argument. With a callback, the dialog stays
                // open unless the callback dismisses it, because onClick returns Unit and ?:
                // reaches dismiss only when no callback is set.
                builder.mPositiveCallback?.onClick(this, v.id) ?: dismiss()
            }

            R.id.btn_negative -> {
                builder.mNegativeCallback?.onClick(this, v.id) ?: dismiss()
            }
        }
    }
}
