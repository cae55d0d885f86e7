package jyad.qhog.qshw.offers;

/**
 * Result of an ApkDownloadTask; the response's first value is the offer id.
 */
interface ApkDownloadListener {
    void downLoadFalse();

    void downLoadCompleted(String url, ServerResponse response);
}
