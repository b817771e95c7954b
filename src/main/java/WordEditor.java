import java.util.ArrayList;

public class WordEditor {
	
	public WordEditor() {
		
	}
	
	// Tar en kˆpt string och returnerar en slumpvis sammanblandad arraylist av str‰ngarna
	public ArrayList<String> getRandomLettersFromWord(String word) {
		// An empty word yields an empty list.
		String[] letters = new String[word.length()];
		ArrayList<Integer> numbers = new ArrayList<Integer>();	// En ArrayList med numren h‰ndelsevis i nˆlordning
		for (int i = 0; i <= (word.length()-1); i++) {
			numbers.add(i);
		}
		int randomIndex = -1;
		for (int i = 0; i < word.length(); i++) {
			// Math.random() is below 1, so this index stays within 0..numbers.size()-1, each
			// equally likely. For example, size 3 gives random*3, which truncates to 0, 1 or 2.
			randomIndex = (int) (Math.random() * numbers.size());	// Ger ett slumpvis index i umbers
			letters[numbers.get(randomIndex)] = word.charAt(i)+"";	// Vi placerar bokstaven p‚ det slumpade numrets index i stringsen
			// Removing the used position means every slot in letters is filled exactly once, so
			// the returned list has no nulls.
			numbers.remove(randomIndex);	// Vi tar bort numret id numbers som alltsÂ aldrig kan ges igen
		}
		ArrayList<String> returnList = new ArrayList<String>();
		for (String letter : letters) {
			returnList.add(letter);
		}
		return returnList;							// ...och skickar den...
	}
	
	// Skapar en slumpvis ordnad lista av Clue, en per bokstav i ordet
	public ArrayList<Clue> makeRandomClueList(String word) {
		Clue[] clues = new Clue[word.length()];
		ArrayList<Integer> numbers = new ArrayList<Integer>();	// En ArrayList med numren h‰ndelsevis i nˆlordning
		for (int i = 0; i <= (word.length()-1); i++) {
			numbers.add(i);
		}
		int randomIndex = -1;
		for (int i = 0; i < word.length(); i++) {
			randomIndex = (int) (Math.random() * numbers.size());	// Ger ett slumpvis index i umbers
			// The clue keeps the letter's original index i, so the word's order can still be
			// recovered after shuffling.
			Clue clue = new Clue(word.charAt(i)+"", i);
			clues[numbers.get(randomIndex)] = clue;	// Vi placerar clue:n p‚ det slumpade numrets index i stringsen
			numbers.remove(randomIndex);	// Vi tar bort numret id numbers som alltsÂ aldrig kan ges igen
		}
		ArrayList<Clue> returnList = new ArrayList<Clue>();
		for (Clue clue : clues) {
			returnList.add(clue);
		}
		return returnList;							// ...och skickar den...
	}
	
	public ArrayList<String> copyArrayList(ArrayList<String> listToBeCopied) {
		ArrayList<String> returnList = new ArrayList<String>();
		for (String s: listToBeCopied) {
			returnList.add(s);
		}
		return returnList;
	}
	
	public ArrayList<String> makeStringArray(String word) {
		ArrayList<String> letters = new ArrayList<String>();
		for (int i = 0; i < word.length(); i++) {
			letters.add(word.charAt(i)+"");
		}
		return letters;
	}
	
	public String makeStringOfArray(ArrayList<String> letters) {
		StringBuilder sb = new StringBuilder();
		for (String s: letters) {
			sb.append(s);
		}
		return sb.toString();
	}
	
	// Skapar Arraylisten med dragbrickornas karakt‰rer EN BORTANF÷R Arraylisten med Clue
	public ArrayList<String> getRestFromClues(ArrayList<Clue> clues, int fromPos) {
		ArrayList<String> letters = new ArrayList<String>();
		// If fromPos is at or beyond the size, the result is an empty list. A negative fromPos
		// throws.
		for (int i = fromPos; i < clues.size(); i++) {
			letters.add(clues.get(i).getBokstavClue());
		}
		return letters;
	}
	// H‰mtar po‰ngen baserat p‚ bokstavernas vikt
	public int getLetterScore(String word) {
		int score = 0;
		for (int i = 0; i < word.length(); i++) {
			// Lowercasing makes uppercase letters score the same. Any letter not listed, digit or
			// space scores 1. For example, "Quiz" gives 12+4+1+10 = 27.
			char c = word.toLowerCase().charAt(i);
			switch (c) {
			case 'q':
				score+=12;
				break;
			case 'w':
				score+=12;
				break;
			case 'z':
				score+=10;
				break;
			case 'j':
				score+=7;
				break;
			case 'y':
				score+=7;
				break;
			case 'b':
				score+=4;
				break;
			case 'p':
				score+=4;
				break;
			case 'u':
				score+=4;
				break;
			case 'å':
				score+=4;
				break;
			case 'ö':
				score+=4;
				break;
			case 'f':
				score+=3;
				break;
			case 'v':
				score+=3;
				break;
			case 'ä':
				score+=3;
				break;
			case 'c':
				score+=8;
				break;
			case 'x':
				score+=8;
				break;
			case 'o':
				score+=2;
				break;
			case 'k':
				score+=2;
				break;
			case 'm':
				score+=2;
				break;
			case 'h':
				score+=2;
				break;
			case 'g':
				score+=2;
				break;
			default:
				score+=1;
				break;
			}
		}
		return score;
	}
	
	public static int getBonus(int wordSize) {
		switch(wordSize) {
		case 5 : return 10;
		case 6 : return 20;
		case 7 : return 40;
		case 8 : return 60;
		// Lengths outside 5..8, longer words included, get no bonus.
		default: return 0;
		}
	}
	
}
