/*
 * Plays practise mode through the main window: typing and clicking tiles, reading the board's
 * slots and the text pane, and using the menus for clues, letter counts, dictionaries and options.
 * Each test starts a fresh window through Gui.start and closes every window afterwards. Board
 * state is read from the static slot lists BradPanel.bottomRutor, which holds the drawn letters,
 * and BradPanel.topRutor, which holds the word being built. fullWord, boardLetters and
 * customDictionary are shared helpers that OnlineTest and ScoreModeTest call as well.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PractiseTest {

    OrdSpel game;

    @TempDir
    File dir;

    @BeforeEach
    void open() throws Exception {
        game = Gui.start();
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /** The drawn word's letters, lower case, as the word list holds them. */
    static ArrayList<String> boardLetters() throws Exception {
        ArrayList<String> letters = new ArrayList<>();
        // Spaces are trimmed and each letter becomes a one-letter string, the form
        // getWordsWithSameLetters takes. For example, "SOMMAR  " gives [s, o, m, m, a, r].
        for (char c : Gui.row(BradPanel.bottomRutor).trim().toLowerCase().toCharArray()) {
            letters.add("" + c);
        }
        return letters;
    }

    /** A word that uses every letter on the board, from the list the game has loaded. */
    static String fullWord() throws Exception {
        // get(0) throws IndexOutOfBoundsException if no listed word uses all the letters.
        return new OrdLista().getWordsWithSameLetters(boardLetters()).get(0);
    }

    static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so a match at the very end still counts. For
        // example, "New letters x New letters" splits into three pieces and gives 2. The part is
        // read as a regular expression.
        return text.split(part, -1).length - 1;
    }

    /** Picks a custom dictionary through File > Custom dictionary and its file chooser. */
    static void customDictionary(OrdSpel game, File dir, String words) throws Exception {
        File file = new File(dir, "words.txt");
        // Every call writes the same file name, so a second call in one test replaces the first
        // list.
        Files.writeString(file.toPath(), words);
        Gui.click(game, "Custom dictionary");
        Window w = Gui.window("the file chooser", x -> !Gui.all(x, JFileChooser.class).isEmpty());
        Gui.edt(() -> {
            JFileChooser chooser = Gui.all(w, JFileChooser.class).get(0);
            // approveSelection closes the chooser as if its approve button had been pressed. The
            // wait below lets the game load the list before the test goes on.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        Gui.waitFor("the dictionary", () -> !w.isShowing());
    }

    @Test
    void splashClickOpensTheGameInPractiseMode() throws Exception {
        // The window Gui.start opened is closed, so the only main window is the one the splash
        // click opens.
        Gui.closeAll();
        IntroFrame intro = Gui.edt(IntroFrame::new);
        Gui.mouseClick(intro, 1);
        Gui.waitFor("the main window", () -> Gui.game() != null);
        assertFalse(intro.isShowing());
        assertEquals("Word Workout: Practise Mode", Gui.game().getTitle());
        assertEquals(8, Gui.row(BradPanel.bottomRutor).trim().length());
    }

    @Test
    void aWordThatUsesEveryLetterIsScoredAndNewLettersFollow() throws Exception {
        String word = fullWord();
        Gui.keys(game, word + "\n");
        String text = Gui.text(game);
        assertTrue(text.contains("Congratulations!\n" + word.toUpperCase() + " ("), text);
        // One "New letters" comes from the start and one after the scored word. Scoring the word
        // also empties the top row.
        assertEquals(2, count(text, "New letters"));
        assertEquals("        ", Gui.row(BradPanel.topRutor));
    }

    @Test
    void theBoardTakesBackLettersAndRejectsShortSpacedAndUnknownWords() throws Exception {
        String bottom = Gui.row(BradPanel.bottomRutor);
        // Typing the first two drawn letters moves them up, and Backspace sends the second back,
        // leaving only the first in the top row.
        Gui.keys(game, bottom.substring(0, 2).toLowerCase() + "\b");
        assertEquals(bottom.charAt(0) + "       ", Gui.row(BradPanel.topRutor));
        Gui.keys(game, "\n");
        // A single letter is under the two-letter minimum.
        assertTrue(Gui.text(game).endsWith("2 characters minimum!\n\n"));

        // Space sends every built letter back. Letters may come back to other slots, so only their
        // count is compared.
        Gui.keys(game, " ");
        assertEquals("        ", Gui.row(BradPanel.topRutor));
        assertEquals(bottom.length(), Gui.row(BradPanel.bottomRutor).replace(" ", "").length());

        // Double-clicks move tiles up and back; taking back the middle one leaves a gap.
        for (int i = 0; i < 3; i++) {
            doubleClick(firstFull(BradPanel.bottomRutor));
        }
        // Taking back slot 1 of the three built letters leaves letters at slots 0 and 2 with a
        // space between them, which Enter rejects.
        doubleClick(BradPanel.topRutor.get(1));
        assertEquals(' ', Gui.row(BradPanel.topRutor).charAt(1));
        Gui.keys(game, "\n");
        assertTrue(Gui.text(game).endsWith("No spaces!\n\n"));

        Gui.keys(game, " ");
        // The pair is built from two different tiles and must be missing from the list. That way
        // the rejection is for the word, not for the letters.
        String letters = Gui.row(BradPanel.bottomRutor).replace(" ", "");
        String unknown = null;
        for (int i = 0; i < letters.length() && unknown == null; i++) {
            for (int j = 0; j < letters.length() && unknown == null; j++) {
                String pair = "" + letters.charAt(i) + letters.charAt(j);
                if (i != j && !new OrdLista().findWord(pair)) {
                    unknown = pair;
                }
            }
        }
        Gui.keys(game, unknown.toLowerCase() + "\n");
        assertTrue(Gui.text(game).endsWith("Unknown word:\n" + unknown + "\n\n"));
        // Rejected words draw no new letters, so the text still holds only the first "New
        // letters".
        assertEquals(1, count(Gui.text(game), "New letters"));
    }

    static Ruta firstFull(List<Ruta> row) {
        for (Ruta r : row) {
            if (r.getBokstav() != null) {
                return r;
            }
        }
        // Returns null when every slot is empty.
        return null;
    }

    static void doubleClick(Ruta r) throws Exception {
        Gui.mouseClick(r, 2);
    }

    @Test
    void changeLettersDrawsANewWord() throws Exception {
        Gui.click(game, "Change Letters");
        assertEquals(2, count(Gui.text(game), "New letters"));
        assertEquals(8, Gui.row(BradPanel.bottomRutor).trim().length());
    }

    @Test
    void eachClueShowsOneMoreLetterUntilWordLengthLessThree() throws Exception {
        JButton clue = (JButton) Gui.button(game, "Clue");
        // Eight letters allow five clues, one more slot each time. After the fifth the button
        // stays off until new letters are drawn, which also clears the clues.
        for (int i = 1; i <= 5; i++) {
            assertTrue(clue.isEnabled());
            Gui.click(game, "Clue");
            assertEquals(i, slotsWithClues());
        }
        assertFalse(clue.isEnabled());
        Gui.click(game, "Change Letters");
        assertTrue(clue.isEnabled());
        assertEquals(0, slotsWithClues());
    }

    /** Clue letters are painted in yellow below their top slot. */
    int slotsWithClues() throws Exception {
        BradPanel board = Gui.board(game);
        BufferedImage image = Gui.snapshot(board);
        int slots = 0;
        for (Ruta slot : BradPanel.topRutor) {
            boolean yellow = false;
            // Each top slot is checked in a band 46 pixels wide, from 50 to 85 pixels below its
            // position. The mask drops the alpha byte so only the colour is compared, and any one
            // matching pixel marks the slot.
            for (int x = slot.getRutaXPos(); x < slot.getRutaXPos() + 46; x++) {
                for (int y = slot.getRutaYPos() + 50; y < slot.getRutaYPos() + 85; y++) {
                    yellow |= (image.getRGB(x, y) & 0xffffff) == 0xcccc33;
                }
            }
            slots += yellow ? 1 : 0;
        }
        return slots;
    }

    @Test
    void customDictionaryDrawsItsWords() throws Exception {
        customDictionary(game, dir, "quixotic\ntoxic\nquit\n");
        assertTrue(Gui.text(game).contains("Choose Dictionary."));
        // Only quixotic has eight letters, so its sorted letters C, I, I, O, Q, T, U, X are what
        // the board must hold.
        char[] letters = Gui.row(BradPanel.bottomRutor).toCharArray();
        java.util.Arrays.sort(letters);
        assertEquals("CIIOQTUX", new String(letters));
        // A list with no word of the board's length says so instead of drawing one.
        customDictionary(game, dir, "toxic\nquit\n");
        assertTrue(Gui.text(game).contains("No words of that length\nin the dictionary"));
    }

    @Test
    void wordsScoreTheirLettersAndABonusForFiveToEight() throws Exception {
        customDictionary(game, dir, "quixotic\ntoxic\nquit\n");
        // Each Enter scores the word typed since the previous one. Only QUIXOTIC uses all eight
        // letters, so only it gets the Congratulations line.
        Gui.keys(game, "quit\ntoxic\nquixotic\n");
        String text = Gui.text(game);
        assertTrue(text.contains("QUIT (18)\n\n"), text);
        // The bracketed number is the word's points, and a bonus line follows only the five-letter
        // and eight-letter words.
        assertTrue(text.contains("TOXIC (30)\nwhich of 10  bonus"), text);
        assertTrue(text.contains("Congratulations!\nQUIXOTIC (97)\nwhich of 60 bonus"), text);
    }

    @Test
    void lettersMenuSetsTheCountOrARandomOne() throws Exception {
        Gui.click(game, "Letters");
        // The answer picks the entry from the dialog's list, and 6 then fills six slots.
        Gui.answer("Choose number of letters", "6");
        assertTrue(Gui.text(game).contains("Number of Letters 6"));
        assertEquals(6, Gui.row(BradPanel.bottomRutor).trim().length());

        Gui.click(game, "Letters");
        Gui.answer("Choose number of letters", "Random 6-8");
        assertTrue(Gui.text(game).contains("Random Amount"));
        int n = Gui.row(BradPanel.bottomRutor).trim().length();
        // Random mode may draw any count from 6 to 8, so only the range is checked.
        assertTrue(n >= 6 && n <= 8, "" + n);
    }

    @Test
    void showTilepointsSwitchesTheTileImages() throws Exception {
        // The tile image's description holds the folder it came from, and Show Tilepoints switches
        // from one folder to the other.
        assertTrue(tileImage().contains("/alphabet3/"), tileImage());
        Gui.click(game, "Show Tilepoints");
        assertTrue(Gui.text(game).contains("No Points tiles"));
        assertTrue(tileImage().contains("/alphabet/"), tileImage());
    }

    String tileImage() throws Exception {
        return Gui.edt(() -> BradPanel.bottomRutor.get(0).getImage().getDescription());
    }

    @Test
    void showWordListsEveryWordOfTheLetters() throws Exception {
        Gui.click(game, "Show Word");
        List<String> words = new OrdLista().getWordsWithSameLetters(boardLetters());
        Gui.keys(game, words.get(0) + "\n");
        String text = Gui.text(game);
        // The heading is singular for one word and plural otherwise, and every word from the list
        // must appear followed by a newline.
        assertTrue(text.contains(words.size() < 2 ? "Possible word:\n" : "Possible words:\n"), text);
        for (String w : words) {
            assertTrue(text.contains(w + "\n"), w);
        }
    }

    @Test
    void dictionaryMenuSwitchesToSwedishAndBack() throws Exception {
        Gui.click(game, "Swedish");
        assertTrue(Gui.text(game).contains("Swedish Dictionary"));
        // A fresh OrdLista is expected to search the list the game switched to. The chosen
        // language's menu item stays disabled while that language is in use.
        assertTrue(new OrdLista().findWord("sommar"));
        Gui.keys(game, fullWord() + "\n");
        assertTrue(Gui.text(game).contains("Congratulations!"));
        assertFalse(Gui.button(game, "Swedish").isEnabled());

        Gui.click(game, "English");
        assertFalse(new OrdLista().findWord("sommar"));
        assertTrue(Gui.button(game, "Swedish").isEnabled());
    }

    @Test
    void clearTextEmptiesThePane() throws Exception {
        Gui.click(game, "Clear Text");
        assertEquals("", Gui.text(game));
    }

    @Test
    void soundButtonTogglesItsIcon() throws Exception {
        // The sound button is the first JButton that has an icon. Each doClick swaps the icon, so
        // two clicks bring it back to where it started.
        JButton sound = Gui.all(game, JButton.class).stream()
                .filter(b -> b.getIcon() != null).findFirst().get();
        assertTrue(Gui.edt(() -> {
            sound.doClick();
            return sound.getIcon().toString();
        }).endsWith("soundMute.gif"));
        assertTrue(Gui.edt(() -> {
            sound.doClick();
            return sound.getIcon().toString();
        }).endsWith("soundicon.gif"));
    }

    @Test
    void aboutDialogNamesTheGame() throws Exception {
        Gui.click(game, "About");
        Gui.press(Gui.dialog("Word Workout v 1.2"), "OK");
    }

    @Test
    void exitAndClosingTheWindowAskFirst() throws Exception {
        Gui.click(game, "Exit");
        Gui.press(Gui.dialog("Really Exit?"), "No");
        WindowEvent closing = new WindowEvent(game, WindowEvent.WINDOW_CLOSING);
        // The closing event goes straight to the window's listeners. It is queued because the
        // listener opens a modal dialog that would otherwise block the test thread, and No must
        // leave the window showing.
        java.awt.EventQueue.invokeLater(() -> {
            for (WindowListener l : game.getWindowListeners()) {
                l.windowClosing(closing);
            }
        });
        Gui.press(Gui.dialog("Really Exit?"), "No");
        assertTrue(game.isShowing());
    }
}
