/**
 * A thread, started by either constructor, that counts down once per second and shows "Timer: n"
 * on the board panel's label. If it reaches zero without kill() being called, it shows 0 and ends
 * the game. In score-hunt mode it calls the main frame's summary; in online mode it calls the
 * match's matchSlut. kill() only clears a volatile flag, so the loop stops after its current
 * sleep, and an interrupt during sleep is ignored.
 */
public class TimerCountDown extends Thread{
	
	private OrdSpel huvudFrame;
	
	private BradPanel bradPanel;
	
	private OnlineMatch match;
	
	private volatile boolean alive = true;
	
	private int seconds;
	
	private final int SCOREHUNT = 2;
	private final int ONLINE = 3;
	
	private int playState;
	
	public TimerCountDown(OrdSpel huvudFrame, BradPanel bradPanel, int seconds){
		this.huvudFrame = huvudFrame;
		this.bradPanel = bradPanel;
		this.seconds = seconds;
		
		this.playState = SCOREHUNT;
		
		start();
	}
	
	public TimerCountDown(BradPanel bradPanel, OnlineMatch online, int seconds){
		this.bradPanel = bradPanel;
		this.match = online;
		this.seconds = seconds;
		
		this.playState = ONLINE;
		
		start();
	}
	
	public void run(){
		while(alive && seconds > 0){
			bradPanel.getTimerLabel().setText("Timer: "+seconds);
			
			try {
				sleep(1000);
			} catch (InterruptedException e) {}
			
			seconds--;
		}
		
		if(alive){
			bradPanel.getTimerLabel().setText("Timer: 0");
			
			if(playState == SCOREHUNT)
				huvudFrame.sammanFattaScoreHunt();
			else//Antag ONLINE
				match.matchSlut();
		}
	}
	
	/**
	 * Dödar tråden
	 * */
	public void kill(){
		alive = false;
	}
}//end of class TimerCountDown
