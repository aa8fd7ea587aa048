/*
 * Two small text helpers, one for numbers in lines and one for labels.
 */
package expert;

public class StringParser {

    /**
     * The first run of digits in line, such as 2048 in "MemTotal:  2048 kB", or defaultValue
     * when there is none.
     */
    public static int parseInt(String line, int defaultValue) {
        int start = 0;
        while (start < line.length() && !Character.isDigit(line.charAt(start))) {
            start++;
        }
        int end = start;
        while (end < line.length() && Character.isDigit(line.charAt(end))) {
            end++;
        }
        // With no digit at all, start and end both reach the end of the line, the substring is
        // empty and parsing fails, so defaultValue is returned. A run too long for an int fails
        // the same way. A minus sign is skipped as a non-digit, so "t=-5" gives 5.
        try {
            return Integer.parseInt(line.substring(start, end));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * An app label as shown: no-break spaces become spaces and the ends are trimmed.
     */
    public static String normalize(String label) {
        return label.replace('\u00A0', ' ').trim();
    }
}
