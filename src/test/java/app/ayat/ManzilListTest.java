/*
 * Robolectric tests that launch MainActivity and inspect the rows of its recycler view, checking
 * how stored preferences and header taps shape the manzil list. Preferences are written with
 * commit before a launch so the fresh activity sees them, and each relaunch points the list field
 * at the new activity's view. Rows are fetched by adapter position after a forced layout.
 */
package app.ayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.ManzilViewHolder;
import com.elrevio.manzil.MainActivity;
import com.elrevio.manzil.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManzilListTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private RecyclerView list;

    /**
     * A 1000 by 10000 layout is tall enough for every row to get a holder; without it,
     * findViewHolderForAdapterPosition returns null for rows never laid out.
     */
    private ManzilViewHolder row(int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return (ManzilViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper work, such as the fragment transaction and filling the list,
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.recyclerview);
        return activity;
    }

    @Test
    public void verseVariantFollowsWaqfSignAndFont() {
        MainActivity activity = start();
        // With default settings the first verse is the clear text, and header 17 carries the last
        // title, manzilh18.
        assertEquals(activity.getString(R.string.manzil_a_clearAr1), row(0).verseText.getText().toString());
        assertEquals(activity.getString(R.string.manzilh18), row(17).titleText.getText().toString());

        // Waqf signs switch the verses to another string set; strings are still read from the
        // first activity, which gives the same resources.
        prefs.edit().putBoolean("see_waqf_sign", true).commit();
        start();
        assertEquals(activity.getString(R.string.manzila111), row(0).verseText.getText().toString());
        assertEquals(activity.getString(R.string.manzila1000), row(9).verseText.getText().toString());

        // The uthman font swaps the verse again, to a third string, with waqf signs still on.
        prefs.edit().putString("TEXT_FONT", "uthman.otf").commit();
        start();
        assertEquals(activity.getString(R.string.manzila1), row(0).verseText.getText().toString());
    }

    @Test
    public void tappingAHeaderShowsThenHidesItsTranslation() {
        MainActivity activity = start();
        row(0).itemView.performClick();
        // Expanding the first header inserts its translation row at position 1: 18 headers become
        // 19 items and the second header moves to position 2.
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.manzilb1), row(1).translationText.getText().toString());
        assertEquals(activity.getString(R.string.manzilh2), row(2).titleText.getText().toString());

        row(0).itemView.performClick();
        // A second tap removes the row again and the count returns to 18.
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.manzilh2), row(1).titleText.getText().toString());
    }

    @Test
    public void readingSettingsReachTheRows() {
        prefs.edit().putInt("mMySeekBarArabic", 33).putInt("mMySeekBarBangla", 22)
                .putString("TEXT_FONT", "Molvi_Am.ttf").putBoolean("see_tajweed", true).commit();
        MainActivity activity = start();
        row(0).itemView.performClick();
        AyatAdapter adapter = (AyatAdapter) list.getAdapter();
        // Pixels per sp, so seek-bar values are checked as sp: 33 becomes 33 times this.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, activity.getResources().getDisplayMetrics());

        ManzilViewHolder header = row(0);
        assertEquals(33 * sp, header.verseText.getTextSize(), 0.01);
        assertSame(adapter.molviFont, header.verseText.getTypeface());
        assertEquals(22 * sp, row(1).translationText.getTextSize(), 0.01);
        Spanned verse = (Spanned) header.verseText.getText();
        ForegroundColorSpan[] colours = verse.getSpans(0, verse.length(), ForegroundColorSpan.class);
        assertTrue(colours.length > 0);
        // Only the first span found is pinned, so this depends on the order getSpans returns and
        // on the first rule in the verse being ikhfa.
        assertEquals(activity.getColor(R.color.color_ikhfa), colours[0].getForegroundColor());
    }

    @Test
    public void banglaAndArabicPickTheirFonts() {
        prefs.edit().putString("language", "bn").commit();
        start();
        row(0).itemView.performClick();
        AyatAdapter adapter = (AyatAdapter) list.getAdapter();
        // With Bangla, the header title and the translation both use the adapter's Bangla font
        // object.
        assertSame(adapter.banglaFont, row(0).titleText.getTypeface());
        assertSame(adapter.banglaFont, row(1).translationText.getTypeface());

        prefs.edit().putString("language", "ar").commit();
        start();
        row(0).itemView.performClick();
        adapter = (AyatAdapter) list.getAdapter();
        // With Arabic, the title keeps the default font and the translation uses the Molvi font.
        assertSame(adapter.defaultFont, row(0).titleText.getTypeface());
        assertSame(adapter.molviFont, row(1).translationText.getTypeface());
    }
}
