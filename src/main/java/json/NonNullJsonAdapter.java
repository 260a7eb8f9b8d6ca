/*
 * Wraps a Moshi adapter so that JSON null is rejected in both directions. A null fails with a
 * JsonDataException that names the current JSON path. Any other value is read or written by the
 * wrapped adapter.
 */
package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonDataException;

import java.io.IOException;

import javax.annotation.Nullable;

public final class NonNullJsonAdapter<T> extends JsonAdapter<T> {

    private final JsonAdapter<T> delegate;

    public NonNullJsonAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    public JsonAdapter<T> getDelegate() {
        return delegate;
    }


    @Nullable
    @Override
    public T fromJson(JsonReader reader) throws IOException {
        // Peeking leaves the null token unread, so the path in the exception points at the
        // offending value itself.
        if (reader.peek() == JsonReader.Token.NULL) {
            throw new JsonDataException("Unexpected null at " + reader.getPath());
        }
        return delegate.fromJson(reader);
    }


    @Override
    public void toJson(JsonWriter writer, @Nullable T value) throws IOException {
        // A null Java value fails the same way, before anything is written.
        if (value == null) {
            throw new JsonDataException("Unexpected null at " + writer.getPath());
        }
        delegate.toJson(writer, value);
    }

    @Override
    public String toString() {
        return delegate + ".nonNull()";
    }
}
