/*
 * Gives the newest products screen's code typed access to its products list and toolbar. The
 * subclass sets both once, from its lookup of the layout.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Generated class based on your activity_newest.xml
 */
public abstract class ActivityNewestBinding extends ViewDataBinding {

    public final RecyclerView products;
    public final Toolbar toolbar;

    /**
     * Parameters are in name order, products first; the subclass reads them from slots 2 and 1.
     */
    protected ActivityNewestBinding(Object _bindingComponent, View _root, int localFieldCount, RecyclerView products, Toolbar toolbar) {
        super(_bindingComponent, _root, localFieldCount);
        this.products = products;
        this.toolbar = toolbar;
    }
}
