/*
 * Reflects over public fields, inherited ones included, skips static ones, and writes the
 * resulting object's text to the stream as UTF-8 bytes.
 */
package json;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes an object's public instance fields as one JSON object, in UTF-8.
 */
public final class JsonEncoder
{
    public void encode(final OutputStream out, final Object value) throws IOException {
        final JSONObject json = new JSONObject();
        try {
            for (final Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // JSONObject.put drops a null value, so null fields are left out rather than
                    // written as null.
                    json.put(field.getName(), field.get(value));
                }
            }
        }
        catch (JSONException | IllegalAccessException e) {
            throw new IOException(e);
        }
        out.write(json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
