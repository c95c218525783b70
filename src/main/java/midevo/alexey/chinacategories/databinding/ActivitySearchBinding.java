/*
 * Abstract base of the search screen's binding. Its final view references are set once by a
 * subclass constructor, and the included drawer form arrives as its own nested binding rather than
 * as loose views. It also carries one bindable FilterForm variable; the subclass supplies its
 * setter, and getFilter reads the same field back.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import midevo.alexey.chinacategories.forms.FilterForm;

/**
 * Generated class based on your activity_search.xml
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final Button btnFilter;
    public final View dividerSortFilter;
    public final DrawerLayout drawerLayout;
    public final TextView empty;
    public final Spinner filterSort;
    public final RecyclerView products;
    /**
     * The included drawer_form.
     */
    public final DrawerFormBinding rightDrawer;
    public final Toolbar toolbar;

    /**
     * Written only through the subclass's setFilter and returned as-is by getFilter; null until a
     * filter is set.
     */
    @Bindable
    protected FilterForm mFilter;

    protected ActivitySearchBinding(Object _bindingComponent, View _root, int localFieldCount, AppBarLayout appBar, Button btnFilter, View dividerSortFilter, DrawerLayout drawerLayout, TextView empty, Spinner filterSort, RecyclerView products, DrawerFormBinding rightDrawer, Toolbar toolbar) {
        super(_bindingComponent, _root, localFieldCount);
        this.appBar = appBar;
        this.btnFilter = btnFilter;
        this.dividerSortFilter = dividerSortFilter;
        this.drawerLayout = drawerLayout;
        this.empty = empty;
        this.filterSort = filterSort;
        this.products = products;
        // The drawer's inputs are reached through this nested binding.
        this.rightDrawer = rightDrawer;
        this.toolbar = toolbar;
    }
    /**
     * getFilter returns mFilter, so if an implementation does not store its argument there,
     * getFilter keeps returning the old value.
     */
    public abstract void setFilter(FilterForm Filter);
    public FilterForm getFilter() {
        return mFilter;
    }
}
