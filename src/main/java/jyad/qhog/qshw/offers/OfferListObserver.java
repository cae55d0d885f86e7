package jyad.qhog.qshw.offers;

/**
 * Passes each credit on to the sign-in list's handler.
 */
class OfferListObserver implements AdObserver {
    final OfferListAdapter adapter;

    OfferListObserver(OfferListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // jyad.qhog.qshw.offers.AdObserver
    public void onScoreAdded(int score) {
        this.adapter.handler.obtainMessage(0, score, 0).sendToTarget();
    }
}
