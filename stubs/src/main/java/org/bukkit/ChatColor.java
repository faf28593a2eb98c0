// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    ;
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] chars = textToTranslate.toCharArray();
        // Upper-case codes stay untranslated here, unlike in Bukkit.
        for (int i = 0; i < chars.length - 1; i++)
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(chars[i + 1]) >= 0) chars[i] = '§';
        return new String(chars);
    }
}
