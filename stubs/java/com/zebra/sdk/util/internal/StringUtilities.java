// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk), which is not served here: StringUtilities.
package com.zebra.sdk.util.internal;

public class StringUtilities {
    /** The text count times; a count of zero or less gives an empty string. */
    public static String repeat(String text, int count) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(text);
        }
        return result.toString();
    }
}
