package dates;

import java.util.Calendar;

/**
 * Day arithmetic of the age calculator. Months are 0-based, as Calendar gives them.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** Days from a fixed day far in the past to the given date, so that two counts subtract to the days between. */
    public static int toDayCount(int year, int month, int day) {
        // Counted from March, so that the leap day ends the counted year.
        int m = (month + 10) % 12;
        int y = year - m / 10;
        return 365 * y + y / 4 - y / 100 + y / 400 + (306 * m + 5) / 10 + (day - 1);
    }

    /** The length of the month; month -1 is the December before the year, as in a lenient Calendar. */
    public static int daysInMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
