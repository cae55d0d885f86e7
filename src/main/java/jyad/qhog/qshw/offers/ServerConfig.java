package jyad.qhog.qshw.offers;

/**
 * Address of the offers server; every endpoint is relative to it.
 */
class ServerConfig {
    /**
     * The trailing "/" is needed because paths such as StatsReporter.reportUrl are appended
     * straight after it.
     */
    static String baseUrl = "http://wall.offers.example/";
}
