/*
 * Shows categories in a RecyclerView, one inflated row per Category with its image loaded through
 * the Volley image loader and its name as text. Row taps go from the inner ViewHolder back to an
 * optional listener set on the adapter, which receives the tapped Category.
 */
package midevo.alexey.chinacategories.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import midevo.alexey.chinacategories.R;
import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.volley.RequestQueue;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Read on every bind, count and click, so after the caller changes this list it must notify
     * the adapter for the rows to match.
     */
    private final List<Category> mCategories;
    private final Context mContext;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public CategoriesAdapter(List<Category> categories, Context context) {
        mCategories = categories;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.category_row_layout_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category category = mCategories.get(position);

        // The loader comes from RequestQueue.getInstance on each bind, the same source the other
        // adapters use, so image loading is shared among them.
        ImageLoader imageLoader = RequestQueue.getInstance(mContext).getImageLoader();

        holder.mImage.setImageUrl(category.getImage(), imageLoader);
        holder.mImage.setVisibility(View.VISIBLE);
        holder.mName.setText(category.getName());
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    /**
     * Non-static so a tap can read the adapter's listener and list directly; the click listener is
     * registered once per holder, not on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NetworkImageView mImage;
        private TextView mName;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mName = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition gives the row's current position, so a tap maps to the right
                // Category even after items have shifted.
                onItemClickListener.onClick(mCategories.get(getAdapterPosition()));
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(Category category);
    }
}
