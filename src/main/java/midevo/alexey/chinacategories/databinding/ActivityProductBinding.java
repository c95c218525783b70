/*
 * Abstract base of the product page's binding, holding final references to its progress bar,
 * toolbar and web view. The subclass's constructor sets them once from the views it finds in the
 * inflated layout.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Generated class based on your activity_product.xml
 */
public abstract class ActivityProductBinding extends ViewDataBinding {

    public final ProgressBar progress;
    public final Toolbar toolbar;
    public final WebView webView;

    /**
     * Called only by a subclass, which passes views it has already looked up and cast.
     */
    protected ActivityProductBinding(Object _bindingComponent, View _root, int localFieldCount, ProgressBar progress, Toolbar toolbar, WebView webView) {
        super(_bindingComponent, _root, localFieldCount);
        this.progress = progress;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
