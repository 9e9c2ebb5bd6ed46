package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversionPairTest {

    /** The favourites store and the backup keep favourites as this JSON: key and group survive it. */
    @Test
    public void aStoredFavouriteKeepsItsKeyAndCategory() throws JSONException {
        ConversionPair unit = ConversionPair.fromJson(ConversionPair.createIndexed(2, 0, 3, "5", "Length", "m  \u2192  ft").toJson());
        assertEquals("2:0:3", unit.key);
        assertEquals(2, unit.groupIdx);
        assertEquals(3, unit.toIdx);
        ConversionPair currency = ConversionPair.fromJson(ConversionPair.create("USD", "EUR", " ", "USD  \u2192  EUR", "").toJson());
        assertEquals("USD:EUR", currency.key);
        assertEquals(-1, currency.groupIdx);
        assertEquals("1", currency.getFromValue());
    }
}
