/*
 * Shows a read-only, word-wrapping, scrollable text in a dialog with a single OK button, and
 * getInfStr supplies a ready-made program info text for it. The whole dialog lives inside the
 * constructor, which builds the pane, shows the dialog and disposes it once it closes.
 */
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

final class QuaFrame extends JOptionPane implements Statics {
    private final int maxWidth=480, maxHeight=250;
    private String s1 = "OK";
    private JDialog dialog;
    JTextArea jtext;
    private JScrollPane scroller;
    private String ueber = "usefull hints?";

    private final String [] theText = null;

    /**
    * einen freundlichen Informationstext zum Programm zur
    * Verfuegung stellen
    */
    public static String getInfStr () {
        // Assembles the info text line by line with line_Feed separators, some parts from char
        // arrays.
        char [] name;
        StringBuffer help = new StringBuffer ("Simple Digital Circuit Simulator"+line_Feed);
        help.append ("SidicS Version 0.748"+line_Feed);
        help.append ("by ");
        name = new char [] {'J','.','Q','.',' ','S','A','M','P','L','E',
                            ',',' ',
                            'E','X','A','M','P','L','E','T','O','W','N'};
        help.append (String.valueOf (name)+line_Feed);
        name = new char [] {'G','E','R','M','A','N','Y'};
        help.append (String.valueOf (name)+line_Feed);
        help.append (String.valueOf ("Copyright")+" 2005-2011"+line_Feed+line_Feed);
        help.append ("THIS PROGRAM IS FREE SOFTWARE");
        return help.toString();
    }

    /**
     * Blocks until the user dismisses the dialog, because createDialog yields a modal dialog and
     * show waits on it.
     */
    public QuaFrame (String text) {
	super ();
        setLocation (350,200);
        setSize (maxWidth, maxHeight);
        jtext = new JTextArea (text);
        jtext.setEditable (false);
        jtext.setTabSize (4);
        jtext.setLineWrap (true);
        jtext.setWrapStyleWord (true);
        jtext.setFont (fonty2c);
        jtext.setBorder (BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                                            BorderFactory.createLoweredBevelBorder()));
        scroller = new JScrollPane (jtext, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Fixes the scroll area at 480 by 250, so a long text scrolls instead of enlarging the
        // dialog.
        scroller.setPreferredSize (new Dimension (maxWidth, maxHeight));

        Object [] inMessage = new Object [] {scroller};
        Object [] choices = new Object [] {s1};

        setMessage (inMessage);
        // kein Bild
        setMessageType (PLAIN_MESSAGE);
        setOptionType (YES_NO_OPTION);
        setIcon (null);
        // The custom options replace the yes/no buttons implied by the option type, which leaves
        // only OK.
        setOptions (choices);
        setInitialValue (choices[0]);
        dialog = createDialog (SidicS.mainFrame, ueber);
        dialog.addWindowListener (new WindowAdapter() {
                public void windowClosing (WindowEvent e) {
                    // Closing the window records 0 as the pane's value.
                    setValue (new Integer (0));
                }
        });
        addComponentListener (new ComponentAdapter () {
                // Moves keyboard focus to the text area whenever the pane appears.
                public void componentShown (ComponentEvent e) {
                    jtext.requestFocusInWindow ();
                }
        });
        dialog.setLocation (350,200);
        dialog.setSize (maxWidth, maxHeight);
        dialog.show ();
        // Frees the dialog's resources right after it is hidden; the pane itself and its value
        // remain.
        dialog.dispose ();
    }
}
