/*
 * Declares the empty public class DataBindingInfo, which has no fields or methods.
 */
package midevo.alexey.chinacategories;

public class DataBindingInfo {
}
