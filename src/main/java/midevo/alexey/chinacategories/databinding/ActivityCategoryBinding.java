/*
 * Gives the category screen's code its drawer, toolbar, sort spinner, filter button, two recycler
 * lists and the text view empty. It also gives the included drawer form's own binding. It carries
 * the FilterForm variable as well, which callers set through setFilter and the subclass passes on
 * to the drawer form.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import midevo.alexey.chinacategories.forms.FilterForm;

/**
 * Generated class based on your activity_category.xml
 */
public abstract class ActivityCategoryBinding extends ViewDataBinding {

    public final Button btnFilter;
    public final RecyclerView categories;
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
     * Marked Bindable, so notifyPropertyChanged(BR.filter) in the subclass reaches any listener to
     * this property.
     */
    @Bindable
    protected FilterForm mFilter;

    /**
     * Views arrive in name order, each from its own slot in the subclass's lookup.
     */
    protected ActivityCategoryBinding(Object _bindingComponent, View _root, int localFieldCount, Button btnFilter, RecyclerView categories, DrawerLayout drawerLayout, TextView empty, Spinner filterSort, RecyclerView products, DrawerFormBinding rightDrawer, Toolbar toolbar) {
        super(_bindingComponent, _root, localFieldCount);
        this.btnFilter = btnFilter;
        this.categories = categories;
        this.drawerLayout = drawerLayout;
        this.empty = empty;
        this.filterSort = filterSort;
        this.products = products;
        this.rightDrawer = rightDrawer;
        this.toolbar = toolbar;
    }
    /**
     * The subclass stores the form, flags it and schedules a rebind.
     */
    public abstract void setFilter(FilterForm Filter);
}
