/*
 * Gives the pixel width of each character in the default chat font, plain or bold, for code that
 * measures lines of text. A character outside every listed group counts as 5 pixels.
 */
package com.telraria.donation.utils;

// Pixel widths of the default chat font, characters grouped by width.
public enum DefaultFontInfo {

    SPACE(" ", 3),
    ONE("!',.:;il|", 1),
    TWO("`", 2),
    THREE("\"I[]", 3),
    FOUR("()<>{}fkt", 4),
    SIX("@", 6),
    DEFAULT("", 5);

    private final String characters;
    private final int length;

    DefaultFontInfo(String characters, int length) {
        this.characters = characters;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public int getBoldLength() {
        // Bold adds one pixel to every width except the space, so 'l' is 1 pixel plain and 2 bold.
        return this == SPACE ? length : length + 1;
    }

    public static DefaultFontInfo getDefaultFontInfo(char c) {
        for (DefaultFontInfo info : values()) {
            // DEFAULT's empty string never contains c, so DEFAULT is reached only through the
            // fallback below.
            if (info.characters.indexOf(c) >= 0) {
                return info;
            }
        }
        return DEFAULT;
    }
}
