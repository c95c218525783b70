/*
 * Abstract binding for the filter drawer form. It exposes the form's labels, text fields,
 * switches, spinners and search button as final fields and holds the FilterForm the form displays.
 * The implementation's setFilter stores the form and schedules a rebind, and getFilter returns the
 * last form set. Static inflate and bind factories resolve R.layout.drawer_form, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import midevo.alexey.chinacategories.R;
import midevo.alexey.chinacategories.forms.FilterForm;

/**
 * Generated class based on your drawer_form.xml
 */
public abstract class DrawerFormBinding extends ViewDataBinding {

    public final FrameLayout adNavigationDrawer;
    public final Button filterBtnSearch;
    public final Spinner filterCurrency;
    public final TextView filterCurrencyLabel;
    public final Switch filterFreeShipping;
    public final Switch filterInStock;
    public final EditText filterMaxPrice;
    public final EditText filterMinPrice;
    public final RelativeLayout filterPriceContainer;
    public final TextView filterPriceLabel;
    public final EditText filterQuery;
    public final TextView filterQueryLabel;
    public final Spinner filterSort;

    /**
     * Bindable, so a change to the filter is reported with notifyPropertyChanged(BR.filter).
     */
    @Bindable
    protected FilterForm mFilter;

    /**
     * Thirteen views arrive already cast, in this parameter order, and the subclass picks each one
     * from its slot array.
     */
    protected DrawerFormBinding(Object _bindingComponent, View _root, int localFieldCount, FrameLayout adNavigationDrawer, Button filterBtnSearch, Spinner filterCurrency, TextView filterCurrencyLabel, Switch filterFreeShipping, Switch filterInStock, EditText filterMaxPrice, EditText filterMinPrice, RelativeLayout filterPriceContainer, TextView filterPriceLabel, EditText filterQuery, TextView filterQueryLabel, Spinner filterSort) {
        super(_bindingComponent, _root, localFieldCount);
        this.adNavigationDrawer = adNavigationDrawer;
        this.filterBtnSearch = filterBtnSearch;
        this.filterCurrency = filterCurrency;
        this.filterCurrencyLabel = filterCurrencyLabel;
        this.filterFreeShipping = filterFreeShipping;
        this.filterInStock = filterInStock;
        this.filterMaxPrice = filterMaxPrice;
        this.filterMinPrice = filterMinPrice;
        this.filterPriceContainer = filterPriceContainer;
        this.filterPriceLabel = filterPriceLabel;
        this.filterQuery = filterQuery;
        this.filterQueryLabel = filterQueryLabel;
        this.filterSort = filterSort;
    }
    /**
     * The implementation stores the form in mFilter, marks it dirty and requests a rebind, so the
     * views pick it up on the next binding pass.
     */
    public abstract void setFilter(FilterForm Filter);
    /**
     * Returns the form last passed to setFilter, or null if none has been set.
     */
    public FilterForm getFilter() {
        return mFilter;
    }
    public static DrawerFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrawerFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters.
        return (DrawerFormBinding)ViewDataBinding.inflateInternal(inflater, R.layout.drawer_form, root, attachToRoot, _bindingComponent);
    }
    public static DrawerFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrawerFormBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // No parent is given, so no parent layout parameters are applied.
        return (DrawerFormBinding)ViewDataBinding.inflateInternal(inflater, R.layout.drawer_form, null, false, _bindingComponent);
    }
    public static DrawerFormBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DrawerFormBinding bind(View view, Object _bindingComponent) {
        // Wraps a drawer_form view that is already inflated, and the result is cast to this type.
        return (DrawerFormBinding)bind(_bindingComponent, view, R.layout.drawer_form);
    }
}
