/*
 * Builds the category screen's binding from a DrawerLayout root that includes drawer_form, and
 * forwards the filter form to that nested binding. It keeps three dirty bits: 0x1 when the drawer
 * form reports a change, 0x2 when setFilter runs, and 0x4 for a full invalidation. executeBindings
 * passes the filter to the drawer only on 0x2 or 0x4. It always runs the drawer's own bindings, so
 * a rebind here also settles the nested one. invalidateAll and hasPendingBindings reach into the
 * drawer binding too.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import midevo.alexey.chinacategories.BR;
import midevo.alexey.chinacategories.forms.FilterForm;

/**
 * Binding for a category's products; the root DrawerLayout includes drawer_form as the right
 * drawer, which gets the filter.
 */
public class ActivityCategoryBindingImpl extends ActivityCategoryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 0 is the root, 1 the included drawer form, 2 to 7 the views with ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The first argument is the slot of the view that holds the include, here the root; the
        // include's binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"drawer_form"},
            new int[] {1},
            new int[] {midevo.alexey.chinacategories.R.layout.drawer_form});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.toolbar, 2);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_sort, 3);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.btn_filter, 4);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.categories, 5);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.products, 6);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.empty, 7);
    }

    public ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // bindings[0] is the DrawerLayout, which the constructor stores as drawerLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the included drawer binding.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Spinner) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (midevo.alexey.chinacategories.databinding.DrawerFormBinding) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[2]
            );
        // The root is the DrawerLayout itself, so clearing its tag and then calling setRootTag
        // leaves this binding on the root.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Keeps only the full-invalidation bit and drops any 0x1 or 0x2 bits. It then
                // invalidates the drawer too, so both levels rebind.
                mDirtyFlags = 0x4L;
        }
        rightDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A binding counts as pending when either it or its drawer form has work, so anyone
        // checking this one also sees the nested one.
        if (rightDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.filter == variableId) {
            // A value of another type throws ClassCastException here; any other variable id is
            // refused by returning false.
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
            mDirtyFlags |= 0x2L;
        }
        // Listeners to BR.filter hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.filter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRightDrawer((midevo.alexey.chinacategories.databinding.DrawerFormBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRightDrawer(midevo.alexey.chinacategories.databinding.DrawerFormBinding RightDrawer, int fieldId) {
        // Only field id 0 from the drawer binding sets the 0x1 bit; any other id returns false and
        // leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x6 covers filter (0x2) and full invalidation (0x4). After setFilter alone,
        // dirtyFlags is 0x2 and 0x2 & 0x6 = 0x2, so the drawer gets the form. After only a drawer
        // change it is 0x1 and 0x1 & 0x6 = 0, so the form is not passed again.
        midevo.alexey.chinacategories.forms.FilterForm filter = mFilter;

        // pass the filter on to the included drawer form
        if ((dirtyFlags & 0x6L) != 0) {
            this.rightDrawer.setFilter(filter);
        }
        // Runs even when only 0x1 was set, so changes inside the drawer form are bound in this
        // same pass.
        executeBindingsOn(rightDrawer);
    }
    /**
     * The constructor's invalidateAll replaces this with 0x4. The first pass therefore hands
     * mFilter to the drawer even if setFilter was never called, in which case mFilter is null.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rightDrawer
        flag 1 (0x2L): filter
        flag 2 (0x4L): null
    flag mapping end*/
}
