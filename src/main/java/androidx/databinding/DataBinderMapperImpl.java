package androidx.databinding;

/**
 * DataBindingUtil does "new androidx.databinding.DataBinderMapperImpl()". The data binding
 * compiler normally generates this class in the app; databinding-runtime does not ship it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talrivik.z.hytapp.DataBinderMapperImpl());
  }
}
