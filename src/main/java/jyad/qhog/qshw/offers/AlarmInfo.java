package jyad.qhog.qshw.offers;

/**
 * One row of table_alarm: how often and when to remind the user to use an installed offer.
 */
class AlarmInfo {
    String packName;
    String showNum;
    String alreadyShow;
    String showTime;
    String waitTime;
    String nowDate;
}
