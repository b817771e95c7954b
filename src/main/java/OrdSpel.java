/*
 * Runs a word game window where players form words from scrambled letters on a board panel, in a
 * practice mode, a timed score mode or an online match. Menu items and buttons go through small
 * listener classes into a few mode methods (practise, scoreHunt, online, onlineWaitState), which
 * set which controls are enabled, while playState decides how accepted words are scored and where
 * the next letters come from. Each round draws a random word from the word list, scrambles it onto
 * the board and looks up every word with the same letters. skickaLetters checks a guess against
 * the list, scores it through setScore and starts the next round. All messages go to a side text
 * pane through the two skrivUtText overloads, and the mode methods reset the shared counters
 * before a round.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The frame is its own controller: the fields below hold the current mode, round and score, and
 * every listener class reads or changes them directly.
 */
public class OrdSpel extends JFrame {

   /**
    * Kept so inner listener classes can hand the frame to TimerCountDown, TimeDialog, Invite and
    * the other helpers, where this would refer to the listener itself.
    */
   private OrdSpel thisFrame;
   private BradPanel brada;
   private Container pane;

   // knappar
   private JButton rensa;
   private JButton skicka;
   private JButton bytLetters;
   private JButton clue;
   private JButton starta;
   private JButton soundButton;

   /**
    * Menu items are kept as fields because the mode methods enable and disable them as play moves
    * between modes.
    */
   private JMenuItem arkivScoreHunt;
   private JMenuItem arkivPractise;
   private JMenuItem arkivOrdlista;
   private JMenuItem editAntalLetters;
   private JCheckBoxMenuItem editVisaBrickapoints;
   private JCheckBoxMenuItem editVisaHelaOrd;
   private JMenu editSubmenuOrdlista;
   private JCheckBoxMenuItem submenuEnglish;
   private JCheckBoxMenuItem submenuSwedish;
   private JMenuItem onlineInvite;
   private JMenuItem onlineAnslut;
   private JMenuItem onlineAvbryt;
   private JMenuItem onlineMatchStatistik;
   
   
   /**
    * Read-only message pane; all output reaches it through skrivUtText, which writes into doc.
    */
   private JTextPane infoText;

   /**
    * Letters placed on the board for the current round, as returned by editor for chosenWord.
    */
   private ArrayList<String> letters = new ArrayList<String>();
   /**
    * Word the current letters were scrambled from; its length sets the clue limit and decides when
    * a guess earns the full-length message. It starts empty and is replaced by each new round, or
    * by setChosenWord during an online match.
    */
   private String chosenWord = "";
   /**
    * Number of clues shown this round; addCharactersToBoard resets it to zero.
    */
   private int clueCount = 0;
   /**
    * Builds the clue lists and scrambled letters for each round and gives the letter score of an
    * accepted word.
    */
   private WordEditor editor;
   private ArrayList<Clue> clues;
   /**
    * Every list entry built from the same letters as chosenWord; its size is announced each round
    * and it is printed after a correct guess when Show Word is on.
    */
   private ArrayList<String> allSameLetterWord;
   /**
    * Word length for new rounds: 6, 7 or 8, or -1 for a random length from 6 to 8. The -2 that
    * chooseAntalLetters returns on cancel is never stored.
    */
   private int antalLetters = 8;
   /**
    * Counts of accepted words of length 5 to 8; setScore raises them only in score mode, and they
    * feed the summary and the hi-score entry.
    */
   private int fives;
   private int sixes;
   private int sevens;
   private int eights;

   /**
    * Supplies random words, same-letter word lists and lookups; the menus change its language or
    * file.
    */
   private OrdLista wordList;
   /**
    * Running total that setScore adds to in score and online mode; scoreHunt and online reset it.
    */
   private int myScore = 0;
   /**
    * Accepted words counted by skickaLetters; only scoreHunt resets it.
    */
   private int scoreHuntAntalOrd = 0;
   /**
    * Length of an online match in seconds, chosen in the Invite handler or set through
    * setMatchSeconds; online shows it on the timer label.
    */
   private int matchSeconds = 200;

   /**
    * Countdown for a local score round; each Start replaces it, and it is killed whenever the mode
    * changes.
    */
   private TimerCountDown timer;
   /**
    * Passed to the board with each new set of letters; the Show Tilepoints item changes it.
    */
   private boolean showBrickaPoints = true;

   private String opponentName;
   private String myName;

   // extra inställningar
   private boolean visaOrd = false;

   // textdokument
   private StyledDocument doc;
   
   // states
   private final int PRACTISE = 1;
   private final int SCOREHUNT = 2;
   private final int ONLINE = 3;
   /**
    * Current mode, one of the three constants above. It decides which method restarts play after a
    * setting changes, how setScore records points and where the next letters come from.
    */
   private int playState = PRACTISE;

   /**
    * Checked before any clip is played; the sound button toggles it.
    */
   private boolean soundOn = true;

   private AudioClip soundError;
   private AudioClip soundOk;
   private AudioClip soundFinish;
   private AudioClip soundRulla;
   private AudioClip soundStartMatch;
   private AudioClip soundConnected;

   private ImageIcon soundButtonOn;
   private ImageIcon soundButtonOff;

   /**
    * Current online match, created as an Invite or a Connect; used only while playState is ONLINE.
    */
   private OnlineMatch match;

   // färger
   private final Color faultColor = new Color(158, 0, 11);
   /**
    * Accepted words are printed in this green, and rejected guesses and input errors in the dark
    * red above.
    */
   private final Color rightColor = new Color(0, 134, 19);

   /**
    * Last address typed in the Join dialog, offered as the default the next time.
    */
   private String host = "";

   /**
    * Builds the menus, buttons, side text pane and board, loads the sounds, then enters practice
    * mode; the window is shown only after practise has drawn the first letters.
    */
   public OrdSpel() {
      super("Word Workout: Practise Mode");
      thisFrame = this;

      pane = getContentPane();
      pane.setBackground(Color.white);

      setResizable(false);
      setSize(539, 389);

      // Closing the window does nothing by itself; CloseLyssnare routes it to avslutaProgram, so
      // the user is asked first and an online match is disconnected.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new CloseLyssnare());

      ImageIcon ww_logga = new ImageIcon(getClass().getResource("/ww.png"));
      setIconImage(ww_logga.getImage());

      JMenuBar mbar = new JMenuBar();

      JMenu arkiv = new JMenu("File");
      JMenu edit = new JMenu("Edit");
      JMenu online = new JMenu("Online");
      JMenu help = new JMenu("Help");

      arkivScoreHunt = new JMenuItem("Score Mode");
      arkivPractise = new JMenuItem("Practise Mode");
      JMenuItem arkivAvsluta = new JMenuItem("Exit");
      arkivOrdlista = new JMenuItem("Custom dictionary");
      JMenuItem arkivHiScore = new JMenuItem("Hi-Score");
      editAntalLetters = new JMenuItem("Letters");
      editVisaBrickapoints = new JCheckBoxMenuItem("Show Tilepoints");
      editVisaBrickapoints.setState(true);
      editVisaHelaOrd = new JCheckBoxMenuItem("Show Word");

      editSubmenuOrdlista = new JMenu("Dictionary");
      submenuSwedish = new JCheckBoxMenuItem("Swedish");
      submenuEnglish = new JCheckBoxMenuItem("English", true);

      // The ticked language item is disabled so clicking it again can't untick it;
      // changeWordlistLanguage swaps which of the two items is enabled.
      submenuEnglish.setEnabled(false);

      editSubmenuOrdlista.add(submenuSwedish);
      editSubmenuOrdlista.add(submenuEnglish);

      JMenuItem editRensaText = new JMenuItem("Clear Text");

      onlineInvite = new JMenuItem("Invite");
      onlineAnslut = new JMenuItem("Join");
      onlineAvbryt = new JMenuItem("Disconnect");
      JMenuItem onlineIPAdress = new JMenuItem("Show IP");
      onlineMatchStatistik = new JMenuItem("Match Statistic");

      // Disconnect and match statistics stay off until an online match is set up.
      onlineAvbryt.setEnabled(false);
      onlineMatchStatistik.setEnabled(false);

      JMenuItem helpVisitWW = new JMenuItem("Visit wordgame.example");
      JMenuItem helpAbout = new JMenuItem("About");

      arkivScoreHunt.addActionListener(new ArkivScoreHuntLyss());
      arkivPractise.addActionListener(new ArkivPractiseLyss());
      arkivAvsluta.addActionListener(new ArkivAvslutaLyss());
      arkivOrdlista.addActionListener(new ArkivOrdlistaLyss());
      arkivHiScore.addActionListener(new ArkivHiScoreLyss());

      editAntalLetters.addActionListener(new EditAntalLettersLyss());
      editVisaBrickapoints.addActionListener(new EditVisaBrickapointsLyss());
      editVisaHelaOrd.addActionListener(new EditVisaHelaOrdLyss());
      submenuSwedish.addActionListener(new SubMenuEditSwedishLyss());
      submenuEnglish.addActionListener(new SubMenuEditEnglishLyss());
      editRensaText.addActionListener(new EditRensaTextLyss());

      onlineInvite.addActionListener(new OnlineInviteLyss());
      onlineAnslut.addActionListener(new OnlineAnslutLyss());
      onlineAvbryt.addActionListener(new OnlineAvbrytLyss());
      onlineIPAdress.addActionListener(new OnlineIPAdressLyss());
      onlineMatchStatistik.addActionListener(new OnlineMatchStatistikLyss());

      helpAbout.addActionListener(new HelpAboutLyss());
      helpVisitWW.addActionListener(new HelpVisitWWLyss());

      arkiv.add(arkivScoreHunt);
      arkiv.add(arkivPractise);
      arkiv.add(arkivOrdlista);
      arkiv.add(arkivHiScore);
      arkiv.add(arkivAvsluta);
      // Each separator index counts the separators already inserted, which yields the groups modes
      // | dictionary | hi-score | Exit. With five items, a separator at 2 follows the two modes,
      // one at 4 follows the dictionary, and one at 6 follows the hi-score item.
      arkiv.insertSeparator(2);
      arkiv.insertSeparator(4);
      arkiv.insertSeparator(6);

      edit.add(editAntalLetters);
      edit.add(editVisaBrickapoints);
      edit.add(editVisaHelaOrd);
      edit.add(editSubmenuOrdlista);
      edit.add(editRensaText);

      online.add(onlineInvite);
      online.add(onlineAnslut);
      online.add(onlineAvbryt);
      online.add(onlineIPAdress);
      online.add(onlineMatchStatistik);

      help.add(helpVisitWW);
      help.add(helpAbout);

      // Practice is the starting mode, so its own menu item starts disabled; the mode handlers
      // flip this pair.
      arkivPractise.setEnabled(false);

      mbar.add(arkiv);
      mbar.add(edit);
      mbar.add(online);
      mbar.add(help);

      setJMenuBar(mbar);

      // knappar
      JPanel south = new JPanel();
      JPanel east = new JPanel();

      rensa = new JButton("Clear");
      skicka = new JButton("Submit");
      bytLetters = new JButton("Change Letters");
      clue = new JButton("Clue");
      starta = new JButton("Start");

      soundButtonOn = new ImageIcon(getClass().getResource("/soundicon.gif"));
      soundButtonOff = new ImageIcon(getClass().getResource("/soundMute.gif"));
      // A single button toggles sound; SoundLyss swaps its icon between these two images.
      soundButton = new JButton(soundButtonOn);
      soundButton.setPreferredSize(new Dimension(24, 24));

      clue.addActionListener(new ClueLyss());
      rensa.addActionListener(new RensaLyss());
      skicka.addActionListener(new SkickaLyss());
      bytLetters.addActionListener(new BytLettersLyss());
      starta.addActionListener(new StartaSLyss());
      soundButton.addActionListener(new SoundLyss());

      infoText = new JTextPane();
      doc = infoText.getStyledDocument();
      infoText.setEditable(false);
      infoText.setPreferredSize(new Dimension(128, 290));
      // The pane is wrapped in a scroll pane that keeps the view at the end of the text.
      JScrollPane ScrollInfoText = addAutoScrollToTextPane();

      south.add(skicka);
      south.add(rensa);
      south.add(bytLetters);
      south.add(clue);
      south.add(starta);
      south.add(soundButton);

      east.add(ScrollInfoText);

      getContentPane().add(south, BorderLayout.SOUTH);
      getContentPane().add(east, BorderLayout.EAST);

      setLocation(250, 250);

      // brädan
      brada = new BradPanel(this);
      // Clicking the board gives it keyboard focus; the button handlers also call grabFocus so
      // focus returns to the board after each button.
      brada.addMouseListener(new MusLyss());
      getContentPane().add(brada);

      editor = new WordEditor();

      wordList = new OrdLista();
      // English matches the menu's default check.
      wordList.setLanguage(OrdLista.ENGLISH);

      skrivUtText("Welcome!", true);

      loadAudio();

      // practise draws the first round, so the board, editor and word list must already exist at
      // this point.
      practise();

      setVisible(true);

   }

   /**
    * Builds the scroll pane for infoText with an always-visible vertical bar. On every scroll bar
    * change the caret moves to the document end, so the newest message stays in view.
    */
   private JScrollPane addAutoScrollToTextPane() {
      JScrollPane ScrollInfoText = new JScrollPane(infoText);
      ScrollInfoText.setPreferredSize(infoText.getPreferredSize());
      ScrollInfoText.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      // håller texten scrollad till slutet
      ScrollInfoText.getVerticalScrollBar().addAdjustmentListener(
            new AdjustmentListener() {

               public void adjustmentValueChanged(AdjustmentEvent e) {
                  infoText.select(infoText.getCaretPosition() * 12, 0);
                  infoText.setCaretPosition(doc.getLength());
               }
            });
      return ScrollInfoText;
   }

   /**
    * Loads the six sound clips from the root of the classpath. Any exception while loading is
    * caught and ignored.
    */
   private void loadAudio() {

      try {
         soundError = Applet.newAudioClip(getClass().getResource(
               "/sound97.wav"));
         soundOk = Applet.newAudioClip(getClass().getResource("/triangel.wav"));
         soundFinish = Applet
               .newAudioClip(getClass().getResource("/finish.AIF"));
         soundRulla = Applet.newAudioClip(getClass()
               .getResource("/EE2_4.AIF"));
         soundStartMatch = Applet.newAudioClip(getClass().getResource(
               "/matchstart.wav"));
         soundConnected = Applet.newAudioClip(getClass().getResource(
               "/doorbell_edited.wav"));

      } catch (Exception e) {
      }
   }

   class MusLyss extends MouseAdapter {
      public void mouseClicked(MouseEvent e) {
         brada.grabFocus();
      }
   }

   class CloseLyssnare extends WindowAdapter {
      public void windowClosing(WindowEvent e) {
         avslutaProgram();
      }
   }

   class RensaLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         rensaLetters();
         brada.grabFocus();
      }
   }

   /**
    * Change Letters drops the current clues before drawing a fresh word, because
    * addCharactersToBoard clears the clues itself only in practice mode.
    */
   class BytLettersLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         brada.clearClues();
         addCharactersToBoard();
         brada.grabFocus();
      }
   }

   /**
    * The Start button's label doubles as its state. Start begins a round, Cancel (shown during a
    * score round) abandons that round, and Play again (set by the summary methods) resets the
    * current mode.
    */
   class StartaSLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {

         String event = e.getActionCommand();

         if (event.equals("Cancel"))
            scoreHunt();
         else if (event.equals("Play again")) {
            if (playState == ONLINE)
               online();
            else
               scoreHunt();
         } else {
            if (playState == ONLINE) {
               // In an online match the match object starts the round instead of the frame.
               match.startMatch();
            } else {
               // Starts a local score round: Start becomes Cancel, the play buttons are enabled, a
               // 200-second countdown begins and the first letters are drawn.
               starta.setText("Cancel");
               rensa.setEnabled(true);
               skicka.setEnabled(true);
               bytLetters.setEnabled(true);
               timer = new TimerCountDown(thisFrame, brada, 200);
               addCharactersToBoard();
            }
         }
         brada.grabFocus();
      }
   }

   /**
    * Clues are limited to the word length minus three. For an 8-letter word, clueCount goes from 0
    * to 5 over five clicks; after the fifth click it equals 5 and the button is disabled. A
    * 6-letter word allows three clues.
    */
   class ClueLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         if (clueCount < chosenWord.length() - 3) {
            brada.addClue(clues, clueCount);
            if (clueCount < chosenWord.length() - 3)
               clueCount++;
         }

         if (clueCount == chosenWord.length() - 3)
            clue.setEnabled(false);

         brada.grabFocus();
      }
   }

   class SkickaLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         skickaLetters();
         brada.grabFocus();
      }
   }

   class SoundLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         if (soundOn == false) {
            soundOn = true;
            soundButton.setIcon(soundButtonOn);
         } else {
            soundOn = false;
            soundButton.setIcon(soundButtonOff);
         }
         brada.grabFocus();
      }
   }

   class ArkivAvslutaLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         avslutaProgram();
      }
   }

   // Arkiv

   class ArkivScoreHuntLyss implements ActionListener {
      /**
       * Switches to score mode. It swaps which mode item is enabled, moves the score and timer
       * labels, and restores the menus first if an online match was active. It then resets the
       * round through scoreHunt.
       */
      public void actionPerformed(ActionEvent e) {

         arkivPractise.setEnabled(true);
         arkivScoreHunt.setEnabled(false);

         // Fixed positions for the score and timer labels in score mode.
         brada.getMyScoreLabel().setBounds(100, 14, 90, 20);
         brada.getTimerLabel().setBounds(210, 14, 90, 20);

         if (playState == ONLINE)
            avbrytOnline();

         playState = SCOREHUNT;

         setTitle("Word Workout: Score Mode");
         skrivUtText("Score Mode.", Color.BLACK, false, false, true, 12, true);
         
         scoreHunt();
      }
   }

   class ArkivPractiseLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         arkivScoreHunt.setEnabled(true);
         arkivPractise.setEnabled(false);

         if (playState == ONLINE)
            avbrytOnline();

         playState = PRACTISE;

         setTitle("Word Workout: Practise");
         skrivUtText("Practise Mode.", Color.BLACK, false, false, true, 12, true);
         practise();
      }
   }

   /**
    * Lets the user pick a word-list file. An approved, readable file replaces the list, and the
    * current mode restarts so the next word comes from that file.
    */
   class ArkivOrdlistaLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         String userD = System.getProperty("user.dir");
         JFileChooser chooser = new JFileChooser(userD);
         int confirm = chooser.showSaveDialog(null);
         if (confirm == JFileChooser.APPROVE_OPTION) {
            File aktuellFil = chooser.getSelectedFile();
            // A file that can't be read leaves the current word list in place.
            if (!aktuellFil.canRead()) {
               skrivUtText("Can't read " + aktuellFil.getName(), true);
               return;
            }
            wordList.setFile(aktuellFil);
            skrivUtText("Choose Dictionary.", true);

            // Reached only outside online mode, because onlineWaitState disables this item.
            if (playState == PRACTISE)
               practise();
            else
               scoreHunt();
         }
      }
   }

   /**
    * Reads the stored hi-score list and shows it in a separate window.
    */
   class ArkivHiScoreLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         ToppLista hiscore = new ToppLista();
         new ShowListFrame(hiscore.getHiscoreList());
      }
   }

   // Edit

   class EditAntalLettersLyss implements ActionListener {
      /**
       * Returns on cancel (-2) or an unchanged count. Otherwise it stores the new length, reports
       * it and restarts the current mode. For a fixed count, chooseAntalLetters has already
       * resized the board.
       */
      public void actionPerformed(ActionEvent e) {
         int tmpAntalLetters = chooseAntalLetters();
         if (tmpAntalLetters == -2)
            return;
         else if (tmpAntalLetters == antalLetters)
            return;
         else {
         antalLetters = tmpAntalLetters;
         // -1 stands for a random length, so any count that is not positive is reported as Random
         // Amount.
         if (antalLetters > 0)
            skrivUtText("Number of Letters " + antalLetters, true);
         else
            skrivUtText("Random Amount", true);
         if (playState == PRACTISE)
            practise();
         else
            scoreHunt();
         }
      }
   }

   /**
    * Stores the checkbox's new state and restarts the mode, so the letters are redrawn with or
    * without tile points.
    */
   class EditVisaBrickapointsLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         showBrickaPoints = editVisaBrickapoints.getState();

         if (showBrickaPoints == true)
            skrivUtText("Points tiles", true);
         else
            skrivUtText("No Points tiles", true);

         if (playState == PRACTISE)
            practise();
         else
            scoreHunt();
      }
   }

   class EditVisaHelaOrdLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // Only stores the flag; skickaLetters reads it after the next correct guess.
         visaOrd = editVisaHelaOrd.getState();
      }
   }

   class SubMenuEditSwedishLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // Both language items go through changeWordlistLanguage, which also restarts the mode.
         changeWordlistLanguage(true, true);
      }
   }

   class SubMenuEditEnglishLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         changeWordlistLanguage(false, true);
      }
   }

   class EditRensaTextLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // Clears the message pane only; game state is untouched.
         infoText.setText("");
      }
   }

   // Online

   class OnlineInviteLyss implements ActionListener {
      /**
       * Sets up a hosted match. It asks for a name, a letter count and a match length, stopping on
       * any cancel, then enters the waiting state and creates an Invite with those choices.
       */
      public void actionPerformed(ActionEvent e) {

         myName = JOptionPane.showInputDialog(null, "Your name:", "Invite",
               JOptionPane.PLAIN_MESSAGE);

         // A cancelled name dialog returns null and ends the handler; a blank name becomes Me.
         if (myName == null)
            return;
         if (myName.trim().length() == 0)
            myName = "Me";
         // Names of 8 characters are kept as they are. Longer names are cut to the first 8, so
         // "abcdefghi" becomes "abcdefgh".
         if (myName.length() > 8)
            myName = myName.substring(0, 8);
            
         // -2 means the letter dialog was cancelled; -1 (random) is passed on to Invite unchanged.
         int antal = chooseAntalLetters();
         if (antal == -2)
            return;
         matchSeconds = TimeDialog.chooseMatchSeconds(thisFrame);

         // A result of -1 from the time dialog is treated as a cancel.
         if (matchSeconds == -1)
            return;

         setTitle("Word Workout: Online Mode");
         playState = ONLINE;

         // Any running countdown is stopped before the match takes over.
         if (timer != null)
            timer.kill();
         
         onlineWaitState();
         skrivUtText("Online Mode", Color.BLACK, false, false, true, 12, true);
         skrivUtText("Waiting for\nopponent", true);
         
         match = new Invite(myName, thisFrame, brada, wordList, antal,
               matchSeconds);
         brada.clearClues();
         
      }
   }

   /**
    * Joins a match hosted elsewhere, with the same name rules as Invite, followed by an address
    * dialog that defaults to the last address typed. No letter count or match length is asked
    * here; Connect receives only the name, the address and the word list.
    */
   class OnlineAnslutLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {

         myName = JOptionPane.showInputDialog(null, "Your name:", "Connect",
               JOptionPane.PLAIN_MESSAGE);

         if (myName == null)
            return;
         if (myName.trim().length() == 0)
            myName = "Me";
         if (myName.length() > 8)
            myName = myName.substring(0, 8);

         host = JOptionPane.showInputDialog(null,
               "Your opponent's IP address:", host);
         // Cancelling the address dialog leaves playState and the menus unchanged.
         if (host == null)
            return;
         
         setTitle("Word Workout: Online Mode");
         playState = ONLINE;
         
         if (timer != null)
            timer.kill();
         
         onlineWaitState();
         skrivUtText("Online Mode", Color.BLACK, false, false, true, 12, true);
         skrivUtText("Connecting", true);
         
         match = new Connect(myName, thisFrame, brada, host, wordList);
         brada.clearClues();
         
      }
   }

   class OnlineAvbrytLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // This item is enabled by onlineWaitState, which both online handlers run just before
         // they assign match.
         match.disconnect();
      }
   }

   class OnlineIPAdressLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         String ip = OnlineMatch.getIpAdress();
         JOptionPane.showMessageDialog(null, ip, "Ip address",
               JOptionPane.INFORMATION_MESSAGE);
      }
   }

   class OnlineMatchStatistikLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         new ShowMatchStatistik(thisFrame);
      }
   }

   /**
    * Opens the game's site in the default browser where Desktop is supported; any failure is
    * ignored.
    */
   class HelpVisitWWLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         try {
            if (Desktop.isDesktopSupported())
               Desktop.getDesktop().browse(new URI("http://wordgame.example"));

         } catch (Exception e1) {
         }
      }
   }

   class HelpAboutLyss implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // Shows the version and credit dialog.
         JOptionPane
               .showMessageDialog(
                     null,
                     "Word Workout v 1.2\ncopyright (\u00a9) 2014 Alex Sample \nwww.wordgame.example",
                     "About Word Workout", JOptionPane.INFORMATION_MESSAGE);
      }
   }

   // ---------
   // avslutar programmet
   // ---------
   private void avslutaProgram() {
      // The program exits only after a Yes answer; an online match is disconnected before the
      // process ends.
      int svar = JOptionPane.showConfirmDialog(null, "Really Exit?", "Exit",
            JOptionPane.YES_NO_OPTION);
      if (svar == JOptionPane.YES_OPTION) {
         if (playState == ONLINE)
            match.disconnect();

         System.exit(0);
      }
   }

   // ---------
   // byter språk
   // ---------
   void changeWordlistLanguage(boolean sv, boolean skrivUtText) {
      // sv selects Swedish. The chosen item is disabled and the other item is enabled and
      // unticked, so only one language is ticked at a time. The skrivUtText flag controls only the
      // message.
      if (sv) {
         submenuSwedish.setEnabled(false);
         submenuEnglish.setEnabled(true);
         submenuEnglish.setState(false);
         wordList.setLanguage(OrdLista.SWEDISH);
         if (skrivUtText)
            skrivUtText("Swedish Dictionary", true);
      } else {
         submenuEnglish.setEnabled(false);
         submenuSwedish.setEnabled(true);
         submenuSwedish.setState(false);
         wordList.setLanguage(OrdLista.ENGLISH);
         if (skrivUtText)
            skrivUtText("English Dictionary", true);
      }

      // Restarts the mode so the next word comes from the new language. The submenu is disabled
      // online, so only practice and score mode reach this point.
      if (playState == PRACTISE)
         practise();
      else
         scoreHunt();
   }

   // ---------
   // Förbereder för träningsläge
   // ---------
   public void practise() {

      // Stops any countdown, hides Start, enables the play buttons and Clue, and clears the score
      // and timer labels. It then draws a round at once.
      if (timer != null) {
         timer.kill();
      }

      starta.setVisible(false);
      rensa.setEnabled(true);
      skicka.setEnabled(true);
      bytLetters.setEnabled(true);
      clue.setVisible(true);

      brada.getMyScoreLabel().setText("");
      brada.getTimerLabel().setText("");

      addCharactersToBoard();
   }

   // ---------
   // Förbereder för poängjakt
   // ---------
   public void scoreHunt() {
      // Puts score mode in its waiting state. It clears the board and clues, stops any countdown,
      // leaves only Start enabled and resets every counter, so the next round and its hi-score
      // entry start from zero.
      brada.rensa();
      brada.clearClues();
      if (timer != null) {
         timer.kill();
      }

      starta.setVisible(true);
      starta.setText("Start");
      starta.setEnabled(true);
      rensa.setEnabled(false);
      skicka.setEnabled(false);
      bytLetters.setEnabled(false);
      clue.setVisible(false);

      scoreHuntAntalOrd = 0;
      myScore = 0;
      fives = 0;
      sixes = 0;
      sevens = 0;
      eights = 0;

      brada.getMyScoreLabel().setText("Score: 0");
      // The label shows 200 to match the 200-second countdown that StartaSLyss creates.
      brada.getTimerLabel().setText("Time: 200");

      skrivUtText("Push start", true);
   }

   // ---------
   // Lägger ihop info om poängjakten
   // ---------
   public void sammanFattaScoreHunt() {
      // Called when a score round ends: it prints the totals and then offers a hi-score entry.
      brada.rensa();
      if (soundOn)
         soundFinish.play();
      starta.setText("Play again");
      rensa.setEnabled(false);
      skicka.setEnabled(false);
      bytLetters.setEnabled(false);
      skrivUtText("Time is up\n" + "Your score " + myScore + "\n", false);
      skrivUtText("Total words " + scoreHuntAntalOrd + "\n", false);
      skrivUtText("Total 8:s: " + eights + "\n", false);
      skrivUtText("Total 7:s: " + sevens + "\n", false);
      skrivUtText("Total 6:s: " + sixes + "\n", false);
      skrivUtText("Total 5:s: " + fives, true);

      ToppLista lista = new ToppLista();
      ToppListaItem item = new ToppListaItem(myScore, "", eights, sevens,
            sixes, fives, scoreHuntAntalOrd);
      // A score of zero never enters the list. The name prompt repeats while the input is shorter
      // than two characters; Cancel returns null and skips the entry.
      if (myScore > 0 && lista.isPlatsaOnList(item)) {
         String namn;

         do {
            namn = JOptionPane.showInputDialog(this,
                  "You made the top ten list. Enter your name");
         } while (namn != null && namn.length() < 2);

         if (namn == null)
            return;

         item.setNamn(namn);
         lista.insertIntoList(item);
      }
   }

   // ---------
   // lägger till rätt antal slumpade bokstäver på brädan
   // ---------
   private void addCharactersToBoard() {

      // Starts a new round. It clears the board, resets the clues (and re-enables the Clue button
      // in practice), picks a word and scrambles it onto the board.
      brada.rensa();
      clueCount = 0;
      if(playState == PRACTISE) {
         brada.clearClues();
         clue.setEnabled(true);
         
      }
      
      if (antalLetters != -1)
         chosenWord = wordList.getRandomWord(antalLetters);
      else {
         // For a random length, 6 plus a value in [0, 2) is rounded, giving 6, 7 or 8. For
         // example, Math.random() = 0.3 gives 6.6, which rounds to 7. Seven is the most likely
         // result, since the middle half of the range rounds to it.
         int antal = (int) Math.round(6 + Math.random() * 2);
         chosenWord = wordList.getRandomWord(antal);
      }
      // An empty word means the list had no word of that length; the board stays cleared and no
      // letters are placed.
      if (chosenWord.length() == 0) {
         skrivUtText("No words of that length\nin the dictionary", true);
         return;
      }

      // The board is resized to the word actually drawn, which matters when the length was random.
      brada.changeNumberOfLetters(chosenWord.length());
      clues = editor.makeRandomClueList(chosenWord);
      letters = editor.getRandomLettersFromWord(chosenWord);

      brada.addLetters(letters, showBrickaPoints);

      // Same-letter words are looked up once per round and kept for the count below and for the
      // Show Word listing.
      allSameLetterWord = wordList.getWordsWithSameLetters(editor
            .makeStringArray(chosenWord));

      skrivUtText("New letters\n" + allSameLetterWord.size(), false);

      // A size of 0 or 1 takes the singular.
      if (allSameLetterWord.size() < 2)
         skrivUtText(" possible word", true);
      else
         skrivUtText(" possible words", true);
   }

   // ---------
   // Räknar ut och lägger till poängen för ordet
   // ---------
   private void setScore(String word) {
      // Scores an accepted word: the letter score plus a length bonus for words of 5 to 8 letters,
      // printed in green. In score mode the length counters and the total rise; online, the total
      // rises and is also sent through match.
      int wordScore = editor.getLetterScore(word);

      // Each of the four bonus cases prints the total and its bonus share. For example, a 6-letter
      // word with letter score s shows s + getBonus(6) and names getBonus(6) as the bonus. Other
      // lengths print only the letter score.
      switch (word.length()) { // 5-8 skriver ut bonusen och space
      case 5:
         wordScore += WordEditor.getBonus(word.length());
         skrivUtText(word + " (" + (wordScore) + ")\nwhich of "
               + WordEditor.getBonus(word.length()) + "  bonus", rightColor,
               false, false, false, 12, true);
         if (playState == SCOREHUNT)
            fives++;
         break;
      case 6:
         wordScore += WordEditor.getBonus(word.length());
         skrivUtText(word + " (" + (wordScore) + ")\nwhich of "
               + WordEditor.getBonus(word.length()) + " bonus", rightColor,
               false, false, false, 12, true);
         if (playState == SCOREHUNT)
            sixes++;
         break;
      case 7:
         wordScore += WordEditor.getBonus(word.length());
         skrivUtText(word + " (" + (wordScore) + ")\nwhich of "
               + WordEditor.getBonus(word.length()) + " bonus", rightColor,
               false, false, false, 12, true);
         if (playState == SCOREHUNT)
            sevens++;
         break;
      case 8:
         wordScore += WordEditor.getBonus(word.length());
         skrivUtText(word + " (" + (wordScore) + ")\nwhich of "
               + WordEditor.getBonus(word.length()) + " bonus", rightColor,
               false, false, false, 12, true);
         if (playState == SCOREHUNT)
            eights++;
         break;
      default:
         skrivUtText(word + " (" + (wordScore) + ")", rightColor, false, false,
               false, 12, true);
         break;
      }

      // Practice mode prints the word's score but keeps no total.
      if (playState == SCOREHUNT) {
         myScore += wordScore;
         brada.getMyScoreLabel().setText("Score: " + myScore);
      } else if (playState == ONLINE) {
         myScore += wordScore;
         brada.getMyScoreLabel().setText(myName + ": " + myScore);
         // The running total, not the single word's score, is sent along with the word.
         match.sendScore(word, myScore);
      }
   }

   // väljer antal bokstäver
   public int chooseAntalLetters() {
      // Offers 6, 7, 8 or random, with 8 preselected, and returns 6, 7, 8, -1 for random or -2 on
      // cancel. A fixed choice also resizes the board at once.
      int antal = 8;
      Object[] possibleValues = { "6", "7", "8", "Random 6-8" };
      String selectedValue = ""
            + JOptionPane.showInputDialog(null, "Choose number of letters",
                  "Val", JOptionPane.INFORMATION_MESSAGE, null, possibleValues,
                  possibleValues[2]);

      // A cancelled dialog returns null, and "" + null becomes the text null, which marks the
      // cancel here.
      if(selectedValue.equals("null"))
         antal = -2;
      
      if (selectedValue.equals("6")) {
         antal = 6;
         brada.changeNumberOfLetters(6);
      }

      else if (selectedValue.equals("7")) {
         antal = 7;
         brada.changeNumberOfLetters(7);
      }

      else if (selectedValue.equals("8")) {
         antal = 8;
         brada.changeNumberOfLetters(8);
      }

      else if (selectedValue.equals("Random 6-8"))
         antal = -1;
      return antal;
   }

   // ---------
   // rensar inskrivna bokstäver
   // ---------
   public void rensaLetters() {
      // This method is public, so the button's enabled state is checked here as well; a disabled
      // Clear does nothing.
      if (rensa.isEnabled() == false)
         return;
      // Online, clearing goes through the match object rather than straight to the board.
      if (playState != ONLINE)
         brada.rensaTopRow();
      else
         match.onlineRensa();

      brada.grabFocus();
   }

   // ---------
   // skickar ord-försök
   // ---------
   public void skickaLetters() {
      // A disabled Submit makes this call do nothing, the same as the button.
      if (skicka.isEnabled() == false)
         return;

      // The checks run in order: at least two characters after trimming, no inner space, then a
      // word-list lookup. Each failure plays the error sound and prints a red message.
      String ord = brada.getLetters().trim();

      // Checkar om det är längre än 1 tecken
      if (ord.length() < 2) {
         if (soundOn)
            soundError.play();
         skrivUtText("2 characters minimum!", faultColor, false, false, false,
               12, true);
         return;
      }

      // Checkar om det är mellanslag eller inte
      if (ord.contains(" ")) {
         if (soundOn)
            soundError.play();
         skrivUtText("No spaces!", faultColor, false, false, false, 12, true);
         return;
      }

      // kollar med ordlistan
      if (wordList.findWord(ord)) {

         // Om ordet är lika lång som de slumpade bokstäverna sker ett rullande
         // ljud.
         if (ord.length() == chosenWord.length()) {
            // Using every letter of the round earns a congratulation and a distinct sound; shorter
            // words get the plain OK sound.
            skrivUtText("Congratulations!\n", rightColor, false, false, false,
                  12, false);

            if (soundOn) {
               soundRulla.play();
            }
         } else if (soundOn)
            soundOk.play();

         // setScore receives the word in capitals, so printed words and words sent online are
         // upper case.
         scoreHuntAntalOrd++;
         setScore(ord.toUpperCase());

         // With Show Word on, the round's full word list is printed after a correct guess, except
         // in online play.
         if (visaOrd && allSameLetterWord != null && playState != ONLINE) {

            if (allSameLetterWord.size() < 2)
               skrivUtText("Possible word:\n", false);
            else
               skrivUtText("Possible words:\n", false);

            for (String s : allSameLetterWord)
               skrivUtText(s + "\n", false);
            skrivUtText("", true);
         }

         // A correct guess ends the round: online, the match supplies the next letters; otherwise
         // a new word is drawn.
         if (playState == ONLINE)
            match.addLetters();
         else
            addCharactersToBoard();

      } else {
         if (soundOn)
            soundError.play();
         skrivUtText("Unknown word:\n" + ord.toUpperCase(), faultColor, true,
               false, false, 12, true);
      }

   }

   // ---------
   // förbereder för online spel
   // ---------
   public void online() {
      // Prepares an online round. It turns off the play buttons, resets the board and counters,
      // zeroes both players' score and word labels, and enables Start.
      rensa.setEnabled(false);
      skicka.setEnabled(false);
      bytLetters.setEnabled(false);

      brada.rensa();
      myScore = 0;
      fives = 0;
      sixes = 0;
      sevens = 0;
      eights = 0;

      brada.getMyScoreLabel().setText(myName + ": " + 0);
      brada.getOpponentScoreLabel().setText(opponentName + ": " + 0);
      brada.getMyAntalOrdLabel().setText("Words: " + 0);
      brada.getOppAntalOrdLabel().setText("Words: " + 0);

      brada.getTimerLabel().setText("Tid: " + matchSeconds);
      skrivUtText("Push start", true);
      starta.setText("Start");
      starta.setEnabled(true);
      onlineMatchStatistik.setEnabled(true);
   }

   // ---------
   // kollar resultatet av matchen
   // ---------
   public void sammanFattaOnlineMatch(ArrayList<String> minaKlaradeOrd,
         ArrayList<String> opponentKlaradeOrd, int oppScore,
         ArrayList<String> allaOrd) {
      // Ends an online match. It offers Play again, announces the result by comparing the local
      // total with oppScore (equal totals are a draw) and shows the word lists.
      starta.setText("Play again");
      starta.setEnabled(true);
      rensa.setEnabled(false);

      if (myScore > oppScore) {
         skrivUtText("congratulations you won!", true);
      } else if (myScore < oppScore) {
         skrivUtText(opponentName + " won.", true);
      } else
         skrivUtText("you got equal points", true);

      // The results window is built later on the event queue, after this method has returned.
      EventQueue.invokeLater(new showResultFrame(minaKlaradeOrd,
            opponentKlaradeOrd, allaOrd));
   }

   /**
    * Carries the three word lists to ShowMatchResult when it runs on the event thread; the two
    * names are read from the frame at run time.
    */
   private class showResultFrame implements Runnable {
      private ArrayList<String> minaKlaradeOrd;
      private ArrayList<String> opponentKlaradeOrd;
      private ArrayList<String> allaOrd;

      private showResultFrame(ArrayList<String> minaKlaradeOrd,
            ArrayList<String> opponentKlaradeOrd, ArrayList<String> allaOrd) {
         this.minaKlaradeOrd = minaKlaradeOrd;
         this.opponentKlaradeOrd = opponentKlaradeOrd;
         this.allaOrd = allaOrd;
      }

      public void run() {
         ShowMatchResult.createAndShowUI(minaKlaradeOrd, opponentKlaradeOrd,
               myName, opponentName, allaOrd);
      }

   }

   // ---------
   // menyval medan väntan på övriga spelare
   // ---------
   public void onlineWaitState() {
      // Locks the frame for online play. The mode, setting and dictionary items and every play
      // button are disabled, only Disconnect is enabled and all labels are cleared. avbrytOnline
      // undoes the menu part.
      brada.rensa();
      arkivPractise.setEnabled(false);
      arkivScoreHunt.setEnabled(false);
      onlineAvbryt.setEnabled(true);
      onlineInvite.setEnabled(false);
      onlineAnslut.setEnabled(false);
      starta.setVisible(true);
      starta.setText("Start");
      disableButtons();
      clue.setVisible(false);

      editAntalLetters.setEnabled(false);
      editVisaBrickapoints.setEnabled(false);
      editVisaHelaOrd.setEnabled(false);
      editSubmenuOrdlista.setEnabled(false);
      arkivOrdlista.setEnabled(false);

      brada.getMyScoreLabel().setText("");
      brada.getOpponentScoreLabel().setText("");
      brada.getMyAntalOrdLabel().setText("");
      brada.getOppAntalOrdLabel().setText("");
      brada.getTimerLabel().setText("");
   }

   // ---------
   // avbryter onlinespelet och går till övningsläget
   // ---------
   public void avbrytOnlineThenPractise() {
      // Leaves online play for practice. playState is set before the menus are restored, and
      // practise then draws a fresh round.
      setTitle("Word Workout: Practise mode");
      arkivPractise.setEnabled(false);
      arkivScoreHunt.setEnabled(true);
      playState = PRACTISE;
      avbrytOnline();
      skrivUtText("Practise mode", Color.BLACK, false, false, true, 12, true);
      practise();
   }

   // ---------
   // avbryter onlinespelet
   // ---------
   public void avbrytOnline() {
      // Re-enables the online and setting items and clears the labels. It sets no mode or title,
      // so callers do that and start the next mode themselves.
      onlineAvbryt.setEnabled(false);
      onlineInvite.setEnabled(true);
      onlineAnslut.setEnabled(true);

      editAntalLetters.setEnabled(true);
      editVisaBrickapoints.setEnabled(true);
      editVisaHelaOrd.setEnabled(true);
      editSubmenuOrdlista.setEnabled(true);
      arkivOrdlista.setEnabled(true);

      brada.getMyScoreLabel().setText("");
      brada.getTimerLabel().setText("");
      brada.getOpponentScoreLabel().setText("");
      brada.getMyAntalOrdLabel().setText("");
      brada.getOppAntalOrdLabel().setText("");
   }

   // ---------
   // Skriver ut text
   // ---------
   public void skrivUtText(String text, boolean makeLineSpace) {
      // Writes a plain message in black 12-point SansSerif with no emphasis. The style named
      // infoText is added anew on each call, and makeLineSpace appends a blank line after the
      // text.
      Style style = infoText.addStyle("infoText", null);
      StyleConstants.setForeground(style, Color.black);
      StyleConstants.setFontFamily(style, "SansSerif");
      StyleConstants.setItalic(style, false);
      StyleConstants.setBold(style, false);
      StyleConstants.setFontSize(style, 12);

      StyleConstants.setUnderline(style, false);

      try {
         // BadLocationException is ignored; both inserts go at the current end of the document.
         doc.insertString(doc.getLength(), text, style);
         if (makeLineSpace)
            doc.insertString(doc.getLength(), "\n\n", style);
      } catch (BadLocationException be) {
      }
   }

   // ---------
   // Skriver ut text
   // ---------
   public void skrivUtText(String text, Color col, boolean bold,
         boolean italic, boolean underline, int fontSize, boolean makeLineSpace) {

      // Writes a styled message with the given colour and size; bold, italic and underline are
      // turned on only when requested.
      Style style = infoText.addStyle("infoText", null);
      StyleConstants.setForeground(style, col);
      StyleConstants.setFontFamily(style, "SansSerif");
      StyleConstants.setFontSize(style, fontSize);

      if (italic)
         StyleConstants.setItalic(style, true);
      if (bold)
         StyleConstants.setBold(style, true);
      if (underline)
         StyleConstants.setUnderline(style, true);

      try {
         doc.insertString(doc.getLength(), text, style);
         // Underline is turned off on the style before the blank line is inserted with that same
         // style.
         StyleConstants.setUnderline(style, false);
         if (makeLineSpace)
            doc.insertString(doc.getLength(), "\n\n", style);
      } catch (BadLocationException be) {
      }

   }

   public void setOpponentName(String opponentName) {
      // The name is used on the opponent's labels and in the result messages of an online match.
      this.opponentName = opponentName;

   }

   public void disableButtons() {
      starta.setEnabled(false);
      rensa.setEnabled(false);
      skicka.setEnabled(false);
      bytLetters.setEnabled(false);
   }

   /**
    * Turns on only Submit and Clear; Start and Change Letters stay off.
    */
   public void enableButtons() {
      starta.setEnabled(false);
      rensa.setEnabled(true);
      skicka.setEnabled(true);
      bytLetters.setEnabled(false);
   }

   /**
    * Lets the online match set the word behind the current letters, so the full-length check in
    * skickaLetters compares against it.
    */
   public void setChosenWord(String chosenWord) {
      this.chosenWord = chosenWord;
   }

   public void setMatchSeconds(int matchSeconds) {
      this.matchSeconds = matchSeconds;
   }

   /**
    * Sound helpers called from outside the frame; each plays only while soundOn is set.
    */
   public void playFinishMatchSound() {
      if (soundOn)
         soundFinish.play();
   }

   public void playStartMatchSound() {
      if (soundOn)
         soundStartMatch.play();
   }

   public void playConnectedMatchSound() {
      if (soundOn)
         soundConnected.play();
   }

   public static void main(String arg[]) {
      // The frame is built on the event thread, as IntroFrame's click does.
      EventQueue.invokeLater(new Runnable() {
         public void run() {
            new OrdSpel();
         }
      });
   }
}
