/*
 * Abstract base of the home categories section's binding, with final references to the grid and
 * two text views. A subclass constructor sets them once.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import midevo.alexey.chinacategories.widgets.ExpandableHeightGridView;

/**
 * Generated class based on your home_section_categories.xml
 */
public abstract class HomeSectionCategoriesBinding extends ViewDataBinding {

    public final ExpandableHeightGridView grid;
    public final TextView label;
    public final TextView sectionName;

    /**
     * The views are passed in alphabetical order of field name (grid, label, section name), and
     * subclasses must match it.
     */
    protected HomeSectionCategoriesBinding(Object _bindingComponent, View _root, int localFieldCount, ExpandableHeightGridView grid, TextView label, TextView sectionName) {
        super(_bindingComponent, _root, localFieldCount);
        this.grid = grid;
        this.label = label;
        this.sectionName = sectionName;
    }
}
