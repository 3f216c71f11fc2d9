package com.evrevex.mobileagent.ui.feature.notifications.notification_details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import app.AppComponentHolder
import app.notification.details.NotificationDetailsModel
import app.notification.details.NotificationDetailsView
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.gms.internal.measurement.Z6_2
import com.google.android.material.snackbar.Snackbar
import java.io.File
import lce.LceController
import moxy.ktx.moxyPresenter

/**
 * One notification (opened from the notifications list, or from a push by its id): title, date,
 * kind and text, its image preview and its files; a tap on a file loads and opens it. The
 * notification's id comes in the "notification_id" argument.
 */
class NotificationDetailsFragment : BaseFragment(), NotificationDetailsView {

    lateinit var presenterFactory: NotificationDetailsPresenter.NotificationDetailsFactory

    private val presenter: NotificationDetailsPresenter by moxyPresenter {
        presenterFactory.create(requireArguments().getString("notification_id")!!)
    }

    private lateinit var lceController: LceController
    private lateinit var titleView: TextView
    private lateinit var dateView: TextView
    private lateinit var kindView: TextView
    private lateinit var textView: TextView
    private lateinit var previewView: ImageView
    private lateinit var filesView: LinearLayout

    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.notificationDetailsPresenterFactory
        return true
    }

    override fun getTitleResId(): Int = R.string.notifications_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notification_details, container, false)
        titleView = view.findViewById(R.id.tv_title)
        dateView = view.findViewById(R.id.tv_date)
        kindView = view.findViewById(R.id.tv_kind)
        textView = view.findViewById(R.id.tv_text)
        previewView = view.findViewById(R.id.image_preview)
        filesView = view.findViewById(R.id.files)
        lceController = LceController(view.findViewById(R.id.content), view.findViewById(R.id.progress),
            view.findViewById(R.id.error_view), null)
        return view
    }

    override fun showModel(model: NotificationDetailsModel) {
        lceController.showContent()
        titleView.text = ViewUtils.fromHtml(model.title)
        dateView.text = model.date
        kindView.text = model.kind
        ViewUtils.setVisible(kindView, model.kind != null)
        textView.text = ViewUtils.fromHtml(model.text)
        val preview = model.imagePreviewState
        if (preview is ImageState.Loaded) previewView.setImageBitmap(BitmapFactory.decodeFile(preview.file.path))
        ViewUtils.setVisible(previewView, preview is ImageState.Loaded)
        filesView.removeAllViews()
        model.files.orEmpty().forEach { file ->
            val fileView = layoutInflater.inflate(R.layout.item_notification_file, filesView, false) as TextView
            fileView.text = file.name
            fileView.setOnClickListener { presenter.downloadFile(file) }
            filesView.addView(fileView)
        }
    }

    override fun showFile(file: File) {
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showErrorMessage(getString(R.string.notification_file_no_app))
        }
    }

    override fun showLoading() {
        lceController.showLoading()
    }

    override fun setLoading(isLoading: Boolean) {
        ViewUtils.setVisible(requireView().findViewById(R.id.progress), isLoading)
    }

    override fun showErrorMessage(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    override fun showError(errorBundle: Z6_2?) {
        lceController.showError()
    }

    companion object
}
