/*
 * Routes several unrelated callback interfaces through one object: kind picks the branch in
 * onActivityResult, j and onItemClick, and target is cast to whatever that branch needs, such as a
 * fragment, adapter, factory or string. onCheckedChanged, create and test ignore kind and cast
 * target directly. A target of the wrong type for its kind fails with a ClassCastException at the
 * first callback, not at construction.
 */
package app.delivery.pickup

import android.net.Uri
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultCallback
import app.factory.InstanceFactory
import app.pool.ObjectPool
import app.ui.bindings.UserInfoFragment
import app.ui.item.BaseItem
import app.ui.item.CodeNameItem
import app.ui.item.GenericValueItem
import app.ui2.ItemCheckListener
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.routelist.DictionaryItemModel
import com.evrevex.mobileagent.ui.adapter.holder.CheckableViewHolder
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdapter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaFragment2
import com.evrevex.mobileagent.ui.widget.ItemView
import com.evrevex.mobileagent.ui.widget.pincode.PinCodeView
import com.evrevex.mobileagent.util.Predicate2
import com.evrevex.mobileagent.util.StyledTextBuilder
import F7.D_2
import F7.W_2
import g8.o_2
import java.io.IOException

class DispatchingListener(val kind: Int, val target: Any?) :
    ActivityResultCallback<Any?>, U6.a_2<Any?, Any?>, ItemCheckListener,
    ObjectPool.Factory, ItemView.ItemClickListener, Predicate2<String>, PinCodeView.ClickListener {

    /**
     * Kind 0 receives a map of permission name to granted flag; any other kind treats the result
     * as a nullable Uri.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                (target as PickupPointsMapFragment).onPermissionsResult(result as Map<String, Boolean>)
            }
            else -> {
                // Cropping starts only when a Uri arrived and the presenter's photo storage
                // already has a file to write into; otherwise the result is silently dropped.
                val uri = result as Uri?
                if (uri != null) {
                    val presenter = (target as UserInfoFragment).presenter
                    val file = presenter.photoStorage.file
                    if (file != null) {
                        presenter.viewState.cropPhoto(uri, file)
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun j(task: U6.i_2<Any?>): Any? {
        // Kind 1 returns a Boolean and any other kind returns a String, so callers must know which
        // kind built the listener.
        when (kind) {
            1 -> {
                target as W_2
                val succeeded: Boolean
                // When m() is true, the file from the D_2 result is deleted and true is returned
                // even if the deletion fails.
                if (task.m()) {
                    val report = task.i() as D_2
                    val file = report.b()
                    if (file.delete()) {
                        file.getPath()
                    } else {
                        file.getPath()
                    }
                    succeeded = true
                } else {
                    task.h()
                    succeeded = false
                }
                return succeeded
            }
            else -> {
                target as o_2
                // A missing bundle and a bundle with none of the expected keys both end in
                // SERVICE_NOT_AVAILABLE.
                val bundle = task.j() as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Keys are tried in order: registration_id, then unregistered, then error. A
                // bundle holding only error=RST throws INSTANCE_ID_RESET, and error=X throws an
                // IOException with message X.
                var value = bundle.getString("registration_id")
                if (value == null) {
                    value = bundle.getString("unregistered")
                    if (value == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        bundle.toString()
                        Throwable()
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return value
            }
        }
    }

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean, position: Int, id: Long) {
        // Position -1 carries no item and is ignored. Otherwise the item must be a
        // GenericValueItem wrapping a CheckableViewHolder.Model, whose data goes to the adapter's
        // listener with the new state.
        if (position != -1) {
            val adapter = target as HouseEntranceAdapter
            if (adapter.listener != null) {
                val value = (adapter.items[position] as GenericValueItem).value
                val model = value as CheckableViewHolder.Model<DictionaryItemModel>
                adapter.listener!!.onItemChecked(model.data, isChecked)
            }
        }
    }

    /**
     * Lets an ObjectPool obtain objects by asking the InstanceFactory target for a new instance on
     * each call.
     */
    override fun create(): Any? {
        return (target as InstanceFactory).newInstance()
    }

    override fun onItemClick(v: View) {
        when (kind) {
            // The operator list is rebuilt only when the presenter has both operators and order
            // info; if either is null the click does nothing.
            7 -> {
                val presenter = (target as DeliveryDevicesFragment).presenter
                val operators = presenter.operators
                if (operators != null) {
                    val orderInfo = presenter.orderInfo
                    if (orderInfo != null) {
                        val fixClientInfo = presenter.application.fixClientInfo
                        val context = presenter.context
                        val list = ArrayList<BaseItem>()
                        for (info in operators) {
                            val itemCode = info.itemCode
                            val itemName = info.itemName
                            val subtitle: StyledTextBuilder?
                            if (info.errorMessage != null) {
                                subtitle = StyledTextBuilder()
                                val errorMessage = info.errorMessage
                                val color = A.a_2.b_2.a(context, 2131099676)
                                subtitle.append(errorMessage, ForegroundColorSpan(color))
                            } else {
                                subtitle = null
                            }
                            // Items keep the order of operators. When fixClientInfo is null,
                            // isAvailable alone decides enabled, so an available operator of any
                            // type stays selectable.
                            val item: BaseItem = CodeNameItem(itemCode, itemName, subtitle)
                            // an operator is selectable only if available and matching the client's current operator type
                            item.enabled = info.isAvailable &&
                                (fixClientInfo == null || fixClientInfo.getOperatorType(orderInfo) == info.type)
                            list.add(item)
                        }
                        presenter.viewState.showOperators(list)
                    }
                }
                return
            }
            else -> {
                (target as ClientSearchFragment2).openConnectedServices()
                return
            }
        }
    }

    /**
     * Case-sensitive substring match against the target string, which must not be null because of
     * the !! unwrap. For example, target "ab" matches key "cab" but not "AB".
     */
    override fun test(key: String): Boolean {
        val pattern = target as String?
        return key.contains(pattern!!)
    }
}
