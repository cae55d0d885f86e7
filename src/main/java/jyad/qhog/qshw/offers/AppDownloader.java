package jyad.qhog.qshw.offers;

/**
 * Owner of an EmptyDownloadListener; nothing creates one.
 */
class AppDownloader {
}
