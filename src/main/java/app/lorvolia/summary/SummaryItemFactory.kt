/*
 * Turns an EquipmentOrder into a flat, ordered list of typed rows for a summary list: a client
 * panel, one block per device with its pricing rows, and a totals panel summed from each device's
 * pay. buildSummary is the only entry point and keeps no state between calls; the context supplies
 * every label string. Each value row is a labeled spannable that ViewUtils builds from a label
 * resource and a value passed with a placeholder fallback. Spacer rows separate the three panels
 * and also close the list.
 */
package app.lorvolia.summary

import android.content.Context
import app.ui.DisplayFormats
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.Pay
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.util.ViewUtils

class SummaryItemFactory(private val context: Context) {

    // Item types: 1 section title, 2 labeled value, 4 device header, 101 spacer
    fun buildSummary(order: EquipmentOrder): ArrayList<GenericValueItem<*>> {
        val items: ArrayList<GenericValueItem<*>> = arrayListOf()
        val context = context

        // The list always starts with the main panel title, even when the order has no client.
        items.add(GenericValueItem(1, context.getString(R.string.equipment_sale_order_main_panel_title)))

        // The name row appears only when a client is set; a client without clientInfo or a full
        // name still gets the row, with "--" passed as the fallback.
        if (order.client != null) {
            val title = DisplayFormats.defaultIfEmpty(order.client!!.clientInfo?.fullName, "--")
            val name = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.user_name),
                title,
                R.color.ds_text_error
            )
            items.add(GenericValueItem<CharSequence>(2, name))
        }

        // Unlike the name row, the account row is always added; a missing client or account is
        // passed with a fixed placeholder text as the fallback.
        val accountName = DisplayFormats.defaultIfEmpty(order.client?.account, "не выбран")
        val account = ViewUtils.labeledSpannable(
            context,
            context.getString(R.string.equipment_sale_details_account),
            accountName,
            R.color.ds_text_error
        )
        items.add(GenericValueItem<CharSequence>(2, account))

        // The device number row is skipped when the number is null, but an empty number still
        // produces a row through the "--" fallback.
        order.client?.deviceNumber?.let {
            val deviceNumber = DisplayFormats.defaultIfEmpty(it, "--")
            val content = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.channel_number),
                deviceNumber,
                R.color.ds_text_error
            )
            items.add(GenericValueItem<CharSequence>(2, content))
        }

        items.add(GenericValueItem<Any>(101, null))
        items.add(GenericValueItem(1, context.getString(R.string.equipment_bill_devices_panel)))

        // Numbering starts at 1 and the postfix increment advances it after use, so an order with
        // two devices gets headers ending in " 1" and " 2".
        var index = 1
        for (device in order.devices) {
            val position = context.getString(R.string.equipment_summary_row_count) + " " + index++
            items.add(GenericValueItem<String>(4, position))

            // Every device gets the same six descriptive rows in this order, each with "--" as the
            // fallback except the sale action, which uses its own placeholder text.
            val serialNumber = DisplayFormats.defaultIfEmpty(device.serialNumber, "--")
            var content = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.equipment_sale_device_details_serial_number),
                serialNumber,
                R.color.ds_text_error
            )
            items.add(GenericValueItem<CharSequence>(2, content))

            val deviceName = DisplayFormats.defaultIfEmpty(device.deviceName, "--")
            content = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.device),
                deviceName,
                R.color.ds_text_error
            )
            items.add(GenericValueItem<CharSequence>(2, content))

            val modelName = DisplayFormats.defaultIfEmpty(device.model?.name, "--")

            content = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.device_model),
                modelName,
                R.color.ds_text_error
            )
            items.add(GenericValueItem<CharSequence>(2, content))

            val conditionName = DisplayFormats.defaultIfEmpty(device.condition?.name, "--")
            content = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.condition),
                conditionName,
                R.color.ds_text_error
            )
            items.add(GenericValueItem<CharSequence>(2, content))

            val saleTypeName = DisplayFormats.defaultIfEmpty(device.saleType?.name, "--")
            content = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.equipment_sale_device_details_schema),
                saleTypeName,
                R.color.ds_text_error
            )
            items.add(GenericValueItem<CharSequence>(2, content))

            val saleActionName = DisplayFormats.defaultIfEmpty(device.saleAction?.name, "Без акции")
            content = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.sale_action),
                saleActionName,
                R.color.ds_text_error
            )
            items.add(GenericValueItem<CharSequence>(2, content))

            val price = device.price

            // Price rows depend on the schema type: LUMP adds one total row from cost, RENT one
            // rental row from fee, and MOUNTLY two or three rows depending on isInitialFee; a null
            // price or any other type adds no price rows at all.
            if (price != null && price.schemaType === SaleSchema.Type.LUMP) {
                // Cost values here and below go through formatKopecksLong, while fee values go
                // through formatRublesPerMonthLong.
                val priceCost = if (price.cost != null) DisplayFormats.formatKopecksLong(price.cost) else "--"
                content = ViewUtils.labeledSpannable(
                    context,
                    context.getString(R.string.equipment_sale_device_details_all_sum),
                    priceCost,
                    R.color.ds_text_error
                )
                items.add(GenericValueItem<CharSequence>(2, content))
            } else if (price != null && price.schemaType === SaleSchema.Type.RENT) {
                val fee = if (price.fee != null) DisplayFormats.formatRublesPerMonthLong(price.fee) else "--"
                content = ViewUtils.labeledSpannable(
                    context,
                    context.getString(R.string.equipment_sale_device_details_rental),
                    fee,
                    R.color.ds_text_error
                )
                items.add(GenericValueItem<CharSequence>(2, content))
            } else if (price != null && price.schemaType === SaleSchema.Type.MOUNTLY) {
                // With an initial fee, an extra row shows costInit and the rental row shows
                // feeWithInit; without it, there are two rows and the rental row shows the plain
                // fee.
                if (device.isInitialFee) {
                    val cost = if (price.cost != null) DisplayFormats.formatKopecksLong(price.cost) else "--"
                    content = ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.equipment_sale_device_details_device_sum),
                        cost,
                        R.color.ds_text_error
                    )
                    items.add(GenericValueItem<CharSequence>(2, content))

                    val costInit = if (price.costInit != null)
                        DisplayFormats.formatKopecksLong(price.costInit)
                    else
                        "--"
                    content = ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.equipment_sale_device_details_fee_sum),
                        costInit,
                        R.color.ds_text_error
                    )
                    items.add(GenericValueItem<CharSequence>(2, content))

                    val feeWithInit = if (price.feeWithInit != null)
                        DisplayFormats.formatRublesPerMonthLong(price.feeWithInit)
                    else
                        "--"
                    content = ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.equipment_sale_device_details_rental),
                        feeWithInit,
                        R.color.ds_text_error
                    )
                    items.add(GenericValueItem<CharSequence>(2, content))
                } else {
                    val cost = if (price.cost != null) DisplayFormats.formatKopecksLong(price.cost) else "--"
                    content = ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.equipment_sale_device_details_device_sum),
                        cost,
                        R.color.ds_text_error
                    )
                    items.add(GenericValueItem<CharSequence>(2, content))

                    val fee = if (price.fee != null) DisplayFormats.formatRublesPerMonthLong(price.fee) else "--"
                    content = ViewUtils.labeledSpannable(
                        context,
                        context.getString(R.string.equipment_sale_device_details_rental),
                        fee,
                        R.color.ds_text_error
                    )
                    items.add(GenericValueItem<CharSequence>(2, content))
                }
            }
        }

        // Closes the device panel before the totals panel.
        items.add(GenericValueItem<Any>(101, null))
        // Collects every device's pay, nulls included, in device order and spreads them as varargs
        // into Pay.getSum; an order with no devices passes an empty array.
        val pays: Array<Pay?> = order.devices
            .map { it.pay }
            .toTypedArray()

        val sum = Pay.getSum(*pays)

        items.add(GenericValueItem(1,
                context.getString(R.string.devices_pays_sum)))
        // The monthly fee total is listed first, then the one-time cost total.
        val fee = DisplayFormats.formatRublesPerMonthLong(sum.fee)
        items.add(
                GenericValueItem<CharSequence>(
                        2,
                        ViewUtils.labeledSpannable(context,
                                context.getString(R.string.rent_per_month_title),
                                fee,
                                R.color.ds_text_error)
                )
        )
        val cost = DisplayFormats.formatKopecksLong(sum.cost)
        items.add(
                GenericValueItem<CharSequence>(
                        2,
                        ViewUtils.labeledSpannable(context,
                                context.getString(R.string.summ), cost, R.color.ds_text_error)
                )
        )
        // A trailing spacer ends the list.
        items.add(GenericValueItem<Any>(101, null))
        return items
    }
}
