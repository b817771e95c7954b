/*
 * Splash window and program entry point: main opens a fixed 552 by 400 frame whose panel shows an
 * image scaled to fill it. A mouse click on the frame disposes it and opens the OrdSpel window, so
 * the game starts only after that click.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

class IntroFrame extends JFrame {

    /**
     * Gives the click listener below a reference to this frame so it can dispose it.
     */
    JFrame dennaFrame = this;

    public IntroFrame() {
	super("Word Workout");

	setResizable(false);
	setSize(552, 400);

	// load application icon:
        ImageIcon ww_logga = new ImageIcon(getClass().getResource("/ww.png"));
	setIconImage(ww_logga.getImage());

	// Closing only disposes the frame, so no OrdSpel window is opened in that case.
	setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        IntroPanel intro = new IntroPanel();
        add(intro);

        setLocation(250, 250);

	addMouseListener(new MouseLyss());

	setVisible(true);
    }


    class IntroPanel extends JPanel {
        ImageIcon introImage;
        
        public IntroPanel() {
            super();
            
            introImage = new ImageIcon(getClass().getResource("/introImage_new_msg.jpg"));
            
            setLayout(null);
        }
        
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            
            g.drawImage(introImage.getImage(), 0, 0, getWidth(), getHeight(), this);
            g.setColor(Color.GREEN);
        }
    }

    class MouseLyss extends MouseAdapter {

	@Override
	public void mouseClicked(MouseEvent e) {
	    dennaFrame.dispose();

	    new OrdSpel();
	}
    }

    public static void main(String[] args) {
        new IntroFrame();
    }
}
