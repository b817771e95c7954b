/*
 * Client side of an online match: connects to a server on port 5555, sends the player's name and
 * reads the server's lines on its own thread. In connection mode that thread reads, in order, the
 * opponent's name, a language number, the opponent's word-list checksum after sending its own, and
 * the match length, then switches to match mode and parses one message per pass. A match starts
 * only after both startMatch and the server's "start:" message, and whichever comes second calls
 * sendReady. addLetters deals each word from matchWords and asks the server for more before the
 * list runs out.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;

public class Connect extends OnlineMatch implements Runnable {

    /**
     * Set by whichever of startMatch or the "start:" message comes first; the second one calls
     * sendReady, so the match starts only after both. Both check and set it while holding this.
     */
    private boolean sendReady = false;

    /**
     * Any failure to connect or open the streams is reported and handed to the frame rather than
     * thrown, and in that case no reader thread is started.
     */
    public Connect(String myName, OrdSpel huvudFrame, BradPanel brada, String host, OrdLista wordList) {
        super(myName, huvudFrame, brada, wordList);

        try {
            sock = new Socket(host, 5555);
            pout = new PrintStream(sock.getOutputStream());
            br = new BufferedReader(new InputStreamReader(sock.getInputStream()));

            // send name to server:
            pout.println(myName);

            trad = new Thread(this);
            trad.start();
        }
        catch(Exception e) {
            huvudFrame.skrivUtText("Connection failed", true);
            huvudFrame.avbrytOnlineThenPractise();
        }
    }

    /**
     * The counters are reset before the handshake so that sendReady, which may run right here,
     * deals from word 0.
     */
    @Override
    public void startMatch() {
	huvudFrame.disableButtons();

        mode = MATCH;
	wordPos = 0;
	oppScore = 0;
	myAntalOrd = 0;
	oppAntalOrd = 0;

        // if the start message has already arrived:
        synchronized (this) {
            if (sendReady) {
                sendReady();
            }
            else {
                // else wait for the start message!
                sendReady = true;
            }
        }
    }

    /**
     * Runs with the lock held when called from startMatch or parseMessage; clearing the flag means
     * the next match again needs both sides. Letters are dealt last, after the timer exists and
     * "ready" has been sent.
     */
    public void sendReady() {
        // start timer:
	timer = new TimerCountDown(brada, this, matchSeconds);

        huvudFrame.enableButtons();
        
	pout.println("ready");
	sendReady = false;
	huvudFrame.playStartMatchSound();
	huvudFrame.skrivUtText("Match started", true);

	addLetters();
    }

    // thread method for reading incoming messages:
    @Override
    public void run() {
	// Any exception, including a checksum mismatch or a null line from a closed stream, goes to
	// cleanUp, and the loop continues while alive holds.
	while (alive) {
	    try {
                if (mode == CONNECTION) {
                    opponentName = br.readLine();
                    // A peer that calls itself "Me" is shown as "Opponent".
                    if (opponentName.equals("Me")) {
                        opponentName = "Opponent";
                    }
		    huvudFrame.skrivUtText("Connected to:\n" + opponentName,
                            new Color(0,61,245), true, false, false, 12, true);
		    huvudFrame.playConnectedMatchSound();

		    setLanguage(br.readLine());
                    // The own checksum is sent before the opponent's is read; a different value
                    // ends the connection through the catch below.
                    byte[] buffer = wordList.createChecksum();
                    String myCheckSum = wordList.getMD5Checksum(buffer);
                    pout.println(myCheckSum);
                    String opponentCheckSum = br.readLine();

                    if (!myCheckSum.equals(opponentCheckSum)) {
                        huvudFrame.skrivUtText("Mismatch in glossary!", true);
                        throw new Exception();
                    }

		    String time = br.readLine();
		    matchSeconds = Integer.parseInt(time);

		    mode = MATCH;

                    huvudFrame.setMatchSeconds(matchSeconds);
                    huvudFrame.setOpponentName(opponentName);
                    ShowMatchStatistik.resetStats();
                    ShowMatchStatistik.myName = this.myName;
                    ShowMatchStatistik.oppName = this.opponentName;
                    
                    // set new look:
                    huvudFrame.online();
		}
                else if (mode >= MATCH) {
                    String inMessage = br.readLine();
                    parseMessage(inMessage);
                }

		// The thread sleeps for a second after each pass, so at most one message is handled per
		// second.
		Thread.sleep(1000); // en sekunds delay

		if (sock.isClosed()) {
		    throw new Exception();
		}
	    }
	    catch(Exception e) {
                cleanUp();
	    }
	}
    }

    private void parseMessage(String message) {
	if (message.startsWith("start:")) {
            matchWords = new ArrayList<>();
            minaKlaradeOrd = new ArrayList<>();
            opponentKlaradeOrd = new ArrayList<>();

            // Drops the six-character prefix and the message's final character before splitting;
            // the new lists mean results from an earlier match are not kept.
            splitStringToArray(message.substring(6, message.length()-1), matchWords);
	    
            synchronized (this) {
                if (sendReady) {
                    sendReady();
                }
                else {
                    sendReady = true;
                }
            }
	}
	else if (message.startsWith("score:")) {
	    // The value replaces the opponent's score rather than adding to it, and each score message
	    // counts as one more opponent word.
	    String newMessage = message.replace("score:", "");
	    oppScore = Integer.parseInt(newMessage);

	    brada.getOpponentScoreLabel().setText(opponentName + ": " + newMessage);

	    oppAntalOrd++;
	    brada.getOppAntalOrdLabel().setText("Ord: " + oppAntalOrd);
	}
	else if (message.startsWith("end:")) {
	    String newMessage = message.replace("end:", "");
	    // The part before the first colon holds the opponent's solved words and the part after it
	    // the match word list, which replaces the current one; without a colon, the array index
	    // throws and run's catch handles it.
	    String[] twoArrays = newMessage.split(":");

	    splitStringToArray(twoArrays[0], opponentKlaradeOrd);
            matchWords.clear();
            splitStringToArray(twoArrays[1], matchWords);

	    // The summary appears only if mode is already MATCHEND when "end:" arrives; otherwise mode
	    // becomes MATCHEND to wait.
	    if (mode == MATCHEND) {
		mode = MATCHTERMINATE;
		huvudFrame.sammanFattaOnlineMatch(minaKlaradeOrd, opponentKlaradeOrd, oppScore, matchWords);
	    }
	    else {
		mode = MATCHEND;
	    }
	}
	else if (message.startsWith("words:")) {
            // Reply to getNewWords: the extra words are appended to matchWords.
            splitStringToArray(message.substring(6, message.length()-1), matchWords);
	}
	else if (message.startsWith("avbryt")) {
	    // The abort came from the other side, so sendAvbryt is cleared before disconnect is
	    // called.
	    sendAvbryt = false;
	    disconnect();
	}
    }

    public void setLanguage(String language) {
        // The word list's language before the switch is kept as default_language; a non-numeric
        // value throws NumberFormatException, which run catches.
        default_language = wordList.getLanguage();
        int new_language = Integer.parseInt(language);
        wordList.setLanguage(new_language);

        if (new_language != default_language) {
            huvudFrame.skrivUtText(wordList.getLanguageString() + " dictionary", true);
        }
    }

    @Override
    public void addLetters() {
	brada.rensa();

	// When five unplayed words remain, more are requested from the current end of the list: with
	// 20 words and wordPos 15, the request is getNewWords:20.
	if (wordPos == matchWords.size() - 5) {
	    pout.println("getNewWords:" + (wordPos+5));
	}

	String chosenWord = matchWords.get(wordPos++);
	huvudFrame.setChosenWord(chosenWord);
	brada.changeNumberOfLetters(chosenWord.length());
        letters = editor.makeStringArray(chosenWord);

	ArrayList<String> tempWords = wordList.getWordsWithSameLetters(editor.makeStringArray(chosenWord));

        brada.addLetters(letters, true);

	// Zero or one candidate uses the singular wording.
	if (tempWords.size() < 2) {
	    huvudFrame.skrivUtText("New letters.\n" + tempWords.size() + " possible word.", true);
	}
	else {
	    huvudFrame.skrivUtText("New letters.\n" + tempWords.size() + " possible words.", true);
	}
    }

}
