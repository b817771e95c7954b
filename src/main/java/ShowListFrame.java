/*
 * Opens a 460 by 290 hiscore window at (400, 300) that shows the given list in a DrawListPanel and
 * is disposed when closed.
 */
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * This frame shows the hiscore list in a DrawListPanel.
 */
public class ShowListFrame extends JFrame{
	public ShowListFrame(ArrayList<ToppListaItem> hiScoreList){
		super("Hiscore");
		setSize(460, 290);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(400, 300);
		// The icon path is resolved against the working directory, not the classpath.
		ImageIcon ww_logga = new ImageIcon("images/ww.png");
		setIconImage(ww_logga.getImage());
		DrawListPanel rita = new DrawListPanel(hiScoreList);
		add(rita);
		setVisible(true);
	}
}
