/*
 * Shows route-list house cards as clustered, colour-coded placemarks on a Yandex MapKit map,
 * together with the user's location, zoom buttons and three filter chips. The presenter drives the
 * screen through the RouteListMapView callbacks: showModel rebuilds the placemarks and chip
 * labels, showMapState moves the camera or opens an options bottom sheet, and showError shows a
 * snackbar. createPresenter reads presenterProvider, which is set only in hasPresenter, so that
 * call has to come first. The camera position survives view recreation through savedCameraPosition
 * and process death through a parcelable written in onSaveInstanceState, read back in onCreate and
 * applied in onCreateView.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_map

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.BaseActivity
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus
import com.evrevex.mobileagent.util.ArgumentsBuilder
import com.evrevex.mobileagent.util.CameraPosition2
import com.evrevex.mobileagent.util.GeoUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.chip.Chip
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
import app.crypto.keys.ApiLevel
import app.AppComponentHolder
import app.presenter.RouteListFilter
import moxy.ktx.moxyPresenter
import app.navigation.MainNavigator
import app.documents.ui.ServiceTypeListFragment
import routelist.ClusterAppearanceListener
import routelist.ClusterTapHandler
import routelist.HouseCardColor
import routelist.HouseCardTapListener
import routelist.RouteListActionClickListener
import routelist.RouteListMapModel
import routelist.RouteListMapView
import routelist.SelectionMode
import routelist.toPoint

class RouteListMapFragment : BaseFragment(), RouteListMapView {

    companion object {

        /**
         * Key under which the camera state is stored in the saved-instance bundle.
         */
        private const val ARG_CAMERA_POSITION = "camera_position"

    }

    /**
     * Set in hasPresenter and used to open the options bottom sheet.
     */
    lateinit var router: MainNavigator

    /**
     * Built lazily by moxy through createPresenter, so the filter argument and presenterProvider
     * must both be available when the presenter is first needed.
     */
    val presenter: RouteListMapPresenter by moxyPresenter { createPresenter() }

    lateinit var presenterProvider: RouteListMapPresenter.RouteListMapPresenterFactory

    fun createPresenter(): RouteListMapPresenter {
        // The "initial_filter" argument is required: if it is absent, the !! throws
        // NullPointerException, and if it holds another type, the cast throws ClassCastException.
        val parcelable: Parcelable? = requireArguments().getParcelable("initial_filter")
        val filter = parcelable!! as RouteListFilter
        return presenterProvider.create(filter)
    }

    // Dependencies are taken directly from the application component
    override fun hasPresenter(): Boolean {
        // Fills the inherited eventSubscriber and tracker as well as router and presenterProvider,
        // then reports that the fragment has a presenter.
        val component = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        router = component.mainNavigatorProvider.get()
        presenterProvider = component.routeListMapPresenterFactoryProvider.get()
        return true
    }

    /**
     * Holds the last snackbar shown, so a new error replaces it and onDestroy can dismiss it.
     */
    private var snackbar: Snackbar? = null

    private lateinit var mapView: MapView
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var map: Map
    private lateinit var userLocationLayer: UserLocationLayer

    // Saved parameters
    private var savedCameraPosition: CameraPosition? = null

    // Views
    private lateinit var myLocationButton: View
    private lateinit var zoomInButton: View
    private lateinit var zoomOutButton: View
    private lateinit var listButton: View
    private lateinit var closeButton: View
    private lateinit var filterContainer: ViewGroup
    private lateinit var filterStatus: Chip
    private lateinit var filterRadius: Chip
    private lateinit var filterFlats: Chip

    override fun showMapState(action: RouteListMapAction) {
        when (action) {
            is RouteListMapAction.ShowLocation -> {
                val location = action.location
                // A fixed zoom of 13 is used, the current azimuth is kept and the tilt is reset to
                // 0, with a smooth 0.5 second animation.
                val cameraPosition = map.cameraPosition
                val position = CameraPosition(
                        /* target =  */Point(location.latitude, location.longitude),
                        /* zoom =    */13f,
                        /* azimuth = */cameraPosition.azimuth,
                        /* tilt =    */0f
                )
                map.move(position, Animation(Animation.Type.SMOOTH, 0.5f), null)
            }
            is RouteListMapAction.ShowBoundingBox -> {
                zoomToBox(action.boundingBox)
            }
            is RouteListMapAction.ShowOptions -> {
                // Configures ServiceTypeListFragment as a single-choice (radio) list with a done
                // button, passing the presenter's resultKey under "id".
                val args = Bundle()
                args.putString("id", action.resultKey)
                args.putParcelableArrayList("items", action.items)
                args.putSerializable("style", ServiceTypeListFragment.ChoiceStyle.RADIO)
                args.putBoolean("with_button", true)
                args.putCharSequence("button_text", getString(R.string.action_done))
                // The arguments are copied into a second bundle that also carries the class name
                // of the fragment the bottom sheet should host, plus the title added by
                // ArgumentsBuilder.
                val dialogArgs = Bundle()
                dialogArgs.putAll(args)
                dialogArgs.putString("class_name", ServiceTypeListFragment::class.java.name)
                val builder = ArgumentsBuilder.of(dialogArgs)
                builder.setTitle(action.title)
                router.openBottomSheet(builder.arguments as Bundle)
            }
        }
    }

    /**
     * Loading state is not shown on this screen, so both callbacks do nothing.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showModel(model: RouteListMapModel) {
        // Every call clears all placemarks and rebuilds them, so each model fully replaces the
        // previous one.
        clusterCollection.clear()
        model.houseCards
                .forEach { card ->
                    val cardColor = when (card.houseCardStatus) {
                        HouseCardStatus.ASSIGNED -> HouseCardColor.BLUE
                        HouseCardStatus.WAITING -> HouseCardColor.GREEN
                        HouseCardStatus.FREE -> HouseCardColor.ORANGE
                    }
                    val color = markerIcons[cardColor]!!.let { it.value }
                    clusterCollection.addPlacemark().apply {
                        geometry = card.toPoint()
                        setIcon(color)
                        // The card is stored as userData so that tapListener can find which card a
                        // tapped placemark belongs to.
                        userData = card
                        addTapListener(tapListener)
                    }
                }
        // Following MapKit's clusterPlacemarks(clusterRadius, minZoom), placemarks within 60
        // pixels are grouped, and grouping stops at zoom 15 and above.
        clusterCollection.clusterPlacemarks(60.0, 15)

        val filter = model.filter
        // A filter value of ANY becomes null through takeIf. The chip then shows its generic label
        // and is unselected, while any other value shows its own label and is selected. For
        // example, status ANY shows filter_status_label with isSelected false.
        filter.status
                .takeIf { it != RouteListFilter.StatusFilter.ANY }
                .let {
                    filterStatus.text = it?.label() ?: getString(R.string.filter_status_label)
                    filterStatus.isSelected = it != null
                }
        filter.radius
                .takeIf { it != RouteListFilter.RadiusFilter.ANY }
                .let {
                    filterRadius.text = it?.label() ?: getString(R.string.filter_radius_label)
                    filterRadius.isSelected = it != null
                }
        filter.flats
                .takeIf { it != RouteListFilter.FlatsFilter.ANY }
                .let {
                    filterFlats.text = it?.label() ?: getString(R.string.filter_flats_label)
                    filterFlats.isSelected = it != null
                }
    }

    override fun showError(message: String) {
        // The previous snackbar is dismissed first, so errors never stack; requireView throws if
        // the view no longer exists.
        snackbar?.dismiss()
        snackbar = ViewUtils.makeSnackbar(requireView(), message, 0)
        snackbar!!.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val context = requireContext().applicationContext
        // MapKit is initialized at most once per process, guarded by the flag in
        // AppComponentHolder, and only on Oreo or later; it has to be ready before onCreateView
        // calls MapKitFactory.getInstance().
        if (ApiLevel.isOreoOrLater() && !AppComponentHolder.sMapKitInitialized) {
            MapKitFactory.setApiKey(getString(R.string.mapkit_api_key))
            MapKitFactory.initialize(context)
            AppComponentHolder.sMapKitInitialized = true
        }
        super.onCreate(savedInstanceState)

        // Restores the camera saved in onSaveInstanceState, converting the parcelable
        // CameraPosition2 back into a MapKit CameraPosition.
        val cameraState = savedInstanceState?.getParcelable<CameraPosition2>(ARG_CAMERA_POSITION)
        if (cameraState != null) {
            savedCameraPosition = GeoUtils.toCameraPosition(cameraState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_map, container, false)
        mapView = view.findViewById(R.id.map_view)

        myLocationButton = view.findViewById(R.id.my_location_button)
        zoomOutButton = view.findViewById(R.id.zoom_out_button)
        zoomInButton = view.findViewById(R.id.zoom_in_button)
        listButton = view.findViewById(R.id.list_button)
        closeButton = view.findViewById(R.id.close_button)
        with(view) {
            filterContainer = findViewById(R.id.filter_container)
        }
        with(filterContainer) {
            filterStatus = findViewById(R.id.filter_status)
            filterRadius = findViewById(R.id.filter_radius)
            filterFlats = findViewById(R.id.filter_flats)
        }

        map = mapView.mapWindow.map
        val mapKit = MapKitFactory.getInstance()
        // The user location layer is shown with heading mode off; userLocationListener replaces
        // its icons once the location object appears.
        userLocationLayer = mapKit.createUserLocationLayer(mapView.mapWindow)
        userLocationLayer.apply {
            isVisible = true
            setHeadingModeActive(false)
            setObjectListener(userLocationListener)
        }

        // clusterCollection exists only from here on, so showModel called before onCreateView
        // would throw.
        clusterCollection = map.mapObjects.addClusterizedPlacemarkCollection(clusterListener)

        // Restore map position
        savedCameraPosition?.let(map::move)

        // Set action handlers
        myLocationButton.setOnClickListener(RouteListActionClickListener(this, 1))
        // Each button press changes the zoom by exactly one level; see zoomBy.
        zoomInButton.setOnClickListener {
            zoomBy(1f)
        }
        zoomOutButton.setOnClickListener {
            zoomBy(-1f)
        }
        listButton.setOnClickListener {
            presenter.onListClicked()
        }
        closeButton.setOnClickListener(RouteListActionClickListener(this, 0))
        filterStatus.setOnClickListener {
            presenter.showOptions(SelectionMode.STATUS)
        }
        filterRadius.setOnClickListener {
            presenter.showOptions(SelectionMode.RADIUS)
        }
        filterFlats.setOnClickListener {
            presenter.showOptions(SelectionMode.FLAT_COUNT)
        }

        return view
    }

    override fun onDestroy() {
        // Dismisses any snackbar still on screen so it does not outlive the fragment.
        super.onDestroy()
        snackbar?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the camera while the view is torn down, for example when the fragment goes to the
        // back stack, so the next onCreateView restores it.
        savedCameraPosition = map.cameraPosition
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard covers state being saved before onCreateView has ever assigned map.
        if (this::map.isInitialized) {
            val cameraPosition = map.cameraPosition
            val cameraPosition2 = GeoUtils.toCameraState(cameraPosition)
            outState.putParcelable(ARG_CAMERA_POSITION, cameraPosition2)
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? BaseActivity)?.getToolbar()?.let { ViewUtils.setVisible(it, false) }
        setDrawerLocked(true)
        MapKitFactory.getInstance().onStart()
        mapView.onStart()
    }

    override fun onStop() {
        setDrawerLocked(false)
        (activity as? BaseActivity)?.getToolbar()?.let { ViewUtils.setVisible(it, true) }
        mapView.onStop()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    /**
     * Created in onCreateView and used by showModel for adding and clustering placemarks.
     */
    private lateinit var clusterCollection: ClusterizedPlacemarkCollection

    private val userLocationListener = object : UserLocationObjectListener {
        override fun onObjectAdded(userLocationView: UserLocationView) {
            userLocationView.apply {
                toString()
                // The same user_arrow image is used for both the arrow and the pin, drawn flat on
                // the map, and the accuracy circle is made transparent.
                val imageProvider = ImageProvider.fromResource(requireContext(), R.drawable.user_arrow)
                arrow.setIcon(imageProvider, IconStyle().setFlat(true))
                pin.setIcon(imageProvider, IconStyle().setFlat(true))
                accuracyCircle.fillColor = Color.TRANSPARENT
            }
        }

        override fun onObjectRemoved(userLocationView: UserLocationView) {}

        override fun onObjectUpdated(userLocationView: UserLocationView, objectEvent: ObjectEvent) {

        }
    }

    /**
     * Each icon is lazy because requireContext can only be called once the fragment is attached,
     * not while the property is initialized at construction; each ImageProvider is then created
     * once and reused.
     */
    private val markerIcons = listOf(
            HouseCardColor.BLUE to lazy { ImageProvider.fromResource(requireContext(), R.drawable.ic_map_marker_blue) },
            HouseCardColor.GREEN to lazy { ImageProvider.fromResource(requireContext(), R.drawable.ic_map_marker_green) },
            HouseCardColor.ORANGE to lazy { ImageProvider.fromResource(requireContext(), R.drawable.ic_map_marker_orange) }
    ).toMap()

    /**
     * Adds delta to the current zoom and keeps target, azimuth and tilt, with a 0.2 second linear
     * animation; for example, zoom 12 with delta 1 moves to 13.
     */
    fun zoomBy(delta: Float) {
        val cameraPosition = map.cameraPosition
        val newCameraPosition =
                CameraPosition(
                        /* target =  */cameraPosition.target,
                        /* zoom =    */cameraPosition.zoom + delta,
                        /* azimuth = */cameraPosition.azimuth,
                        /* tilt =    */cameraPosition.tilt
                )
        map.move(newCameraPosition, Animation(Animation.Type.LINEAR, 0.2f), null)
    }

    fun zoomToBox(box: BoundingBox) {
        // Asks the map for the camera that fits the box, then zooms out 0.8 levels so the edges
        // are not clipped; for example, a fitted zoom of 14 becomes 13.2.
        val cameraPosition = map.cameraPosition(Geometry.fromBoundingBox(box))
        val newCameraPosition =
                CameraPosition(
                        /* target =  */cameraPosition.target,
                        /* zoom =    */cameraPosition.zoom - 0.8f,
                        /* azimuth = */cameraPosition.azimuth,
                        /* tilt =    */cameraPosition.tilt
                )
        map.move(newCameraPosition, Animation(Animation.Type.SMOOTH, 0.5f), null)
    }

    /**
     * Passed to addClusterizedPlacemarkCollection when the collection is created in onCreateView.
     */
    private val clusterListener = ClusterAppearanceListener(this)

    @JvmField
    val mapInputListener = ClusterTapHandler(this)

    /**
     * Attached to every placemark in showModel.
     */
    private val tapListener = HouseCardTapListener(this)

    @JvmField
    val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        presenter.onPermissionsResult(result)
    }

    /**
     * The map screen contributes no options menu.
     */
    override fun hasMenu(): Boolean {
        return false
    }

}
