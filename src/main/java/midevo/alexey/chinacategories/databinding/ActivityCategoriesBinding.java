/*
 * Gives the categories screen's code typed access to its expandable list and toolbar. The subclass
 * sets both once, from its lookup of the layout.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Generated class based on your activity_categories.xml
 */
public abstract class ActivityCategoriesBinding extends ViewDataBinding {

    public final ExpandableListView expandableListView;
    public final Toolbar toolbar;

    /**
     * Parameters come in name order; the subclass maps each one from its own slot, which need not
     * follow that order.
     */
    protected ActivityCategoriesBinding(Object _bindingComponent, View _root, int localFieldCount, ExpandableListView expandableListView, Toolbar toolbar) {
        super(_bindingComponent, _root, localFieldCount);
        this.expandableListView = expandableListView;
        this.toolbar = toolbar;
    }
}
