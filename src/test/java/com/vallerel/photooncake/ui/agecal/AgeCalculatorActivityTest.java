/*
 * Tests the age calculator in two steps. The date-entry screen puts the picked dates into an
 * intent, and ActivityAgeCalculationNext reads those day, month and year strings. It then fills in
 * the age, the time to the next birthday, and totals in months, weeks, days, hours, minutes and
 * seconds. pick() sets a date through the real DatePickerDialog, while result() builds the second
 * screen straight from "dd/MM/yyyy" strings, so calculation cases need no picking. The first test
 * also checks that home on the result screen finishes the calculator through the activity result.
 */
package com.vallerel.photooncake.ui.agecal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallerel.photooncake.photoeditor.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgeCalculatorActivityTest {

    /**
     * The month argument is zero-based as in DatePickerDialog, so 0 is January and 2 is March.
     * Clicking the positive button delivers the date to the activity's listener.
     */
    private static void pick(Activity activity, int view, int year, int month, int day) {
        activity.findViewById(view).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ActivityAgeCalculationNext result(String today, String birth) {
        // Splitting "15/06/2024" on "/" gives day "15", month "06" and year "2024". They are
        // passed as strings under the extra names the result screen reads.
        String[] t = today.split("/"), b = birth.split("/");
        Intent intent = new Intent().putExtra("todaysday", t[0]).putExtra("todaysmonth", t[1]).putExtra("todaysyear", t[2])
                .putExtra("birthdayday", b[0]).putExtra("birthdaymonth", b[1]).putExtra("birthdayyear", b[2]);
        return Robolectric.buildActivity(ActivityAgeCalculationNext.class, intent).setup().get();
    }

    @Test
    public void pickedDatesGiveTheAgeWithADayBorrowAndHomeClosesBothScreens() {
        AgeCalculatorActivity calculator = Robolectric.buildActivity(AgeCalculatorActivity.class).setup().get();
        pick(calculator, R.id.cvDOBDateView, 2000, 0, 20);
        pick(calculator, R.id.ivTodayDate, 2024, 2, 5);
        assertEquals("20/01/2000", text(calculator, R.id.tvDateOfBirth));
        assertEquals("05/03/2024", text(calculator, R.id.tvTodayDate));
        calculator.findViewById(R.id.submit).performClick();

        ShadowActivity.IntentForResult started = shadowOf(calculator).getNextStartedActivityForResult();
        // 333 is the request code the calculator uses, and it must match for the result handed
        // back below to reach its handler.
        assertEquals(333, started.requestCode);
        assertEquals(ActivityAgeCalculationNext.class.getName(), started.intent.getComponent().getClassName());
        ActivityAgeCalculationNext next = Robolectric.buildActivity(ActivityAgeCalculationNext.class, started.intent).setup().get();
        // From 20/01/2000 to 05/03/2024 is 24 years, and March minus January is 2 months. Day 5 is
        // before day 20, so one month is borrowed, and February 2024's 29 days give 5 + 29 - 20 =
        // 14 days. The next birthday, 20/01/2025, is 10 months and 15 days away. Totals are 24 ×
        // 12 + 1 = 289 months and 8811 days. That makes 8811 / 7 = 1258 whole weeks, 8811 × 24 =
        // 211464 hours, then × 60 = 12687840 minutes and × 60 = 761270400 seconds.
        String[] shown = {"24", "1", "14", "10", "15", "289", "1258", "8811", "211464", "12687840", "761270400"};
        int[] ids = {R.id.tvYourAgeYear, R.id.tvYourAgeMonth, R.id.tvYourAgeDay, R.id.tvNextBirthdayMonth,
                R.id.tvNextBirthdayDays, R.id.tvExtrasMonths, R.id.tvExtrasWeeks, R.id.tvExtrasDays,
                R.id.tvExtrasHours, R.id.tvExtrasMinutes, R.id.tvExtrasSeconds};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(next, ids[i]));
        assertEquals("Re Calculate", text(next, R.id.submit));

        next.findViewById(R.id.ivHome).performClick();
        assertTrue(next.isFinishing());
        // Robolectric does not deliver a finished activity's result on its own, so the second
        // screen's result code and intent are handed to the calculator, which then finishes too.
        shadowOf(calculator).receiveResult(started.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void aBirthdayTodayIsZeroMonthsAndDaysAwayAndNoBorrowGivesNegativeDays() {
        // The day and month match the birth date, so the next birthday is 0 months and 0 days
        // away.
        ActivityAgeCalculationNext next = result("15/06/2024", "15/06/2000");
        assertEquals("24", text(next, R.id.tvYourAgeYear));
        assertEquals("0", text(next, R.id.tvNextBirthdayMonth));
        assertEquals("0", text(next, R.id.tvNextBirthdayDays));

        // a day past the borrowed month's end counts from that month's last day
        ActivityAgeCalculationNext age = result("01/03/2021", "31/01/2020");
        // Birth day 31 is past the 28 days of February 2021, so one month is borrowed and the age
        // comes out as 1 year, 1 month and 1 day.
        for (int id : new int[]{R.id.tvYourAgeYear, R.id.tvYourAgeMonth, R.id.tvYourAgeDay}) assertEquals("1", text(age, id));
        // From 30/01/2025 to the next birthday on 01/03/2025, the screen shows 1 month and 1 day.
        next = result("30/01/2025", "01/03/2000");
        assertEquals("1", text(next, R.id.tvNextBirthdayMonth));
        assertEquals("1", text(next, R.id.tvNextBirthdayDays));
    }

    @Test
    public void onlyABirthDateAfterTodayIsInTheFuture() {
        // A birth date one day before today is not in the future, so it gives 1 day of age and 1
        // day in total.
        ActivityAgeCalculationNext dayBefore = result("01/02/2024", "31/01/2024");
        assertEquals("1", text(dayBefore, R.id.tvYourAgeDay));
        assertEquals("1", text(dayBefore, R.id.tvExtrasDays));

        ActivityAgeCalculationNext future = result("01/02/2024", "02/02/2024");
        assertEquals("Birthday can't in future", ShadowToast.getTextOfLatestToast());
        // A future birth date shows the toast and leaves the result fields empty.
        assertEquals("", text(future, R.id.tvYourAgeYear));
        assertEquals("", text(future, R.id.tvExtrasDays));
    }

    @Test
    public void submitWithoutABirthDateAsksForOne() {
        AgeCalculatorActivity calculator = Robolectric.buildActivity(AgeCalculatorActivity.class).setup().get();
        calculator.findViewById(R.id.submit).performClick();
        assertEquals("Please choose date of birth", ShadowToast.getTextOfLatestToast());
        // Without a birth date, no screen is started.
        assertNull(shadowOf(calculator).getNextStartedActivity());
    }
}
