package jyad.qhog.qshw.offers;

class EventLogger {
    public static void log(String action, String label) {
    }
}
