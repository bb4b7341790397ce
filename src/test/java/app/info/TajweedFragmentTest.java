/*
 * Robolectric tests that open the tajweed lesson through the drawer and check its six rule
 * sections. The three arrays are parallel: index i pairs one rule's body text, its example text
 * and its colour, in the order ghunna, ikhfa, idgham, wakaf, iqlab, qolqolah. Each body must carry
 * one font span and a colour span over every Arabic run, and each example at least one span of its
 * rule's colour.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.CustomTypefaceSpan;
import com.elrevio.manzil.MainActivity;
import com.elrevio.manzil.R;
import com.google.android.material.navigation.NavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TajweedFragmentTest {

    private static final int[] BODIES = {R.id.ghunna, R.id.ikhfa, R.id.idgham, R.id.wakaf, R.id.iqlab, R.id.qolqolah};
    private static final int[] EXAMPLES = {R.id.ghunnaExample, R.id.ikhfaExample, R.id.idghamExample, R.id.wakafExample, R.id.iqlabExample, R.id.qolqolahExample};
    private static final int[] COLOURS = {R.color.color_ghunna, R.color.color_ikhfa, R.color.color_idgham, R.color.color_wakaf, R.color.color_iqlab, R.color.color_qolqolah};

    private MainActivity openFromDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Triggers the menu action, the same path as a drawer tap, so
        // MainActivity.onNavigationItemSelected runs.
        drawer.getMenu().performIdentifierAction(R.id.nav_tajweed, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * True if any foreground span in the text has exactly this colour; the cast assumes the text
     * is Spanned.
     */
    private static boolean hasColour(CharSequence text, int colour) {
        Spanned spanned = (Spanned) text;
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == colour) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void drawerOpensTheLessonWithColouredRulesAndExamples() {
        MainActivity activity = openFromDrawer();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TajweedFragment);
        assertEquals(activity.getString(R.string.nav_tajweed), activity.getToolbar().getTitle().toString());
        // Index 3 is the Tajweed entry of the drawer menu.
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(3).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.adView_tajweed).getVisibility());

        for (int i = 0; i < BODIES.length; i++) {
            int colour = activity.getColor(COLOURS[i]);
            Spanned body = (Spanned) ((TextView) activity.findViewById(BODIES[i])).getText();
            // Matches each run of Arabic-block characters; spaces end a run, so every Arabic word
            // is checked on its own.
            Matcher arabic = Pattern.compile("\\p{InArabic}+").matcher(body);
            while (arabic.find()) {
                CustomTypefaceSpan[] fonts = body.getSpans(arabic.start(), arabic.end(), CustomTypefaceSpan.class);
                // Exactly one CustomTypefaceSpan may overlap each run, and its typeface must be
                // loaded.
                assertEquals(1, fonts.length);
                assertNotNull(fonts[0].typeface);
                ForegroundColorSpan[] colours = body.getSpans(arabic.start(), arabic.end(), ForegroundColorSpan.class);
                // Only the first colour span over the run is checked, and it must be this rule's
                // colour.
                assertEquals(colour, colours[0].getForegroundColor());
            }
            assertTrue(hasColour(((TextView) activity.findViewById(EXAMPLES[i])).getText(), colour));
        }
    }

    @Test
    public void arabicColoursTheIqlabAndQalqalahBodiesWhole() {
        // With the language set to Arabic, the iqlab and qalqalah bodies are expected to be
        // coloured through the whole view's text colour instead of by spans.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("language", "ar").commit();
        MainActivity activity = openFromDrawer();
        TextView iqlab = activity.findViewById(R.id.iqlab);
        TextView qolqolah = activity.findViewById(R.id.qolqolah);
        assertEquals(activity.getColor(R.color.color_iqlab), iqlab.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.color_qolqolah), qolqolah.getCurrentTextColor());
        // No iqlab-coloured span inside the body: the colour comes from the text colour alone.
        assertTrue(!hasColour(iqlab.getText(), activity.getColor(R.color.color_iqlab)));
    }
}
