/*
 * Builds and returns a value on each call, chosen by the integer type fixed at construction and
 * computed from target. Each branch casts target to the class it expects, so a mismatched pair
 * throws ClassCastException when invoked. Several branches return a presenter from a provider or
 * factory; others build a map image from a tinted drawable, read an X.509 certificate from a raw
 * resource, or run a side effect and return Unit. Any type above 15 creates a
 * ClientSearchFragment2 presenter, and nothing is cached between calls.
 */
package app.ui.dispatch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.work.impl.WorkDatabase_Impl
import app.certificate.SecondaryCertificateProvider
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryWorkerEntity
import com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsFragment
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2
import com.yandex.runtime.image.ImageProvider
import delivery.courierservice.CourierServiceMethodFragment
import app.equipment.view.EquipmentListFragment
import app.ui.installation.InstallationIntervalsFragment
import java.security.cert.CertificateFactory
import app.offline2.OfflineRequestsFragment
import app.session.SessionFragment

/** Supplies a value for [target]; [type] selects which one. */
class DispatchSupplier(val type: Int, val target: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val fragment = target as PickupPointDetailsFragment
                // requireArguments throws when the fragment has no arguments, and the !! on
                // pickup_point and on result_key throws when either is missing.
                val point = fragment.requireArguments().getParcelable<PickupPoint>("pickup_point")!!
                val presenterFactory = fragment.presenterFactory
                return presenterFactory.create(fragment.arguments?.getString("result_key")!!, point)
            }

            1 -> {
                val fragment = target as PickupPointsMapFragment
                val context = fragment.requireContext()
                val color = A.a_2.b_2.a(fragment.requireContext(), 2131099996)
                // mutate() gives this drawable its own state, so the tint applied next changes
                // only this copy and not other users of the same resource.
                val drawable = A0.j_2.o(context, 2131230965).mutate()
                D.a_2.a_3.g(drawable, color)
                // Render the tinted drawable into a bitmap of its intrinsic size
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight
                val bitmap: Bitmap
                // A BitmapDrawable's own bitmap is reused when it already has the intrinsic size;
                // otherwise a filtered scaled copy is made. A null bitmap throws.
                if (drawable is BitmapDrawable) {
                    if (drawable.bitmap == null) {
                        throw IllegalArgumentException("bitmap is null")
                    }
                    bitmap = if (width == drawable.bitmap.width && height == drawable.bitmap.height)
                        drawable.bitmap
                    else
                        Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                } else {
                    // Other drawables are drawn into a new ARGB_8888 bitmap, with their bounds
                    // saved and restored around the temporary 0,0,width,height bounds.
                    // Bitmap.createBitmap throws on a zero or negative size, such as the -1
                    // intrinsic size of a drawable that has none.
                    val bounds = drawable.bounds
                    val left = bounds.left
                    val top = bounds.top
                    val right = bounds.right
                    val bottom = bounds.bottom
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(Canvas(bitmap))
                    drawable.setBounds(left, top, right, bottom)
                }
                return ImageProvider.fromBitmap(bitmap)
            }

            2 -> return (target as EquipmentListFragment).presenterProvider.get()
            // A new CertificateFactory is fetched on every call, and use closes the raw resource
            // stream after generateCertificate; that call throws CertificateException on data that
            // is not a valid certificate.
            3 -> return CertificateFactory.getInstance("X.509")
                .let { f -> (target as SecondaryCertificateProvider).context.resources.openRawResource(2131755014).use { f.generateCertificate(it) } }
            4 -> return W0.V_2(target as WorkDatabase_Impl)
            5 -> return (target as InstallationIntervalsFragment).presenterProvider.get()
            6 -> return (target as SessionFragment).presenterProvider.get()
            7 -> {
                val workManagerImpl = target as P0.I_2
                val workDatabase = workManagerImpl.c
                val runnable = P0.o_2(workDatabase, "mapkit_background_download", workManagerImpl, 1)
                workDatabase.t(H3.a_2(8, runnable))
                P0.u_2.b(workManagerImpl.b, workManagerImpl.c, workManagerImpl.e)
                return Unit
            }

            8 -> return TerritoryWorkerEntity.computeLazyValue(target as TerritoryWorkerEntity)
            9 -> return (target as k8.V_2).next().toString()
            10 -> {
                (target as ta.p_2).b
                val list = ArrayList<ra.d_2>(0)
                val nonEmpty: ArrayList<ra.d_2>? = if (list.isNotEmpty()) list else null
                return nonEmpty?.toTypedArray() ?: ta.o_2.a
            }

            11 -> return (target as OfflineRequestsFragment).presenterProvider.get()
            12 -> {
                val tracker = target as androidx.room.c_2
                // The result is false only when tracker.a.p() is true and tracker.a.s() is false;
                // every other combination yields true.
                return if (tracker.a.p() && !tracker.a.s()) false else true
            }

            13 -> {
                (target as w2.p_2).c()
                return Unit
            }

            14 -> {
                val holder = target as x0.p_2
                return holder.a.b(holder.b)
            }

            15 -> return (target as CourierServiceMethodFragment).presenterProvider.get()
            else -> {
                return (target as ClientSearchFragment2).createPresenter()
            }
        }
    }
}
