/*
 * A settings row holding a seek bar for the Arabic text size, stored as an int under
 * "mMySeekBarArabic" in default shared preferences. The constructors load three asset fonts and
 * keep the context. onBindViewHolder reads the saved size, maps it onto the bar, picks the preview
 * font from the "TEXT_FONT" preference and attaches a listener. While the user drags, the listener
 * updates the number label and a preview text sized to the value. On release it saves the value,
 * and the shared handler hides the preview two seconds later.
 */
package com.elrevio.manzil.preferences;

import shared.locale.theme.util.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.elrevio.manzil.R;

public class SeekBarPreference extends Preference {
    public final Handler handler = new Handler();
    public Context context;
    /**
     * minValue and maxValue are sizes; the bar itself runs from 0 to maxValue - minValue, and
     * minValue is added back to get the size.
     */
    public int minValue = 20;

    public int maxValue = 40;
    /**
     * Last size read or dragged to; 27 matches the default used when nothing is stored.
     */
    public int currentValue = 27;
    public Typeface arabicFont; // Custom font
    public Typeface quranFont; // Custom font
    public Typeface banglaFont; // Custom font

    /**
     * Maps each ASCII digit to the Bengali digit at the same index and copies every other
     * character unchanged, so "27" gives "২৭" and an empty string gives an empty result.
     */
    public static String convertToBanglaDigits(String s) {

        Character[] banglaDigit = {'০', '১', '২', '৩', '৪', '৫', '৬', '৭', '৮', '৯'};

        Character[] digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            Character n = ' ';
            // n is overwritten with c on each mismatch, so a non-digit ends as itself; a match
            // replaces it with the Bengali digit and stops the search.
            for (int j = 0; j < 10; j++) {
                if (c == digit[j]) {
                    n = banglaDigit[j];
                    break;
                }
                n = c;

            }
            b.append(n);
        }
        return b.toString();
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_seekbar);
        // Each constructor sets the layout, the fonts and the context field that onBindViewHolder reads.
        arabicFont = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        quranFont = Typeface.createFromAsset(context.getAssets(), "fonts/al_majeed_quranic_font.ttf");
        banglaFont = Typeface.createFromAsset(context.getAssets(), "fonts/kalpurush.ttf");

        this.context = context;
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_seekbar);
        arabicFont = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        quranFont = Typeface.createFromAsset(context.getAssets(), "fonts/al_majeed_quranic_font.ttf");
        banglaFont = Typeface.createFromAsset(context.getAssets(), "fonts/kalpurush.ttf");
        this.context = context;
    }

    public SeekBarPreference(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder view) {
        super.onBindViewHolder(view);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        final String selectedFont = sharedPreferences.getString("TEXT_FONT", "al_majeed_quranic_font.ttf");
        view.itemView.setClickable(false);
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        seekBar.getProgressDrawable().setColorFilter(getContext().getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        currentValue = sharedPreferences.getInt("mMySeekBarArabic", 27);
        // With the defaults the bar max is 20, and a stored 27 becomes progress 7.
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(currentValue - minValue);

        final TextView seekBarValue = view.itemView.findViewById(R.id.seekbar_value);

        // Set custom font based on selected font
        if (selectedFont.matches("al_majeed_quranic_font.ttf")) {

            seekBarValue.setTypeface(quranFont);
        }else if (selectedFont.matches("Molvi_Am.ttf")) {

            seekBarValue.setTypeface(arabicFont);
        }else{
            seekBarValue.setTypeface(quranFont);
        }
        // The preview stays hidden until the user moves the bar.
        seekBarValue.setVisibility(View.GONE);

        final TextView tvNumber = view.itemView.findViewById(R.id.tvNumber);
        tvNumber.setText(String.valueOf(currentValue));
        // When the app language is Bangla, the number is shown in Bengali digits with the Bangla
        // font instead.
        if (LocaleHelper.getLanguage(context).equals("bn")) {
            tvNumber.setText(convertToBanglaDigits(String.valueOf(currentValue)));
            tvNumber.setTypeface(banglaFont);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the mapping in onBindViewHolder: progress 7 gives size 27.
                currentValue = progress + minValue;
                seekBarValue.setVisibility(View.VISIBLE);
                // The preview's text size follows the value, so the user sees the chosen size
                // while dragging.
                seekBarValue.setTextSize(currentValue);
                if (LocaleHelper.getLanguage(context).equals("bn")) {
                    tvNumber.setText(convertToBanglaDigits(String.valueOf(currentValue)));
                } else {
                    tvNumber.setText(String.valueOf(currentValue));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is written only when the drag ends, not on each progress step; apply
                // saves without blocking.
                editor.putInt("mMySeekBarArabic", currentValue).apply();

                // The preview stays visible for 2000 ms after release before this task hides it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        seekBarValue.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }
}
