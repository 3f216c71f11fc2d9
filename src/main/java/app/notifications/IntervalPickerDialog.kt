package app.notifications

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delivery.pickup.ActionClickDispatcher
import app.dispatch.CallbackAdapter
import app.equipment.DispatchListener
import app.equipment.add.ClickHandler
import app.list.MultiSelectAdapter
import app.lists.ExpandableItemDelegate
import app.selection.SelectionListener
import app.theme.ThemedContextWrapper
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.LongInterval as Interval
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import java.util.Date

/**
 * Bottom sheet for choosing a date interval and notification types. Done is enabled only when both
 * ends of the interval are set.
 */
class IntervalPickerDialog : BottomSheetDialogFragment() {

    var idString: String? = null

    var adapter: MultiSelectAdapter? = null

    var interval: Interval? = Interval(null, null)

    var limit: Interval? = null

    lateinit var dateTextView: TextView

    lateinit var dateClearView: View

    lateinit var dateStartView: ItemView

    lateinit var dateEndView: ItemView

    lateinit var actionDoneView: View

    val stateListener = SelectionListener(11)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        val parcelableArrayList = args.getParcelableArrayList<Parcelable>("notification_types")
        idString = args.getString("id_string")
        limit = args.getSerializable("limit") as Interval?
        if (savedInstanceState != null) {
            interval = savedInstanceState.getSerializable("interval") as Interval
        } else {
            interval = args.getSerializable("interval") as Interval
        }
        requireContext()
        val delegate = ExpandableItemDelegate()
        val adapterInstance = MultiSelectAdapter(delegate)
        // Stable ids must be set before the adapter is attached to a RecyclerView; later calls
        // throw.
        adapterInstance.setHasStableIds(true)
        adapterInstance.multiSelect = true
        adapterInstance.selectionListener = stateListener
        // savedInstanceState is null on first creation.
        adapterInstance.restoreState(savedInstanceState)
        adapterInstance.setItems(parcelableArrayList)
        adapter = adapterInstance
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 picks the start date, request 2 the end date; the other end is moved so that start <= end
        if (resultCode == -1) {
            if (requestCode != 1) {
                if (requestCode == 2) {
                    // A missing "millis" extra falls back to 0, the epoch.
                    val longExtra = data!!.getLongExtra("millis", 0L)
                    // The end snaps to the end of its day, so the whole last day is included.
                    val time = DateUtils.endOfDay(Date(longExtra)).time
                    interval!!.end = time
                    val instance = Calendar.getInstance()
                    val start = interval!!.start
                    if (start != null) {
                        val longValue = start
                        val end = interval!!.end
                        // For example, with start on the 10th, picking an end on the 5th moves the
                        // start to 00:00 on the 5th.
                        if (longValue > end!!) {
                            val endMillis = interval!!.end!!
                            instance.setTimeInMillis(endMillis)
                            interval!!.start = DateUtils.startOfDayInCalendar(instance.time, instance).time
                        }
                    }
                    updateDates()
                    return
                }
            } else {
                val longExtra = data!!.getLongExtra("millis", 0L)
                // The start snaps to the start of its day.
                val time = DateUtils.startOfDay(Date(longExtra)).time
                interval!!.start = time
                val instance = Calendar.getInstance()
                val end = interval!!.end
                if (end != null) {
                    val longValue = end
                    val start = interval!!.start!!
                    // For example, with end on the 5th, picking a start on the 10th moves the end
                    // to the end of the 10th.
                    if (longValue < start) {
                        val startMillis = interval!!.start!!
                        instance.setTimeInMillis(startMillis)
                        interval!!.end = DateUtils.endOfDayInCalendar(instance.time, instance).time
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
        val curInflater =
            inflater.cloneInContext(ThemedContextWrapper(activity, R.style.MessagePage_Dialog_Theme))
        val view = curInflater.inflate(R.layout.dialog_intervalpicker2, container, false)
        dateTextView = view.findViewById(2131296586)
        dateClearView = view.findViewById(2131296587)
        dateStartView = view.findViewById(2131296502)
        dateEndView = view.findViewById(2131296499)
        actionDoneView = view.findViewById(2131296537)
        dateClearView.setOnClickListener(ActionClickDispatcher(11, this))
        dateStartView.setOnItemClickListener(DispatchListener(11, this))
        dateEndView.setOnItemClickListener(CallbackAdapter(13, this))
        val recyclerView = view.findViewById<RecyclerView>(2131296827)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.setAdapter(adapter)
        actionDoneView.setOnClickListener(ClickHandler(6, this))
        updateDates()
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so that onCreate restores the edited interval rather than the argument.
        outState.putSerializable("interval", interval)
        val adapter = this.adapter
        if (adapter != null) {
            outState.putParcelable("states", adapter!!.selectedStates)
        }
    }

    /**
     * Refreshes the labels. The range text, the clear button and Done all depend on both start and
     * end being set.
     */
    fun updateDates() {
        val enabled = true
        val startMillis = interval!!.start
        dateStartView.setText(if (startMillis != null) DateUtils.formatDate(startMillis) else null)
        val endMillis = interval!!.end
        dateEndView.setText(if (endMillis != null) DateUtils.formatDate(endMillis) else null)
        val start = interval!!.start
        if (start != null && interval!!.end != null) {
            dateTextView.setText(String.format("%s - %s", DateUtils.formatDate(start), DateUtils.formatDate(interval!!.end)))
        } else {
            dateTextView.setText(null)
        }
        ViewUtils.setVisible(dateClearView, interval!!.start != null && interval!!.end != null)
        actionDoneView.setEnabled(if (interval!!.start == null || interval!!.end == null) false else enabled)
    }
}
