/*
 * Shows a non-cancelable alert dialog for entering a key, with its title, messages and button
 * labels read from the fragment arguments, and a presenter built from the "service_id" and "value"
 * arguments that fills the field through showMessage and reports errors through showError. The
 * positive button is enabled only while the validation group passes; it is rechecked after every
 * edit and again in onStart. onStart also routes positive clicks to positiveListener. Cancelling
 * posts a RESULT_CANCELED ActivityResult on the event bus, and dismissing hides the soft keyboard.
 */
package com.evrevex.mobileagent.ui.feature.keys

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
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import app.AppComponentHolder
import org.greenrobot.eventbus.EventBus
import moxy.ktx.moxyPresenter
import app.keys.ui.AddKeyClickListener
import app.keys.ui.CancelKeyClickListener
import app.keys.ui.MessageView
import app.ui.ActivityResult
import app.ui.MvpFragment
import app.ui.validation.NotEmptyValidator
import app.ui.validation.PatternValidator
import app.validation.ValidatorGroup
import lce.LceController
import watcher.SimpleTextWatcher
import java.util.regex.Pattern

class KeyInputDialogFragment : MvpFragment(), MessageView {

    lateinit var bus: EventBus

    /**
     * Created by the factory from the "service_id" argument and the "value" argument, which falls
     * back to an empty string when absent, so presenterFactory must already be assigned when moxy
     * first reads this delegate.
     */
    val presenter by moxyPresenter {
        presenterFactory.create(
            requireArguments().getInt("service_id"),
            requireArguments().getCharSequence("value", "")
        )
    }

    lateinit var presenterFactory: KeyInputPresenter.KeyInputPresenterFactory

    lateinit var rootView: View

    lateinit var inputField: EditText
    lateinit var inputLayout: TextInputLayout

    /**
     * Holds only the not-empty check and is the only group that updatePositiveButtonState reads.
     */
    lateinit var validation: ValidatorGroup
    /**
     * Holds the 8–14 character pattern validator.
     */
    lateinit var validationFormat: ValidatorGroup

    lateinit var positiveListener: AddKeyClickListener

    /**
     * Called from the text watcher built in onCreateDialog and from onStart, after the validation
     * group has been assigned.
     */
    fun updatePositiveButtonState() {
        val dialog = dialog
        // Returns without doing anything when there is no dialog yet or it is already gone.
        if (dialog == null) {
            return
        }
        val positiveButton = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        val valid = validation.isValid()
        positiveButton.isEnabled = valid
    }

    override fun showMessage(text: CharSequence?) {
        inputField.setText(text)
    }

    override fun showError(error: String) {
        inputLayout.error = error
    }

    /**
     * Dependencies are assigned before super.onAttach so that they are ready for the later
     * lifecycle callbacks that use them.
     */
    override fun onAttach(context: Context) {
        val component = AppComponentHolder.component
        bus = component.eventBusProvider.get()
        presenterFactory = component.keyInputPresenterFactoryProvider.get()
        super.onAttach(context)
    }

    /**
     * Reports the cancel to whoever listens on the bus, using the "request_code" argument (0 if
     * absent) with an empty Intent.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val requestCode = requireArguments().getInt("request_code")
        ActivityResult().apply {
            this.requestCode = requestCode
            resultCode = Activity.RESULT_CANCELED
            data = Intent()
            bus.post(this)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val title = args.getString("title", "")
        val message = args.getString("message", "")
        val subMessage = args.getString("sub_message", "")
        // A value of 0 means no label was passed; for example, with no "positive_text" the button
        // uses ok_button_text, while a missing "negative_text" leaves the dialog with no negative
        // button at all.
        val publicPositiveText = args.getInt("positive_text", 0)
        val publicNegativeText = args.getInt("negative_text", 0)

        positiveListener = AddKeyClickListener(this, args)

        rootView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_public_key_input, null)
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setTitle(title)
            .setView(rootView)

        if (publicPositiveText > 0) {
            dialogBuilder.setPositiveButton(publicPositiveText, positiveListener)
        } else {
            dialogBuilder.setPositiveButton(R.string.ok_button_text, positiveListener)
        }

        if (publicNegativeText > 0) {
            dialogBuilder.setNegativeButton(publicNegativeText, CancelKeyClickListener(this))
        }

        // The views are looked up right after create(), so inputLayout, inputField and both
        // validation groups are set before onStart or any text change uses them.
        return dialogBuilder.create().apply {
            inputLayout = rootView.findViewById(R.id.layout_input)
            inputField = rootView.findViewById(R.id.input_public_key)
            inputField.addTextChangedListener(textWatcher)
            rootView.findViewById<TextView>(R.id.txt_message).apply {
                text = message
                // The message row is hidden, with its layout space, when the message is empty.
                ViewUtils.setVisibleWithLayout(this, StringUtils.isNotEmpty(message))
            }
            rootView.findViewById<TextView>(R.id.txt_sub_message).apply {
                // The sub-message is parsed as HTML, and LinkMovementMethod makes links in it
                // clickable.
                text = ViewUtils.fromHtml(subMessage)
                movementMethod = LinkMovementMethod.getInstance()
                ViewUtils.setVisibleWithLayout(this, StringUtils.isNotEmpty(subMessage))
            }
            LceController(
                rootView.findViewById(R.id.lce_scanner),
                rootView.findViewById(R.id.lce_processing),
                rootView.findViewById(R.id.barcode_mask),
                rootView.findViewById(R.id.lce_introduce)
            )
            // Re-evaluates the positive button after each edit, so for example clearing the field
            // to "" disables it.
            val validationListener = object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    updatePositiveButtonState()
                }
            }
            validation = ValidatorGroup()
            validation.add(NotEmptyValidator(inputField, validationListener))
            validationFormat = ValidatorGroup()
            // Whole-string match of 8 to 14 ASCII letters or digits: "abc12345" (8) passes,
            // "abc-1234" fails on the dash and "abc1234" fails as too short.
            val pattern = Pattern.compile("^[a-zA-Z0-9]{8,14}\$")
            validationFormat.add(KeyFormatValidator(inputField, pattern))
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        val context: Context = requireContext()
        val parentDialog = requireDialog()
        // Скрыть клавиатуру
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard can only be hidden through the window token of a focused view, so nothing
        // is done when no view has focus.
        val currentFocus = parentDialog.currentFocus
        // The keyboard is hidden only when a view in the dialog has focus.
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Register click listeners
        (dialog as AlertDialog?)?.let {
            it.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener { positiveListener.onClick(requireDialog(), DialogInterface.BUTTON_POSITIVE) }
        }
        updatePositiveButtonState()
    }

    class KeyFormatValidator(
            text: EditText,
            pattern: Pattern
    ) : PatternValidator(text, pattern) {
        /**
         * The error text says that the field may contain only digits and Latin letters, from 8 to
         * 14 characters.
         */
        override fun getErrorMessage(): String = "Поле должно содержать только цифры и " +
                "латинские буквы. Допустимо от 8 до 14 символов"
    }

    /**
     * Clears any error shown by showError as soon as the user edits the text.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            inputLayout.isErrorEnabled = false
        }
    }

    companion object
}
