/*
 * Bottom sheet that edits a house-info filter (an optional number range and a set of tags) and
 * returns it through the parent fragment manager's result API. onCreate takes the house id and the
 * starting filter from the arguments, or the filter from saved state after recreation, and builds
 * the tag adapter. onCreateView wires both number fields and the tag list to that one mutable
 * filter, which the watchers and tag listener edit in place. The done button is enabled only while
 * isRangeValid accepts the range, and onSaveInstanceState stores the filter so edits survive
 * recreation.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import app.ui.item.ParcelableItem
import com.evrevex.mobileagent.util.NumberUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.lists.ExpandableItemDelegate
import houseinfo.InputChangeWatcher
import filter.DigitsInputFilter
import app.list.MultiSelectAdapter
import watcher.SimpleTextWatcher

class HouseInfoFilterDialog : BottomSheetDialogFragment() {

    lateinit var rangeStartView: EditText
    lateinit var rangeEndView: EditText
    lateinit var actionDoneView: View
    lateinit var actionResetView: View

    private var houseId: String? = null
    /**
     * Copy of the default filter with its own mutable tag set; onCreate replaces it before any
     * view is built.
     */
    private var filter = HouseInfoFilter.DEFAULT.let {
        MutableHouseInfoFilter(it.start, it.end, it.tags.toMutableSet())
    }
    private var tagsAdapter: MultiSelectAdapter? = null

    // Keeps the tags of the filter in sync with the selection in the list
    private val tagClickListener: (ParcelableItem, Boolean) -> Unit = { item, selected ->
        val tag = HouseInfoFilter.Tag.valueOf(item.id)
        if (selected) {
            filter.tags.add(tag)
        } else {
            filter.tags.remove(tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        houseId = args.getString(ARG_HOUSE_ID)
        // After recreation the saved filter wins over the argument, so unapplied edits survive;
        // either bundle must hold a MutableHouseInfoFilter or the cast throws.
        filter = if (savedInstanceState != null) {
            savedInstanceState.getSerializable(EXTRA_FILTER) as MutableHouseInfoFilter
        } else {
            args.getSerializable(ARG_FILTER) as MutableHouseInfoFilter
        }

        requireContext()
        tagsAdapter = MultiSelectAdapter(ExpandableItemDelegate()).apply {
            setHasStableIds(true)
            multiSelect = true
            selectionListener = MultiSelectAdapter.SelectionListener(tagClickListener)
            restoreState(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppTheme_BottomSheetDialog))
        val view = themedInflater.inflate(R.layout.dialog_house_info_filter, container, false)
        with(view) {
            rangeStartView = findViewById(R.id.range_start)
            rangeEndView = findViewById(R.id.range_end)
            actionDoneView = findViewById(R.id.action_done)
            actionResetView = findViewById(R.id.action_reset)
        }
        setupNumberInput(rangeStartView)
        setupNumberInput(rangeEndView)

        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = tagsAdapter

        rangeStartView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Each edit re-parses the whole field into the filter and rechecks the range, so
                // the done button follows the text as it is typed.
                filter.start = NumberUtils.parseInteger(rangeStartView.text.toString())
                actionDoneView.isEnabled = isRangeValid()
            }
        })
        rangeEndView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                filter.end = NumberUtils.parseInteger(rangeEndView.text.toString())
                actionDoneView.isEnabled = isRangeValid()
            }
        })

        actionDoneView.setOnClickListener {
            // The result is keyed by the same "filter" string the argument used, and carries the
            // house id alongside the edited filter.
            parentFragmentManager.setFragmentResult(ARG_FILTER, Bundle().apply {
                putString(ARG_HOUSE_ID, houseId)
                putSerializable(ARG_FILTER, filter)
            })
            dismiss()
        }
        actionResetView.setOnClickListener {
            // Clearing the fields fires the watchers above, which update filter.start and
            // filter.end; tags are cleared in both the filter and the adapter's selection, then
            // the whole list is rebound.
            rangeStartView.setText(null)
            rangeEndView.setText(null)
            filter.tags.clear()
            tagsAdapter?.let { adapter ->
                adapter.selectedStates.clear()
                adapter.notifyDataSetChanged()
            }
        }

        // Set after the watchers are attached, so this also re-parses the values into the filter
        // and runs the range check.
        rangeStartView.setText(filter.start?.toString())
        rangeEndView.setText(filter.end?.toString())

        val adapter = tagsAdapter!!

        // The tag selection is rebuilt from filter.tags rather than the adapter's own restored
        // state, keeping the list in step with the filter onCreate loaded.
        adapter.restored = false
        adapter.selectedStates.clear()
        val context = requireContext()
        adapter.setItems(HouseInfoFilter.Tag.values().map { tag ->
            val id = tag.name
            // Exhaustive when, so a new Tag needs a title branch here; the enum name becomes the
            // item id, which tagClickListener turns back into a Tag with valueOf.
            val titleRes = when (tag) {
                HouseInfoFilter.Tag.PHONED -> R.string.misc_have_phone_number
                HouseInfoFilter.Tag.VISITED -> R.string.misc_are_visited
            }
            val title = context.getString(titleRes)
            val selected = filter.tags.contains(tag)
            ParcelableItem(id, title, selected)
        })

        actionDoneView.isEnabled = isRangeValid()

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_FILTER, filter)
        tagsAdapter?.let { adapter ->
            outState.putParcelable(EXTRA_TAGS_STATES, adapter.selectedStates)
        }
    }

    /**
     * Both ends empty means no range and passes; one end alone fails; otherwise both must be
     * non-negative and ordered, e.g. 3..7 passes and 7..3 fails.
     */
    private fun isRangeValid(): Boolean {
        val start = filter.start
        val end = filter.end
        if ((start == null) != (end == null)) return false
        if (start == null || end == null) return true
        return start >= 0 && end >= 0 && start <= end
    }

    companion object {

        private const val ARG_HOUSE_ID = "id_string"
        private const val ARG_FILTER = "filter"
        private const val EXTRA_FILTER = ARG_FILTER
        private const val EXTRA_TAGS_STATES = "states"

        // Restricts the field to numbers of at most four digits
        private fun setupNumberInput(view: EditText) {
            view.setRawInputType(InputType.TYPE_CLASS_NUMBER)
            view.inputType = InputType.TYPE_CLASS_NUMBER
            view.filters = arrayOf<InputFilter>(
                DigitsInputFilter(),
                InputFilter.LengthFilter(4),
            )
            view.addTextChangedListener(InputChangeWatcher())
        }
    }
}
