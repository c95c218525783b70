/*
 * Abstract binding for the splash layout that exposes its logo, name, description, loading
 * indicator and error text as final fields and provides static inflate and bind factories. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the overloads that
 * take one. Those call the ViewDataBinding helpers for R.layout.activity_splash and cast the
 * result to this type.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import midevo.alexey.chinacategories.R;
import midevo.alexey.chinacategories.loadingdrawable.LoadingView;

/**
 * Generated class based on your activity_splash.xml
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    public final TextView description;
    public final TextView error;
    public final LoadingView loading;
    public final ImageView logo;
    public final TextView name;

    /**
     * The subclass passes the views already resolved and cast, in this parameter order, which
     * differs from their slot order.
     */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int localFieldCount, TextView description, TextView error, LoadingView loading, ImageView logo, TextView name) {
        super(_bindingComponent, _root, localFieldCount);
        this.description = description;
        this.error = error;
        this.loading = loading;
        this.logo = logo;
        this.name = name;
    }
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return (ActivitySplashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, _bindingComponent);
    }
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySplashBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // No parent is given, so no parent layout parameters are applied.
        return (ActivitySplashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, _bindingComponent);
    }
    public static ActivitySplashBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySplashBinding bind(View view, Object _bindingComponent) {
        // Wraps a view that is already inflated, and the result is cast to this type.
        return (ActivitySplashBinding)bind(_bindingComponent, view, R.layout.activity_splash);
    }
}
