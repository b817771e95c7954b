/*
 * Holds the state both sides of a two-player online match share: socket, line streams, the mode
 * state machine, the word lists and the scores. Messages are text lines of the form
 * type:item,item, that are built by makeSendWordString and split by splitStringToArray. Subclasses
 * supply startMatch and addLetters and run the reading loop. To tear down, disconnect closes the
 * socket so the reading thread fails and calls cleanUp, or it calls cleanUp at once when no socket
 * exists yet.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public abstract class OnlineMatch {
	protected ServerSocket servsock;
	protected Socket sock;
	protected PrintStream pout;
	protected BufferedReader br;
	protected boolean alive = true;
	protected OrdSpel huvudFrame;
	protected BradPanel brada;
	protected String myName;
	protected String opponentName;
	/**
	 * Modes move from CONNECTION to MATCH, then to MATCHEND when one end message has been sent or
	 * received, and to MATCHTERMINATE when both have.
	 */
	protected final int CONNECTION = 1, INITIATE = 2, MATCH=3, MATCHEND=4, MATCHTERMINATE=5;
	protected int mode = CONNECTION;
	protected ArrayList<String> matchWords;
	protected ArrayList<String> minaKlaradeOrd, opponentKlaradeOrd;
	protected int wordPos;
	protected WordEditor editor;
	protected OrdLista wordList;
	protected Thread trad;
	protected TimerCountDown timer;
	protected ArrayList<String> letters;
	protected int oppScore;
	protected int matchSeconds;
	protected int myAntalOrd = 0, oppAntalOrd = 0;
	protected int default_language;
	/**
	 * Cleared when the peer aborted, so cleanUp does not echo "avbryt" back.
	 */
	protected boolean sendAvbryt = true;

	public OnlineMatch(String myName, OrdSpel huvudFrame, BradPanel brada, OrdLista wordList) {
		this.huvudFrame = huvudFrame;
		this.brada = brada;
		this.wordList = wordList;
		editor = new WordEditor();
		if(myName.trim().length() == 0){
			this.myName = "Me";
		}
		else{
			this.myName = myName;
		}
		brada.getMyScoreLabel().setBounds(60, 3, 100, 20);
		brada.getTimerLabel().setBounds(160, 3, 80, 20);
		brada.getOpponentScoreLabel().setBounds(260, 3, 100, 20);
		brada.getMyAntalOrdLabel().setBounds(60, 21, 90, 11);
		brada.getOppAntalOrdLabel().setBounds(260, 21, 90, 11);
	}


	/**
	 * endPos is exclusive and must not exceed words.size(); every item ends with a comma, e.g.
	 * ("start", 0, 2, [ab, cd]) gives "start:ab,cd,".
	 */
	protected String makeSendWordString(String sendType, int startPos, int endPos, ArrayList<String> words){
		StringBuilder sb = new StringBuilder(sendType + ":");
		for(int i = startPos;i<endPos;i++){
			sb.append(words.get(i) + ",");
		}
		return sb.toString();
	}


	protected void splitStringToArray(String stringtoSplit, ArrayList<String> toAddWords){
		// String.split drops trailing empty strings, so the final comma adds no entry.
		for(String s : stringtoSplit.split(",")){
			toAddWords.add(s);
		}
	}


	public abstract void startMatch();


	public void sendScore(String klaratOrd, int score){
		// The score goes out before the word is recorded locally; the peer counts one found word
		// per score message.
		pout.println("score:" + score);
		minaKlaradeOrd.add(klaratOrd);
		myAntalOrd++;
		brada.getMyAntalOrdLabel().setText("Words: " +myAntalOrd);
	}


	public void onlineRensa() {
		brada.rensaTopRow();
	}


	public void matchSlut() {
		huvudFrame.disableButtons();
		brada.rensa();
		huvudFrame.disableButtons();
		huvudFrame.playFinishMatchSound();
		huvudFrame.skrivUtText("time's up!\nawaiting result...", true);
		String endSend = makeSendWordString("end", 0, minaKlaradeOrd.size(), minaKlaradeOrd);
		if(this instanceof Invite){
			// The host adds its full word list after a second colon, e.g. "end:ab," plus ":xy,zw,"
			// gives "end:ab,:xy,zw,".
			String tmp = makeSendWordString("", 0, matchWords.size(), matchWords);
			endSend += tmp;
		}
		pout.println(endSend);
		// The side that finishes second shows the summary; the first waits in MATCHEND.
		if(mode == MATCHEND){
			mode = MATCHTERMINATE;
			huvudFrame.sammanFattaOnlineMatch(minaKlaradeOrd, opponentKlaradeOrd, oppScore, matchWords);
		}
		else{
			mode = MATCHEND;
		}
	}


	public void kill(){
		alive = false;
	}


	public void disconnect(){
		try{
			if(sock != null){
				sock.close();
			}
			else{
				cleanUp();
			}
		}catch (IOException e) {
		}
	}


	public void cleanUp(){
		// A joining Connect instance gets its dictionary set back to default_language.
		if(this instanceof Connect){
			wordList.setLanguage(default_language);
		}
		try {
			// Stopping the loop first means the run thread exits after this teardown.
			kill();
			if(timer != null){
				timer.kill();
			}
			if(pout != null){
				if(sendAvbryt){
					pout.println("avbryt");
				}
				pout.close();
			}
			if (br != null) {
				br.close();
			}
			if (sock != null) {
				sock.close();
			}
			if (servsock != null) {
				servsock.close();
			}
			opponentName = null;
			myName = null;
			huvudFrame.skrivUtText("Connection interrupted", true);
			huvudFrame.avbrytOnlineThenPractise();
		} catch (Exception e) {
		}
	}

	public abstract void addLetters();

	public static String getIpAdress(){
		InetAddress ip;
		try {
			ip = InetAddress.getLocalHost();
			return ip.getHostAddress();
		} catch (Exception e) {
		}
		// An empty string means the local address could not be found.
		return "";
	}
}
