/*
 * Hosts an online match as the server side. The constructor binds port 5555 and starts a thread in
 * run(). That thread accepts one peer and swaps names, language, a dictionary checksum and the
 * match length, then reads one line per pass and passes it to parseMessage. Invite owns the
 * match's word list: startMatch fills matchWords and sends the first ten, the peer asks for later
 * slices by position, and addLetters takes the next word for the local board at wordPos. Any
 * exception in the loop runs cleanUp, which sets alive to false and ends the loop.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;

public class Invite extends OnlineMatch implements Runnable{
	private OutputStream out;
	private InputStream in;
	/**
	 * Word length for generated words; -1 means each word gets a random length of 6 to 8.
	 */
	private int antalLetters;

	public Invite(String myName, OrdSpel huvudFrame, BradPanel brada, OrdLista wordList, int antalLetters, int matchSeconds) {
		super(myName, huvudFrame, brada, wordList);
		this.antalLetters = antalLetters;
		this.matchSeconds = matchSeconds;

		try{
			servsock = new ServerSocket(5555);
			trad = new Thread(this);
			trad.start();
		}catch(Exception e){
			// A port that cannot be bound falls back to practice mode, as a failed join does.
			huvudFrame.skrivUtText("Could not host on port 5555", true);
			huvudFrame.avbrytOnlineThenPractise();
		}
	}

	@Override
	public void startMatch() {
		huvudFrame.disableButtons();
		mode = MATCH;
		wordPos = 0;
		oppScore = 0;
		myAntalOrd = 0;
		oppAntalOrd = 0;
		matchWords = new ArrayList<String>();
		minaKlaradeOrd = new ArrayList<String>();
		opponentKlaradeOrd = new ArrayList<String>();
		// Up to sixty words are generated up front (none of a length the list lacks), and only
		// positions 0 to 9 go out with the "start" message.
		addMatchWords(60);
		// The start message reads positions 0 to 9, so a dictionary with too few words of the
		// chosen length ends the connection instead.
		if(matchWords.size() < 10){
			huvudFrame.skrivUtText("Too few words of that length\nin the dictionary", true);
			disconnect();
			return;
		}
		String sendWords = makeSendWordString("start", 0, 10, matchWords);
		pout.println(sendWords);
	}


	@Override
	public void run() {
		// cleanUp calls kill(), so the first caught exception is also the last pass.
		while(alive){
			try {
				if(mode == CONNECTION){
					sock = servsock.accept();
					in = sock.getInputStream();
					out = sock.getOutputStream();
					pout = new PrintStream(out);
					br = new BufferedReader(new InputStreamReader(in));
					pout.println(myName);
					pout.println(wordList.getLanguage());
					opponentName = br.readLine();
					// A blank name becomes "Me" in OnlineMatch, so a peer with a blank name is
					// shown as "Opponent" here.
					if(opponentName.equals("Me")){
						opponentName = "Opponent";
					}
					huvudFrame.skrivUtText("Connected to:\n" + opponentName, new Color(0,61,245), true, false, false, 12, true);
					huvudFrame.playConnectedMatchSound();

					/*checksum control*/
					byte[] buffer = wordList.createChecksum();
					String myCheckSum = wordList.getMD5Checksum(buffer);
					pout.println(myCheckSum);
					String opponentCheckSum = br.readLine();
					if(!myCheckSum.equals(opponentCheckSum)){
						huvudFrame.skrivUtText("Mismatch in glossary.", true);
						// Throwing reaches the catch below, which tears the connection down.
						throw new Exception();
					}

					pout.println(matchSeconds);
					// From now on each pass reads and handles one line from the peer.
					mode = MATCH;
					huvudFrame.setOpponentName(opponentName);
					ShowMatchStatistik.resetStats();
					ShowMatchStatistik.myName = myName;
					ShowMatchStatistik.oppName = opponentName;
					huvudFrame.online();
				}
				else if(mode >= MATCH){
					// readLine returns null when the peer closes the stream, and parseMessage then
					// throws, which also leads to cleanUp.
					String inMessage = br.readLine();
					parseMessage(inMessage);
				}
				Thread.sleep(1000);
				if(sock.isClosed()){
					throw new Exception();
				}
			} catch(Exception e){
				cleanUp();
			}
		}
	}

	private void parseMessage(String message){
		if(message.equals("ready")){
			timer = new TimerCountDown(brada, this, matchSeconds);
			huvudFrame.enableButtons();
			huvudFrame.playStartMatchSound();
			huvudFrame.skrivUtText("Match started", true);
			addLetters();
		}
		else if(message.startsWith("getNewWords:")){
			String newMessage = message.replace("getNewWords:", "");
			int pos = Integer.parseInt(newMessage);
			// Positions past the end are ignored; the refill below lets pos + 10 stay in range,
			// e.g. size 60 and pos 55 adds up to 40 words before sending 55 to 64.
			if(pos < 0 || pos > matchWords.size()){
				return;
			}
			if(pos > matchWords.size()-10){
				addMatchWords(40);
			}
			String send = makeSendWordString("words", pos, pos+10, matchWords);
			pout.println(send);
		}
		else if(message.startsWith("score:")){
			String newMessage = message.replace("score:", "");
			// The peer sends its running total, and each score message counts as one more word
			// found.
			oppScore = Integer.parseInt(newMessage); 
			brada.getOpponentScoreLabel().setText(opponentName +": " + newMessage);
			oppAntalOrd++;
			brada.getOppAntalOrdLabel().setText("Words: " + oppAntalOrd);
		}
		else if(message.startsWith("end:")){
			String newMessage = message.replace("end:", "");
			splitStringToArray(newMessage, opponentKlaradeOrd);
			// Whichever side gets both its own end and the peer's end second moves to
			// MATCHTERMINATE and shows the summary.
			if(mode == MATCHEND){
				mode = MATCHTERMINATE;
				huvudFrame.sammanFattaOnlineMatch(minaKlaradeOrd, opponentKlaradeOrd, oppScore, matchWords);
			}
			else{
				mode = MATCHEND;
			}
		}
		else if(message.startsWith("avbryt")){
			// The peer has already aborted, so cleanUp does not send "avbryt" back.
			sendAvbryt = false;
			disconnect();
		}
	}

	private void addMatchWords(int antalOrd){
		for(int i = 0;i<antalOrd;i++){
			if(antalLetters != -1){
				String word = wordList.getRandomWord(antalLetters);
				// An empty result means there are no words of that length, so this pass adds
				// nothing and the list can grow by fewer than antalOrd.
				if(word.length() > 0)
					matchWords.add(editor.makeStringOfArray(editor.getRandomLettersFromWord(word)));
			}
			else{
				// Math.round of a value in [0,2) plus 6 gives 6 with chance 1/4, 7 with 1/2 and 8
				// with 1/4.
				String word = wordList.getRandomWord((int) Math.round((Math.random()*2)+6));
				if(word.length() > 0)
					matchWords.add(editor.makeStringOfArray(editor.getRandomLettersFromWord(word)));
			}
		}
	}
	
	public void addLetters() {
		brada.rensa();
		// Refills before the list runs short, e.g. size 60 and wordPos 56 adds up to 40 more
		// words.
		if(wordPos > matchWords.size()-5){
			addMatchWords(40);
		}
		String chosenWord = matchWords.get(wordPos++);
		huvudFrame.setChosenWord(chosenWord);
		brada.changeNumberOfLetters(chosenWord.length());
		letters = editor.makeStringArray(chosenWord);
		ArrayList<String> tempWords = wordList.getWordsWithSameLetters(editor.makeStringArray(chosenWord));
		brada.addLetters(letters, true);
		// Counts of 0 and 1 use the singular wording.
		if(tempWords.size() < 2){
			huvudFrame.skrivUtText("New letters\n" + tempWords.size() + " possible word", true);
		}
		else{
			huvudFrame.skrivUtText("New letters\n" + tempWords.size() + " possible words", true);
		}
	}
}
