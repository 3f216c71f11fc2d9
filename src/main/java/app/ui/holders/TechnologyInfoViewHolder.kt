/*
 * Shows one technology's availability on a list row. bind copies a TechnologyInfoModel into seven
 * views that are looked up once in the constructor. It colours the status lines by availability.
 * Each optional text view goes through ViewUtils.setVisibleWithLayout with a JsonStringUtils
 * emptiness check, so a view with an empty value is hidden.
 */
package app.ui.holders

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.TechnologyInfoModel
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.chip.Chip

class TechnologyInfoViewHolder(view: View) :
    RecyclerView.ViewHolder(view),
    View.OnClickListener {
    private val techName: TextView
    private val status: TextView
    private val statusDescription: TextView
    private val nrfsStatus: TextView
    private val nrfsStatusDescription: TextView
    private val equipmentDescription: TextView
    private val badge: Chip

    init {
        // The !! makes a layout that lacks any of these ids fail when the holder is created rather
        // than later in bind.
        this.techName = view.findViewById<TextView>(R.id.tech_name)!!
        this.status = view.findViewById<TextView>(R.id.status)!!
        this.statusDescription = view.findViewById<TextView>(R.id.status_description)!!
        this.nrfsStatus = view.findViewById<TextView>(R.id.nrfs_status)!!
        this.nrfsStatusDescription = view.findViewById<TextView>(R.id.nrfs_status_description)!!
        this.equipmentDescription = view.findViewById<TextView>(R.id.equipment_description)!!
        this.badge = view.findViewById<Chip>(R.id.badge)!!
    }

    /**
     * Every view's text and visibility is set on each call, so a reused holder keeps nothing from
     * the previous model.
     */
    fun bind(model: TechnologyInfoModel) {
        val context = itemView.context
        // A message replaces the status and always uses the unavailable colour; for example, a
        // message with isAvailable true still shows in the unavailable colour.
        if (model.message != null) {
            status.text = model.message
            status.setTextColor(ContextCompat.getColor(context, R.color.unavailable_text))
        } else {
            status.text = model.status
            status.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (model.isAvailable) R.color.available_text else R.color.unavailable_text,
                ),
            )
        }

        statusDescription.text = model.statusDescription
        ViewUtils.setVisibleWithLayout(
            statusDescription,
            JsonStringUtils.isNotEmpty(model.statusDescription),
        )

        nrfsStatus.text = model.nrfsStatus
        // The NRFS lines map the flag the other way round from the main status: isNrfsAvailable
        // true selects the unavailable colour.
        nrfsStatus.setTextColor(
            ContextCompat.getColor(
                context,
                if (model.isNrfsAvailable) R.color.unavailable_text else R.color.available_text,
            ),
        )
        ViewUtils.setVisibleWithLayout(nrfsStatus, JsonStringUtils.isNotEmpty(model.nrfsStatus))
        nrfsStatusDescription.text = model.nrfsStatusDescription
        nrfsStatusDescription.setTextColor(
            ContextCompat.getColor(
                context,
                if (model.isNrfsAvailable) R.color.unavailable_text else R.color.available_text,
            ),
        )
        ViewUtils.setVisibleWithLayout(
            nrfsStatusDescription,
            JsonStringUtils.isNotEmpty(model.nrfsStatusDescription),
        )
        equipmentDescription.text = model.equipmentDescription
        ViewUtils.setVisibleWithLayout(
            equipmentDescription,
            JsonStringUtils.isNotEmpty(
                model.equipmentDescription,
            ),
        )
        // techName has no visibility check, so it stays shown even when empty.
        techName.text = model.techName
        badge.text = model.badge
        ViewUtils.setVisibleWithLayout(badge, JsonStringUtils.isNotEmpty(model.badge))
    }

    override fun onClick(v: View) {
    }

    companion object {
        const val TECHNOLOGY_TYPE = 0
    }
}
