/*
 * Adapts a list of categories for an adapter view, with one cell per category in list order. The
 * position serves as both index and item id. getView reuses a recycled cell when it gets one and
 * fills in the cell's network image and name. The image loads through the shared request queue's
 * image loader.
 */
package midevo.alexey.chinacategories.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import midevo.alexey.chinacategories.R;
import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.volley.RequestQueue;

import java.util.List;

/**
 * Cells of the home screen's categories grid: the category image and name.
 */
public class CategoriesListAdapter extends BaseAdapter {

    private final List<Category> mCategories;
    private final Context mContext;

    public CategoriesListAdapter(List<Category> categories, Context context) {
        mCategories = categories;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public Category getItem(int position) {
        return mCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a given id points at whatever category is at that index now.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; a new one is inflated only when none is given.
        // parent supplies the layout params, but the cell is not attached, because the adapter
        // view adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_row_layout_recycler, parent, false);
        }
        // Each call finds both views by id and overwrites both the image URL and the text, so
        // nothing from a reused cell's earlier category is left.
        Category category = getItem(position);
        ((NetworkImageView) convertView.findViewById(R.id.image))
                .setImageUrl(category.getImage(), RequestQueue.getInstance(mContext).getImageLoader());
        ((TextView) convertView.findViewById(R.id.name)).setText(category.getName());
        return convertView;
    }
}
