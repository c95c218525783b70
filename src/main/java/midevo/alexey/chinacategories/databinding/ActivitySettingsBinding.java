/*
 * Abstract binding for the settings layout that exposes its app bar and toolbar as final fields
 * and provides static factories. The inflate and bind overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads call the
 * ViewDataBinding helpers with R.layout.activity_settings and cast the result to this type.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import midevo.alexey.chinacategories.R;

/**
 * Generated class based on your activity_settings.xml
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    /**
     * localFieldCount is the number of observed fields the subclass tracks; the views come in
     * already resolved and cast by the subclass.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int localFieldCount, AppBarLayout appBar, Toolbar toolbar) {
        super(_bindingComponent, _root, localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }
    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return (ActivitySettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, _bindingComponent);
    }
    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingsBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // No parent is given, so no parent layout parameters are applied to the inflated root.
        return (ActivitySettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, null, false, _bindingComponent);
    }
    public static ActivitySettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingsBinding bind(View view, Object _bindingComponent) {
        // Binds a view that already exists instead of inflating a new one, and the result is cast
        // to this type.
        return (ActivitySettingsBinding)bind(_bindingComponent, view, R.layout.activity_settings);
    }
}
