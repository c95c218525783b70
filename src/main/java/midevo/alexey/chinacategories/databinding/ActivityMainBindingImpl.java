/*
 * Builds the home screen's binding from a DrawerLayout root whose inner LinearLayout includes four
 * layouts, each with its own binding. It keeps five dirty bits: one for each included binding, set
 * when that binding reports a change, and 0x10 for a full invalidation. invalidateAll and
 * hasPendingBindings extend across the four includes. executeBindings clears its own bits and then
 * runs each included binding in a fixed order: search form, categories, newest, popular. No
 * variables are bound here.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding for the home screen; the page includes the search form and the three sections, which
 * are bound on their own.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 0 is the root, 1 the page that includes the bindings at 2 to 5, 6 to 10 the views with
        // ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The includes sit inside slot 1, not the root. Names, slots and layouts are parallel
        // arrays, so home_section_newest, for instance, goes to slot 4 with the layout at the same
        // index.
        sIncludes.setIncludes(1, 
            new String[] {"home_search_form", "home_section_categories", "home_section_newest", "home_section_popular"},
            new int[] {2, 3, 4, 5},
            new int[] {midevo.alexey.chinacategories.R.layout.home_search_form,
                midevo.alexey.chinacategories.R.layout.home_section_categories,
                midevo.alexey.chinacategories.R.layout.home_section_newest,
                midevo.alexey.chinacategories.R.layout.home_section_popular});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.toolbar, 6);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.ad_home_top, 7);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.ad_home_center, 8);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.ad_home_center2, 9);
        sViewsWithIds.put(midevo.alexey.chinacategories.R.id.ad_home_bottom, 10);
    }
    private final android.widget.LinearLayout mboundView1;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root, the inner layout, four includes and five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * mapBindings fills the array in slot order, but the base constructor takes its arguments in
     * name order, so the FrameLayouts are read from slots 10, 8, 9 and 7.
     */
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 to 3 are the included bindings.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (midevo.alexey.chinacategories.databinding.HomeSearchFormBinding) bindings[2]
            , (midevo.alexey.chinacategories.databinding.HomeSectionCategoriesBinding) bindings[3]
            , (midevo.alexey.chinacategories.databinding.HomeSectionNewestBinding) bindings[4]
            , (midevo.alexey.chinacategories.databinding.HomeSectionPopularBinding) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[6]
            );
        // The root DrawerLayout and the inner LinearLayout both have their tags cleared;
        // setRootTag then ties root to this binding.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 is kept, which clears any per-include bits. Each include is then
                // invalidated in turn, so all five bindings rebind.
                mDirtyFlags = 0x10L;
        }
        homeSearchForm.invalidateAll();
        sectionCategories.invalidateAll();
        sectionNewest.invalidateAll();
        sectionPopular.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Stops at the first include that reports work; the order follows the includes' local
        // field numbers.
        return homeSearchForm.hasPendingBindings() || sectionCategories.hasPendingBindings()
            || sectionNewest.hasPendingBindings() || sectionPopular.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields 0 to 3 are the included bindings; only their field id 0 marks them dirty.
        if (localFieldId >= 0 && localFieldId <= 3 && fieldId == 0) {
            // Example: localFieldId 2, the newest section, with fieldId 0 sets 1L << 2 = 0x4, the
            // bit named sectionNewest below. localFieldId 4, or any fieldId other than 0, returns
            // false and sets nothing.
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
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
        // The flags just read do not choose which includes run; all four run on every pass, in
        // this order.
        executeBindingsOn(homeSearchForm);
        executeBindingsOn(sectionCategories);
        executeBindingsOn(sectionNewest);
        executeBindingsOn(sectionPopular);
    }
    /**
     * The constructor's invalidateAll replaces this with 0x10; any nonzero value makes
     * hasPendingBindings true.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeSearchForm
        flag 1 (0x2L): sectionCategories
        flag 2 (0x4L): sectionNewest
        flag 3 (0x8L): sectionPopular
        flag 4 (0x10L): null
    flag mapping end*/
}
