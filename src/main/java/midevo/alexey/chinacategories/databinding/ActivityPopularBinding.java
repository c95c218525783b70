/*
 * Gives the popular products screen's code typed access to its products list and toolbar. The
 * subclass sets both once, from the views it maps.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Generated class based on your activity_popular.xml
 */
public abstract class ActivityPopularBinding extends ViewDataBinding {

    public final RecyclerView products;
    public final Toolbar toolbar;

    /**
     * Parameters are in name order, products first; the subclass takes them from slots 2 and 1.
     */
    protected ActivityPopularBinding(Object _bindingComponent, View _root, int localFieldCount, RecyclerView products, Toolbar toolbar) {
        super(_bindingComponent, _root, localFieldCount);
        this.products = products;
        this.toolbar = toolbar;
    }
}
