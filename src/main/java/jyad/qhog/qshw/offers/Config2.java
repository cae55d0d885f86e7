package jyad.qhog.qshw.offers;

/**
 * Address of the offers server; every endpoint is relative to it.
 */
class Config2 {
    static String baseUrl = "http://wall.offers.example/";
}
