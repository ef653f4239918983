package com.raltetra.qa;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the digits typed after the first '.' or ',' in the field.
 */
public class DecimalDigitsInputFilter implements InputFilter {
	
    private final double decimalDigits;

    public DecimalDigitsInputFilter(double digits) {
       
    	decimalDigits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Find the position of . or , in the dest string
        int _len = dest.length();
        int dPos = -1;
        for (int i = 0; i < _len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c ==',') {
                dPos = i;
                break;
            }
        }

        // If the dest string contains . or ,
        if (dPos >= 0) {
            // If the source is . or , return "" and ignore
            if (source.equals(".") || source.equals(",")) {
                return "";
            }

        }

        // Build the text that the edit would produce, with inserted and replaced ranges applied
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, _len);
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '.' || c == ',') {
                // If the decimal found, restrict the decimal digits
                if ((result.length() - i - 1) > decimalDigits) {
                    return "";
                }
                break;
            }
        }

        return null;
    }
}
