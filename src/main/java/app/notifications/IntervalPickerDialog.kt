/*
 * Bottom-sheet dialog where the user picks a date interval and a multi-selection of notification
 * kinds. onCreate reads the arguments and any saved state into the fields and builds the adapter.
 * onCreateView binds the views and wires the two date rows to pickStart and pickEnd, which open
 * DatePickerFragment with request codes 1 and 2, targeting this dialog. The picked date returns
 * through onActivityResult, which changes interval in place and calls updateDates to refresh the
 * texts and button states. interval and the adapter's selected states are saved in
 * onSaveInstanceState and restored in onCreate. Clearing and Done are handled by
 * IntervalPickerActions.
 */
package app.notifications

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DatePickerFragment
import app.list.MultiSelectAdapter
import app.lists.ExpandableItemDelegate
import app.list.MultiSelectAdapter.SelectionListener
import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper
import app.ui.item.ParcelableItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.LongInterval as Interval
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import java.util.Date

class IntervalPickerDialog : BottomSheetDialogFragment() {

    /**
     * Read from the "id_string" argument in onCreate.
     */
    @JvmField
    var idString: String? = null

    /**
     * Built in onCreate before any view exists. onCreateView attaches it to the list, and
     * onSaveInstanceState saves its selected states.
     */
    @JvmField
    var adapter: MultiSelectAdapter? = null

    /**
     * The chosen range in millis; either end may be null until it is picked. onCreate replaces it
     * from saved state or the arguments, and onActivityResult then changes it in place.
     */
    @JvmField
    var interval: Interval = Interval(null, null)

    /**
     * Optional bounds for both pickers, taken from the "limit" argument. When the limit or one of
     * its sides is null, -1L is passed to DatePickerFragment in its place.
     */
    var limit: Interval? = null

    /**
     * These lateinit views are assigned in onCreateView. updateDates reads all five of them, so it
     * must not run before onCreateView.
     */
    lateinit var dateTextView: TextView

    lateinit var dateClearView: View

    lateinit var dateStartView: ItemView

    lateinit var dateEndView: ItemView

    lateinit var actionDoneView: View

    // The merged listener this held (SelectionListener kind 11) is in no file; the adapter keeps
    // the checked kinds itself and Done reads them from it, so nothing is done on each check.
    val stateListener = SelectionListener { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        val parcelableArrayList = args.getParcelableArrayList<ParcelableItem>("notification_types")
        idString = args.getString("id_string")
        // The limit may be absent, so it is cast to a nullable type.
        limit = args.getSerializable("limit") as Interval?
        if (savedInstanceState != null) {
            interval = savedInstanceState.getSerializable("interval") as Interval
        } else {
            interval = args.getSerializable("interval") as Interval
        }
        requireContext()
        val delegate = ExpandableItemDelegate()
        val adapterInstance = MultiSelectAdapter(delegate)
        adapterInstance.setHasStableIds(true)
        adapterInstance.multiSelect = true
        adapterInstance.selectionListener = stateListener
        // restoreState receives the saved bundle, which is null on first creation, before the
        // items are set.
        adapterInstance.restoreState(savedInstanceState)
        adapterInstance.setItems(parcelableArrayList)
        adapter = adapterInstance
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 picks the start date, request 2 the end date; the other end is moved so that start <= end
        if (resultCode == Activity.RESULT_OK) {
            // Because of the nested checks, any request code other than 1 or 2 is ignored.
            if (requestCode != 1) {
                if (requestCode == 2) {
                    // A missing "millis" extra yields 0L. The new end passes through
                    // DateUtils.endOfDay. If the start is now later than the end, the start is
                    // rebuilt with DateUtils.startOfDay on the end's day. For example, a start on
                    // the 10th and a new end on the 7th leave the start on the 7th.
                    val longExtra = data!!.getLongExtra("millis", 0L)
                    val time = DateUtils.endOfDay(Date(longExtra)).time
                    interval!!.end = time
                    val instance = Calendar.getInstance()
                    val start = interval!!.start
                    if (start != null) {
                        val longValue = start
                        val end = interval!!.end
                        if (longValue > end!!) {
                            val endMillis = interval!!.end!!
                            instance.setTimeInMillis(endMillis)
                            interval!!.start = DateUtils.startOfDay(instance.time, instance).time
                        }
                    }
                    updateDates()
                    return
                }
            } else {
                // This mirrors request 2. For example, an end on the 5th and a new start on the
                // 9th move the end to DateUtils.endOfDay of the 9th.
                val longExtra = data!!.getLongExtra("millis", 0L)
                val time = DateUtils.startOfDay(Date(longExtra)).time
                interval!!.start = time
                val instance = Calendar.getInstance()
                val end = interval!!.end
                if (end != null) {
                    val longValue = end
                    val start = interval!!.start!!
                    if (longValue < start) {
                        val startMillis = interval!!.start!!
                        instance.setTimeInMillis(startMillis)
                        interval!!.end = DateUtils.endOfDay(instance.time, instance).time
                    }
                }
                updateDates()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned with a themed context, so the layout takes the dialog theme
        // instead of the host's theme.
        val curInflater =
            inflater.cloneInContext(ThemedContextWrapper(activity, R.style.MessagePage_Dialog_Theme))
        val view = curInflater.inflate(R.layout.dialog_intervalpicker2, container, false)
        dateTextView = view.findViewById(2131296586)
        dateClearView = view.findViewById(2131296587)
        dateStartView = view.findViewById(2131296502)
        dateEndView = view.findViewById(2131296499)
        actionDoneView = view.findViewById(2131296537)
        // Each click creates a fresh IntervalPickerActions around this dialog; no actions object
        // is kept between clicks.
        dateClearView.setOnClickListener { IntervalPickerActions(this).clearDates() }
        dateStartView.setOnItemClickListener { pickStart() }
        dateEndView.setOnItemClickListener { pickEnd() }
        val recyclerView = view.findViewById<RecyclerView>(2131296827)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        // The adapter was built in onCreate, so its items and restored selection are in place
        // before the list is shown.
        recyclerView.setAdapter(adapter)
        actionDoneView.setOnClickListener { IntervalPickerActions(this).done() }
        // Brings the views in line with interval, which may already hold restored or passed-in
        // dates.
        updateDates()
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads first on recreation.
        outState.putSerializable("interval", interval)
        val adapter = this.adapter
        // The selected states are saved under "states" only when an adapter exists.
        if (adapter != null) {
            outState.putParcelable("states", adapter!!.selectedStates)
        }
    }

    fun updateDates() {
        val enabled = true
        val startMillis = interval!!.start
        // A null end leaves that row's text null, just as a null start does for the row above.
        dateStartView.setText(if (startMillis != null) DateUtils.formatDate(startMillis) else null)
        val endMillis = interval!!.end
        dateEndView.setText(if (endMillis != null) DateUtils.formatDate(endMillis) else null)
        val start = interval!!.start
        // The summary line needs both ends; if either is missing, the text is cleared. The clear
        // control below is shown under the same condition.
        if (start != null && interval!!.end != null) {
            dateTextView.setText(String.format("%s - %s", DateUtils.formatDate(start), DateUtils.formatDate(interval!!.end)))
        } else {
            dateTextView.setText(null)
        }
        ViewUtils.setVisible(dateClearView, interval!!.start != null && interval!!.end != null)
        // Done is enabled only when both ends are set.
        actionDoneView.setEnabled(if (interval!!.start == null || interval!!.end == null) false else enabled)
    }

    /** The start date's row: a date picker within the limit (moved out of DispatchListener 11). */
    fun pickStart() {
        val intervalPickerDialog = this
        // With no start yet, the picker opens on the current time.
        val calendar = Calendar.getInstance()
        val start = intervalPickerDialog.interval.start
        if (start != null) {
            calendar.timeInMillis = start
        }
        // Both bounds come from limit, and each missing side is passed as -1L.
        val datePickerFragment = DatePickerFragment.newInstance(calendar.timeInMillis,
                if (intervalPickerDialog.limit != null && intervalPickerDialog.limit!!.start != null) intervalPickerDialog.limit!!.start!! else -1L,
                if (intervalPickerDialog.limit != null && intervalPickerDialog.limit!!.end != null) intervalPickerDialog.limit!!.end!! else -1L)
        // Request code 1 routes the picked date to the start branch of onActivityResult.
        datePickerFragment.setTargetFragment(intervalPickerDialog, 1)
        datePickerFragment.show(intervalPickerDialog.requireFragmentManager(), "DatePickerFragment")
    }

    /** The end date's row: a date picker from the start's day on (moved out of CallbackAdapter). */
    fun pickEnd() {
        val intervalPickerDialog = this
        // Opens on the current end, or on the current time if no end is set.
        val calendar = Calendar.getInstance()
        val end = intervalPickerDialog.interval.end
        if (end != null) {
            calendar.setTimeInMillis(end)
        }
        val calendar2 = Calendar.getInstance()
        val start = intervalPickerDialog.interval.start
        if (start != null) {
            calendar2.setTimeInMillis(start)
        }
        // The lower bound is cut to the start of its day, so the whole first day stays selectable.
        // With no start, the limit's start is used, or -1L when there is none.
        val time = if (start != null) DateUtils.startOfDay(calendar2.getTime(), calendar2).time
            else intervalPickerDialog.limit?.start ?: -1L
        val longInterval = intervalPickerDialog.limit
        // The upper bound is the limit's end, or -1L. Once a start exists, the limit's start is no
        // longer used as the lower bound.
        val newInstance = DatePickerFragment.newInstance(
            calendar.getTimeInMillis(),
            time,
            longInterval?.end ?: -1L
        )
        // Request code 2 routes the picked date to the end branch of onActivityResult.
        newInstance.setTargetFragment(intervalPickerDialog, 2)
        newInstance.show(intervalPickerDialog.requireFragmentManager(), "DatePickerFragment")
    }
}
