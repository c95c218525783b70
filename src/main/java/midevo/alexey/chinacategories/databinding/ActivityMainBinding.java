/*
 * Gives the home screen's code its drawer, its toolbar, four FrameLayouts and the bindings of four
 * included home layouts. Each section can then be reached as a binding rather than as plain views.
 * The subclass sets all of them once, in the constructor.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Generated class based on your activity_main.xml
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    /**
     * These FrameLayouts come from the ids ad_home_bottom, ad_home_center, ad_home_center2 and
     * ad_home_top, filled from slots 10, 8, 9 and 7 in that order.
     */
    public final FrameLayout adHomeBottom;
    public final FrameLayout adHomeCenter;
    public final FrameLayout adHomeCenter2;
    public final FrameLayout adHomeTop;
    public final DrawerLayout drawerLayout;
    /**
     * The included home page parts.
     */
    public final HomeSearchFormBinding homeSearchForm;
    public final HomeSectionCategoriesBinding sectionCategories;
    public final HomeSectionNewestBinding sectionNewest;
    public final HomeSectionPopularBinding sectionPopular;
    public final Toolbar toolbar;

    /**
     * Parameters follow name order, not slot order; the subclass casts each slot to the type
     * listed here.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int localFieldCount, FrameLayout adHomeBottom, FrameLayout adHomeCenter, FrameLayout adHomeCenter2, FrameLayout adHomeTop, DrawerLayout drawerLayout, HomeSearchFormBinding homeSearchForm, HomeSectionCategoriesBinding sectionCategories, HomeSectionNewestBinding sectionNewest, HomeSectionPopularBinding sectionPopular, Toolbar toolbar) {
        super(_bindingComponent, _root, localFieldCount);
        this.adHomeBottom = adHomeBottom;
        this.adHomeCenter = adHomeCenter;
        this.adHomeCenter2 = adHomeCenter2;
        this.adHomeTop = adHomeTop;
        this.drawerLayout = drawerLayout;
        this.homeSearchForm = homeSearchForm;
        this.sectionCategories = sectionCategories;
        this.sectionNewest = sectionNewest;
        this.sectionPopular = sectionPopular;
        this.toolbar = toolbar;
    }
}
