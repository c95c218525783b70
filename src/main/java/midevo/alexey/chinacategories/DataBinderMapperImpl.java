/*
 * Maps layout resource ids and view tags to the generated binding classes for the app's fifteen
 * layouts. getDataBinder turns a resource id into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag equals "layout/<name>_0" for that
 * layout, and then builds the matching binding. getLayoutId works the other way, turning such a
 * tag back into its resource id through InnerLayoutIdLookup. convertBrIdToString names the two
 * bindable property ids, and collectDependencies adds the base adapters mapper from the data
 * binding library so the framework can consult it alongside this one.
 */
package midevo.alexey.chinacategories;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import midevo.alexey.chinacategories.databinding.ActivityAboutBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivityCategoriesBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivityCategoryBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivityMainBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivityNewestBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivityPopularBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivityProductBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivitySearchBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivitySettingsBindingImpl;
import midevo.alexey.chinacategories.databinding.ActivitySplashBindingImpl;
import midevo.alexey.chinacategories.databinding.DrawerFormBindingImpl;
import midevo.alexey.chinacategories.databinding.HomeSearchFormBindingImpl;
import midevo.alexey.chinacategories.databinding.HomeSectionCategoriesBindingImpl;
import midevo.alexey.chinacategories.databinding.HomeSectionNewestBindingImpl;
import midevo.alexey.chinacategories.databinding.HomeSectionPopularBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here lists the same fifteen layouts. Adding a layout means adding four things: its
 * constant, its entry in INTERNAL_LAYOUT_ID_LOOKUP, its switch case with tag check, and its tag in
 * InnerLayoutIdLookup. Leave one out and lookups for that layout end in null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers run from 1 to 15 and none is 0, because 0 is what
   * INTERNAL_LAYOUT_ID_LOOKUP.get returns for an unknown resource id, and getDataBinder treats 0
   * as no match.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCATEGORIES = 2;

  private static final int LAYOUT_ACTIVITYCATEGORY = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYNEWEST = 5;

  private static final int LAYOUT_ACTIVITYPOPULAR = 6;

  private static final int LAYOUT_ACTIVITYPRODUCT = 7;

  private static final int LAYOUT_ACTIVITYSEARCH = 8;

  private static final int LAYOUT_ACTIVITYSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_DRAWERFORM = 11;

  private static final int LAYOUT_HOMESEARCHFORM = 12;

  private static final int LAYOUT_HOMESECTIONCATEGORIES = 13;

  private static final int LAYOUT_HOMESECTIONNEWEST = 14;

  private static final int LAYOUT_HOMESECTIONPOPULAR = 15;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above; the initial capacity
   * fits the fifteen entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_categories, LAYOUT_ACTIVITYCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_newest, LAYOUT_ACTIVITYNEWEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_popular, LAYOUT_ACTIVITYPOPULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product, LAYOUT_ACTIVITYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_form, LAYOUT_DRAWERFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_search_form, LAYOUT_HOMESEARCHFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_section_categories, LAYOUT_HOMESECTIONCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_section_newest, LAYOUT_HOMESECTIONNEWEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_section_popular, LAYOUT_HOMESECTIONPOPULAR);
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id not put above, so a layout outside this table
    // skips the whole branch and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view without a tag cannot be matched to a binding, so it fails with a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case follows one pattern: an exact string match on the tag builds the binding over
        // the given view, and any other tag throws IllegalArgumentException quoting the received
        // tag.
        case  LAYOUT_ACTIVITYABOUT:
          if("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYCATEGORIES:
          if("layout/activity_categories_0".equals(tag)) {
            return new ActivityCategoriesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_categories is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYCATEGORY:
          if("layout/activity_category_0".equals(tag)) {
            return new ActivityCategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        // Example: R.layout.activity_main maps to 4, which reaches this case. A tag of
        // "layout/activity_main_0" yields ActivityMainBindingImpl, while any other tag, such as
        // one from another layout, throws naming activity_main.
        case  LAYOUT_ACTIVITYMAIN:
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYNEWEST:
          if("layout/activity_newest_0".equals(tag)) {
            return new ActivityNewestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_newest is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYPOPULAR:
          if("layout/activity_popular_0".equals(tag)) {
            return new ActivityPopularBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_popular is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYPRODUCT:
          if("layout/activity_product_0".equals(tag)) {
            return new ActivityProductBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_product is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYSEARCH:
          if("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYSETTINGS:
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        case  LAYOUT_ACTIVITYSPLASH:
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        case  LAYOUT_DRAWERFORM:
          if("layout/drawer_form_0".equals(tag)) {
            return new DrawerFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawer_form is invalid. Received: " + tag);
        case  LAYOUT_HOMESEARCHFORM:
          if("layout/home_search_form_0".equals(tag)) {
            return new HomeSearchFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_search_form is invalid. Received: " + tag);
        case  LAYOUT_HOMESECTIONCATEGORIES:
          if("layout/home_section_categories_0".equals(tag)) {
            return new HomeSectionCategoriesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_section_categories is invalid. Received: " + tag);
        case  LAYOUT_HOMESECTIONNEWEST:
          if("layout/home_section_newest_0".equals(tag)) {
            return new HomeSectionNewestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_section_newest is invalid. Received: " + tag);
        case  LAYOUT_HOMESECTIONPOPULAR:
          if("layout/home_section_popular_0".equals(tag)) {
            return new HomeSectionPopularBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_section_popular is invalid. Received: " + tag);
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every mapped
    // layout either returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and as in the single-view form a missing tag throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. A tag not listed in InnerLayoutIdLookup also gives 0, so
    // callers cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/home_search_form_0" yields R.layout.home_search_form, which getDataBinder
    // then turns into internal number 12.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing keeps an unknown tag from throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for unlisted ids, so only 0 ("_all") and 1 ("filter") produce a
    // name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists one further mapper, from the library's base adapters package, for the framework to
    // consult together with this one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each table lives in a nested holder class, so it is built when that class is first used rather
   * than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "filter");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder compares against. Each maps to the same
   * resource id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so a tag goes from here to a resource
   * id and then on to an internal number.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_categories_0", R.layout.activity_categories);
      sKeys.put("layout/activity_category_0", R.layout.activity_category);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_newest_0", R.layout.activity_newest);
      sKeys.put("layout/activity_popular_0", R.layout.activity_popular);
      sKeys.put("layout/activity_product_0", R.layout.activity_product);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/drawer_form_0", R.layout.drawer_form);
      sKeys.put("layout/home_search_form_0", R.layout.home_search_form);
      sKeys.put("layout/home_section_categories_0", R.layout.home_section_categories);
      sKeys.put("layout/home_section_newest_0", R.layout.home_section_newest);
      sKeys.put("layout/home_section_popular_0", R.layout.home_section_popular);
    }
  }
}
