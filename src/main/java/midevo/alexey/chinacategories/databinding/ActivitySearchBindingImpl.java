/*
 * Binds the search screen, whose root drawer layout includes the drawer form as a nested binding,
 * and passes a FilterForm on to that form. The constructor resolves nine view slots, tags the root
 * and invalidates. setFilter marks bit 0x2 and requests a rebind, then executeBindings copies the
 * filter into rightDrawer when bit 0x2 or 0x4 is set and runs the nested binding's pending work.
 * Dirty state lives in mDirtyFlags, which is read and cleared under the object's lock.
 */
package midevo.alexey.chinacategories.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import midevo.alexey.chinacategories.BR;
import midevo.alexey.chinacategories.forms.FilterForm;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes drawer_form, and its binding goes into slot 1; the nine slots
        // match the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"drawer_form"},
            new int[] {1},
            new int[] {midevo.alexey.chinacategories.R.layout.drawer_form});
        // Maps view ids to slots 2 through 8 so that the constructor can cast each slot to its
        // view type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.appBar, 2);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.toolbar, 3);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.filter_sort, 4);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.divider_sort_filter, 5);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.btn_filter, 6);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.products, 7);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.empty, 8);
    }

    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and field 0 is rightDrawer, which
        // onFieldChange handles. The slots are passed in the order of the superclass constructor's
        // parameters, not in slot order.
        super(bindingComponent, root, 1
            , (android.support.design.widget.AppBarLayout) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.view.View) bindings[5]
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Spinner) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (midevo.alexey.chinacategories.databinding.DrawerFormBinding) bindings[1]
            , (android.support.v7.widget.Toolbar) bindings[3]
            );
        // The root's tag is cleared once it is resolved, and setRootTag then stores this binding
        // on the root view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, and executeBindings tests it together with the filter bit,
                // so a full invalidation still pushes the current filter into the drawer.
                mDirtyFlags = 0x4L;
        }
        // The included drawer keeps its own dirty flags, so it is invalidated separately.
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
        // Work is pending if either this binding or the nested drawer form still has dirty bits.
        if (rightDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.filter is accepted, and any other id returns false and changes nothing; a value
        // of the wrong type throws ClassCastException at the cast.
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
            // Bit 0x2 tells the next executeBindings to forward the new filter to the drawer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.filter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rightDrawer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested rightDrawer, and any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRightDrawer((midevo.alexey.chinacategories.databinding.DrawerFormBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRightDrawer(midevo.alexey.chinacategories.databinding.DrawerFormBinding RightDrawer, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true, which reports that a rebind is needed; other
        // ids return false.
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
        // The flags are copied and cleared under the lock, so a setFilter that arrives during the
        // rest of the pass sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        midevo.alexey.chinacategories.forms.FilterForm filter = mFilter;

        // pass the filter on to the included drawer form
        if ((dirtyFlags & 0x6L) != 0) {
            this.rightDrawer.setFilter(filter);
        }
        // Runs the drawer's pending bindings on every pass, whatever the bits were.
        executeBindingsOn(rightDrawer);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rightDrawer
        flag 1 (0x2L): filter
        flag 2 (0x4L): null
    flag mapping end*/
}
