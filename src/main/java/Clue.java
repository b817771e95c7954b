/**
 * Holds one hint: a letter string and the index of the top square over which BradPanel paints it,
 * drawn only for indexes 0 to 7.
 */
public class Clue {
    
    private String bokstav;
    private int pos;
    
    public Clue(String bokstav, int pos) {
        this.bokstav = bokstav;
        this.pos = pos;
    }
    
    public void setBokstavClue(String bokstav) {
        this.bokstav = bokstav;
    }
    
    public String getBokstavClue() {
        return bokstav;
    }
    
    public void setPosClue(int pos) {
        this.pos = pos;
    }
    
    public int getPosClue() {
        return pos;
    }
}
