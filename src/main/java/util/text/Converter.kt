package util.text

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Parses a post's HTML, and converts Myanmar Unicode text to Zawgyi for devices whose font is not
 * Unicode.
 */
object Converter {

    /**
     * Ka through a (U+1000 to U+1021) are the only letters the reordering passes move.
     */
    private const val CONSONANT = "[\u1000-\u1021]"

    /** Zawgyi's subjoined form of each consonant that can stand below another. */
    private val stacked = mapOf(
        '\u1000' to '\u1060', '\u1001' to '\u1061', '\u1002' to '\u1062', '\u1003' to '\u1063',
        '\u1005' to '\u1065', '\u1006' to '\u1066', '\u1007' to '\u1068', '\u1008' to '\u1069',
        '\u100B' to '\u106C', '\u100C' to '\u106D', '\u100F' to '\u1070', '\u1010' to '\u1071',
        '\u1011' to '\u1073', '\u1012' to '\u1075', '\u1013' to '\u1076', '\u1014' to '\u1077',
        '\u1015' to '\u1078', '\u1016' to '\u1079', '\u1017' to '\u107A', '\u1018' to '\u107B',
        '\u1019' to '\u107C', '\u101C' to '\u1085'
    )

    /** Unicode's asat and medials ya, ra, wa, ha sit one code point lower in Zawgyi. */
    private val marks = mapOf(
        '\u103A' to '\u1039', '\u103B' to '\u103A', '\u103C' to '\u103B', '\u103D' to '\u103C', '\u103E' to '\u103D'
    )

    /**
     * Null parses as empty text, giving an empty document.
     */
    @JvmStatic
    fun parse(html: String?): Document = Jsoup.parse(html ?: "")

    @JvmStatic
    fun convert(text: String?): String {
        // Order matters. Kinzi is moved first, because the stacking pass would otherwise read its
        // virama and consonant as a stack. Asat becomes U+1039 only after stacking, so it is never
        // stacked. A virama before a consonant with no Zawgyi form stays as it is.
        var zawgyi = (text ?: "")
            // Kinzi is written before its consonant in Unicode and after it in Zawgyi.
            .replace(Regex("\u1004\u103A\u1039($CONSONANT)"), "$1\u1064")
            .replace(Regex("\u1039($CONSONANT)")) { m -> stacked[m.value[1]]?.toString() ?: m.value }
            .map { marks[it] ?: it }.joinToString("")
        // Zawgyi stores medial ra, then the prefix vowel e, before the consonant they belong to.
        zawgyi = zawgyi.replace(Regex("($CONSONANT[\u1060-\u1097]*)\u103B"), "\u103B$1")
        // This runs after medial ra has moved, so e also goes before ra. For example, ပြော becomes
        // e, ra, pa, aa.
        return zawgyi.replace(Regex("(\u103B?$CONSONANT[\u1060-\u1097]*[\u103A\u103C\u103D]*)\u1031"), "\u1031$1")
    }
}
