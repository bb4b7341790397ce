/*
 * A settings row with a seek bar for the Bangla text size, kept as an int under "mMySeekBarBangla"
 * in default shared preferences. The constructors set the layout and load the Bangla asset font.
 * onBindViewHolder reads the saved size, maps it onto the bar, and sets a sample phrase and a
 * number label. It switches both to Bengali text and digits when LocaleHelper reports "bn".
 * Dragging resizes the sample and updates the label; releasing saves the size and hides the sample
 * two seconds later.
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

public class SeekBarPreferenceBangla extends Preference {

    public final Handler handler = new Handler();
    public Context context;
    /**
     * Sizes run from 15 to 30; the bar holds only the offset from minValue.
     */
    public int minValue = 15;
    public int maxValue = 30;
    /**
     * 19 matches the default read from preferences when nothing is stored.
     */
    public int currentValue = 19;
    public Typeface banglaFont;

    /**
     * Same digit mapping as in SeekBarPreference: each ASCII digit becomes the Bengali digit at
     * its index, and other characters pass through unchanged.
     */
    public static String convertToBanglaDigits(String s) {

        Character[] banglaDigit = {'০', '১', '২', '৩', '৪', '৫', '৬', '৭', '৮', '৯'};

        Character[] digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            Character n = ' ';
            // n takes c on every mismatch, so a non-digit is appended as itself.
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

    public SeekBarPreferenceBangla(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_seekbar_bangla);
        // Each constructor sets the layout, the context and the Bangla font used in onBindViewHolder.
        this.context = context;
        banglaFont = Typeface.createFromAsset(context.getAssets(), "fonts/kalpurush.ttf");

    }

    public SeekBarPreferenceBangla(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_seekbar_bangla);
        this.context = context;
        banglaFont = Typeface.createFromAsset(context.getAssets(), "fonts/kalpurush.ttf");

    }

    public SeekBarPreferenceBangla(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder view) {
        super.onBindViewHolder(view);

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        view.itemView.setClickable(false);
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);

        seekBar.getProgressDrawable().setColorFilter(getContext().getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        seekBar.setMax(maxValue);
        currentValue = sharedPreferences.getInt("mMySeekBarBangla", 19);
        // The max set here replaces the one above. 30 - 15 gives a max of 15, and the default 19
        // becomes progress 4.
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(currentValue - minValue);

        final TextView seekBarValue = view.itemView.findViewById(R.id.seekbar_value);
        // The sample text stays hidden until the first drag.
        seekBarValue.setVisibility(View.GONE);

        final TextView tvNumber = view.itemView.findViewById(R.id.tvNumber);
        tvNumber.setText(String.valueOf(currentValue));
        // English sample text by default; the block below replaces it for the Bangla language.
        seekBarValue.setText("Allahu Akbar");
        // Bangla font, sample text and digits when the app language is Bangla
        if (LocaleHelper.getLanguage(context).equals("bn")) {
            seekBarValue.setTypeface(banglaFont);
            tvNumber.setTypeface(banglaFont);
            seekBarValue.setText("আল্লাহু আকবার");
            tvNumber.setText(convertToBanglaDigits(String.valueOf(currentValue)));
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the bind mapping: progress 4 gives size 19.
                currentValue = progress + minValue;
                seekBarValue.setVisibility(View.VISIBLE);
                // The sample's text size follows the value, so the user sees the chosen size while
                // dragging.
                seekBarValue.setTextSize(currentValue);

                // The label keeps Bengali digits during the drag only when the language is still
                // Bangla.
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
                // Saved once per drag, when the touch ends; apply writes without blocking.
                editor.putInt("mMySeekBarBangla", currentValue).apply();

                // Hides the sample 2000 ms after release.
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
