package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallerel.photooncake.ui.agecal.ActivityAgeCalculationNext;

/**
 * The birth-date row and the home icon of the result screen: 0 the date-of-birth card, 1 its icon (both
 * pick the birth date), 2 home, which closes this screen with "tohome" so the age calculator closes too.
 */
public final class DateClickListener implements View.OnClickListener {
    public final ActivityAgeCalculationNext activity;
    public final int index;

    public DateClickListener(ActivityAgeCalculationNext activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index != 2) {
            AgeClickListener.pickDate(activity, true);
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("tohome", "yes"));
        activity.finish();
    }
}
