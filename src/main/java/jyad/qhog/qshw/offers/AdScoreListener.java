package jyad.qhog.qshw.offers;

/**
 * Told when points were credited.
 */
interface AdScoreListener {
    void addScoreSucceed(int score);
}
