package androidx.databinding;

/**
 * Stands in for the app's merged data-binding mapper, which the data-binding compiler generates
 * and DataBindingUtil loads by this name: it merges the app module's mapper
 * (com.app.live.DataBinderMapperImpl), which brings in its library modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.live.DataBinderMapperImpl());
    }
}
