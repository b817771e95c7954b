/*
 * Asks for a game length in seconds with a modal slider dialog and returns the choice through a
 * static field. chooseMatchSeconds builds the dialog; the constructor sets the default of 200 and
 * blocks in setVisible until the dialog is disposed. Moving the slider (60–400) updates the value
 * and the label, and Ok closes the dialog with that value. Closing the window instead sets -1,
 * which the caller receives.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TimeDialog extends JDialog {

	/**
	 * The value is static so it can still be read after the dialog instance has been disposed.
	 */
	private static int matchSeconds;
	
	private JSlider sliderSeconds;
	
	private JLabel visaValLabel;
	

	private TimeDialog(Frame owner){
		super(owner);
		setSize(410, 140);
		// The default close action is turned off so that CloseLyssnare can set -1 before
		// disposing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new CloseLyssnare());
		setModal(true);
		setTitle("Number of seconds");
		// With no layout manager, the setBounds calls below alone place each component.
		setLayout(null);
		setLocationRelativeTo(owner);
		// The value is reset on every construction, so a -1 or slider value from an earlier dialog
		// is not carried over.
		matchSeconds = 200; //Sätt default
		
		JButton ok = new JButton("Ok");
		visaValLabel = new JLabel(matchSeconds+" Seconds");
		
		ok.addActionListener(new OkLyss());
		sliderSeconds = new JSlider(60, 400, matchSeconds);
		sliderSeconds.addChangeListener(new sliderSecondsLyss());
		sliderSeconds.setPaintTrack(true);
		
		visaValLabel.setBounds(152, 25, 100, 20);
		sliderSeconds.setBounds(10, 50, 380, 20);
		ok.setBounds(152, 80, 100, 20);
		
		add(visaValLabel);
		add(sliderSeconds);
		add(ok);
		
		setResizable(false);
		// This must be the last step, since the modal setVisible blocks until Ok or the close
		// button disposes the dialog.
		setVisible(true);
	}
	
	
	class CloseLyssnare extends WindowAdapter{
		public void windowClosing(WindowEvent e){
			matchSeconds = -1;
			dispose();
		}
	}
	
	class OkLyss implements ActionListener{
		public void actionPerformed(ActionEvent e){
			dispose();
		}
	}
	
	class sliderSecondsLyss implements ChangeListener{
		public void stateChanged(ChangeEvent e){
			matchSeconds = sliderSeconds.getValue();
            visaValLabel.setText(matchSeconds+" Seconds");
		}
	}
	
	
	
	/**
	 * Presentera en dialog för att välja MatchSeconds
	 * */
	public static int chooseMatchSeconds(Frame owner){
		
		new TimeDialog(owner);
		
		return matchSeconds;
	}
}//end of class TimeDialog
