/*
 * Builds a reference screen of six tajweed rules from the fragment_tajweed layout, after starting
 * a banner ad that is shown only once it loads. Each rule section takes a rule string resource,
 * gives every run of Arabic-block characters the Molvi typeface and usually a rule colour, then
 * shows a fixed sample phrase rendered by TajweedParser in the al_majeed font. All sections share
 * one Matcher, reset per rule, and overwrite the same spannable field. Title and body fonts follow
 * the language from LocaleHelper. onResume sets the host MainActivity's toolbar title and passes 3
 * to its selectMenuItem.
 */
package app.info;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import shared.locale.theme.util.LocaleHelper;
import app.CustomTypefaceSpan;
import app.util.FontCache;
import app.tajweed.TajweedParser;

import com.elrevio.manzil.MainActivity;
import com.elrevio.manzil.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TajweedFragment extends Fragment{

    /**
     * Replaced by a new SpannableString in every rule section, so after onCreateView it holds the
     * qolqolah text. Reassigning it leaves the object already passed to an earlier setText
     * unchanged.
     */
    public SpannableString spannable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_tajweed, container, false);

        // The callback is empty, so nothing below waits for initialization to finish.
        LocaleHelper.initializeAds(getContext(), status -> {

        });

        final AdView adView = rootView.findViewById(R.id.adView_tajweed);

        //for testing
        List<String> testDeviceIds = new ArrayList<>();
        // Ad requests from the listed device id are served as test ads rather than live ones.
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        
        // Set before loadAd below, so the first request already carries the test device list.
        LocaleHelper.setRequestConfiguration(configuration);
        
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Banner Ad
        adView.loadAd(adRequest);

        // The banner is visible only after a successful load and gone on any failure, so a failed
        // request leaves no empty space in the layout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Code to be executed when an ad request fails.
                adView.setVisibility(View.GONE);
            }
        });

        // Loaded straight from assets on every onCreateView rather than through FontCache, and
        // used for the Arabic runs in all six rule texts.
        Typeface molvi = Typeface.createFromAsset(getContext().getAssets(), "fonts/Molvi_Am.ttf");
        // Created on empty input and reset to each rule string, reusing the compiled pattern.
        // \p{InArabic} matches the U+0600 to U+06FF block, so a maximal run of Arabic letters and
        // marks is one match and any space or non-Arabic character ends it.
        Matcher spanMatcher = Pattern.compile("\\p{InArabic}+").matcher("");

        //Ghunnah Example
        TextView ghunnaTitle = rootView.findViewById(R.id.ghunna_title);
        TextView ghunnahExample = rootView.findViewById(R.id.ghunna);
        spannable = new SpannableString(getString(R.string.ghunnah_rule));
        spanMatcher.reset(getString(R.string.ghunnah_rule));

        // Bengali sets kalpurush on both the rule text and its title, Arabic changes only the
        // title font, and any other language keeps the layout fonts. Each section repeats this
        // check for its own views.
        if (LocaleHelper.getLanguage(getContext()).equals("bn")) {
            ghunnahExample.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
            ghunnaTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
        } else if (LocaleHelper.getLanguage(getContext()).equals("ar")){
            ghunnaTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/JF_Flat_regular.ttf"));
        }

        // Check all occurrences
        while (spanMatcher.find()) {
            // The font span covers exactly the matched run; EXCLUSIVE_INCLUSIVE means text
            // inserted at the run's end would also take the span.
            spannable.setSpan(new CustomTypefaceSpan(getContext(), "", molvi, 3.5), spanMatcher.start(), spanMatcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The colour span ends one character past the run: a run at 12..20 is coloured 12..21,
            // so the character right after it is coloured too.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ghunna)), spanMatcher.start(), spanMatcher.end() + 1, 0);

        }
        ghunnahExample.setText(spannable);

        TextView ghunnahExApp = rootView.findViewById(R.id.ghunnaExample);
        // The sample phrase is a fixed string; whatever CharSequence TajweedParser returns for it
        // is shown with the Quranic font set on the next line.
        ghunnahExApp.setText(TajweedParser.parse(getContext(), "\u0625\u0650\u0646\u0651\u064e\u0647\u064e\u0627 \u0639\u064e\u0644\u064e\u064a\u0652\u0647\u0650\u0645 \u0645\u0651\u064f\u0624\u0652\u0635\u064e\u062f\u064e\u0629\u064c "));
        ghunnahExApp.setTypeface(FontCache.getInstance().load(getContext(), "fonts/al_majeed_quranic_font.ttf"));

        //Ikhfa Example
        TextView ikhfaTitle = rootView.findViewById(R.id.ikhfa_title);
        TextView ikhfaExample = rootView.findViewById(R.id.ikhfa);
        spannable = new SpannableString(getString(R.string.ikhfa_rule));
        spanMatcher.reset(getString(R.string.ikhfa_rule));

        if (LocaleHelper.getLanguage(getContext()).equals("bn")) {
            ikhfaExample.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
            ikhfaTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
        } else if (LocaleHelper.getLanguage(getContext()).equals("ar")){
            ikhfaTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/JF_Flat_regular.ttf"));
        }

        // Check all occurrences
        while (spanMatcher.find()) {
            spannable.setSpan(new CustomTypefaceSpan(getContext(), "", molvi, 3.5), spanMatcher.start(), spanMatcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Unlike the ghunnah section, the colour covers exactly the same range as the font
            // span.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ikhfa)), spanMatcher.start(), spanMatcher.end(), 0);

        }
        ikhfaExample.setText(spannable);

        TextView ikhfaExApp = rootView.findViewById(R.id.ikhfaExample);
        ikhfaExApp.setText(TajweedParser.parse(getContext(), "\u062a\u064e\u0631\u0652\u0645\u0650\u064a\u0647\u0650\u0645 \u0628\u0650\u062d\u0650\u062c\u064e\u0627\u0631\u064e\u0629\u064d \u0645\u0651\u0650\u0646 \u0633\u0650\u062c\u0651\u0650\u064a\u0644\u064d"));
        ikhfaExApp.setTypeface(FontCache.getInstance().load(getContext(), "fonts/al_majeed_quranic_font.ttf"));

        //Idgham Example
        TextView idghamTitle = rootView.findViewById(R.id.idgham_title);
        TextView idghamExample = rootView.findViewById(R.id.idgham);
        spannable = new SpannableString(getString(R.string.idhgam_rule));
        spanMatcher.reset(getString(R.string.idhgam_rule));

        if (LocaleHelper.getLanguage(getContext()).equals("bn")) {
            idghamExample.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
            idghamTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
        } else if (LocaleHelper.getLanguage(getContext()).equals("ar")){
            idghamTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/JF_Flat_regular.ttf"));
        }

        // Check all occurrences
        while (spanMatcher.find()) {
            spannable.setSpan(new CustomTypefaceSpan(getContext(), "", molvi, 3.5), spanMatcher.start(), spanMatcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_idgham)), spanMatcher.start(), spanMatcher.end(), 0);

        }
        idghamExample.setText(spannable);

        TextView idghamExApp = rootView.findViewById(R.id.idghamExample);
        idghamExApp.setText(TajweedParser.parse(getContext(), " \u0627\u0644\u0651\u064e\u0630\u0650\u064a \u0623\u064e\u0637\u0652\u0639\u064e\u0645\u064e\u0647\u064f\u0645 \u0645\u0651\u0650\u0646 \u062c\u064f\u0648\u0639\u064d \u0648\u064e\u0622\u0645\u064e\u0646\u064e\u0647\u064f\u0645 \u0645\u0651\u0650\u0646\u0652 \u062e\u064e\u0648\u0652\u0641\u064d"));
        idghamExApp.setTypeface(FontCache.getInstance().load(getContext(), "fonts/al_majeed_quranic_font.ttf"));


        //Idgham wo Ghunnah Example
        TextView wakafTitle = rootView.findViewById(R.id.wakaf_title);
        TextView wakafExample = rootView.findViewById(R.id.wakaf);
        spannable = new SpannableString(getString(R.string.idghamwoghunnah_rule));
        spanMatcher.reset(getString(R.string.idghamwoghunnah_rule));

        if (LocaleHelper.getLanguage(getContext()).equals("bn")) {
            wakafExample.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
            wakafTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
        } else if (LocaleHelper.getLanguage(getContext()).equals("ar")){
            wakafTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/JF_Flat_regular.ttf"));
        }

        // Check all occurrences
        while (spanMatcher.find()) {
            spannable.setSpan(new CustomTypefaceSpan(getContext(), "", molvi, 3.5), spanMatcher.start(), spanMatcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_wakaf)), spanMatcher.start(), spanMatcher.end(), 0);

        }
        wakafExample.setText(spannable);

        TextView wakafExApp = rootView.findViewById(R.id.wakafExample);
        wakafExApp.setText(TajweedParser.parse(getContext(), "\u0648\u064e\u0644\u064e\u0645\u0652 \u064a\u064e\u0643\u064f\u0646 \u0644\u0651\u064e\u0647\u064f \u0643\u064f\u0641\u064f\u0648\u064b\u0627 \u0623\u064e\u062d\u064e\u062f\u064c"));
        wakafExApp.setTypeface(FontCache.getInstance().load(getContext(), "fonts/al_majeed_quranic_font.ttf"));

        //Iqlab Example
        TextView iqlabTitle = rootView.findViewById(R.id.iqlab_title);
        TextView iqlabExample = rootView.findViewById(R.id.iqlab);
        // Kept in a local because the iqlab loop below reads characters of the rule by index.
        String iqlabRule = getString(R.string.iqlab_rule);
        spannable = new SpannableString(iqlabRule);
        spanMatcher.reset(iqlabRule);

        if (LocaleHelper.getLanguage(getContext()).equals("bn")) {
            iqlabExample.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
            iqlabTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
        } else if (LocaleHelper.getLanguage(getContext()).equals("ar")){
            iqlabTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/JF_Flat_regular.ttf"));
            // For Arabic the whole iqlab rule text gets the rule colour here, and the loop below
            // then skips per-run colouring.
            iqlabExample.setTextColor(ContextCompat.getColor(getContext(), R.color.color_iqlab));
        }

        // Check all occurrences
        while (spanMatcher.find()) {
            spannable.setSpan(new CustomTypefaceSpan(getContext(), "", molvi, 3.5), spanMatcher.start(), spanMatcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Outside Arabic each run is coloured separately, with a start that may reach back
            // before the run.
            if (!LocaleHelper.getLanguage(getContext()).equals("ar")){
                // Extend the colour back over a preceding tanween (and shadda) mark
                boolean afterTanween = false;
                // By default colouring starts one character before the run.
                int colourStart = spanMatcher.start() - 1;
                // Worked example: a run starting at 10 whose character 9 is U+064C sets
                // afterTanween, moving the start to 8; if character 8 is U+0651 the start moves
                // again to 7.
                if (iqlabRule.charAt(colourStart) == '\u064b' | iqlabRule.charAt(colourStart) == '\u064c') {
                    afterTanween = true;
                }
                if (iqlabRule.charAt(colourStart) == '\u064d') {
                    afterTanween = true;
                }
                if (afterTanween) {
                    // Two back skips over the tanween mark itself.
                    colourStart = spanMatcher.start() - 2;
                    // A shadda just before the tanween pulls the start back one more character.
                    if (iqlabRule.charAt(colourStart) == '\u0651'){
                        colourStart = spanMatcher.start() - 3;
                    }
                }

                // Ends at end() + 1 like the ghunnah colour: a run at 40..45 with no tanween
                // before it is coloured 39..46.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_iqlab)), colourStart, spanMatcher.end() + 1, 0);
            }
        }
        iqlabExample.setText(spannable);
        
        TextView iqlabExApp = rootView.findViewById(R.id.iqlabExample);
        iqlabExApp.setText(TajweedParser.parse(getContext(), "\u0643\u064e\u0630\u0651\u064e\u0628\u064e\u062a\u0652 \u062b\u064e\u0645\u064f\u0648\u062f\u064f \u0648\u064e\u0639\u064e\u0627\u062f\u064c\u06e2 \u0628\u0650\u0627\u0644\u0652\u0642\u064e\u0627\u0631\u0650\u0639\u064e\u0629\u0650"));
        iqlabExApp.setTypeface(FontCache.getInstance().load(getContext(), "fonts/al_majeed_quranic_font.ttf"));

        //Qolqolah Example
        TextView qolqolahTitle = rootView.findViewById(R.id.qolqolah_title);
        TextView qolqolahExample = rootView.findViewById(R.id.qolqolah);
        spannable = new SpannableString(getString(R.string.qolqolah_rule));
        spanMatcher.reset(getString(R.string.qolqolah_rule));

        if (LocaleHelper.getLanguage(getContext()).equals("bn")) {
            qolqolahExample.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
            qolqolahTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/kalpurush.ttf"));
        } else if (LocaleHelper.getLanguage(getContext()).equals("ar")){
            qolqolahTitle.setTypeface(FontCache.getInstance().load(getContext(), "fonts/JF_Flat_regular.ttf"));
            // As with iqlab, Arabic colours the whole text here and the loop adds only the font
            // spans.
            qolqolahExample.setTextColor(ContextCompat.getColor(getContext(), R.color.color_qolqolah));
        }

        // Check all occurrences
        while (spanMatcher.find()) {

            spannable.setSpan(new CustomTypefaceSpan(getContext(), "", molvi, 3.5), spanMatcher.start(), spanMatcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (!LocaleHelper.getLanguage(getContext()).equals("ar")){
                // Colour runs one past the match, the same widening used for ghunnah and iqlab.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_qolqolah)), spanMatcher.start(), spanMatcher.end() + 1, 0);
            }
        }
        qolqolahExample.setText(spannable);

        TextView qolqolahExApp = rootView.findViewById(R.id.qolqolahExample);
        qolqolahExApp.setText(TajweedParser.parse(getContext(), "\u0644\u064e\u0645\u0652 \u064a\u064e\u0644\u0650\u062f\u0652 \u0648\u064e\u0644\u064e\u0645\u0652 \u064a\u064f\u0648\u0644\u064e\u062f\u0652"));
        qolqolahExApp.setTypeface(FontCache.getInstance().load(getContext(), "fonts/al_majeed_quranic_font.ttf"));

        // Returned with every rule text and sample already set; only the ad result changes
        // visibility later.
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so the toolbar and menu selection are restored
        // after other screens change them.
        super.onResume();

        // getActivity() is null while the fragment is detached; the casts below require the host
        // to be MainActivity.
        if (getActivity() != null) {
        
            (((MainActivity)getActivity())).getToolbar().setTitle(R.string.nav_tajweed);
            //Make this item as current selected
            (((MainActivity)getActivity())).selectMenuItem(3);
        }
    }
}
