/*
 * Builds the main editor window on the Swing event thread. One Content is the ActionListener for
 * every tool button, the simulate toggle and each menu item, and tells them apart by their action
 * command strings. The tool buttons share a ButtonGroup, so at most one is selected, and select
 * starts selected. The frame and editor sit in static fields, so tests can build the window
 * through makeFrame and dispose it again.
 */
import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Simple Digital Circuit Simulator: der Start oeffnet das Hauptfenster
 */
public final class SidicS {
    public static JFrame mainFrame;
    /**
     * der Editor des Hauptfensters
     */
    static Content content;

    public static void main (String[] args) {
        // makeFrame creates Swing components, so it is queued to the event dispatch thread instead
        // of running on the main thread.
        SwingUtilities.invokeLater (new Runnable () {
                public void run () {
                    makeFrame ();
                }
        });
    }

    static void makeFrame () {
        // content must exist before addTool and addItem run, since both register it as the
        // listener.
        content = new Content ();
        mainFrame = new JFrame ("SidicS");

        // Werkzeuge: was die linke Maustaste tut
        JToolBar bar = new JToolBar ();
        ButtonGroup gruppe = new ButtonGroup ();
        addTool (bar, gruppe, new JToggleButton (OrGate.makeIcon ()), "OrGate", "OR Gate");
        addTool (bar, gruppe, new JToggleButton (RSFlipFlop.makeIcon ()), "RSFlipFlop", RSFlipFlop.ttip);
        addTool (bar, gruppe, new JToggleButton ("SR-L"), "RSLatch", RSLatch.ttip);
        addTool (bar, gruppe, new JToggleButton ("Oszi"), "Oszilloskop", "Oscilloscope");
        addTool (bar, gruppe, new JToggleButton ("Wire"), "wire", "Draw a wire segment");
        addTool (bar, gruppe, new JToggleButton ("Select", true), "select", "Select, cut, copy, paste");
        bar.addSeparator ();
        // The simulate control's inner toggle carries the command and stays outside the
        // ButtonGroup, so it switches on and off independently of the chosen tool.
        CoButton sim = new CoButton ("Simulate", false);
        sim.toggle.setActionCommand ("simulate");
        sim.toggle.addActionListener (content);
        // Caps its size at the preferred size so the tool bar does not stretch it.
        sim.setMaximumSize (sim.getPreferredSize ());
        bar.add (sim);

        JMenuBar menu = new JMenuBar ();
        JMenu file = new JMenu ("File");
        addItem (file, "Open", "open");
        addItem (file, "Save", "save");
        JMenu help = new JMenu ("Help");
        addItem (help, "Info", "info");
        menu.add (file);
        menu.add (help);

        mainFrame.setJMenuBar (menu);
        mainFrame.getContentPane ().add (bar, BorderLayout.NORTH);
        mainFrame.getContentPane ().add (new JScrollPane (content), BorderLayout.CENTER);
        // Creates the single status field that Statusbar.info writes as field 0; before this,
        // felder is empty and messages are dropped.
        mainFrame.getContentPane ().add (new Statusbar (1), BorderLayout.SOUTH);
        mainFrame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
        mainFrame.setSize (1000, 700);
        mainFrame.setVisible (true);
    }

    private static void addTool (JToolBar bar, ButtonGroup gruppe, AbstractButton b, String cmd, String tip) {
        b.setActionCommand (cmd);
        b.setToolTipText (tip);
        b.addActionListener (content);
        gruppe.add (b);
        bar.add (b);
    }

    private static void addItem (JMenu menu, String text, String cmd) {
        JMenuItem item = new JMenuItem (text);
        item.setActionCommand (cmd);
        item.addActionListener (content);
        menu.add (item);
    }
}
