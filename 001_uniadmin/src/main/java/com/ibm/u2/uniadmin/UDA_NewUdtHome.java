/*
 * Shows the current UniData home from db.udtHome and a directory-only path browser for a new one,
 * then lets the user create it or back out. Create runs doNewHome, which refuses an empty path
 * with a message and otherwise hands the path to db.makeUdtHome. The panel is disposed only when
 * doNewHome returns true. Cancel disposes at once. An action fired inside the path browser clicks
 * Create, so typing a path and confirming goes through the same check. The panel is packed, placed
 * over the main panel and given its packed size as preferred size.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class UDA_NewUdtHome extends UDA_Panel {
    private JLabel          udtHome;
    private PathBrowser     acctPath;
    private UDA_Database    db;
    private JButton         btnOk, btnCancel;

    public UDA_NewUdtHome(  UDA_MainPanel      mainPanel,
                            String             title,
                            UDA_Database       db
                            )
    {
        this.db = db;
        JPanel textPanel = new JPanel(new BorderLayout());
        textPanel.add(new JLabel("UniData Home is " + db.udtHome), BorderLayout.NORTH);
        textPanel.add(new JLabel("New UniData Home Path:"), BorderLayout.SOUTH);

        JPanel nUdtHome = new JPanel(new BorderLayout());
        nUdtHome.add(textPanel, BorderLayout.NORTH);
        acctPath = new PathBrowser( db, "", JFileChooser.DIRECTORIES_ONLY);
        // The listener reads btnOk when it fires, not when it is added. btnOk is only assigned
        // further down, so the browser must not fire an action before construction finishes.
        acctPath.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        btnOk.doClick();
                    }
                }
        );
        nUdtHome.add(acctPath, BorderLayout.SOUTH);

        //------------------------------------
        // Button panel
        //------------------------------------
        JPanel myButtons = new JPanel(new GridLayout(1, 0, 5, 5));
        myButtons.setBorder(BorderFactory.createEmptyBorder(15, 80, 0, 80)); // top, left, bottom, right

        btnOk = new JButton("Create");
        btnOk.setActionCommand("Create");
        // Alt+T triggers Create and Alt+C triggers Cancel. Swing underlines the mnemonic letter
        // only when it appears in the button text.
        btnOk.setMnemonic(KeyEvent.VK_T);
        btnCancel = new JButton("Cancel");
        btnCancel.setActionCommand("Cancel");
        btnCancel.setMnemonic(KeyEvent.VK_C);

        myButtons.add(btnOk);
        myButtons.add(btnCancel);

        ActionListener buttonListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String eventCommand = e.getActionCommand();
                // The shared listener tells the two buttons apart by action command, so the
                // commands set above must match these strings exactly.
                if (eventCommand.equals("Create"))
                {
                    // User is creating a new UniData home
                    if (doNewHome())
                        UDA_NewUdtHome.this.dispose();
                } else if (eventCommand.equals("Cancel")) {
                    UDA_NewUdtHome.this.dispose();
                }
            }
        };

        btnOk.addActionListener(buttonListener);
        btnCancel.addActionListener(buttonListener);

        JPanel newHomePane = new JPanel(new BorderLayout());
        newHomePane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10)); // top, left, bottom, right
        newHomePane.add(nUdtHome, BorderLayout.NORTH);
        newHomePane.add(myButtons, BorderLayout.SOUTH);

        Container contentPane = this;
        contentPane.setLayout(new BorderLayout());
        contentPane.add(newHomePane, BorderLayout.CENTER);

        setFrameResizable(false);
        setFrameMaximizable(false);
        setFrameIconifiable(true);
        setFrameClosable(true);

        // Let's centre the new UniData Home internal frame on the main app window
        packFrame();
        // The frame is centred horizontally on the main panel and sits 50 pixels above its
        // vertical centre. For example, an 800x600 panel and a 300x150 frame give x = (800-300)/2
        // = 250 and y = (600-150)/2 - 50 = 175. A frame larger than the panel gets a negative
        // offset.
        Dimension
            mainSz = mainPanel.getSize();
        Dimension
            accountFrameSz = getSize();

        int
            xPos = (mainSz.width - accountFrameSz.width) / 2;
        int
            yPos = ((mainSz.height - accountFrameSz.height) / 2) - 50;

        setFrameBounds( xPos,
                        yPos,
                        accountFrameSz.width,
                        accountFrameSz.height
                        );
        setFramePreferredSize(accountFrameSz);
        setFrameIcon(UDA_Utilities.UDAdmin_icon);
    }

    /**
     * Only the exact empty string is refused, and the panel stays open in that case; a path made
     * of blanks passes. Otherwise the method returns true once makeUdtHome has been called,
     * whatever that call did, and the caller then disposes the panel.
     */
    private boolean doNewHome() {
        if (acctPath.getText().equals("")) {
            JOptionPane.showMessageDialog(  UDA_Utilities.mainFrame,
                                            "You must enter New UniDaya Home Path",
                                            "New UniData Home",
                                            JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        db.makeUdtHome(acctPath.getText(), false);
        return true;
    }

    @Override
    public AbstractButton[] getPanelButtons() {
        // A new array is built on each call, with Create first and Cancel second.
        AbstractButton[] buttons = new AbstractButton[2];
        buttons[0] = btnOk;
        buttons[1] = btnCancel;
        return buttons;
    }
}
