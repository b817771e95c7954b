/*
 * Paints a high-score table on a black background: a cyan header and then one row per entry, 20 px
 * apart from y 40, with columns at fixed x positions. Ranks count from 1 in the list's order. An
 * entry is drawn orange only when it equals the latest entry of a newly built ToppLista and the
 * static newHiscoreEntrance flag is set; every other entry is green.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

public class DrawListPanel extends JPanel {
    
    /**
     * Painting follows whatever this list holds at repaint time.
     */
    ArrayList<ToppListaItem> hiScoreList;
    
    public DrawListPanel(ArrayList<ToppListaItem> hiScoreList) {
        this.hiScoreList = hiScoreList;
        
        setBackground(Color.BLACK);
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        g.setFont(new Font("sansserif", Font.BOLD, 14));
        
        // draw header:
        g.setColor(Color.CYAN);
        
        g.drawString("Pos", 2, 12);
        g.drawString("Name", 36, 12);
        g.drawString("Score", 130, 12);
        g.drawString("Total", 210, 12);
        g.drawString("8:s", 260, 12);
        g.drawString("7:s", 310, 12);
        g.drawString("6:s", 360, 12);
        g.drawString("5:s", 410, 12);
        
        int nr = 1;
        int y = 40;
        
        // A new ToppLista is built on every repaint to look up the latest entry.
        ToppLista lista = new ToppLista();
        ToppListaItem latestItem = lista.getLatestItem();
        
        
        for (ToppListaItem item : hiScoreList) {
            
            // see if the item should be highlighted:
            if (latestItem == null || !latestItem.equals(item) || !ToppLista.newHiscoreEntrance) {
                g.setColor(Color.GREEN);
            }
            else {
                g.setColor(Color.ORANGE);
            }
            
            g.drawString(nr+"", 2, y);
            g.drawString(item.getNamn(), 36, y);
            g.drawString(item.getScore()+"", 130, y);
            g.drawString(item.getAntalOrd()+"", 210, y);
            g.drawString(item.getEights()+"", 260, y);
            g.drawString(item.getSevens()+"", 310, y);
            g.drawString(item.getSixes()+"", 360, y);
            g.drawString(item.getFives()+"", 410, y);
            
            nr++;
            y += 20;
        }
    }
}
