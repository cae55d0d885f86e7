package jyad.qhog.qshw.offers;

import com.baidu.location.LocationChangedListener;

/**
 * The wall reads the location only from the received result, so changes are ignored.
 */
class OfferLocationListener implements LocationChangedListener {
    /**
     * Left empty: the wall uses only the location in the received result.
     */
    @Override
    public void onLocationChanged() {
    }
}
