/*
 * Two checks of bundled library code. One registers zzb for zzd with the JSON encoder builder and
 * compares the encodings to exact strings. The other calls l.k.b.a.a with and without a target
 * array and checks the result's identity, runtime type and contents.
 */
package com.galbeto.we2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.datatransport.cct.a.zzb;
import com.google.android.datatransport.cct.a.zzd;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bundled transport encoder (zzb, through the real firebase-encoders JSON encoder) and
 * Kotlin's collection-to-array copy (l.k.b).
 */
@RunWith(RobolectricTestRunner.class)
public class TransportEncodersTest {

    static {
        // Runs at class load like in the other test classes, so the shared backend is up whichever
        // class runs first.
        TestApp.backend();
    }

    @Test
    public void clientInfoEncoderWritesTheSetFieldsInItsOrder() {
        // Because the comparisons are exact strings, field order and which fields appear are both
        // part of the check.
        DataEncoder json = new JsonDataEncoderBuilder().registerEncoder(zzd.class, new zzb()).build();
        assertEquals("{\"sdkVersion\":29,\"model\":\"Pixel 4\",\"device\":\"flame\",\"osBuild\":\"QQ3A\",\"manufacturer\":\"Google\"}",
                json.encode(new zzd(29, "Pixel 4", null, "flame", null, "QQ3A", "Google", null)));
        // An sdkVersion of Integer.MIN_VALUE is unset.
        assertEquals("{\"hardware\":\"qcom\",\"fingerprint\":\"google/flame\"}",
                json.encode(new zzd(Integer.MIN_VALUE, null, "qcom", null, null, null, null, "google/flame")));
    }

    @Test
    public void collectionToArrayCopiesACollectionIntoAnArray() {
        List<String> letters = Arrays.asList("a", "b", "c");
        assertArrayEquals(new Object[]{"a", "b", "c"}, l.k.b.a.a(letters));
        // A given array with room is filled and ends with null after the last element.
        String[] room = {"x", "x", "x", "x", "x"};
        // assertSame checks that the very array passed in comes back, not a copy.
        assertSame(room, l.k.b.a.a(letters, room));
        // The fifth slot keeps its "x": only index 3, right after "c", becomes null.
        assertArrayEquals(new String[]{"a", "b", "c", null, "x"}, room);
        // Too small an array gives a new one of its type.
        Object[] grown = l.k.b.a.a(letters, new String[1]);
        // The new array takes the runtime element type of the array passed in, String here, not
        // Object.
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[]{"a", "b", "c"}, grown);
    }
}
