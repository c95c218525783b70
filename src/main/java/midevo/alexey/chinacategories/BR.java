/*
 * Data-binding property ids: 0 stands for every property, 1 for filter.
 */
package midevo.alexey.chinacategories;

public class BR {
  public static final int _all = 0;
  public static final int filter = 1;
}
