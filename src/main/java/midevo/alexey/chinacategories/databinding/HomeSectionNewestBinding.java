/*
 * Abstract base of the home newest section's binding, holding final references to a label, a
 * recycler and a section name. A subclass constructor sets them once.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Generated class based on your home_section_newest.xml
 */
public abstract class HomeSectionNewestBinding extends ViewDataBinding {

    public final TextView label;
    public final RecyclerView recycler;
    public final TextView sectionName;

    /**
     * The arguments come in alphabetical order of field name, and subclasses must pass views in
     * the same order.
     */
    protected HomeSectionNewestBinding(Object _bindingComponent, View _root, int localFieldCount, TextView label, RecyclerView recycler, TextView sectionName) {
        super(_bindingComponent, _root, localFieldCount);
        this.label = label;
        this.recycler = recycler;
        this.sectionName = sectionName;
    }
}
