/*
 * Plays score-mode rounds and checks the top-ten list, which ToppLista saves to the file
 * savedTopplista in the working directory and each new instance reads back. Before every test the
 * file is deleted and the static newHiscoreEntrance flag reset, so each test starts from an empty
 * list. Rounds run through the main window, the hi-score view is checked by painting its panel,
 * and the list rules are checked on ToppLista alone.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScoreModeTest {

    @TempDir
    File dir;

    @BeforeEach
    void emptyHiScoreList() {
        new File("savedTopplista").delete();
        ToppLista.newHiscoreEntrance = false;
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    static ToppListaItem item(String name, int score) {
        // Only the name and score are set; the counts the constructor takes stay at zero.
        ToppListaItem item = new ToppListaItem(score, "", 0, 0, 0, 0, 1);
        item.setNamn(name);
        return item;
    }

    @Test
    void aRoundCountsWordsThenSavesATopTenScore() throws Exception {
        OrdSpel game = Gui.start();
        // The custom list leaves toxic and quixotic to play, at the 30 and 97 points PractiseTest
        // checks.
        PractiseTest.customDictionary(game, dir, "quixotic\ntoxic\nquit\n");
        Gui.click(game, "Score Mode");
        assertEquals("Word Workout: Score Mode", game.getTitle());
        assertEquals("Score: 0", Gui.board(game).getMyScoreLabel().getText());
        assertFalse(Gui.button(game, "Submit").isEnabled());

        // Cancel ends a round and resets the score.
        Gui.click(game, "Start");
        Gui.keys(game, "toxic\n");
        assertEquals("Score: 30", Gui.board(game).getMyScoreLabel().getText());
        Gui.click(game, "Cancel");
        assertEquals("Score: 0", Gui.board(game).getMyScoreLabel().getText());

        Gui.click(game, "Start");
        Gui.keys(game, "toxic\nquixotic\n");
        // 30 + 97 gives 127.
        assertEquals("Score: 127", Gui.board(game).getMyScoreLabel().getText());
        // A round's timer that reaches zero ends it, as the 200-second one does.
        TimerCountDown timer = new TimerCountDown(game, Gui.board(game), 1);
        // The top-ten prompt is answered twice, and the second name given, Tess, is the one saved.
        Gui.answer("You made the top ten list", "x");
        Gui.answer("You made the top ten list", "Tess");
        String text = Gui.text(game);
        // The summary counts two words: quixotic as the one 8 and toxic as the one 5.
        assertTrue(text.contains("Time is up\nYour score 127\nTotal words 2\nTotal 8:s: 1\n"
                + "Total 7:s: 0\nTotal 6:s: 0\nTotal 5:s: 1"), text);
        timer.join(20000);
        ToppListaItem saved = new ToppLista().getHiscoreList().get(0);
        assertEquals("Tess", saved.getNamn());
        assertEquals(127, saved.getScore());
        assertEquals(1, saved.getEights());

        Gui.click(game, "Play again");
        assertEquals("Score: 0", Gui.board(game).getMyScoreLabel().getText());
        assertEquals("Start", Gui.button(game, "Start").getText());
    }

    @Test
    void hiScoreWindowShowsTheListWithTheNewestInOrange() throws Exception {
        ToppLista list = new ToppLista();
        list.insertIntoList(item("Old", 50));
        // The pause keeps the two entries apart in time, so New is the newer one.
        Thread.sleep(20);
        list.insertIntoList(item("New", 20));
        OrdSpel game = Gui.start();
        Gui.click(game, "Hi-Score");
        Window frame = Gui.window("the hi-score window", w -> w instanceof ShowListFrame);
        DrawListPanel panel = Gui.all(frame, DrawListPanel.class).get(0);
        // The higher score, Old, comes first even though New was added later.
        assertEquals("Old", panel.hiScoreList.get(0).getNamn());
        BufferedImage image = Gui.snapshot(panel);
        // Row one (y 40) is green, row two (y 60) orange.
        assertTrue(hasColour(image, 26, 42, Color.GREEN));
        assertFalse(hasColour(image, 26, 42, Color.ORANGE));
        assertTrue(hasColour(image, 46, 62, Color.ORANGE));
    }

    /**
     * Scans every pixel in the rows from top to bottom - 1 across the full width. The mask ignores
     * alpha, so only the colour has to match.
     */
    static boolean hasColour(BufferedImage image, int top, int bottom, Color colour) {
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) & 0xffffff) == (colour.getRGB() & 0xffffff)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void topTenKeepsTheTenHighestAndTakesOnlyAStrictlyHigherScoreOnceFull() {
        ToppLista list = new ToppLista();
        // The ten scores arrive out of order, and each is accepted while the list fills.
        for (int score : new int[] {30, 100, 10, 70, 50, 20, 90, 40, 80, 60}) {
            assertTrue(list.isPlatsaOnList(item("p" + score, score)));
            list.insertIntoList(item("p" + score, score));
        }
        // Once the list is full, a score equal to the lowest, 10, does not place, and
        // insertIntoList returns null for a score that does not place.
        assertFalse(list.isPlatsaOnList(item("tie", 10)));
        assertNull(list.insertIntoList(item("low", 5)));
        // 11 beats the lowest score, 10, which drops out, and lands last as the new lowest.
        assertTrue(list.isPlatsaOnList(item("new", 11)));
        list.insertIntoList(item("new", 11));

        // A fresh ToppLista reads the saved file, so these checks cover what was written.
        ArrayList<ToppListaItem> saved = new ToppLista().getHiscoreList();
        assertEquals(10, saved.size());
        assertEquals(100, saved.get(0).getScore());
        assertEquals("new", saved.get(9).getNamn());
        for (int i = 1; i < 10; i++) {
            assertTrue(saved.get(i - 1).getScore() >= saved.get(i).getScore());
        }
    }
}
