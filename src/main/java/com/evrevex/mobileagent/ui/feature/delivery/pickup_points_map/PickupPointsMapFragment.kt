/*
 * Shows delivery pickup points as clustered placemarks on a MapKit map, and turns presenter events
 * into camera moves, a details bottom sheet or a finished activity with a result. The presenter is
 * built from the delivery type in the arguments and drives the view through showPickupPoints,
 * showError and showEvent. The camera is kept in a field when the view is rebuilt and in saved
 * state across process death, and is applied again once the map exists in onCreateView. MapKit and
 * the map view are started and stopped with the fragment.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.ui.BottomSheetActivity
import com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsFragment
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.CameraPosition2
import com.evrevex.mobileagent.util.GeoUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import app.AppComponentHolder
import moxy.ktx.moxyPresenter
import app.delivery.pickup.ClusterAppearanceListener
import app.delivery.pickup.ClusterTapHandler
import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryType
import app.delivery.pickup.PickupPointsMapModel
import app.delivery.pickup.PickupPointsMapView
import app.delivery.pickup.PickupTapListener
import app.crypto.keys.ApiLevel
import app.ui.BaseActivity
import app.ui.BaseFragment

class PickupPointsMapFragment : BaseFragment(), PickupPointsMapView {

    lateinit var presenterFactory: PickupPointsMapPresenter.PresenterFactory

    /**
     * Reads the delivery type stored under EXTRA_TYPE, and the arguments must hold it because the
     * cast to a non-null type throws otherwise. presenterFactory, which hasPresenter sets, has to
     * be filled before this delegate first builds the presenter.
     */
    val presenter by moxyPresenter { presenterFactory.create(requireArguments().getSerializable(EXTRA_TYPE) as DeliveryType) }

    private var snackbar: Snackbar? = null

    private lateinit var mapView: MapView
    lateinit var map: Map
    private lateinit var userLocationLayer: UserLocationLayer
    private lateinit var clusterCollection: ClusterizedPlacemarkCollection

    private lateinit var myLocationButton: View
    private lateinit var zoomInButton: View
    private lateinit var zoomOutButton: View
    private lateinit var closeButton: View

    /**
     * Camera to apply when the view is built, filled from saved state in onCreate or kept from the
     * old map in onDestroyView.
     */
    private var cameraPosition: CameraPosition? = null

    /**
     * Built on first use because the context exists only once the fragment is attached; every
     * placemark shares this one image.
     */
    private val markerIcon by lazy {
        ImageProvider.fromBitmap(iconCourierLocationBase(requireContext()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val appContext = requireContext().applicationContext

        // MapKit has to be initialized once before any map view is created
        if (ApiLevel.isOreoOrLater() && !AppComponentHolder.sMapKitInitialized) {
            MapKitFactory.setApiKey(getString(R.string.mapkit_api_key))
            MapKitFactory.initialize(appContext)

            AppComponentHolder.sMapKitInitialized = true
        }

        super.onCreate(savedInstanceState)

        // Turns the parcelable stored by onSaveInstanceState back into a map camera position; it
        // is null on a first start, so the map keeps its default view.
        cameraPosition = savedInstanceState?.getParcelable<CameraPosition2>(ARG_CAMERA_POSITION)?.let {
            GeoUtils.toCameraPosition(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pickup_points_map, container, false)
        mapView = view.findViewById(R.id.mapView)

        myLocationButton = view.findViewById(R.id.myLocation)
        zoomOutButton = view.findViewById(R.id.zoomOut)
        zoomInButton = view.findViewById(R.id.zoomIn)
        closeButton = view.findViewById(R.id.close)

        /* MAPS */
        map = mapView.mapWindow.map

        val mapKit = MapKitFactory.getInstance()
        userLocationLayer = mapKit.createUserLocationLayer(mapView.mapWindow).apply {
            isVisible = true
            isHeadingModeActive = false
            setObjectListener(userLocationListener)
        }

        // Pickup point placemarks go into this collection so they can be merged into clusters, and
        // clusterListener receives the cluster callbacks.
        clusterCollection = map.mapObjects.addClusterizedPlacemarkCollection(clusterListener)

        cameraPosition?.let(map::move)

        /* CONTROLS */
        myLocationButton.setOnClickListener {
            // Either permission is enough, because onPermissionsResult asks for the location if
            // any one of them was granted.
            permissionsLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
        zoomInButton.setOnClickListener { zoomBy(1f) }
        zoomOutButton.setOnClickListener { zoomBy(-1f) }
        closeButton.setOnClickListener { requireActivity().finish() }
        return view
    }

    private val userLocationListener = object : UserLocationObjectListener {
        override fun onObjectAdded(view: UserLocationView) {
            view.toString()
            val image = ImageProvider.fromResource(requireContext(), R.drawable.ic_navigation_arrow)
            // The same arrow image serves as both the arrow and the pin. Flat icons lie on the map
            // plane and turn with it.
            view.arrow.setIcon(image, IconStyle().setFlat(true))
            view.pin.setIcon(image, IconStyle().setFlat(true))
            view.accuracyCircle.fillColor = android.graphics.Color.TRANSPARENT
        }

        override fun onObjectRemoved(view: UserLocationView) = Unit

        override fun onObjectUpdated(view: UserLocationView, event: ObjectEvent) = Unit
    }

    private val clusterListener = ClusterAppearanceListener(this)
    @JvmField val mapListener = ClusterTapHandler(this)
    private val tapListener = PickupTapListener(this)

    /**
     * Registered as a field so that it exists before the fragment is created, as the activity
     * result API requires.
     */
    private val permissionsLauncher = registerForActivityResult(RequestMultiplePermissions()) { onPermissionsResult(it) }

    /**
     * The location is asked for when at least one of the permissions was granted, not only when
     * all were; the map then moves there.
     */
    fun onPermissionsResult(permissions: kotlin.collections.Map<String, Boolean>) {
        if (permissions.values.contains(true)) {
            // The lookup result reaches the presenter through the UI thread executor, so the view
            // updates that follow run on the main thread.
            presenter.locationInteractor.location.continueWith({ presenter.onLocationFound(it) }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    // Injects the dependencies from the application component
    override fun hasPresenter(): Boolean {
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.pickupPointsMapPresenterFactory.get() as PickupPointsMapPresenter.PresenterFactory
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        snackbar?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the camera while the fragment lives on without a view, so the next onCreateView
        // can restore it.
        cameraPosition = map.cameraPosition
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // State can be saved before onCreateView has run, while map is still unset; this check
        // avoids reading an uninitialized lateinit.
        if (::map.isInitialized) {
            map.cameraPosition.let {
                outState.putParcelable(ARG_CAMERA_POSITION, GeoUtils.toCameraState(it))
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // While the map is on screen the host toolbar is hidden and the drawer locked; onStop
        // undoes both.
        val toolbar = (activity as? BaseActivity)?.toolbar
        if (toolbar != null) {
            ViewUtils.setVisible(toolbar, false)
        }
        setDrawerLocked(true)

        // MapKit and the map view must be started for the map to render; onStop stops them in the
        // reverse order.
        MapKitFactory.getInstance().onStart()
        mapView.onStart()
    }

    override fun onStop() {
        setDrawerLocked(false)
        val toolbar = (activity as? BaseActivity)?.toolbar
        if (toolbar != null) {
            ViewUtils.setVisible(toolbar, true)
        }

        mapView.onStop()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(message: String) {
        // Only one snackbar is kept at a time: the old one is dismissed here, and onDestroy
        // dismisses the last one.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG).also { it.show() }
    }

    override fun showPickupPoints(model: PickupPointsMapModel) {
        // Clearing first lets a reload replace the placemarks instead of adding duplicates.
        clusterCollection.clear()

        model.pickupPoints.forEach { pickupPoint ->
            val icon = markerIcon
            clusterCollection.addPlacemark().apply {
                geometry = AppComponentHolder.toPoint(pickupPoint)
                setIcon(icon)
                // The pickup point is stored as userData, so tap handling can tell which point was
                // tapped.
                userData = pickupPoint
                addTapListener(tapListener)
            }
        }

        // Clustering runs after all placemarks are added, with 60 as the radius and 15 as the zoom
        // bound passed to MapKit.
        clusterCollection.clusterPlacemarks(CLUSTER_RADIUS.toDouble(), CLUSTER_MIN_ZOOM)
    }

    /**
     * MoveToLocation centres the map on the location at zoom 13, keeps the azimuth, sets the tilt
     * to 0 and animates smoothly for half a second.
     */
    override fun showEvent(action: MapAction) = when (action) {
        is MapAction.ZoomToBounds ->
            zoomToBounds(action.boundingBox)

        is MapAction.Close ->
            finishWithResult(action.pickupPoint)

        is MapAction.MoveToLocation ->
            map.move(
                CameraPosition(
                    Point(action.location.latitude, action.location.longitude),
                    13F,
                    map.cameraPosition.azimuth,
                    0F
                ),
                Animation(Animation.Type.SMOOTH, 0.5F),
                null
            )

        is MapAction.ShowDetails -> {
            // Opens the pickup point details in a bottom sheet
            val bundle = Bundle()
            // result_key names the key under which the details screen's answer comes back. The
            // presenter subscribes to its own tag plus "pickup_point" and turns that answer into
            // Close.
            bundle.putString("result_key", action.resultKey)
            bundle.putParcelable("pickup_point", action.pickupPoint)
            bundle.putString("class_name", PickupPointDetailsFragment::class.java.name)
            val builder = ArgumentsBuilder.of(bundle)
            builder.withoutTitle()
            val intent = Intent(context, BottomSheetActivity::class.java)
            // The builder's arguments become the intent extras, so the bottom sheet receives the
            // point, the key and the fragment class name.
            intent.putExtras(builder.arguments as Bundle)
            startActivity(intent)
        }
    }

    override fun hasMenu(): Boolean {
        return false
    }

    fun zoomBy(value: Float) {
        map.cameraPosition.let {
            // The change is relative to the current zoom, so at 12, zoomBy(-1f) targets 11.
            // Target, azimuth and tilt are kept, and the move is linear over 0.2 seconds.
            val newZoom = it.zoom + value
            map.move(
                CameraPosition(
                    it.target,
                    newZoom,
                    it.azimuth,
                    it.tilt
                ),
                Animation(Animation.Type.LINEAR, 0.2F),
                null
            )
        }
    }

    fun zoomToBounds(boundingBox: BoundingBox) {
        // Asks the map for the camera that fits the box, then zooms out by 0.8 so edge points
        // don't sit on the screen border; for example, a fitted zoom of 14 becomes 13.2.
        val cpos = map.cameraPosition(Geometry.fromBoundingBox(boundingBox))

        map.move(
            CameraPosition(
                cpos.target,
                cpos.zoom + CAMERA_ZOOM_OFFSET,
                cpos.azimuth,
                cpos.tilt
            ),
            Animation(Animation.Type.SMOOTH, 0.5F),
            null
        )
    }

    fun finishWithResult(pickupPoint: PickupPoint?) {
        if (pickupPoint != null) {
            // A chosen point returns RESULT_OK with the point under "payload", and the cast
            // selects the Parcelable putExtra overload. A null point returns RESULT_CANCELED with
            // no data.
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra("payload", pickupPoint as Parcelable)
            )
        } else {
            requireActivity().setResult(Activity.RESULT_CANCELED)
        }
        requireActivity().finish()
    }

    companion object {

        private const val CLUSTER_RADIUS = 60
        private const val CLUSTER_MIN_ZOOM = 15

        /**
         * The value is negative, so zoomToBounds frames the points a little wider than the tight
         * fit.
         */
        private const val CAMERA_ZOOM_OFFSET = -0.8F

        private const val ARG_CAMERA_POSITION = "camera_position"

        /** The delivery type, as the pickup points list hands it on. */
        const val EXTRA_TYPE = "delivery_type"
    }
}
