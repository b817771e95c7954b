/*
 * Shows a modal result window after a two-player game. createAndShowUI stores both players' word
 * lists, their names and a reference word list in static fields, and then builds the dialog. The
 * constructor scores each list with setScore and adds both scores to ShowMatchStatistik's running
 * totals. It then writes a colored table of scores, word-length counts and the words into a
 * read-only text pane. The static fields must be set before construction, because the constructor
 * reads them directly.
 */
import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ShowMatchResult extends JDialog {

	private JTextPane result;

	private static String myName;
	private static String oppName;

	private StyledDocument doc;

	private static ArrayList<String> minaKlaradeOrd;
	private static ArrayList<String> opponentKlaradeOrd;
	private static ArrayList<String> allaOrd;
	

	public ShowMatchResult(Frame owner) {
		super(owner, true);
		setSize(410, 340);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(400, 300);
		setModal(true);
		setTitle("Word workout: Game result");
		setResizable(false);
		ImageIcon ww_logga = new ImageIcon("images/ww.png");
	    this.setIconImage(ww_logga.getImage());
		
		result = new JTextPane();
		result.setBounds(0, 0, 410, 300);
		result.setContentType("text/plain");
		doc = result.getStyledDocument();
		result.setEditable(false);
		JScrollPane ScrollInfoText = new JScrollPane(result);
		ScrollInfoText.setBounds(0,0,410,300);
		
		
		getContentPane().add(ScrollInfoText);
		
		// Each construction calls setStats once, so building this dialog twice for the same game
		// counts that game twice in the statistics.
		ToppListaItem myItem = setScore(minaKlaradeOrd);
		ToppListaItem oppItem = setScore(opponentKlaradeOrd);
		
		ShowMatchStatistik.setStats(minaKlaradeOrd.size(),opponentKlaradeOrd.size(), myItem, oppItem);
		

		skrivResultat(myItem, oppItem);
		// Text is always appended at the end, so the caret is moved back to 0 and the scroll pane
		// opens at the top of the table.
		result.setCaretPosition(0);
	}

	private void skrivResultat(ToppListaItem myItem, ToppListaItem oppItem) {
		insertString("\t\tResult\n\n", Color.BLACK);
		insertString("\t"+myName+"\t\t"+oppName+"\n", Color.BLACK);
		insertString("\t"+myItem.getScore()+"\t\t"+oppItem.getScore()+"\n", Color.BLACK);
		insertString("-------------------------------------------------------------------------------------------\n", Color.BLACK);
		insertString("\t5:s\t6:s\t7:s\t8:s\n", Color.BLACK);
		insertString(myName+"\t"+myItem.getFives()+"\t"+myItem.getSixes()+"\t"+myItem.getSevens()+"\t"+myItem.getEights()+"\n", Color.BLACK);
		insertString(oppName+"\t"+oppItem.getFives()+"\t"+oppItem.getSixes()+"\t"+oppItem.getSevens()+"\t"+oppItem.getEights()+"\n", Color.BLACK);
		insertString("-------------------------------------------------------------------------------------------\n", Color.BLACK);
		insertString("\t"+myName+"'s words      "+"\t"+oppName+"'s words\n\n", Color.BLACK);
		
		// Rows run to the longer of the two lists, with blanks filling the shorter side.
		// allaOrd.get(i) is read on every row, so allaOrd must hold at least that many entries or
		// an IndexOutOfBoundsException is thrown.
		int size;
		if(minaKlaradeOrd.size() >= opponentKlaradeOrd.size()){
					size = minaKlaradeOrd.size();
		}
		else{
					size = opponentKlaradeOrd.size();
		}

		for(int i = 0; i < size; i++){
					int fullMatchOrdSize = allaOrd.get(i).length(); //Detta är helmatchordet
					insertString((i+1)+"\t", Color.BLACK);

					//Mina ord om. FULLMATCHORD: grön, annat: svart
					if(minaKlaradeOrd.size() > i){
								// Only length is compared, not spelling. If allaOrd.get(2) has 8
								// letters, an 8-letter word in row 3 is shown green and a 6-letter
								// word black.
								if(minaKlaradeOrd.get(i).length() == fullMatchOrdSize){
                                            insertString(minaKlaradeOrd.get(i), new Color(0, 134, 19));
								}
								else{
											insertString(minaKlaradeOrd.get(i), Color.BLACK);
								}
					}else//Ett mellanslag istället
								insertString(" ", Color.BLACK);

					//Motståndets ord om. FULLMATCHORD: grön, annat: svart
					if(opponentKlaradeOrd.size() > i){
								if(opponentKlaradeOrd.get(i).length() == fullMatchOrdSize){
											// The two tabs put the opponent's word in the second
											// column. When my list has already ended, the single
											// space written above stands in for my word.
											insertString("\t\t"+opponentKlaradeOrd.get(i), new Color(0, 134, 19));
								}
								else{
											insertString("\t\t"+opponentKlaradeOrd.get(i), Color.BLACK);
								}
					}else//Två tabsteg istället
								insertString("\t\t", Color.BLACK);

					insertString("\n", Color.BLACK);
		}
	}

	private void insertString(String str,Color col){

		// A style is made on every call so that each inserted piece gets its own color, always in
		// SansSerif at size 12.
		Style style = result.addStyle("result", null);
        StyleConstants.setForeground(style, col);
        StyleConstants.setFontFamily(style, "SansSerif");
        StyleConstants.setFontSize(style, 12);             
			
		try {
			// Inserting at getLength() is always a valid offset, and any BadLocationException is
			// silently dropped.
			doc.insertString(doc.getLength(),str, style);	
		} catch (BadLocationException e) {}
	}

	
	/**
	 * The score is the sum of getLetterScore for every word, plus getBonus(length) only for words
	 * of 5 to 8 letters. For example, words of 5, 8 and 4 letters give fives 1 and eights 1, and
	 * two bonuses. The 4-letter word adds letter score only. The returned item has an empty name
	 * and antalOrd 0.
	 */
	public ToppListaItem setScore(ArrayList<String> ord){
		int fives = 0;
		int sixes = 0;
		int sevens = 0;
		int eights = 0;
		WordEditor editor = new WordEditor();
		
		int score = 0;
		for (String s : ord) {
			score += editor.getLetterScore(s);
			
			switch(s.length()){
			case 8: score += WordEditor.getBonus(s.length());
					eights += 1;	
					break;
			case 7: score += WordEditor.getBonus(s.length());
					sevens += 1;
					break;
			case 6: score += WordEditor.getBonus(s.length());
			    	sixes += 1;
			    	break;
			case 5: score += WordEditor.getBonus(s.length());
			    	fives += 1;
			    	break;
			}
		}
		
		return new ToppListaItem(score, "", eights, sevens, sixes, fives, 0);
	}
	
	
	/**
	 * Because the dialog is modal, setVisible blocks until it is closed. The owner frame is never
	 * shown and is disposed afterwards.
	 */
	public static void createAndShowUI(ArrayList<String> mina, ArrayList<String> opponent, String myN, String oppN, ArrayList<String> allaO) {
		myName = myN;
		oppName = oppN;
		minaKlaradeOrd = mina;
		opponentKlaradeOrd = opponent;
		allaOrd = allaO;
		
		JFrame frame = new JFrame("");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		ShowMatchResult smr = new ShowMatchResult(frame);
		smr.setVisible(true);
		frame.dispose();
	}
}// end of class ShowMatchResult
