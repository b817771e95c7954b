/*
 * Checks OrdLista and ShowMatchStatistik directly, without the main window: which words each
 * built-in or custom list finds, which words it draws, which anagrams it returns, and how match
 * results add up. The only window shown is the statistics dialog, opened to read the average it
 * prints.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {

    @TempDir
    File dir;

    static ArrayList<String> letters(String word) {
        // split("") gives one string per character, so "anna" becomes [a, n, n, a].
        return new ArrayList<>(Arrays.asList(word.split("")));
    }

    @Test
    void theBuiltInListsAreSearchedWhicheverLanguageIsLoaded() {
        OrdLista list = new OrdLista();
        list.setLanguage(OrdLista.ENGLISH);
        assertTrue(list.findWord("House"));
        assertTrue(list.findWord("zygote"));
        assertFalse(list.findWord("sommar"));
        list.setLanguage(OrdLista.SWEDISH);
        assertTrue(list.findWord("sommar"));
        assertTrue(list.findWord("smör"));
        assertFalse(list.findWord("zygote"));
    }

    @Test
    void aCustomListIsFoldedSortedAndDrawnFromItsPlainWords() throws Exception {
        File file = new File(dir, "list.txt");
        Files.writeString(file.toPath(), "nana\nAnna\ncafé\nfoo-bars\nnaan\nquixotic\nana\n");
        OrdLista list = new OrdLista();
        list.setFile(file);
        assertEquals(OrdLista.OTHER_GLOSSARY, list.getLanguage());
        // The file's words are found in lower case and without the accent.
        assertTrue(list.findWord("anna"));
        assertTrue(list.findWord("cafe"));
        assertFalse(list.findWord("house"));
        // foo-bars also has eight characters, so twenty draws that all return quixotic show that
        // the hyphenated word is not drawn.
        for (int i = 0; i < 20; i++) {
            assertEquals("quixotic", list.getRandomWord(8));
        }
        // Each letter is used once, so a, n, a, x with its single n makes none of them.
        assertEquals(List.of("anna", "naan", "nana"), list.getWordsWithSameLetters(letters("anna")));
        assertEquals(List.of(), list.getWordsWithSameLetters(letters("anax")));
    }

    static ToppListaItem game(int score, int eights, int fives) {
        // Fills in the score, an empty name and the two counts the helper takes, with zero in
        // every other place.
        return new ToppListaItem(score, "", eights, 0, 0, fives, 0);
    }

    @Test
    void matchStatisticsTotalTheGamesAndCountOnlyOutrightWins() throws Exception {
        // The statistics are static, so they are reset before this test adds its two matches.
        ShowMatchStatistik.resetStats();
        // The first match, 90 against 30, is a win; the second, 20 against 20, is a tie that
        // counts for neither side. The leading numbers add up as words: 3 + 1 = 4 for this side,
        // and the other side's highest is the 2 from the second match.
        ShowMatchStatistik.setStats(3, 1, game(90, 1, 1), game(30, 0, 0));
        ShowMatchStatistik.setStats(1, 2, game(20, 0, 0), game(20, 0, 1));
        assertEquals(1, ShowMatchStatistik.myMatchWins);
        assertEquals(0, ShowMatchStatistik.oppMatchWins);
        assertEquals(110, ShowMatchStatistik.myTotalScore);
        assertEquals(50, ShowMatchStatistik.oppTotalScore);
        assertEquals(90, ShowMatchStatistik.myHighestMatchScore);
        assertEquals(4, ShowMatchStatistik.myAntalOrd);
        assertEquals(2, ShowMatchStatistik.oppHighestAntalOrd);
        assertEquals(1, ShowMatchStatistik.myEights);
        assertEquals(1, ShowMatchStatistik.oppFives);
        // The tie counts as a game: 110 and 50 over two games.
        EventQueue.invokeLater(() -> new ShowMatchStatistik(null));
        Window dialog = Gui.dialog("Word workout: Matchstatistik");
        String text = Gui.edt(() -> Gui.all(dialog, JTextArea.class).get(0).getText());
        Gui.dispose(dialog);
        assertTrue(text.contains("Average score per game\t55.00\t\t25.00\n"), text);
    }
}
