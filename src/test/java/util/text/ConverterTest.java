package util.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConverterTest {
    @Test
    public void convertsMyanmarUnicodeToZawgyi() {
        // medial ra before its consonant, asat
        assertEquals("\u103B\u1019\u1014\u1039\u1019\u102C", Converter.convert("မြန်မာ"));
        // prefix vowel e before its consonant and medial ya
        assertEquals("\u1031\u1000\u103A\u1038\u1007\u1030\u1038", Converter.convert("ကျေးဇူး"));
        // prefix vowel e before medial ra before the consonant
        assertEquals("\u1031\u103B\u1015\u102C", Converter.convert("ပြော"));
        // kinzi after its consonant
        assertEquals("\u1021\u1002\u1064\u101C\u102D\u1015\u1039", Converter.convert("အင်္ဂလိပ်"));
        // stacked consonant
        assertEquals("\u1000\u1019\u107B\u102C", Converter.convert("ကမ္ဘာ"));
        // medials wa and ha
        assertEquals("\u1019\u103D\u102C\u1038", Converter.convert("မှား"));
    }

    @Test
    public void leavesTextWithoutMyanmarLettersAsItIs() {
        // Latin letters, digits and brackets fall outside every pattern and map, so each pass
        // leaves them unchanged.
        assertEquals("Love in the Clouds (2019)", Converter.convert("Love in the Clouds (2019)"));
    }
}
