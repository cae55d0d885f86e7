package jyad.qhog.qshw.offers.parameter;

/**
 * Ad types as the server codes them.
 */
public enum OfferType {
    /**
     * OfferLoadTask and StatsReporter send this "1" as the ad type.
     */
    OFFER("1");

    private final String value;

    OfferType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
