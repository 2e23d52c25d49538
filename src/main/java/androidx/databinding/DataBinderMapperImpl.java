package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates. It merges the app's module mappers; the
 * calculator module's mapper brings in the ad library's mapper through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.welrafen.qxcalculator.DataBinderMapperImpl());
  }
}
