package unnamed;

/**
 * Season titles: the text then the number, for example format("S ", 2) gives "S 2".
 */
public final class TextFormat {
    /**
     * No separator is added, so format("S", 2) gives "S2"; the space has to come with the text.
     */
    public static String format(String text, int number) {
        return text + number;
    }
}
