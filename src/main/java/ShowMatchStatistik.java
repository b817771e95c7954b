/*
 * Keeps running two-player statistics across games in static fields and shows them in a modal text
 * dialog. setStats is meant to be called once per finished game; ShowMatchResult's constructor
 * does this. Each call adds wins, scores, word counts and per-length counts, updates the maxima
 * and recomputes the averages. resetStats returns every field to its start value and blanks the
 * names. The constructor prints the current values and then shows itself.
 */
import java.awt.Font;
import java.awt.Frame;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ShowMatchStatistik extends JDialog {

	/**
	 * These are the column headings in the printed table. Within this class only resetStats
	 * assigns them, setting both to "".
	 */
	static String myName;
	static String oppName;
	static int myMatchWins;
	static int oppMatchWins;
	static int antalMatcher;

	static int myTotalScore;
	static int oppTotalScore;
	
	static int myHighestMatchScore;
	static int oppHighestMatchScore;
	
	static int myAntalOrd;
	static int oppAntalOrd;
	
	static int myFives;
	static int mySixes;
	static int mySevens;
	static int myEights;
	
	static int oppFives;
	static int oppSixes;
	static int oppSevens;
	static int oppEights;
	
	static int myHighestAntalOrd;
	static int oppHighestAntalOrd;
	
	/**
	 * These are recomputed only inside setStats, and only while the matching total score is above
	 * 0.
	 */
	private static double myMatchScoreSnitt;
	private static double oppMatchScoreSnitt;
	private static double myOrdScoreSnitt;
	private static double oppOrdScoreSnitt;
	
	private JTextArea statistik;
	
	public ShowMatchStatistik(Frame owner){
		super(owner);
		setSize(480, 340);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(400, 300);
		setModal(true);
		setTitle("Word workout: Matchstatistik");
		setResizable(false);
		
		statistik = new JTextArea();
		statistik.setFont(new Font("sansserif", Font.ITALIC, 12));
		statistik.setEditable(false);
		statistik.setLineWrap(true);
		JScrollPane ScrollInfoText = new JScrollPane(statistik);
		ScrollInfoText.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		add(ScrollInfoText);
		
		// The text is written before setVisible, because a modal setVisible blocks until the
		// dialog is closed.
		skrivStatistik();
		setVisible(true);
	}
	
	private void skrivStatistik(){
		// The pattern gives two decimals and at least one integer digit, so 12.5 prints as "12.50"
		// and 0.333 as "0.33".
		DecimalFormat snitt = new DecimalFormat("#0.00");
		statistik.append("\tGame statistics for this/latest online connection\n\n");
		statistik.append("\t\t"+myName+"\t\t"+oppName+"\n");
		statistik.append("Wins \t\t"+myMatchWins+"\t\t"+oppMatchWins+"\n");
		statistik.append("Total score\t\t"+myTotalScore+"\t\t"+oppTotalScore+"\n");
		statistik.append("Highest game score\t"+myHighestMatchScore+"\t\t"+oppHighestMatchScore+"\n\n");
		
		statistik.append("Total words\t\t"+myAntalOrd+"\t\t"+oppAntalOrd+"\n");
		statistik.append("Top word amount in a game\t"+myHighestAntalOrd+"\t\t"+oppHighestAntalOrd+"\n");
		statistik.append("Average score per game\t"+snitt.format(myMatchScoreSnitt)+"\t\t"+snitt.format(oppMatchScoreSnitt)+"\n\n");
		statistik.append("Average score per word\t"+snitt.format(myOrdScoreSnitt)+"\t\t"+snitt.format(oppOrdScoreSnitt)+"\n\n");
		
		statistik.append("-------------------------------------------------------------------------------------------\n");
		statistik.append("\t5:s\t6:s\t7:s\t8:s\n");
		statistik.append(myName+"\t"		+myFives+"\t"+mySixes+"\t"+mySevens+"\t"+myEights+"\n");
		statistik.append(oppName+"\t"		+oppFives+"\t"+oppSixes+"\t"+oppSevens+"\t"+oppEights+"\n");		
		statistik.append("-------------------------------------------------------------------------------------------\n");	

	}
	
	public static void setStats(int minaAntalOrd, int andresAntalOrd, ToppListaItem myItem, ToppListaItem oppItem){
		// Equal scores give neither player a win, but the game still counts in antalMatcher below.
		if(myItem.getScore()> oppItem.getScore())
			myMatchWins += 1;
		else if(myItem.getScore() < oppItem.getScore())
			oppMatchWins += 1;
		
		myTotalScore += myItem.getScore();
		oppTotalScore += oppItem.getScore();
		
		// The maxima start at 0, so a game scoring 0 never changes them.
		if(myItem.getScore() > myHighestMatchScore)
			myHighestMatchScore = myItem.getScore();
		if(oppItem.getScore() > oppHighestMatchScore)
			oppHighestMatchScore = oppItem.getScore();
		
		myAntalOrd += minaAntalOrd;
		oppAntalOrd += andresAntalOrd;
		
		myFives += myItem.getFives();
		mySixes += myItem.getSixes();
		mySevens += myItem.getSevens();
		myEights += myItem.getEights();
		
		oppFives += oppItem.getFives();
		oppSixes += oppItem.getSixes();
		oppSevens += oppItem.getSevens();
		oppEights += oppItem.getEights();
		
		if(minaAntalOrd > myHighestAntalOrd)
			myHighestAntalOrd = minaAntalOrd;
		if(andresAntalOrd > oppHighestAntalOrd)
			oppHighestAntalOrd = andresAntalOrd;
		
		// Every game counts, ties too: totals of 300 over 3 games give 100.00 per game.
		antalMatcher += 1;
		
		// While the total is 0 the averages keep their old value, which is 0 after resetStats. For
		// example, 450 points over 3 games and 30 words give 150.00 per game and 15.00 per word.
		if( myTotalScore > 0){
			myMatchScoreSnitt = (double)myTotalScore/antalMatcher;
			myOrdScoreSnitt = (double)myTotalScore/myAntalOrd;
		}
		if(oppTotalScore > 0){
			oppMatchScoreSnitt = (double)oppTotalScore/antalMatcher;
			oppOrdScoreSnitt = (double)oppTotalScore/oppAntalOrd;
		}
	}
	
	/**
	 * Sätt alla statistikfält till startvärden
	 * */
	public static void resetStats(){
		myMatchWins = 0;
		oppMatchWins = 0;
		antalMatcher = 0;

		myTotalScore = 0;
		oppTotalScore = 0;
		
		myHighestMatchScore = 0;
		oppHighestMatchScore = 0;
		
		myAntalOrd = 0; 
		oppAntalOrd = 0;
		
		myFives = 0;
		mySixes = 0;
		mySevens = 0;
		myEights = 0;
		
		oppFives = 0;
		oppSixes = 0;
		oppSevens = 0;
		oppEights = 0;
		
		myHighestAntalOrd = 0;
		oppHighestAntalOrd = 0;
		
		myName = "";
		oppName = "";
		
		// The averages are zeroed here explicitly, since setStats leaves them unchanged until a
		// total rises above 0.
		myMatchScoreSnitt = 0;
		oppMatchScoreSnitt = 0;
		myOrdScoreSnitt = 0;
		oppOrdScoreSnitt = 0;
	}
	
}// end of class ShowMatchStatistik
