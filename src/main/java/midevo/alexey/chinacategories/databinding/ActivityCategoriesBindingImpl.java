/*
 * Looks up the categories layout's toolbar and expandable list once, by id, and passes them to the
 * base class. One dirty bit tracks whether a bind is owed. invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding for the categories screen; it only holds view references, with no expressions to evaluate.
 */
public class ActivityCategoriesBindingImpl extends ActivityCategoriesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.toolbar, 1);
        // The list takes slot 2 and the toolbar slot 1; the constructor reads them in the base's
        // parameter order, list first.
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.expandable_list_view, 2);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityCategoriesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: one for the root and one for each id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ExpandableListView) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        // Slot 0 holds the root LinearLayout. Its tag is cleared, then setRootTag links root back
        // to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags already holds its all-ones initial value when this runs, so the flag ends up
        // as 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
    }
    /**
     * Any nonzero value means a bind is pending, so the binding counts as dirty even before the
     * constructor sets 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
