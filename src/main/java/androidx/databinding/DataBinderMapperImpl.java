package androidx.databinding;

/**
 * Written as the data-binding annotation processor would write it: DataBindingUtil creates this
 * class, which hands every layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenlanex.videoconvert.DataBinderMapperImpl());
    }
}
