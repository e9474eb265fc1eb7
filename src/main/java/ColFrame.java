/*
 * Shows a small dialog that cannot be resized, placed below the given point, which lets the user
 * pick the update interval of an Oszilloskop gate from five fixed values. The combo box lists the
 * values of delays in the same order, so a selected index maps straight back to a delay. Each
 * change of selection writes that delay to the gate and reports it in the status bar, while OK
 * only hides the dialog.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public final class ColFrame
   extends JDialog
   implements Statics, ItemListener, ActionListener {


   private final int maxWidth = 480;
   private final int maxHeight = 250;
   private JComboBox delayChoice;
   private Gate theGate;
   /**
    * Item order in the combo box matches this array; e.g. index 2 selects 15 ms.
    */
   private int[] delays = {5, 10, 15, 20, 25};
   private String ms = " ms";
   private JButton okButton;
   private JLabel aLabel;
   private final int offsetY=50;

   public ColFrame( Gate t, Point p ){
      super( SidicS.mainFrame );
      // The dialog opens offsetY pixels below p.
      this.setLocation( p.x, offsetY + p.y );

      setResizable( false );

      theGate = t;

      aLabel = new JLabel( " Set plotter updateintervall " );
      aLabel.setFont( new Font( "Serif", Font.ITALIC, 12 ) );
      aLabel.setBackground( lightBlueRand );
      aLabel.setForeground( new Color( 150, 000, 000 ) );
      aLabel.setBorder( BorderFactory.createLoweredBevelBorder() );

      delayChoice = new JComboBox();
      // zeige Intervalle an
      delayChoice.addItem( " " + Integer.toString( delays[0] ) + ms );
      delayChoice.addItem( Integer.toString( delays[1] ) + ms );
      delayChoice.addItem( Integer.toString( delays[2] ) + ms );
      delayChoice.addItem( Integer.toString( delays[3] ) + ms );
      delayChoice.addItem( Integer.toString( delays[4] ) + ms );

      delayChoice.setEditable( false );
      delayChoice.setMaximumRowCount( 5 );
      delayChoice.addItemListener( this );
      delayChoice.setBorder( BorderFactory.createLoweredBevelBorder() );

      // aktuelles Intervall vorauswählen
      int dn = ( (Oszilloskop)t ).getUpdateDelay();
      for ( int i = 0; i < delays.length; i++ )
         if ( delays[i] == dn ) {
            delayChoice.setSelectedIndex( i );
            break;
         }

      getContentPane().setLayout( new GridLayout( 3, 1, 0, 0 ) );
      getContentPane().add( aLabel );
      getContentPane().add( delayChoice );

      okButton = new JButton();
      okButton.setForeground( Color.BLUE );
      okButton.setText( "OK" );
      okButton.addActionListener( this );
      okButton.setBorder( BorderFactory.createEtchedBorder() );
      getContentPane().add( okButton );

   }


   public void itemStateChanged( ItemEvent e ){

      JComboBox box = (JComboBox)e.getSource();

      // The delay is looked up by index rather than parsed from the item text, which carries a
      // space and the ms suffix.
      int delay = delays[box.getSelectedIndex()];

      Statusbar.info( 0, "Set Updateintervall to: " + Integer.toString( delay ) + " ms", Color
         .WHITE );
      ( (Oszilloskop)theGate ).setUpdateDelay( delay );

   }


   public void actionPerformed( ActionEvent ae ){

      String cmdName = ae.getActionCommand();

      if ( cmdName.equals( "OK" ) ) {
         // The dialog is only hidden, not disposed.
         setVisible( false );
      }

   }



}



/* end class ColFrame */
