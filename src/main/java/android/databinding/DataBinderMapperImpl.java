package android.databinding;

/**
 * The app-level mapper that a data binding build generates: the app's own mapper, which brings in
 * those of its libraries.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new midevo.alexey.chinacategories.DataBinderMapperImpl());
    }
}
