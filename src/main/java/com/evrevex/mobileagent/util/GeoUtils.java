/*
 * Converts camera state in both directions, between the app's CameraPosition2 with a GeoPoint
 * target and MapKit's CameraPosition with a Point target. Each conversion builds new objects and
 * copies latitude, longitude, zoom, azimuth and tilt one by one. boundingBoxOf turns each point
 * into its own box and merges the boxes pairwise into one that covers them all.
 */
package com.evrevex.mobileagent.util;

import kotlin.collections.CollectionsKt;
import app.ui.item.BaseItem;

import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.BoundingBoxHelper;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Item lookup, bounds of points, and conversion between CameraPosition2 and MapKit's CameraPosition.
 */
public final class GeoUtils {
    /**
     * Gives the same result as CollectionUtils.indexOfItemById: the index of the first BaseItem
     * whose containsId matches, or -1.
     */
    public static int indexOfItemById(ArrayList list, int id) {
        return CollectionUtils.indexOfItemById(list, id);
    }

    // Union of the bounds of all points
    public static final BoundingBox boundingBoxOf(ArrayList list) {
        // An empty list throws IllegalStateException, a null list throws on this call, and every
        // element is cast to Point.
        if (!list.isEmpty()) {
            ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            int i = 0;
            int size = list.size();
            while (i < size) {
                Object item = list.get(i);
                i++;
                // Each point becomes a zero-size box, and the loop below widens the running box by
                // merging in each next one. With a single point, the result is that point's box.
                result.add(BoundingBoxHelper.getBounds((Point) item));
            }
            Iterator it = result.iterator();
            if (it.hasNext()) {
                Object acc = it.next();
                while (it.hasNext()) {
                    Object next = it.next();
                    acc = BoundingBoxHelper.getBounds((BoundingBox) acc, (BoundingBox) next);
                }
                return (BoundingBox) acc;
            } else {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
        } else {
            throw new IllegalStateException("points must not be empty");
        }
    }

    public static final CameraPosition toCameraPosition(CameraPosition2 cameraState) {
        GeoPoint target = cameraState.getTarget();
        double latitude = target.getLatitude();
        double longitude = target.getLongitude();
        Point point = new Point(latitude, longitude);
        float azimuth = cameraState.getAzimuth();
        float tilt = cameraState.getTilt();
        float zoom = cameraState.getZoom();
        // The fields are read as azimuth, tilt, zoom but passed in MapKit's constructor order:
        // target, zoom, azimuth, tilt.
        return new CameraPosition(point, zoom, azimuth, tilt);
    }

    public static final CameraPosition2 toCameraState(CameraPosition cameraPosition) {
        Point target = cameraPosition.getTarget();
        double latitude = target.getLatitude();
        double longitude = target.getLongitude();
        GeoPoint geoPoint = new GeoPoint(latitude, longitude);
        float zoom = cameraPosition.getZoom();
        float azimuth = cameraPosition.getAzimuth();
        float tilt = cameraPosition.getTilt();
        // CameraPosition2 takes the same argument order as CameraPosition: target, zoom, azimuth,
        // tilt.
        return new CameraPosition2(geoPoint, zoom, azimuth, tilt);
    }
}
