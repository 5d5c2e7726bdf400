// Stand-in for the video-meeting SDK's retention period text: "1 year, 2 months, 3 days" (parts that
// are 0 left out) from the zm_retention_* plurals.
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public final class RetentionTimeFormatter {
    private RetentionTimeFormatter() {
    }

    public static String formatInterval(Context context, int year, int month, int day) {
        Resources res = context.getResources();
        int[] counts = {year, month, day};
        int[] plurals = {R.plurals.zm_retention_years, R.plurals.zm_retention_months, R.plurals.zm_retention_days};
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) parts.add(res.getQuantityString(plurals[i], counts[i], counts[i]));
        }
        return String.join(", ", parts);
    }
}
