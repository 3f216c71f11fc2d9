/*
 * Shows a modal dialog with one text field for a template name, built from the fragment arguments:
 * title, message, HTML sub-message, button label ids and a request code. A Moxy presenter, made by
 * the injected factory, pushes the starting name into the field through showName. A
 * NotEmptyValidator watches the field and calls updateConfirmButton, so the positive button is
 * enabled only while the validator group is valid. onStart runs the same check once, so the button
 * matches the first text. onCancel posts an ActivityResult with RESULT_CANCELED on the EventBus,
 * and onDismiss hides the soft keyboard.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.ActivityResult
import app.ui.MvpFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import app.AppComponentHolder
import org.greenrobot.eventbus.EventBus
import moxy.ktx.moxyPresenter
import app.templates.TemplateCancelClickListener
import app.templates.TemplateNameView
import app.templates.TemplateSaveClickListener
import app.validation.ValidatorGroup
import app.ui.validation.NotEmptyValidator
import watcher.SimpleTextWatcher
import widget.TitleIconViews

class TemplateRenameDialog : MvpFragment(), TemplateNameView {

    /**
     * The presenter delegate's factory lambda reads this field, so onAttach assigns it before
     * anything else can create the presenter.
     */
    lateinit var presenterFactory: TemplateRenamePresenter.PresenterFactory

    private val presenter: TemplateRenamePresenter by moxyPresenter {
        // A missing "name" argument gives an empty name, never null.
        presenterFactory.create(requireArguments().getCharSequence("name", ""))
    }

    /**
     * Holds the inflated dialog_input layout; it is assigned in onCreateDialog, and reading it
     * earlier throws because it is lateinit.
     */
    lateinit var rootView: View

    /**
     * Assigned in onCreateDialog, so showName must not reach the field before the dialog has been
     * created.
     */
    lateinit var inputField: EditText
    lateinit var inputLayout: TextInputLayout

    lateinit var validation: ValidatorGroup

    lateinit var bus: EventBus

    /**
     * Clears any error on the layout after each edit, so a shown error disappears as soon as the
     * user types.
     */
    private val textWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            inputLayout.isErrorEnabled = false
        }
    }

    /**
     * Dependencies are taken from the app component before super.onAttach, so they are set before
     * any lifecycle code that follows can use them.
     */
    override fun onAttach(context: Context) {
        val component = AppComponentHolder.component
        bus = component.eventBusProvider.get()
        presenterFactory = component.templateRenamePresenterFactory.get()
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val bundle: Bundle = requireArguments()
        // getInt returns 0 when "request_code" is missing, so the posted result then carries
        // request code 0.
        val requestCode = bundle.getInt("request_code")
        val result = ActivityResult()
        result.requestCode = requestCode
        result.resultCode = Activity.RESULT_CANCELED
        result.data = Intent()
        bus.post(result)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val title = args.getString("title", "")
        val message = args.getString("message", "")
        val subMessage = args.getString("sub_message", "")
        // Both values are string resource ids, and 0 means no label was passed.
        val positive = args.getInt("positive_text", 0)
        val negative = args.getInt("negative_text", 0)
        val save = TemplateSaveClickListener(this, args)
        val content = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_input, null)

        rootView = content
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setCancelable(false)
            setTitle(title)
            setView(rootView)

            // Without a label id the positive button still appears, labelled btn_continue; the
            // negative button is left out entirely when there is no id.
            if (positive > 0) {
                setPositiveButton(positive, save)
            } else {
                setPositiveButton(R.string.btn_continue, save)
            }

            if (negative > 0) {
                // A qualified this is needed because a plain this inside apply is the builder, not
                // the fragment.
                setNegativeButton(negative, TemplateCancelClickListener(this@TemplateRenameDialog))
            }
        }

        val dialog = builder.create()

        // The !! asserts that dialog_input holds this id, since findViewById returns null when the
        // id is absent.
        inputLayout = rootView.findViewById<TextInputLayout>(R.id.dialog_input_layout)!!

        inputField = rootView.findViewById<EditText>(R.id.dialog_input)!!.apply {
            addTextChangedListener(textWatcher)
        }

        rootView.findViewById<TextView>(R.id.dialog_message)!!.apply {
            this.text = message
            // The message row is shown only when the message is not empty.
            ViewUtils.setVisibleWithLayout(this, StringUtils.isNotEmpty(message))
        }

        rootView.findViewById<TextView>(R.id.dialog_sub_message)!!.apply {
            // The sub-message is read as HTML, and LinkMovementMethod makes any links in it
            // clickable.
            this.text = ViewUtils.fromHtml(subMessage)
            movementMethod = LinkMovementMethod.getInstance()
            ViewUtils.setVisibleWithLayout(this, StringUtils.isNotEmpty(subMessage))
        }

        TitleIconViews(
            rootView.findViewById(R.id.title)!!,
            rootView.findViewById(R.id.subtitle)!!,
            rootView.findViewById(R.id.icon)!!,
            rootView.findViewById(R.id.error)!!
        )

        // The validator is given this watcher, and its callback re-checks the positive button
        // after edits.
        val observer = object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                updateConfirmButton()
            }
        }

        validation = ValidatorGroup().apply {
            add(NotEmptyValidator(inputField, observer))
        }

        // With this setting, a tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * The keyboard is hidden through the window token of the focused view before the dialog goes
     * away; when nothing has focus, nothing is hidden.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val activity = requireContext()
        val window = requireDialog().currentFocus
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (null != window) {
            inputMethodManager.hideSoftInputFromWindow(window.windowToken, 0)
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // super.onStart shows the dialog, so the positive button exists by the time this check
        // reads it.
        updateConfirmButton()
    }

    /**
     * Does nothing while the fragment has no dialog. Otherwise the positive button's enabled state
     * is set from validation.isValid.
     */
    fun updateConfirmButton() {
        if (dialog != null) {
            val dialog = this.dialog as AlertDialog
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.isEnabled = validation.isValid
        }
    }

    override fun showName(name: CharSequence) {
        // setText fires textWatcher, which also clears any error left on the layout.
        inputField.setText(name)
    }

    companion object
}
