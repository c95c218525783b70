/*
 * Sizes and animates GridViews through static helpers: one derives a column count from screen
 * width, one fixes a grid's columns and layout size so all adapter items fit a given number of
 * rows, and one plays a slide-in animation.
 */
package midevo.alexey.chinacategories.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.crashlytics.android.Crashlytics;

public class GridViewUtils {
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp and allows 150 dp per column, dropping the remainder: 1080 px at
        // density 3 gives 360 dp and 2 columns; under 150 dp the result is 0.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / 150);
    }

    public static void setNumRows(GridView gridView, int numberOfRows) {
        try {
            ListAdapter adapter = gridView.getAdapter();
            // Columns are the item count over the row count rounded up: 7 items in 2 rows give 4
            // columns.
            double itemCountDouble = adapter.getCount() * 1.0 / numberOfRows;
            int numColumns = (int) Math.ceil(itemCountDouble);
            gridView.setNumColumns(numColumns);
            final int spacing = 30;
            gridView.setVerticalSpacing(spacing);
            gridView.setHorizontalSpacing(spacing);

            int totalWidth = 0;
            int totalHeight = 0;
            for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
                View listItem = adapter.getView(i, null, gridView);
                listItem.measure(0, 0);
                totalHeight = Math.max(totalHeight, listItem.getMeasuredHeight());
                totalWidth = Math.max(totalWidth, listItem.getMeasuredWidth());
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // Every cell takes the largest measured item: widest 100 and tallest 80 with 4 columns
            // and 2 rows give width (100 + 30) * 4 = 520 and height 2 * (80 + 15) = 190.
            params.width = (totalWidth + spacing) * numColumns;
            params.height = numberOfRows * (totalHeight + spacing / 2);
            gridView.setLayoutParams(params);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public static void addAnimation(GridView gridView, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
        gridView.startAnimation(animation);
    }
}
