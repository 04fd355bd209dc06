package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google Maps SDK's camera factory. A bounds move centres on the bounds and
 * takes the zoom at which their larger span fills the map.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            void apply(GoogleMap map) {
                map.cameraTarget = target;
                map.cameraZoom = zoom;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            void apply(GoogleMap map) {
                map.cameraTarget = target;
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? 21 : (float) Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2)));
        return newLatLngZoom(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), zoom);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate() {
            void apply(GoogleMap map) {
                map.cameraZoom--;
            }
        };
    }
}
