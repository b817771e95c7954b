import java.io.Serializable;
import java.util.Comparator;
import java.util.GregorianCalendar;

/**
 * Serializable because whole lists are written to the hi-score file. Changing the fields changes
 * the serialized form of saved lists.
 */
public class ToppListaItem implements Serializable, Comparable<ToppListaItem>, Comparator<ToppListaItem>{
	
	
	
	// ----- Fält ----- //
	
	
	/**
	 * Poäng som var sparad
	 * */
	private int score = 0;

	
	/**
	 * Namnet på spelaren
	 * */
	private String namn;
	
	/**
	 * Antalet 8bokstäver
	 * */
	private int eights = 0;
	
	
	/**
	 * Antalet 7bokstäver
	 * */
	private int sevens = 0;
	
	
	/**
	 * Antalet 6bokstäver
	 * */
	private int sixes = 0;
	
	
	/**
	 * Antalet 5bokstäver
	 * */
	private int fives = 0;
	
	
	/*
	 * Antalet ord
	 * */
	private int antalOrd = 0;
	
	
	/**
	 * Tidpunkten när detta sparades
	 * */
	private GregorianCalendar datum;
	
	
	
	
	// ----- Konstruktorer ----- //
	
	public ToppListaItem(){}
	
	public ToppListaItem(int score, String namn, int eights, int sevens, int sixes, int fives, int antalOrd){
		this.score = score;
		this.namn = namn;
		this.eights = eights;
		this.sevens = sevens;
		this.sixes = sixes;
		this.fives = fives;
		this.antalOrd = antalOrd;
		// Creation time, used for newest-first ordering and for equality.
		this.datum = new GregorianCalendar(); //Aktuella tidpunkten
	}
	
	
	
	// ----- Set/Get-metoder ----- //

	public int getScore(){return score;}
	
	public String getNamn(){return namn;}
	public void setNamn(String namn){this.namn = namn;}
	
	public int getEights(){return eights;}

	public int getSevens(){return sevens;}
	
	public int getSixes(){return sixes;}

	public int getFives(){return fives;}

	public int getAntalOrd(){return antalOrd;}
	
	/**
	 * Hämtar tidpunkten för detta resultat
	 * */
	public GregorianCalendar getDatum(){return datum;}
		
	
	
	
	
	// ----- Funktion ----- //
	
	
	@Override
	/**
	 * Jämför score, högst först
	 * */
	public int compareTo(ToppListaItem other) {
		// Reversed so that the natural sort puts the highest score first. Equal scores compare as
		// 0.
		if(score < other.score){
			return 1;
		}
		if(score > other.score){
			return -1;
		}
		
		return 0; 
	}//end of compareTo!

	
	
	@Override
	/**
	 * Jämför tid, senaste först
	 * */
	public int compare(ToppListaItem item1, ToppListaItem item2) {
		// Arguments are swapped so that the newest time comes first.
		return item2.datum.compareTo(item1.datum);
	}

	
	/**
	 * I verkligheten identiska objekt, om de har samma tid+datum
	 * */
	public boolean equals(ToppListaItem other){
		// Equality is the creation time in milliseconds only. Score and name are ignored. This
		// overloads equals(Object) rather than overriding it.
		if(this.datum.getTimeInMillis() == other.datum.getTimeInMillis())
			return true;
		else
			return false;
	}
	
	
	public String toString(){
		return namn + "  " +score + "  " + eights;
	}

}
