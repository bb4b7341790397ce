/*
 * Checks which runs of Arabic text TajweedParser colours and with which rule colour. coloured
 * turns the parser's ForegroundColorSpans into "run=name" strings, and name maps each span's
 * colour int back to a rule name by comparing it with the resolved colour resources. The tests
 * cover noon sakinah and tanween before different letters, ghunnah and qalqalah, and cases that
 * should get no colour.
 */
package app.tajweed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.elrevio.manzil.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TajweedParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The coloured runs of the text, as "run=colour name" joined by commas. */
    private String coloured(String text) {
        // Runs are cut from the input text using span offsets, so the parsed text must keep the
        // input's characters at the same indices.
        Spanned spanned = (Spanned) TajweedParser.parse(context, text);
        StringBuilder runs = new StringBuilder();
        // Runs appear in the order getSpans returns them. An empty string means no span was found.
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            if (runs.length() > 0) {
                runs.append(',');
            }
            runs.append(text, spanned.getSpanStart(span), spanned.getSpanEnd(span)).append('=').append(name(span.getForegroundColor()));
        }
        return runs.toString();
    }

    /**
     * The first resource with a matching colour wins, so two rules sharing one colour would both
     * report the earlier name. "?" marks a colour that is none of the six.
     */
    private String name(int color) {
        int[] ids = {R.color.color_ghunna, R.color.color_ikhfa, R.color.color_idgham, R.color.color_wakaf, R.color.color_iqlab, R.color.color_qolqolah};
        String[] names = {"ghunna", "ikhfa", "idgham", "wakaf", "iqlab", "qolqolah"};
        for (int i = 0; i < ids.length; i++) {
            if (context.getColor(ids[i]) == color) {
                return names[i];
            }
        }
        return "?";
    }

    @Test
    public void noonSakinahTakesTheRuleOfTheNextLetter() {
        assertEquals("نْ بَ=iqlab", coloured("مِنْ بَعْدِ"));
        assertEquals("نْ يَ=idgham", coloured("مَنْ يَقُولُ"));
        assertEquals("نْ رَ=wakaf", coloured("مِنْ رَبِّ"));
        assertEquals("نْتُ=ikhfa", coloured("أَنْتُ"));
        // a bare noon ending its word counts as sakinah
        assertEquals("ن سِ=ikhfa", coloured("عَن سِرِّ"));
        // izhar: a throat letter takes no colour
        assertEquals("", coloured("مِنْ خَوْفٍ"));
    }

    @Test
    public void tanweenReachesPastSilentLettersAndMarks() {
        // The iqlab run covers the letter, its tanween and the small mark after it, then the space
        // and the next letter.
        assertEquals("دٌۢ بِ=iqlab", coloured("عَادٌۢ بِهَا"));
        assertEquals("وًا لَ=wakaf", coloured("كُفُوًا لَهُ"));
        // The same tanween gets no colour before a throat letter.
        assertEquals("", coloured("كُفُوًا أَحَدٌ"));
    }

    @Test
    public void ghunnahAndQalqalahColourTheirLetter() {
        assertEquals("نَّ=ghunna", coloured("إِنَّ"));
        assertEquals("مَّ=ghunna", coloured("ثُمَّ"));
        assertEquals("دْ=qolqolah", coloured("يَلِدْ"));
        // a vowelled noon or qalqalah letter is plain
        assertEquals("", coloured("نَدَ"));
    }
}
