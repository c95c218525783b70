/*
 * Gives the about screen's code typed access to its toolbar and version text. The subclass sets
 * both once, from the views it finds in the layout.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Generated class based on your activity_about.xml
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final TextView version;

    /**
     * The subclass passes 0 as localFieldCount, since this layout observes no fields.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int localFieldCount, Toolbar toolbar, TextView version) {
        super(_bindingComponent, _root, localFieldCount);
        this.toolbar = toolbar;
        this.version = version;
    }
}
