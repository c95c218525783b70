/*
 * Abstract base of the home page search form's binding, with final references to the query field,
 * both price fields and the search button. A subclass constructor sets each of them once.
 */
package midevo.alexey.chinacategories.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Generated class based on your home_search_form.xml
 */
public abstract class HomeSearchFormBinding extends ViewDataBinding {

    public final Button filterBtnSearch;
    public final EditText filterMaxPrice;
    public final EditText filterMinPrice;
    public final EditText filterQuery;

    /**
     * The parameters come in alphabetical order of field name, and a subclass must pass its views
     * in this order.
     */
    protected HomeSearchFormBinding(Object _bindingComponent, View _root, int localFieldCount, Button filterBtnSearch, EditText filterMaxPrice, EditText filterMinPrice, EditText filterQuery) {
        super(_bindingComponent, _root, localFieldCount);
        this.filterBtnSearch = filterBtnSearch;
        this.filterMaxPrice = filterMaxPrice;
        this.filterMinPrice = filterMinPrice;
        this.filterQuery = filterQuery;
    }
}
