import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * a Ruta represents a letter in this game
 */
public class Ruta extends JComponent{
	private String bokstav = null;
	private ImageIcon bildBricka = null;
	private int x;
	private int y;
	private Lyss l;
	private MotionLyss m;
	private ClickLyss click;
	private PressLyss press;
	private boolean isLocked = false;
	/**
	 * Offset inside the tile where the press happened, so a drag keeps the same grip point.
	 */
	private int draggedAtX;
    private int draggedAtY;
    /**
     * Static and set by setShowBrickaPoints; it must be set before addImage is called with a null
     * icon.
     */
    private static String imagePath;
    
	/**
	 * Creates a new Ruta at position x,y
	 * @param x
	 * @param y
	 */
	public Ruta(int x, int y){
		setLayout(null);
		this.x = x;
		this.y = y;
	}

	/**
	 * Add an image to this Ruta. If {@code bildBricka} is not {@code null} it is used,
	 * otherwise an ImageIcon is loaded from the image for {@code bokstav}.
	 * @param bildBricka
	 * @param bokstav
	 */
	public void addImage(ImageIcon bildBricka, String bokstav){
		this.bokstav = bokstav;
		this.bokstav = this.bokstav.toUpperCase(); //Letters need to be uppercase.
		if(bildBricka == null){
			// The image name is the path plus the uppercased letter, e.g. "/alphabet/A.gif".
			this.bildBricka = new ImageIcon(getClass().getResource(imagePath+this.bokstav+".gif"));
		}else{
			this.bildBricka = bildBricka;
		}
		// Each call adds four new listeners, so an occupied Ruta is cleared with removeImage
		// before addImage, as switchBild does.
		l = new Lyss(); //Create new mouselistener
		addMouseListener(l); //add mouselistener to Ruta
		m = new MotionLyss();
		addMouseMotionListener(m);
		click = new ClickLyss();
		addMouseListener(click);
		press = new PressLyss();
		addMouseListener(press);
		setBounds(x, y, this.bildBricka.getIconWidth(), this.bildBricka.getIconHeight());//Set size of Ruta, same as size of image
		repaint(); //repaint, in case there is a Bocktav removed
	}
	
	/**
	 *This class is the MouseListener for {@link Ruta} 
	 */
	class Lyss extends MouseAdapter {
		/**
		 * invoked when mouse is released. Upon release checkRuta is called for the other Rutor
		 */
		public void mouseReleased(MouseEvent e) {
			Component c = e.getComponent();
			// c's current location is the drop point, and it is compared with this Ruta's home
			// x,y.
			if(!isComponentOver(c.getX(), c.getY())){//dropped away from its own position
				// The top row is tried before the bottom row, and the first Ruta under the drop
				// wins.
				for(Ruta r : BradPanel.topRutor){ //loop through toprow to see if it can be switched
					if(checkRuta(r, c)){
						return;
					}
				}
				for(Ruta r : BradPanel.bottomRutor){
					if(checkRuta(r, c)){
						return;
					}
				}
				// No slot matched, so the tile snaps back to its home position.
				setBounds(x,y, bildBricka.getIconWidth(), bildBricka.getIconHeight()); //move the letter back to its original position
				repaint();
			}
			else{
				setBounds(x,y, bildBricka.getIconWidth(), bildBricka.getIconHeight());
				repaint();
			}
		}
	}
	
	/**
	 * Check if {@code Component} c is over {@code Ruta} r or not.
	 * If it is we either replace the images or just add the new image
	 * @param r
	 * @param c
	 * @return boolean if a switch was made or not
	 */
	private boolean checkRuta(Ruta r, Component c){
		if(r.isComponentOver(c.getX(), c.getY())){//if Ruta is added in a Ruta thats taken we need to switch
			if(r.getBokstav() != null){
				switchBild(r);
				return true;
			}
			else{
				r.addImage(bildBricka, bokstav);
				removeImage();
				return true;
			}	
		}
		return false;
	}
	
	/**
	 * Switches images between {@code andraRuta} and this instance.
	 * 
	 * @param andraRuta
	 */
	private void switchBild(Ruta andraRuta){
		// The other tile's icon and letter are saved first because removeImage nulls both.
		ImageIcon tmpBildImage = andraRuta.getImage();
		String tmpBokstav = andraRuta.getBokstav();
		andraRuta.removeImage();
		andraRuta.addImage(bildBricka, bokstav);
		removeImage();
		addImage(tmpBildImage, tmpBokstav);
	}
	
	/**
	 * this class is the ClickListener for a Ruta. A double click moves the letter to the first free spot in the other row.
	 */
	class ClickLyss extends MouseAdapter{
		@Override
		public void mouseClicked(MouseEvent e) {
			int clickCount = e.getClickCount(); //how many times has the user clicked
			// Only a click count of exactly two moves the tile.
			if(clickCount == 2){
				if(isTopRow()){
					for(Ruta r : BradPanel.bottomRutor){
						// Takes the first empty slot in list order; if none is free, nothing
						// moves.
						if(r.bildBricka == null){
							r.addImage(bildBricka, bokstav);
							removeImage();
							break;
						}
					}
				}else{
					for(Ruta r : BradPanel.topRutor){
						if(r.bildBricka == null){
							r.addImage(bildBricka, bokstav);
							removeImage();
							break;
						}
					}
				}
				super.mouseClicked(e);
			}
		}
	}

	/**
	 * This class is the MouseListener. It is used to keep track on where we click so we can move the Ruta siffisiently
	 */
	class PressLyss extends MouseAdapter{
		@Override
		public void mousePressed(MouseEvent e) {
			draggedAtX = e.getX();
            draggedAtY = e.getY();
		}
	}
	
	/**
	 * this class detects if a Ruta is dragged, if so the method sets the the location of {@code Ruta} where the user has dragged it.
	 */
	class MotionLyss extends MouseMotionAdapter{
	    public void mouseDragged(MouseEvent e) {
            // New position is the current one plus mouse minus grip, e.g. at (100,50), grip
            // (10,10), mouse (15,12) gives (105,52).
            setLocation((e.getX() - draggedAtX) + getLocation().x,(e.getY() - draggedAtY) + getLocation().y);
            // Z-order 0 draws the dragged tile above the others.
            getParent().setComponentZOrder(e.getComponent(), 0);
	    }
	}
	
	/**
	 * Paints the image of the letter piece on the {@code Ruta}.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);	
		if(bildBricka != null)
			g.drawImage(bildBricka.getImage(), 0, 0, this.getWidth(), this.getHeight(), this);
	}
	
	/**
	 * Check if {@code Component} c is near this Ruta's position. If so return true else false
	 * @param andraX, {@code Component} position at x
	 * @param andraY, {@code Component} position at y
	 * @return true if {@code Component} is over {@code Ruta} else false.
	 */
	public boolean isComponentOver(int andraX, int andraY){
		// Bounds are strict: x=100 accepts 78 to 122, and y=50 accepts 16 to 89.
		if(andraX > (x-23) && andraX <(x+23) &&
				andraY > (y-35) && andraY <(y+40)){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Reset letter piece.
	 */
	public void removeImage(){
		// All listeners are removed so an empty slot cannot be dragged or double-clicked.
		bildBricka = null;
		bokstav = null;
		removeMouseListener(l);
		removeMouseMotionListener(m);
		removeMouseListener(click);
		removeMouseListener(press);
		repaint();
	}
	
	public static void setShowBrickaPoints(boolean showBrickaPoints) {
		if(showBrickaPoints){
			imagePath = "/alphabet3/";
		}else{
			imagePath = "/alphabet/";
		}
	}

	public String getBokstav(){
		return bokstav;
	}

	/**
	 * @return the ImageIcon associated to a letterpiece.
	 */
	public ImageIcon getImage(){
		return bildBricka;
	}

	/**
	 * @return xPos, the x position of the Ruta
	 */
	public int getRutaXPos(){
		return x;
	}

	/**
	 * @return yPos, the y position of the Ruta
	 */
	public int getRutaYPos(){
		return y;
	}

	public void setIsLocked(boolean isLocked){
		this.isLocked = isLocked;
	}
	
	/**
	 * Check if the {@code Ruta} is in the TopRow() or not
	 * @return true if TopRow else false.
	 */
	private boolean isTopRow(){
		// A Ruta counts as top row when its y equals that of the first top-row Ruta.
		if(BradPanel.topRutor.get(0).getRutaYPos() == y){
			return true;
		}
		else{
			return false;
		}
	}
}
