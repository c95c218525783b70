/*
 * Looks up the home popular section's views once and passes them to the base binding. The layout
 * has no variables or expressions, so rebinding only sets and clears one dirty flag. A static
 * table maps view ids to slots in the array from mapBindings, with slot 0 being the root
 * LinearLayout. The private constructor casts the slots into the base constructor's order, then
 * marks everything dirty.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding for the home page popular section; it only holds view references, with no expressions to evaluate.
 */
public class HomeSectionPopularBindingImpl extends HomeSectionPopularBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Label 1, section name 2, recycler 3; the constructor must read the same slots.
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.label, 1);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.section_name, 2);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.recycler, 3);
    }
    private final android.widget.LinearLayout mboundView0;

    public HomeSectionPopularBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the array length: slot 0 for the root plus three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeSectionPopularBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is label, recycler, section name, so the slots are read as 1, 3, 2.
        // Another order would fail the RecyclerView cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root tag is set only after the root's own tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so everything is dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variable ids, so every call is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared under the lock so that a concurrent invalidateAll is kept; no
            // bindings read them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit starts set; the constructor's invalidateAll then narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
