package jyad.qhog.qshw.offers;

class EmptyDownloadListener implements DownloadListener2 {
    final AppDownloader owner;

    EmptyDownloadListener(AppDownloader downloader) {
        this.owner = downloader;
    }

    @Override // jyad.qhog.qshw.offers.DownloadListener2
    public void downLoadFalse() {
    }

    @Override // jyad.qhog.qshw.offers.DownloadListener2
    public void downLoadCompleted(String apkPath, ServerResponse response) {
    }
}
