package jyad.qhog.qshw.offers;

/**
 * Told by AdManager.addScore about every credit.
 */
interface AdObserver {
    void onScoreAdded(int score);
}
