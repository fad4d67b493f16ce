package util;

/**
 * Reads numbers out of url parts.
 */
public class ParamConverter {
    private static final ParamConverter INSTANCE = new ParamConverter();

    public static ParamConverter getInstance() {
        return INSTANCE;
    }

    /** The number formed by the digits of the text, e.g. 24 for "_24.json"; 0 without digits. */
    public long parseNumber(String text) {
        // All non-digits are dropped and the rest joined: "a1_24" gives 124. Too many digits
        // overflow and throw.
        String digits = text.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
