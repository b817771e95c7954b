/*
 * Plays OrdSpel's online mode against the test, which acts as the other player by reading and
 * writing text lines on a loopback socket. joinTheTest makes the test the server that the game
 * joins, and inviteTheTest makes the test the client that joins the game. Both run the opening
 * handshake and leave peer, in and out set through talkOn for the test body. Each test then swaps
 * protocol lines with the game while checking its window through Gui. close tears down the socket
 * and any listening server, then waits for the game to offer Join again.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

import javax.swing.JTextArea;
import javax.swing.JTextPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The game plays against the test, which speaks the match protocol on a plain socket over
 * loopback, on port 5555.
 */
class OnlineTest {

    OrdSpel game;
    Socket peer;
    BufferedReader in;
    PrintStream out;
    ServerSocket server;

    @TempDir
    File dir;

    @BeforeEach
    void open() throws Exception {
        game = Gui.start();
    }

    @AfterEach
    void close() throws Exception {
        if (peer != null) {
            peer.close();
        }
        if (server != null) {
            server.close();
        }
        // Closing the test's end is what ends the match. Waiting for Join lets the game finish
        // dropping the connection before its windows are disposed, and the condition holds at once
        // for tests that never connected.
        Gui.waitFor("the connection to end", () -> Gui.button(game, "Join").isEnabled());
        Gui.closeAll();
    }

    void talkOn(Socket socket) throws IOException {
        peer = socket;
        // A read that gets nothing within 20 seconds throws SocketTimeoutException instead of
        // blocking the run.
        peer.setSoTimeout(20000);
        in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
        // Auto-flush sends each println to the game at once. Both directions use UTF-8, so letters
        // such as ö survive the trip.
        out = new PrintStream(peer.getOutputStream(), true, StandardCharsets.UTF_8);
    }

    /** Online > Join against a server the test holds, up to the name and language it is sent. */
    void joinTheTest(String language) throws Exception {
        // The server is bound before Join is clicked so the game's connection finds a listener.
        // Reuse-address lets port 5555 be bound again while an earlier test's socket on it is
        // still closing.
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 5555));
        Gui.click(game, "Join");
        Gui.answer("Your name:", "Joe");
        Gui.answer("Your opponent's IP address:", "127.0.0.1");
        talkOn(server.accept());
        // The game opens with the name it was given. The test answers with its own name and the
        // language line the caller passes.
        assertEquals("Joe", in.readLine());
        out.println("Host");
        out.println(language);
    }

    /** Online > Invite with 6 letters, joined by the test, through the handshake it is sent. */
    void inviteTheTest(String language) throws Exception {
        Gui.click(game, "Invite");
        Gui.answer("Your name:", "Host");
        Gui.answer("Choose number of letters", "6");
        Gui.press(Gui.window("the time dialog", w -> w instanceof TimeDialog), "Ok");
        // Connecting only once this text shows means the game is already listening.
        waitForText("Waiting for\nopponent");
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress("127.0.0.1", 5555));
        talkOn(socket);
        // After the host's name and language, the test sends its name and echoes the game's next
        // line back unchanged, as the join tests do, then expects 200.
        assertEquals("Host", in.readLine());
        assertEquals(language, in.readLine());
        out.println("Tess");
        out.println(in.readLine());
        assertEquals("200", in.readLine());
    }

    void waitForText(String part) throws Exception {
        Gui.waitFor(part, () -> Gui.pane(game).contains(part));
    }

    void waitForPractise() throws Exception {
        Gui.waitFor("practise mode", () -> game.getTitle().equals("Word Workout: Practise mode"));
    }

    void waitForRow(String letters) throws Exception {
        Gui.waitFor(letters, () -> Gui.letters(BradPanel.bottomRutor).equals(letters));
    }

    @Test
    void inviteHostsAMatchThatThePeerJoins() throws Exception {
        inviteTheTest("1");
        waitForText("Connected to:\nTess");
        waitForText("Push start");
        BradPanel board = Gui.board(game);
        assertEquals("Tess: 0", board.getOpponentScoreLabel().getText());

        Gui.click(game, "Start");
        String start = in.readLine();
        assertTrue(start.startsWith("start:"), start);
        // substring(6) drops the six characters of "start:". That leaves ten comma-separated
        // words, the first as long as the 6 letters chosen at invite.
        String[] words = start.substring(6).split(",");
        assertEquals(10, words.length);
        assertEquals(6, words[0].length());

        out.println("ready");
        // Six letters fill six of the board's eight slots, hence the two trailing spaces.
        waitForRow(words[0].toUpperCase() + "  ");
        Gui.keys(game, PractiseTest.fullWord() + "\n");
        String score = in.readLine();
        // The points after "score:" must equal those on the host's own label.
        assertEquals(board.getMyScoreLabel().getText(), "Host: " + score.substring(6));
        assertEquals(words[1].toUpperCase() + "  ", Gui.row(BradPanel.bottomRutor));

        out.println("score:12");
        Gui.waitFor("the peer's score", () -> board.getOpponentScoreLabel().getText().equals("Tess: 12"));
        assertEquals("Words: 1", board.getOppAntalOrdLabel().getText());

        // Word 55 lies past the sixty made at the start, so more are made for the peer.
        out.println("getNewWords:55");
        String more = in.readLine();
        assertTrue(more.startsWith("words:"), more);
        assertEquals(10, more.substring(6).split(",").length);

        Gui.click(game, "Disconnect");
        // A null read means the game closed its end of the socket.
        assertNull(in.readLine());
        waitForText("Connection interrupted");
        waitForPractise();
        assertTrue(Gui.button(game, "Invite").isEnabled());
    }

    @Test
    void aHostWhoseListLacksWordsOfTheLengthEndsTheMatchAtStart() throws Exception {
        // This list holds only a five-letter word and a four-letter word, so a 6-letter match has
        // nothing to draw.
        PractiseTest.customDictionary(game, dir, "toxic\nquit\n");
        inviteTheTest("2");
        waitForText("Push start");
        Gui.click(game, "Start");
        waitForText("Too few words of that length\nin the dictionary");
        assertNull(in.readLine());
        waitForPractise();
    }

    @Test
    void joinPlaysAMatchToItsResultAndStatistics() throws Exception {
        joinTheTest("0");
        // Echoing the game's line back is the matching answer; aJoinWithAnotherWordListIsRefused
        // sends a different line instead.
        out.println(in.readLine());
        out.println("4");
        waitForText("Swedish dictionary");
        waitForText("Push start");
        // The start line arrives before Start is clicked, and the game answers ready only once the
        // button is pressed.
        out.println("start:sommar,vinter,morgon,kvinna,pengar,fredag,hundar,sommar,vinter,morgon,");

        Gui.click(game, "Start");
        assertEquals("ready", in.readLine());
        waitForRow("SOMMAR  ");
        Gui.keys(game, "sommar\n");
        assertEquals("score:29", in.readLine());
        assertEquals("VINTER  ", Gui.row(BradPanel.bottomRutor));
        out.println("score:28");

        // Each side's end line lists the words it found. The test's reply adds the word list, and
        // 29 against 28 gives the game the win.
        assertEquals("end:SOMMAR,", in.readLine());
        out.println("end:VINTER,:sommar,vinter,morgon,kvinna,pengar,fredag,hundar,sommar,vinter,morgon,");
        waitForText("congratulations you won!");
        java.awt.Window dialog = Gui.dialog("Word workout: Game result");
        String text = Gui.edt(() -> Gui.all(dialog, JTextPane.class).get(0).getText());
        assertTrue(text.contains("\tJoe\t\tHost\n\t29\t\t28\n"), text);
        assertTrue(text.contains("1\tSOMMAR\t\tVINTER\n"), text);
        Gui.dispose(dialog);

        Gui.click(game, "Match Statistic");
        java.awt.Window statistics = Gui.dialog("Word workout: Matchstatistik");
        text = Gui.edt(() -> Gui.all(statistics, JTextArea.class).get(0).getText());
        // One match at 29 to 28 gives the joining side one win and that match's scores as totals.
        assertTrue(text.contains("Wins \t\t1\t\t0\nTotal score\t\t29\t\t28\n"), text);
        Gui.dispose(statistics);

        // The peer leaves between matches: the game returns to practise and to its own list.
        out.println("avbryt");
        waitForText("Connection interrupted");
        waitForPractise();
        assertTrue(new OrdLista().findWord("house"));
    }

    @Test
    void aJoinWithAnotherWordListIsRefused() throws Exception {
        joinTheTest("1");
        // The game's line is read and dropped. Any other line sent in its place makes the game
        // refuse, answer avbryt and close.
        in.readLine();
        out.println("0123456789abcdef");
        waitForText("Mismatch in glossary!");
        assertEquals("avbryt", in.readLine());
        assertNull(in.readLine());
        waitForPractise();
    }

    @Test
    void exitAsksThenEndsTheMatchBeforeTheGame() throws Exception {
        joinTheTest("1");
        out.println(in.readLine());
        out.println("200");
        waitForText("Push start");
        Gui.click(game, "Exit");
        // Answering No keeps the match, so Disconnect stays enabled.
        Gui.press(Gui.dialog("Really Exit?"), "No");
        assertTrue(Gui.button(game, "Disconnect").isEnabled());

        int[] status = {-1};
        // checkExit records the code and throws, so System.exit hands control back to the test
        // instead of ending the JVM. The empty checkPermission allows every other action, and the
        // finally block removes the manager for later tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("the test stays");
            }
        });
        try {
            Gui.click(game, "Exit");
            Gui.press(Gui.dialog("Really Exit?"), "Yes");
            // The socket reads null once the game has closed it, and the recorded exit status is
            // 0.
            assertNull(in.readLine());
            assertEquals(0, status[0]);
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    void showIpGivesThisMachinesAddress() throws Exception {
        // The dialog is found by the address Java reports for the local host, so the game must
        // show that same address.
        Gui.click(game, "Show IP");
        Gui.press(Gui.dialog(InetAddress.getLocalHost().getHostAddress()), "OK");
    }
}
