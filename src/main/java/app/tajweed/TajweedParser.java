package app.tajweed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.elrevio.manzil.R;

/**
 * Colours the tajweed rules of vowelled Arabic text:
 * ghunnah on noon or meem with shadda; after a noon sakinah (a noon with sukun, or a bare noon at a
 * word's end) or a tanween: iqlab before ba, idgham with ghunnah before ya, noon, meem, waw, idgham
 * without ghunnah before lam, ra, ikhfa before the fifteen ikhfa letters; qalqalah on qaf, ta, ba,
 * jim, dal with sukun. Each span covers the letter with its marks, and for the noon sakinah and
 * tanween rules the next letter with its marks too.
 */
public class TajweedParser {

    static final char NOON = '\u0646', MEEM = '\u0645', SHADDA = '\u0651', SUKUN = '\u0652';
    static final String TANWEEN = "\u064b\u064c\u064d";
    static final String IQLAB = "\u0628";
    static final String IDGHAM = "\u064a\u0646\u0645\u0648";
    static final String IDGHAM_WITHOUT_GHUNNAH = "\u0644\u0631";
    static final String IKHFA = "\u062a\u062b\u062c\u062f\u0630\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0641\u0642\u0643";
    static final String QALQALAH = "\u0642\u0637\u0628\u062c\u062f";
    /** Written between a tanween and the next word: alif, alif maqsura, small high and low meem. */
    static final String SILENT = "\u0627\u0649\u06e2\u06ed ";

    public static CharSequence parse(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            char letter = text.charAt(i);
            if (isMark(letter)) {
                continue;
            }
            int end = marksEnd(text, i + 1);
            String marks = text.substring(i + 1, end);
            int color = 0;
            if ((letter == NOON || letter == MEEM) && marks.indexOf(SHADDA) >= 0) {
                color = R.color.color_ghunna;
            } else if (letter == NOON && (marks.indexOf(SUKUN) >= 0 || (marks.isEmpty() && end < text.length() && text.charAt(end) == ' '))
                    || containsAny(marks, TANWEEN)) {
                int next = end;
                while (next < text.length() && SILENT.indexOf(text.charAt(next)) >= 0) {
                    next++;
                }
                if (next < text.length()) {
                    color = noonRule(text.charAt(next));
                    if (color != 0) {
                        end = marksEnd(text, next + 1);
                    }
                }
            } else if (QALQALAH.indexOf(letter) >= 0 && marks.indexOf(SUKUN) >= 0) {
                color = R.color.color_qolqolah;
            }
            if (color != 0) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The rule of a noon sakinah or tanween before this letter, 0 for none (izhar). */
    static int noonRule(char next) {
        if (IQLAB.indexOf(next) >= 0) {
            return R.color.color_iqlab;
        } else if (IDGHAM.indexOf(next) >= 0) {
            return R.color.color_idgham;
        } else if (IDGHAM_WITHOUT_GHUNNAH.indexOf(next) >= 0) {
            return R.color.color_wakaf;
        } else if (IKHFA.indexOf(next) >= 0) {
            return R.color.color_ikhfa;
        }
        return 0;
    }

    /** Harakat, tanween, shadda, sukun, dagger alif and the small Quranic marks. */
    static boolean isMark(char c) {
        return (c >= '\u064b' && c <= '\u065f') || c == '\u0670' || (c >= '\u06d6' && c <= '\u06ed');
    }

    static int marksEnd(String text, int from) {
        while (from < text.length() && isMark(text.charAt(from))) {
            from++;
        }
        return from;
    }

    static boolean containsAny(String marks, String chars) {
        for (int i = 0; i < marks.length(); i++) {
            if (chars.indexOf(marks.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
