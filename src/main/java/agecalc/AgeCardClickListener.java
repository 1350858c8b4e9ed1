package agecalc;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.vallerel.photooncake.ui.agecal.ActivityAgeCalculationNext;
import com.vallerel.photooncake.ui.agecal.AgeCalculatorActivity;

/**
 * The today row and the submit button of the age calculator: 0 the today card, 1 the today icon
 * (both open the today picker), 2 submit.
 */
public final class AgeCardClickListener implements View.OnClickListener {
    public final AgeCalculatorActivity activity;
    public final int index;

    public AgeCardClickListener(AgeCalculatorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index != 2) {
            activity.showTodayDatePicker();
            return;
        }
        if (!activity.isBirthDateSelected) {
            Toast.makeText(activity, "Please choose date of birth", Toast.LENGTH_SHORT).show();
            return;
        }
        // The result screen reads the dates back as the same zero-padded, 1-based strings.
        Intent intent = new Intent(activity, ActivityAgeCalculationNext.class);
        intent.putExtra("todaysday", activity.todayDay);
        intent.putExtra("todaysmonth", activity.todayMonth);
        intent.putExtra("todaysyear", activity.todayYear);
        intent.putExtra("birthdayday", activity.birthDay);
        intent.putExtra("birthdaymonth", activity.birthMonth);
        intent.putExtra("birthdayyear", activity.birthYear);
        activity.startActivityForResult(intent, 333);
    }
}
