package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app module's mapper, which brings in the mappers
 * of the libraries it depends on through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixlevel.aiglass.DataBinderMapperImpl());
  }
}
