/*
 * Loads one dictionary into a sorted, lowercased word list and answers queries on it:
 * binary-search lookup, random words of a given length, words made of exactly a given set of
 * letters, and an MD5 checksum of the dictionary file. setLanguage picks the path and reloads;
 * OTHER_GLOSSARY reads the File passed to setFile, which must have been set first. The list is
 * static, so the latest load replaces the words for every instance.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

public class OrdLista {
	public static final int SWEDISH = 0, ENGLISH = 1, OTHER_GLOSSARY = 2;

	private int language = SWEDISH;
	/**
	 * Kept sorted by String.compareTo, which findWord's binary search depends on.
	 */
	private static ArrayList<String> ord;

	private String filePath;
	private File file;

	public void setLanguage(int language) {
		this.language = language;
		switch(language){
		case SWEDISH:
			filePath = "/sv_dic_ny.txt";
			break;
		case ENGLISH:
			filePath = "/english.txt";
			break;
		case OTHER_GLOSSARY:
			filePath = file.getAbsolutePath();
			break;
		default:
			filePath = "/sv_dic_ny.txt";
			break;
		}
		load();
	}

	public int getLanguage() {
		return language;
	}

	public String getLanguageString(){
		String Slanguage = "";
		switch(language){
		case SWEDISH:
			Slanguage = "Swedish";
			break;
		case ENGLISH:
			Slanguage = "English";
			break;
		case OTHER_GLOSSARY:
			Slanguage = "Other";
			break;
		default:
			break;
		}
		return Slanguage;	
	}

	public void setFile(File file){
		this.file = file;
		setLanguage(OTHER_GLOSSARY);
	}

	private void load(){
		ord = new ArrayList<String>();
		BufferedReader input = null;
		try{
			if(language == OTHER_GLOSSARY){
				input = new BufferedReader(new FileReader(filePath));
			}
			else{
				InputStream  in = getClass().getResourceAsStream(filePath);
				input = new BufferedReader(new InputStreamReader(in));
			}
			String line = null;
			while (( line = input.readLine()) != null){
				String nyttOrd = replaceCharacters(line);
				// Accented a, e and o become plain letters before trimming and lowercasing, so
				// lookups on plain spellings still match.
				ord.add(nyttOrd.trim().toLowerCase());
			}

			Collections.sort(ord);
		}catch(IOException ex) {
			ex.printStackTrace();
		}finally{
			try { input.close(); } catch(Exception e) { }
		}
	}

	public boolean findWord(String wordToFind){
		int low = 0;
		int high = ord.size()-1;

		int mid = 0;

		wordToFind = wordToFind.toLowerCase();

		// Binary search, e.g. [bil, hus, ost] and "Ost": mid 1 gives "hus" < "ost", so low becomes
		// 2, and mid 2 matches.
		while(low <=high){
			mid = (low+high)/2;
			if(ord.get(mid).compareTo(wordToFind) < 0){
				low = mid+1;
			}else if(ord.get(mid).compareTo(wordToFind) > 0){
				high = mid-1;
			}else{
				return true;
			}
		}
		return false;
	}


	public String getRandomWord(int wordSize) {
		ArrayList<String> newList = new ArrayList<String>();
		for(String s : ord) {
			// Only words of exactly wordSize characters drawn from the a-ö and A-Ö ranges are
			// candidates.
			if(s.length() == wordSize && s.matches("[a-öA-Ö]*")) {
				newList.add(s);
			}
		}
		// An empty string tells the caller that the list holds no word of that length.
		if(newList.isEmpty()){
			return "";
		}
		int slump;
		do{
			// Each index is equally likely, e.g. size 3 gives 1/3 each.
			slump = (int)(Math.random()*newList.size());
		}while(!newList.get(slump).matches("[a-öA-Ö]*"));
		return newList.get(slump);
	}

	public ArrayList<String> getWordsWithSameLetters(ArrayList<String> letters){
		ArrayList<String> sameLettersWord = new ArrayList<String>();
		int ordStorlek = letters.size();
		for(String s : ord) {
			// Equal length plus the letter-consuming check means the word uses exactly the given
			// letters.
			if(s.length() == ordStorlek && compareLetters(s, letters)) {
				sameLettersWord.add(s);
			}
		}
		return sameLettersWord;
	}

	private boolean compareLetters(String compare, ArrayList<String> letters){
		WordEditor we = new WordEditor();
		ArrayList<String> tmpLetters;
		tmpLetters = we.copyArrayList(letters);

		// Each character uses up one matching letter from a copy, so duplicates count, e.g.
		// letters [a, b, a] accept "baa" but reject "bba" at the second b.
		for(int i = 0;i<compare.length();i++){
			if(!tmpLetters.contains(""+compare.charAt(i))){
				return false;
			}else{
				tmpLetters.remove(""+compare.charAt(i));
			}
		}
		return true;
	}

	public byte[] createChecksum() {
		byte[] buffer = new byte[1024];
		try{	
			// filePath is opened as a file system path and read in 1024-byte chunks.
			InputStream fis = new FileInputStream(filePath);
			MessageDigest fileCheck = MessageDigest.getInstance("MD5");
			int numRead;
			do {
				numRead = fis.read(buffer);
				if (numRead > 0) {
					fileCheck.update(buffer, 0, numRead);
				}
			} while (numRead != -1);
			fis.close();
			return fileCheck.digest();
		}catch(Exception e){
			// Any failure gives a one-byte array, so both sides compare the same short value.
			return new byte[1];
		}
	}

	public String getMD5Checksum(byte[] buffer) { 
		StringBuilder result = new StringBuilder(""); 
		for (int i=0; i < buffer.length; i++) { 
			// Adding 0x100 forces three hex digits and substring(1) keeps two, e.g. byte 0x0A
			// gives 266, "10a" and then "0a".
			result.append( Integer.toString( ( buffer[i] & 0xff ) + 0x100, 16).substring( 1 ) ); 
		} 
		return result.toString(); 
	} 

	private String replaceCharacters(String ord){
		for(int i = 0;i<ord.length();i++){
			if(ord.charAt(i) == 'á' || ord.charAt(i) == 'à' || ord.charAt(i) == 'â'){
				// replace changes every occurrence of that character in the word at once.
				ord = ord.replace(ord.charAt(i),'a');
			}else if(ord.charAt(i) == 'é' || ord.charAt(i) == 'è' || ord.charAt(i) == 'ê'){
				ord = ord.replace(ord.charAt(i),'e');
			}else if(ord.charAt(i) == 'ô' || ord.charAt(i) == 'ó' || ord.charAt(i) == 'ò'){
				ord = ord.replace(ord.charAt(i),'o');
			}
		}
		return ord;
	}
}
