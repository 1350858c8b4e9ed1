package listener;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Toast;

import com.vallerel.photooncake.ui.agecal.ActivityAgeCalculationNext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The today row and the submit button of the result screen: 0 the today card, 1 the today icon (both pick
 * today's date), 2 submit, which shows the result ("Re Calculate") or goes back to choosing ("Calculate").
 */
public final class AgeClickListener implements View.OnClickListener {
    public final ActivityAgeCalculationNext activity;
    public final int index;

    public AgeClickListener(ActivityAgeCalculationNext activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index != 2) {
            pickDate(activity, false);
            return;
        }
        if (activity.resultShown) {
            activity.submitButton.setText("Calculate");
            activity.resultShown = false;
            activity.canCalculate = false;
            showResult(activity, false);
        } else if (activity.canCalculate) {
            activity.submitButton.setText("Re Calculate");
            activity.resultShown = true;
            activity.canCalculate = false;
            activity.calculateAge();
            showResult(activity, true);
        } else {
            Toast.makeText(activity, "Please choose date of birth", Toast.LENGTH_SHORT).show();
        }
    }

    private static void showResult(ActivityAgeCalculationNext activity, boolean result) {
        int input = result ? View.GONE : View.VISIBLE;
        int output = result ? View.VISIBLE : View.GONE;
        activity.cvTodayDateView.setVisibility(input);
        activity.cvDOBDateView.setVisibility(input);
        activity.cvYourAgeView.setVisibility(output);
        activity.cvNextBirthdayView.setVisibility(output);
        activity.cvExtrasView.setVisibility(output);
    }

    /**
     * Opens a date picker on the current date; the picked date is kept as zero-padded, 1-based strings,
     * as today's or as the birth date (which allows the next calculation).
     */
    static void pickDate(ActivityAgeCalculationNext activity, boolean birth) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            calendar.set(year, month, day);
            String dd = new SimpleDateFormat("dd", Locale.US).format(calendar.getTime());
            String mm = new SimpleDateFormat("MM", Locale.US).format(calendar.getTime());
            String yyyy = new SimpleDateFormat("yyyy", Locale.US).format(calendar.getTime());
            if (birth) {
                activity.birthDay = dd;
                activity.birthMonth = mm;
                activity.birthYear = yyyy;
                activity.canCalculate = true;
                activity.showBirthDate();
            } else {
                activity.todayDay = dd;
                activity.todayMonth = mm;
                activity.todayYear = yyyy;
                activity.showTodayDate();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
