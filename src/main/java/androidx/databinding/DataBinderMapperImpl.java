package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name: it merges the app module's mapper,
 * which lists the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrerix.DataBinderMapperImpl());
    }
}
