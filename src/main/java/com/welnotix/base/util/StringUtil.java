/*
 * Text helpers: a regex check for 11-digit numbers beginning with 1, masking of a number's fourth
 * to seventh characters, and a builder that turns keywords into coloured click targets on a
 * TextView. Each KeyWordClick carries one keyword, its colour and its listener into that builder.
 */
package com.welnotix.base.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * The pattern is anchored at both ends, so 12-digit strings, embedded spaces or a leading plus
     * all fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtil() {
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNum(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * Masks the middle four digits of a phone number: 13812345678 gives 138****5678.
     */
    public static String encryPhoneNumber(String phone) {
        // Null, or anything shorter than 11 characters, comes back unchanged. Longer input keeps
        // everything from index 7, so a 12-character string shows its last five characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Sets text on the TextView with each keyword's first occurrence coloured and clickable.
     */
    public static void setCustomKeyWordClickSpan(TextView textView, String text, KeyWordClick... keyWordClicks) {
        SpannableString span = new SpannableString(text);
        for (final KeyWordClick click : keyWordClicks) {
            // Only the first occurrence is spanned, and a keyword absent from the text is skipped.
            // Overlapping keywords each get their own span over the shared characters.
            int start = text.indexOf(click.keyword);
            if (start < 0) {
                continue;
            }
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (click.listener != null) {
                        click.listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(click.color);
                    ds.setUnderlineText(false);
                }
            }, start, start + click.keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it onClick never
        // fires. Highlight colour 0 is transparent, so no tint flashes over a tapped keyword.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
        textView.setText(span);
    }

    public static class KeyWordClick {
        private final String keyword;
        private final int color;
        private final View.OnClickListener listener;

        public KeyWordClick(String keyword, int color, View.OnClickListener listener) {
            this.keyword = keyword;
            this.color = color;
            this.listener = listener;
        }
    }
}
