/*
 * Fills the drawer form's query and price fields from a FilterForm and shows or hides the query
 * container. setFilter stores the form, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings updates the views when either bit is set. During a pass, bits 0x4
 * to 0x80 record which branch each condition took, and the price strings are chosen from those
 * bits. A null filter hides the container, leaves both prices empty and passes a null query.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import midevo.alexey.chinacategories.BR;
import midevo.alexey.chinacategories.forms.FilterForm;

public class DrawerFormBindingImpl extends DrawerFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes; ids map to slots 5 through 14. Slots 0 to 4 are the root, the
        // query container and the three edit texts, which are left out of this map.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.ad_navigation_drawer, 5);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_query_label, 6);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_price_label, 7);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_price_container, 8);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_currency_label, 9);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_currency, 10);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_free_shipping, 11);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_in_stock, 12);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_sort, 13);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_btn_search, 14);
    }
    private final android.widget.ScrollView mboundView0;
    private final android.widget.RelativeLayout mboundView1;

    public DrawerFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DrawerFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so changes made inside a FilterForm are not seen until
        // setFilter is called again or the binding is invalidated.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.Button) bindings[14]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Spinner) bindings[13]
            );
        // The three edit texts and two containers outside the id map get their tags cleared once
        // they are resolved.
        this.filterMaxPrice.setTag(null);
        this.filterMinPrice.setTag(null);
        this.filterQuery.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 passes the 0x3 check in executeBindings, so a full invalidation re-reads
                // the current filter.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.filter is accepted, and other ids return false; a value of the wrong type throws
        // ClassCastException.
        if (BR.filter == variableId) {
            setFilter((FilterForm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilter(FilterForm Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            // Bit 0x1 marks the filter as changed for the next binding pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every notification reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes made during the pass set
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fVisibleQuery = false;
        boolean fMinPriceSet = false;
        boolean fMaxPriceSet = false;
        double fMinPriceValue = 0.0;
        double fMaxPriceValue = 0.0;
        java.lang.Double fMinPrice = null;
        java.lang.Double fMaxPrice = null;
        java.lang.String fQuery = null;
        int filterQueryVisibility = 0;
        midevo.alexey.chinacategories.forms.FilterForm filter = mFilter;

        // Runs on a new filter (0x1) or a full invalidation (0x2); otherwise every view keeps its
        // previous content.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null filter the defaults stay in place: false visibility, null prices
                // that unbox to 0.0, and a null query.
                if (filter != null) {
                    fVisibleQuery = filter.isVisibleQuery();
                    fMinPrice = filter.getMinPrice();
                    fMaxPrice = filter.getMaxPrice();
                    fQuery = filter.getQuery();
                }

            // The bits 0x80 and 0x40 only record the branch, and the visibility itself comes from
            // the ternary that follows.
            if (fVisibleQuery) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
            // For example, isVisibleQuery() true gives VISIBLE, while false gives GONE, which
            // removes the container from layout instead of only hiding it.
            filterQueryVisibility = fVisibleQuery ? android.view.View.VISIBLE : android.view.View.GONE;
            // safeUnbox turns a null Double into 0.0, so a missing price is treated as unset.
            fMinPriceValue = safeUnbox(fMinPrice);
            fMaxPriceValue = safeUnbox(fMaxPrice);
            // a price of zero or less is shown as an empty field
            fMinPriceSet = fMinPriceValue > (0.0);
            fMaxPriceSet = fMaxPriceValue > (0.0);

            // For example, a minimum of 12.5 sets bit 0x8 and later writes "12.5", while -3 or NaN
            // sets bit 0x4 and leaves the field empty, because NaN > 0 is false.
            if (fMinPriceSet) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }

            if (fMaxPriceSet) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
        // Double.toString runs only when the matching positive-price bit is set; for example, a
        // maximum of 100 becomes "100.0".
        java.lang.String fMaxPriceString = (dirtyFlags & 0x20L) != 0 ? java.lang.Double.toString(fMaxPriceValue) : null;
        java.lang.String fMinPriceString = (dirtyFlags & 0x8L) != 0 ? java.lang.Double.toString(fMinPriceValue) : null;
        java.lang.String filterMinPriceandroidStringEmpty = null;
        java.lang.String filterMaxPriceandroidStringEmpty = null;
        // An unset price writes "" rather than its number, which clears whatever the field showed
        // before.
        if ((dirtyFlags & 0x3L) != 0) {

                filterMaxPriceandroidStringEmpty = fMaxPriceSet ? fMaxPriceString : "";
                filterMinPriceandroidStringEmpty = fMinPriceSet ? fMinPriceString : "";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The three texts and the container visibility are all written in the same pass, so
            // they always reflect one filter snapshot.
            TextViewBindingAdapter.setText(this.filterMaxPrice, filterMaxPriceandroidStringEmpty);
            TextViewBindingAdapter.setText(this.filterMinPrice, filterMinPriceandroidStringEmpty);
            TextViewBindingAdapter.setText(this.filterQuery, fQuery);
            // Visibility is applied to the container in slot 1 rather than to filterQuery alone.
            this.mboundView1.setVisibility(filterQueryVisibility);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filter
        flag 1 (0x2L): null
        flag 2 (0x4L): minPrice <= 0
        flag 3 (0x8L): minPrice > 0
        flag 4 (0x10L): maxPrice <= 0
        flag 5 (0x20L): maxPrice > 0
        flag 6 (0x40L): query hidden
        flag 7 (0x80L): query visible
    flag mapping end*/
}
