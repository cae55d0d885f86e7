package jyad.qhog.qshw.offers;

class EmptyDownloadListener implements ApkDownloadListener {
    final AppDownloader owner;

    EmptyDownloadListener(AppDownloader downloader) {
        this.owner = downloader;
    }

    @Override // jyad.qhog.qshw.offers.ApkDownloadListener
    public void downLoadFalse() {
    }

    @Override // jyad.qhog.qshw.offers.ApkDownloadListener
    public void downLoadCompleted(String apkPath, ServerResponse response) {
    }
}
