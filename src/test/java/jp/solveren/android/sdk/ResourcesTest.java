/*
 * Checks the generated R table against the resources Robolectric loads, then reads back selected
 * raw files, a string array and a date-pattern string.
 */
package jp.solveren.android.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyConstantResolvesToItsOwnResource() throws IllegalAccessException {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Static fields, read with a null receiver.
                int id = field.getInt(null);
                // Each nested class name, such as layout or id, must equal the resource type name;
                // the field name serves as the failure message.
                assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                count++;
            }
        }
        // Pins the total over all nested classes, so adding or removing any resource fails until
        // this number changes.
        assertEquals(468, count);
    }

    @Test
    public void rawFilesArrayAndDateFormatReadBack() throws IOException {
        assertTrue(read(R.raw.niconico_sdk_prefix_license).contains("<h1>Licenses</h1>"));
        assertTrue(read(R.raw.niconico_sdk_prefix_license_style).contains("body {"));
        assertTrue(read(R.raw.niconico_sdk_prefix_auido_8bit_sample).startsWith("RIFF"));
        String[] prefectures = resources.getStringArray(R.array.niconico_sdk_prefix_prefectures);
        assertEquals(47, prefectures.length);
        assertArrayEquals(new String[] {"Hokkaido", "Okinawa"}, new String[] {prefectures[0], prefectures[46]});
        // The constructor throws IllegalArgumentException on an invalid pattern, which is the
        // whole check.
        new SimpleDateFormat(resources.getString(R.string.niconico_sdk_prefix_date_format));
    }

    private String read(int raw) throws IOException {
        try (InputStream in = resources.openRawResource(raw)) {
            // ISO-8859-1 maps each byte to one char, so the binary RIFF sample decodes without
            // replacement characters.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }
}
