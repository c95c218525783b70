/*
 * Backs an ExpandableListView with two levels of categories: mHeaders gives the ordered groups,
 * and mChildren maps each header Category to its sub-categories. Group and child views are
 * inflated once and then reused through convertView, with image and name rebound on every call so
 * a reused view never keeps old content. Positions double as IDs, and hasStableIds reports false
 * to match.
 */
package midevo.alexey.chinacategories.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import midevo.alexey.chinacategories.R;
import midevo.alexey.chinacategories.models.api.Category;
import midevo.alexey.chinacategories.volley.RequestQueue;

import java.util.HashMap;
import java.util.List;

public class CategoriesExpandableListAdapter extends BaseExpandableListAdapter {

    private List<Category> mHeaders;
    /**
     * Keyed by the header objects themselves, so every entry of mHeaders must be a key here or
     * getChild and getChildrenCount fail; lookups rely on Category's equals and hashCode.
     */
    private HashMap<Category, List<Category>> mChildren;
    private Context mContext;

    public CategoriesExpandableListAdapter(Context context, List<Category> headerList,
                                     HashMap<Category, List<Category>> childList) {
        mContext = context;
        mHeaders = headerList;
        mChildren = childList;
    }

    public Category getChild(int groupPosition, int childPosition) {
        // Two steps: the group position picks the header, the header picks its child list, and the
        // child position indexes into that list.
        return mChildren.get(mHeaders.get(groupPosition)).get(childPosition);
    }

    public Category getHeader(int groupPosition) {
        return mHeaders.get(groupPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group; for example, the first child of every group gets 0.
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Category child = getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, and only when no view is offered for reuse; later calls
            // get this view back as convertView.
            convertView = inflater.inflate(R.layout.category_expandable_list_item, null);
        }

        NetworkImageView image = convertView.findViewById(R.id.image);

        ImageLoader imageLoader = RequestQueue.getInstance(mContext).getImageLoader();
        // Set on every call, whether the view is new or reused, so the image always matches the
        // current child.
        image.setImageUrl(child.getImage(), imageLoader);

        TextView name = convertView.findViewById(R.id.name);
        name.setText(child.getName());

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return mChildren.get(mHeaders.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return mHeaders.get(groupPosition);
    }

    public int getGroupCount() {
        return mHeaders.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Category group = (Category) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Group rows use their own layout but the same image and name ids as child rows.
            convertView = inflater.inflate(R.layout.category_expandable_list_group, null);
        }

        NetworkImageView image = convertView.findViewById(R.id.image);

        ImageLoader imageLoader = RequestQueue.getInstance(mContext).getImageLoader();
        image.setImageUrl(group.getImage(), imageLoader);

        TextView name = convertView.findViewById(R.id.name);
        name.setText(group.getName());

        return convertView;
    }

    public boolean hasStableIds() {
        // The IDs are plain positions, which change when the data changes, so they are declared
        // unstable.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets taps on child rows reach the list's child click listener.
        return true;
    }
}
