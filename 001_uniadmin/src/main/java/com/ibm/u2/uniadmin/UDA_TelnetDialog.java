/*
 * Edits one telnet user's shell, startup directory, command line, UDTHOME and three on/off flags
 * in a modal window. The constructor fills the widgets from an optional UDA_TelnetUser and places
 * them in a JOptionPane used as the content pane. OK, Cancel, Enter and window closing all become
 * changes to the pane's value property. One property listener turns each change into OK_OPTION or
 * NO_OPTION, saving a record built by composeUser on OK. showDialog blocks until the listener
 * hides the dialog, then returns that value.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Modal dialog for one telnet user's settings. Pressing OK saves through db.setTelnetUserConfig,
 * when the dialog has a database. A failed save shows the error and keeps the dialog open; a
 * successful save hides it.
 */
class UDA_TelnetDialog extends JDialog
{
    /**
     * Each getter reads the live widget, so it still gives what the user entered after showDialog
     * returns, because the listener only hides the dialog.
     */
    public String getDefaultShell()
    {
        return defaultShell.getText();
    }

    public String getStartupDirectory()
    {
        return startupDirectory.getText();
    }

    public String getCommandLine()
    {
        return commandLine.getText();
    }

    public String getUDTHOME()
    {
        return uniDataHome.getText();
    }

    public boolean getAnsi3X()
    {
        return ansi3X.isSelected();
    }

    public boolean getUseRedirectionChars()
    {
        return useRedirectionChars.isSelected();
    }

    public boolean getPromptDirectory()
    {
        return promptDirectory.isSelected();
    }

    /**
     * Call only after showDialog has returned, when the listener has stored an Integer; before
     * that the pane holds its uninitialized marker, which is not an Integer.
     */
    public int getValue()
    {
        return ((Integer)optionPane.getValue()).intValue();
    }

    /**
     * setVisible(true) blocks on this modal dialog until the listener hides it. The result is
     * OK_OPTION only after a successful save, or after OK without a database; Cancel, closing and
     * failed saves give NO_OPTION.
     */
    public int showDialog()
    {
        pack();
        setLocationRelativeTo(aFrame);
        setVisible(true);
        return ((Integer)optionPane.getValue()).intValue();
    }

    /**
     * Same blocking flow as showDialog(), but centred on comp instead of the owner frame.
     */
    public int showDialog(Component comp)
    {
        pack();
        setLocationRelativeTo(comp);
        setVisible(true);
        return ((Integer)optionPane.getValue()).intValue();
    }

    /**
     * Builds a new record from the widgets and leaves aUser as loaded. Each checkbox maps to 1
     * when ticked and 0 otherwise, so the result never holds -1; for example, only ANSI ticked
     * gives m_ANSIV3 1, m_UseRedirectChars 0 and m_bAskDir 0.
     */
    public UDA_TelnetUser composeUser()
    {
        UDA_TelnetUser aUser = new UDA_TelnetUser(userName);

        aUser.m_DefaultShell  = defaultShell.getText();
        aUser.m_CommandLine   = commandLine.getText();
        aUser.m_UDTHOME       = uniDataHome.getText();
        aUser.m_StartupDir    = startupDirectory.getText();

        if( ansi3X.isSelected() == true )
        {
            aUser.m_ANSIV3 = 1;
        }
        else
        {
            aUser.m_ANSIV3 = 0;
        }

        if( useRedirectionChars.isSelected() == true )
        {
            aUser.m_UseRedirectChars = 1;
        }
        else
        {
            aUser.m_UseRedirectChars = 0;
        }

        if( promptDirectory.isSelected() == true )
        {
            aUser.m_bAskDir = 1;
        }
        else
        {
            aUser.m_bAskDir = 0;
        }

        return aUser;
    }

    /**
     * With no user and no database the fields start empty, and OK closes with OK_OPTION without
     * storing anything.
     */
    public UDA_TelnetDialog(Frame aFrame, String title, String userName)
    {
        this(aFrame, title, userName, null, null);
    }

    public UDA_TelnetDialog(Frame aFrame, String title, String userName, UDA_TelnetUser aUser, UDA_Database db)
    {
        super(aFrame, title, true);
        this.db = db;
        this.title = this.title;

        this.aUser     = aUser;
        this.title     = title;
        this.aFrame    = aFrame;
        this.userName  = userName;

        // Labels and fields sit in two one-column grids side by side; a label lines up with its
        // field only because both grids get seven rows in the same order, so add rows to both
        // together.
        JPanel labels = new JPanel(new GridLayout(0, 1, 12, 12));
        labels.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
        labels.setAlignmentX( JLabel.RIGHT_ALIGNMENT );

        labels.add(new JLabel("Default Shell:", SwingConstants.RIGHT));
        labels.add(new JLabel("Startup Directory:", SwingConstants.RIGHT));
        labels.add(new JLabel("Command Line:", SwingConstants.RIGHT));
        labels.add(new JLabel("UDTHOME:", SwingConstants.RIGHT));
        labels.add(new JLabel("ANSI Version 3.X:", SwingConstants.RIGHT));
        labels.add(new JLabel("Use Redirection Chars:", SwingConstants.RIGHT));
        labels.add(new JLabel("Prompt Directory:", SwingConstants.RIGHT));

        JPanel fields = new JPanel(new GridLayout(0, 1, 12, 12));
        fields.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        int fieldLength = 25;
        defaultShell = new U2A_TextField(fieldLength);
        startupDirectory = new U2A_TextField(fieldLength);
        commandLine = new U2A_TextField(fieldLength);
        uniDataHome = new U2A_TextField(fieldLength);
        
        ansi3X = new JCheckBox();
        useRedirectionChars = new JCheckBox();
        promptDirectory = new JCheckBox();

        fields.add(defaultShell);
        fields.add(startupDirectory);
        fields.add(commandLine);
        fields.add(uniDataHome);
        fields.add(ansi3X);
        fields.add(useRedirectionChars);
        fields.add(promptDirectory);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(labels, BorderLayout.WEST);
        panel.add(fields, BorderLayout.EAST);

        Object[] array = {panel};
        Object[] options = {"OK", "Cancel"};
        ActionListener aListener = new ActionListener() {
        	public void actionPerformed(ActionEvent e)
        	{
        		UDALog.println("Action Performed " + e);
        		// Enter in any of the four text fields sets the value to the string "OK", which
        		// the property listener handles the same as the OK button.
        		optionPane.setValue("OK");  
        	}
        };
        
        // In case Enter Key was pressed
        defaultShell.addActionListener(aListener);
        startupDirectory.addActionListener(aListener);
        commandLine.addActionListener(aListener);
        uniDataHome.addActionListener(aListener);
              
        // Flags are tested with != 0, so any nonzero value ticks the box; a user from the
        // one-argument UDA_TelnetUser constructor, whose flags are -1, shows all three ticked.
        if( this.aUser != null )
        {// Display the user defined values
            defaultShell.setText(this.aUser.m_DefaultShell);
            commandLine.setText(this.aUser.m_CommandLine);
            uniDataHome.setText(this.aUser.m_UDTHOME);
            startupDirectory.setText(this.aUser.m_StartupDir);

            if( this.aUser.m_ANSIV3 != 0 )
            {
                ansi3X.setSelected(true);
            }
            if( this.aUser.m_UseRedirectChars != 0 )
            {
                useRedirectionChars.setSelected(true);
            }
            if( this.aUser.m_bAskDir != 0 )
            {
                promptDirectory.setSelected(true);
            }
        }
        
        // With a custom options array the pane's value becomes the clicked option object, so the
        // listener receives "OK" or "Cancel" as strings.
        optionPane = new JOptionPane(array,
                                       JOptionPane.PLAIN_MESSAGE,
                                       JOptionPane.YES_NO_OPTION,
                                       null,
                                       options);

        setContentPane(optionPane);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we)
            {
                //Instead of directly closing the window,
                //we're going to change the JOptionPane's
                //value property.
                optionPane.setValue(Integer.valueOf(JOptionPane.CLOSED_OPTION));
            }
        });

        optionPane.addPropertyChangeListener(
            new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent e)
                {
                    String prop = e.getPropertyName();

                    // The listener's own setValue calls come back through here. Those re-entries
                    // stop because the dialog is hidden first or the value is unchanged.
                    if (isVisible()
                        && e.getSource()==optionPane
                        && (prop.equals(JOptionPane.VALUE_PROPERTY)
                         || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY)))
                    {
                        Object v = optionPane.getValue();

                        if (v==JOptionPane.UNINITIALIZED_VALUE)
                        {
                            // The uninitialized marker carries no choice, so it is ignored.
                            return;
                        }
                        else if( v.equals("OK") || //will occur if the user presses enter
                                v.equals(new Integer(0)) ) //OK Button
                        { 
                                // A null result means the configuration was stored. A dialog
                                // built without a database stores nothing and closes with OK.
                                ErrorMsg = null;
                                ErrorMsg = (db == null) ? null : db.setTelnetUserConfig(composeUser());

                                if( ErrorMsg != null )
                                {
                                    // The error dialog reuses this dialog's title and is centred
                                    // on the application's main frame.
                                    UDA_ErrorDialog errorDialog = 
                                                  new UDA_ErrorDialog( ErrorMsg, 
                                                                   title );
                                    errorDialog.pack();
                                    errorDialog.setLocationRelativeTo(
                                                  UDA_Utilities.mainFrame );
                                    errorDialog.show();
                                    // This setValue re-enters the listener while still visible;
                                    // the nested call takes the else branch and hides the dialog,
                                    // so setVisible(true) must follow to show it again. Because
                                    // the value now rests at NO_OPTION, a later OK press is a real
                                    // change and fires again.
                                    optionPane.setValue(Integer.valueOf(JOptionPane.NO_OPTION));
                                    setVisible(true);
                                }
                                else
                                {
                                    // The order matters: if OK_OPTION (the Integer 0) were set
                                    // while still visible, the nested call would match new
                                    // Integer(0) and save a second time.
                                    setVisible(false);
                                    optionPane.setValue(Integer.valueOf( JOptionPane.OK_OPTION) );
                                }
                        }
                        else 
                        { // user closed dialog or clicked Cancel
                            // Cancel arrives as "Cancel" and closing as CLOSED_OPTION; both become
                            // NO_OPTION. The nested call sets the same value again, which fires no
                            // further event, and hides the dialog.
                            optionPane.setValue(Integer.valueOf(JOptionPane.NO_OPTION));
                            setVisible(false);
                        }
                    }
                }
            });
    }

    /**
     * Null means OK stores nothing.
     */
    private UDA_Database db;
    private String title;
    private UDA_TelnetUser aUser;
    /**
     * Name given to each record built by composeUser.
     */
    private String userName = null;
    /**
     * Result of the last save; null means it was stored.
     */
    private String ErrorMsg;
    private U2A_TextField defaultShell;
    private U2A_TextField startupDirectory;
    private U2A_TextField commandLine; 
    private U2A_TextField uniDataHome;
    private JCheckBox ansi3X;
    private JCheckBox useRedirectionChars;
    private JCheckBox promptDirectory;
    private JOptionPane optionPane;
    /**
     * Owner frame used to centre the no-argument showDialog.
     */
    private Component aFrame;
    private int value;
}
