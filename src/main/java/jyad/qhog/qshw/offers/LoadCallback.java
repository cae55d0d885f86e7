package jyad.qhog.qshw.offers;

/**
 * Result of an OfferLoadTask: the offers (or null), whether to save them, the next page and the
 * server's code.
 */
interface LoadCallback {
    void onLoadResult(Object result, boolean cached, int resultCode, String remark);
}
