/*
 * Extends the support library's cursor adapter and changes only how a row is filled.
 */
package midevo.alexey.chinacategories.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Suggestion rows of the toolbar's SearchView; each row's TextView shows the cursor's "name".
 */
public class SuggestionsAdapter extends SimpleCursorAdapter {

    public SuggestionsAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    /**
     * Overrides the column-to-view binding that the from and to arrays would drive, so those
     * arrays have no effect here. The row view itself must be a TextView. A cursor with no name
     * column makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    }
}
