/*
 * Game board panel that draws a background image, keeps two static rows of eight Ruta squares and
 * moves letters between them from the keyboard. Dealt letters go into the bottom row through
 * addLetters. Typing a letter moves the first matching bottom letter to the first empty top
 * square, Backspace or Delete sends the last filled top letter back down, and Space and Enter are
 * handed to the OrdSpel frame. getLetters reads the top row as the guess, changeNumberOfLetters
 * locks unused top squares and swaps the image, and clues set through addClue are painted over the
 * top squares. Both rows are static, so every panel shares them.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class BradPanel extends JPanel {

    private ImageIcon brada;
    private JLabel myScore;
    private JLabel timer;
    private JLabel opponentScore;
    private JLabel myAntalOrd;
    private JLabel oppAntalOrd;
    /**
     * Clues to paint; null means none, and paintComponent stops after the background.
     */
    private ArrayList<Clue> clues;
    /**
     * Index of the last clue painted: paintComponent draws clues up to and including this position
     * in the list, so 2 paints three of them.
     */
    private int antalClues;
    /**
     * Index i is the i-th top square from the left, which is also the position a Clue names.
     */
    static ArrayList<Ruta> topRutor = new ArrayList<>();
    static ArrayList<Ruta> bottomRutor = new ArrayList<>();
    private OrdSpel huvudFrame;

    BradPanel(OrdSpel huvudFrame) {
        // With a null layout, children are placed by absolute position instead of by a layout
        // manager.
        super(null);
        this.huvudFrame = huvudFrame;

        setLayout(null);

        // Starts with the eight-square board image; changeNumberOfLetters replaces it for each
        // word length.
        brada = new ImageIcon(getClass().getResource("/ordspelsbild_8rutor.jpg"));

        myScore = new JLabel();

        opponentScore = new JLabel();

        myAntalOrd = new JLabel();

        oppAntalOrd = new JLabel();

        timer = new JLabel("Timer");

        add(myScore);
        add(opponentScore);
        add(timer);
        add(myAntalOrd);
        add(oppAntalOrd);

        // The rows are static, so without this a new panel would append its squares after an
        // earlier panel's, and indexes 0 to 7 would still point at the old squares.
        topRutor.removeAll(topRutor);
        bottomRutor.removeAll(bottomRutor);

        // The panel must be focusable for KeyLyss to receive key presses.
        addKeyListener(new KeyLyss());
        this.setFocusable(true);

        addRutor();
    }

    public JLabel getMyScoreLabel() {
        return myScore;
    }

    public JLabel getOpponentScoreLabel() {
        return opponentScore;
    }

    public JLabel getTimerLabel() {
        return timer;
    }

    public JLabel getMyAntalOrdLabel() {
        return myAntalOrd;
    }

    public JLabel getOppAntalOrdLabel() {
        return oppAntalOrd;
    }

    /**
     * Bottom squares start at x 6 and step 48 px, giving 6, 54, up to 342 at y 211. Top squares
     * sit at y 42 at set x positions and are added left to right, so list index matches screen
     * order.
     */
    private void addRutor() {
        int x = 6;
        int y = 211;

        // lägg till botten:
        for (int i=0; i<8; i++) {
            Ruta ny = new Ruta(x, y);
            add(ny);
            bottomRutor.add(ny);
            x += 48;
        }

        Ruta r1 = new Ruta(11, 42);
        add(r1);
        topRutor.add(r1);

        Ruta r2 = new Ruta(57, 42);
        add(r2);
        topRutor.add(r2);

        Ruta r3 = new Ruta(103, 42);
        add(r3);
        topRutor.add(r3);

        Ruta r4 = new Ruta(150, 42);
        add(r4);
        topRutor.add(r4);

        Ruta r5 = new Ruta(196, 42);
        add(r5);
        topRutor.add(r5);

        Ruta r6 = new Ruta(242, 42);
        add(r6);
        topRutor.add(r6);

        Ruta r7 = new Ruta(288, 42);
        add(r7);
        topRutor.add(r7);

        Ruta r8 = new Ruta(334, 42);
        add(r8);
        topRutor.add(r8);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The image is scaled to the panel's current size on each repaint.
        g.drawImage(brada.getImage(), 0, 0, getWidth(), getHeight(), this);

        if (clues == null) {
            return;
        }

        int i = 0;

        // draw the clues(if there are any):
        g.setColor(new Color(204,204,51));
        g.setFont(new Font("sansserif", Font.ITALIC, 32));

        Iterator<Clue> iterator = clues.iterator();
        while (iterator.hasNext()) {
            Clue c = iterator.next();

            // Only positions 0 to 7 are drawn; any other position matches no case and is skipped.
            // Each letter is placed 12 px right of and 78 px below its square's stored position.
            switch (c.getPosClue()) {
                case 0: g.drawString(c.getBokstavClue().toUpperCase(), topRutor.get(0).getRutaXPos()+12, topRutor.get(0).getRutaYPos()+78);
                    break;
                case 1: g.drawString(c.getBokstavClue().toUpperCase(), topRutor.get(1).getRutaXPos()+12, topRutor.get(1).getRutaYPos()+78);
                    break;
                case 2: g.drawString(c.getBokstavClue().toUpperCase(), topRutor.get(2).getRutaXPos()+12, topRutor.get(2).getRutaYPos()+78);
                    break;
                case 3: g.drawString(c.getBokstavClue().toUpperCase(), topRutor.get(3).getRutaXPos()+12, topRutor.get(3).getRutaYPos()+78);
                    break;
                case 4: g.drawString(c.getBokstavClue().toUpperCase(), topRutor.get(4).getRutaXPos()+12, topRutor.get(4).getRutaYPos()+78);
                    break;
                case 5: g.drawString(c.getBokstavClue().toUpperCase(), topRutor.get(5).getRutaXPos()+12, topRutor.get(5).getRutaYPos()+78);
                    break;
                case 6: g.drawString(c.getBokstavClue().toUpperCase(), topRutor.get(6).getRutaXPos()+12, topRutor.get(6).getRutaYPos()+78);
                    break;
                case 7: g.drawString(c.getBokstavClue().toUpperCase(), topRutor.get(7).getRutaXPos()+12, topRutor.get(7).getRutaYPos()+78);
                    break;
            }

            // if there were no clues, antalClues == 0. Therefore, we only
            // need to draw one clue:
            if (i == antalClues) {
                // With antalClues 2, the clues at indexes 0, 1 and 2 are drawn before this stops
                // the loop.
                break;
            }
            i++;
        }
    }

    /**
     * Empties every square in both rows.
     */
    public void rensa() {
        for (Ruta r : topRutor) {
            r.removeImage();
        }

        for (Ruta r : bottomRutor) {
            r.removeImage();
        }
    }

    /**
     * Sends each filled top letter, left to right, to the first empty bottom square; the labelled
     * continue moves on to the next top square after one move. A top letter stays put when the
     * bottom row is full, and only the letter string moves because the image argument is null.
     */
    public void rensaTopRow() {
        Iterator<Ruta> iterator = topRutor.iterator();
        topRutor: while (iterator.hasNext()) {
            Ruta topRuta = iterator.next();
            if (topRuta.getBokstav() == null) {
                continue;
            }

            Iterator<Ruta> iterator2 = bottomRutor.iterator();
            while (iterator2.hasNext()) {
                Ruta bottenRuta = iterator2.next();
                if (bottenRuta.getBokstav() != null) {
                    continue;
                }

                String bokstav = topRuta.getBokstav();
                topRuta.removeImage();
                bottenRuta.addImage(null, bokstav);
                continue topRutor;
            }
        }
    }
    
    /**
     * Letter i goes to bottom square i, so the list must have at most eight entries or get throws
     * IndexOutOfBoundsException; the point display flag is set through Ruta's static setter before
     * any letter is placed.
     */
    public void addLetters(ArrayList<String> letters, boolean showBrickaPoints) {
        Ruta.setShowBrickaPoints(showBrickaPoints);
        
        for (int i=0; i<letters.size(); i++) {
            bottomRutor.get(i).addImage(null, letters.get(i));
        }
    }
    
    /**
     * Adds each top square's letter, or a space for an empty one: with k and a in the first two of
     * eight squares, the result is "ka" followed by six spaces.
     */
    public String getLetters() {
        StringBuilder sb = new StringBuilder();
        
        for (Ruta r : topRutor) {
            if (r.getBokstav() == null) {
                sb.append(" ");
            }
            else {
                sb.append(r.getBokstav());
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Keeps the given list itself and repaints; antal is the last index painted, as paintComponent
     * uses it.
     */
    public void addClue(ArrayList<Clue> clues, int antal) {
        this.clues = clues;
        this.antalClues = antal;
        
        this.repaint();
    }
    
    public void clearClues() {
        clues = null;
        this.repaint();
    }

    /**
     * Unlocks the first antalLetters top squares and locks the rest. With 6, squares 0 to 5 are
     * open, 6 and 7 are locked, and /ordspelsbild_6rutor.jpg is loaded, so an image resource must
     * exist for every length used.
     */
    public void changeNumberOfLetters(int antalLetters) {
	int i = 0;

	for (Ruta r : topRutor) {
	    if (i < antalLetters) {
		r.setIsLocked(false);
	    }
	    else {
		r.setIsLocked(true);
	    }
	    i++;
	}

	brada = new ImageIcon(getClass().getResource("/ordspelsbild_" + antalLetters + "rutor.jpg"));
	this.repaint();
    }

    /**
     * Unlike the other moves, this carries the top square's image along with its letter into the
     * first empty bottom square; an empty square at pos changes nothing.
     */
    private void removeImageAtPos(int pos) {
	String tmpBokstav = topRutor.get(pos).getBokstav();

	if (tmpBokstav != null) {
	    ImageIcon tmpImage = topRutor.get(pos).getImage();
	    topRutor.get(pos).removeImage();

	    Iterator<Ruta> iterator = bottomRutor.iterator();
	    while (iterator.hasNext()) {
		Ruta r = iterator.next();
		if (r.getBokstav() == null) {
		    r.addImage(tmpImage, tmpBokstav);
		    return;
		}
	    }
	}
    }

    /**
     * Delete and Backspace undo one letter, Space and Enter go to the frame, and every other key
     * is tried as a letter.
     */
    class KeyLyss extends KeyAdapter {

	@Override
	public void keyPressed(KeyEvent e) {
	    if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
		sudda();
	    }
	    else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
		huvudFrame.rensaLetters();
            }
            else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                huvudFrame.skickaLetters();
            }
	    else {
		typeLetter(e);
	    }
	}

    }

    /**
     * Compares the typed character with bottom letters, ignoring case. The top square receives the
     * typed character itself, so its case follows the keystroke. Nothing moves if no bottom letter
     * matches or no top square is empty.
     */
    public void typeLetter(KeyEvent e) {
        char c = e.getKeyChar();
        
        Ruta tmp = null;
        
        for (Ruta r : bottomRutor) {
            if (r.getBokstav() == null) {
                continue;
            }
            
            String bokstav = r.getBokstav();
            if (bokstav.equalsIgnoreCase(Character.toString(c))) {
                tmp = r;
                break;
            }
        }
        
        if (tmp != null) {
            Iterator<Ruta> iterator = topRutor.iterator();
            
            while (iterator.hasNext()) {
                Ruta r = iterator.next();
                if (r.getBokstav() == null) {
                    tmp.removeImage();
                    r.addImage(null, Character.toString(c));
                    break;
                }
            }
        }
    }
    
    /**
     * Returns the rightmost filled top letter to the first empty bottom square; if no letter is
     * typed or the bottom row is full, nothing changes.
     */
    public void sudda() {
	Ruta tmp = null;
	// find out which slot is the last one and register it:
	for (int i=topRutor.size()-1; i>=0; i--) {
	    if (topRutor.get(i).getBokstav() != null) {
		tmp = topRutor.get(i);
		break;
	    }
	}

	// if tmp != null, find next empty slot and copy the letter information:
	if (tmp != null) {
	    Iterator<Ruta> iterator = bottomRutor.iterator();
	    while (iterator.hasNext()) {
		Ruta r = iterator.next();
		if (r.getBokstav() == null) {
		    String bokstav = tmp.getBokstav();
		    tmp.removeImage();
		    r.addImage(null, bokstav);
		    break;
		}
	    }
	}
    }
}
