/*
 * Wraps one toggle button, named and set from the constructor arguments, in a panel whose border
 * layout lets it fill the panel, using a tiny 8-point font, one-pixel margins and the ruler colors
 * from Statics.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

public final class CoButton
   extends JPanel
   implements Statics {

   JToggleButton toggle;

   public CoButton( String name, boolean state ){
      super();
      setLayout( new BorderLayout() );

      toggle = new JToggleButton( name, state );
      toggle.setFont( new Font( "Serif", Font.PLAIN, 8 ) );
      toggle.setMargin( new Insets( 1, 1, 1, 1 ) );
      toggle.setBackground( linealBackCol );
      toggle.setForeground( linealForeCol );

      this.add( toggle, BorderLayout.CENTER );

   } /* end constructor CoButton */


} /* end class CoButton */
