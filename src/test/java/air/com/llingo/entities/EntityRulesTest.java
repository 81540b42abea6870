/*
 * Checks entity rules: the Rc4Cipher round trip and its key-length bounds, Item.normalizeResId,
 * Item's alt text and Grammar.findGrammarText for each lesson.
 */
package air.com.llingo.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {

    private static String repeat(int n) {
        // Builds a key of n 'k' characters.
        return new String(new char[n]).replace('\0', 'k');
    }

    @Test
    public void cipherRoundTripsAndAcceptsKeysOf5To255Chars() throws Exception {
        final byte[] plain = "lesson text".getBytes(StandardCharsets.UTF_8);
        final Rc4Cipher cipher = new Rc4Cipher("secret");
        final byte[] coded = cipher.process(plain);
        // One cipher object is used both ways, and applying it to the coded bytes gives back the
        // plain ones.
        assertFalse(Arrays.equals(plain, coded));
        assertArrayEquals(plain, cipher.process(coded));

        new Rc4Cipher(repeat(5));
        new Rc4Cipher(repeat(255));
        // 4 and 256 characters sit just outside the accepted range of 5 to 255, so each must throw
        // KeyLengthException.
        for (int bad : new int[] {4, 256}) {
            try {
                new Rc4Cipher(repeat(bad));
                fail("key of " + bad + " chars accepted");
            } catch (KeyLengthException expected) {
            }
        }
    }

    @Test
    public void normalizeResIdPrefixesListedIdsOnceAndNeverWithW() {
        final Item listed = new Item();
        listed.resId = "1-2-1-2";
        listed.w = 1;
        // The vie prefix is added to this resId, and a second call does not add it again.
        assertEquals("vie-1-2-1-2", listed.normalizeResId());
        assertEquals("vie-1-2-1-2", listed.normalizeResId());

        final Item other = new Item();
        other.resId = "2-3-1-4";
        other.w = 1;
        // This resId stays as it is, even with w set to 1.
        assertEquals("2-3-1-4", other.normalizeResId());
    }

    @Test
    public void itemsHaveAnAltText() {
        final Item hello = (Item) Item.findByLessonAndCluster(1, 1).get(0);
        assertFalse(hello.getVietnameseAltText().isEmpty());
    }

    @Test
    public void grammarTextIsPerLessonAndEmptyWithoutOne() {
        final Context context = RuntimeEnvironment.getApplication();
        final String first = Grammar.findGrammarText(context, 1);
        // The text itself is the failure message, so a failed check shows what was found.
        assertTrue(first, first.contains("<h1>"));
        assertNotEquals(first, Grammar.findGrammarText(context, 2));
        // Lessons 3 and 99 have no grammar text and return an empty string.
        assertEquals("", Grammar.findGrammarText(context, 3));
        assertEquals("", Grammar.findGrammarText(context, 99));
    }
}
