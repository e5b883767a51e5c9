/*
 * Shows the values of one license record in six editable text fields. When OK is pressed, it
 * checks that five of them parse as integers, joins all six into one delimited string and passes
 * it to the database's generic operation 264. A return of 0 copies the field texts back into the
 * shared UVA_LicenseData, asks the owning UVA_License to redisplay it and closes the frame. Any
 * other return reports an error and leaves the frame open for another try. Cancel closes the frame
 * and changes nothing. The caller must pass a non-null licenseData, because the constructor reads
 * its fields to fill the text boxes.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*****************************************************************************
 This class displays the UniVerse License Information and allows the user
 to apply a new license.
 *****************************************************************************/
class UVA_LicenseDialog extends UDA_InternalFrame {
    /**
     * Used for the update call, for the separator db.marks[1] placed between sent fields, and for
     * the server name in the result message titles.
     */
    private UDA_Database db;
    /**
     * This object is shared with the caller. After a successful update its fields are overwritten
     * with the text from the boxes, so the caller sees the new values through the same object.
     */
    private UVA_LicenseData licenseData;
    private UVA_License license;
    /**
     * Kept so that validation error dialogs carry the same title as this frame.
     */
    private String title;
    private U2A_TextField serialNumber;
    private U2A_TextField userLimit;
    private U2A_TextField UVNET;
    private U2A_TextField connectionPooling;
    private U2A_TextField deviceLicense;
    private U2A_TextField expDate;
    private JButton btnOK, btnCancel;
    /**
     * Set by the OK handler, where null means every checked field parsed. Each failed check
     * overwrites it, so only the last failure in check order is shown: with a bad serial number
     * and a bad user limit, the user limit message appears.
     */
    private String ErrorMsg;

    /*************************************************************************
     Constructor
     *************************************************************************/
    public UVA_LicenseDialog (UDA_MainPanel mainPanel,
            String title,
            UDA_Database db,
            UVA_LicenseData licenseData,
            UVA_License license) {
        super(mainPanel, title, db);
        this.db = db;
        this.title = title;
        this.licenseData = licenseData;
        this.license = license;

        // Create a JPanel to hold labels.

        // This is the first column of the display. It contains the labels
        // indicating the values of the fields that are displayed in the other
        // columns.
        JPanel labels = new JPanel (new GridLayout (0, 1, 0, 10));
        // The grid has one column, any number of rows and 10 pixels between rows. The six labels
        // are added in the same order as the six fields below, so each label sits in the row of
        // its field.
        labels.setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
        labels.add (new JLabel ("Serial #:", JLabel.LEFT));
        labels.add (new JLabel ("New User Limit:", JLabel.LEFT));
        labels.add (new JLabel ("UVNET:", JLabel.LEFT));
        labels.add (new JLabel ("Connection Pooling:", JLabel.LEFT));
        labels.add (new JLabel ("Device License:", JLabel.LEFT));
        labels.add (new JLabel ("New Expiration Date:", JLabel.LEFT));

        // This is the second column of the display. It contains the fields
        // that hold the values for the license data.
        JPanel labelsAndFields = new JPanel (new GridLayout (0, 1, 0, 10));
        labelsAndFields.setBorder (BorderFactory.
                                   createEmptyBorder (20, 10, 20, 10));

        // Each box is 20 columns wide. The add order below must match the label order above.
        serialNumber = new U2A_TextField (20);
        userLimit = new U2A_TextField (20);
        UVNET = new U2A_TextField (20);
        connectionPooling = new U2A_TextField (20);
        deviceLicense = new U2A_TextField (20);
        expDate = new U2A_TextField (20);

        labelsAndFields.add (serialNumber);
        labelsAndFields.add (userLimit);
        labelsAndFields.add (UVNET);
        labelsAndFields.add (connectionPooling);
        labelsAndFields.add (deviceLicense);
        labelsAndFields.add (expDate);

        // Enter the license data into the text fields.
        serialNumber.setText (licenseData.m_SerialNumber);
        userLimit.setText (licenseData.m_UserLimit);
        UVNET.setText (licenseData.m_UVNET);
        connectionPooling.setText (licenseData.m_ConnectionPooling);
        deviceLicense.setText (licenseData.m_DeviceLicense);
        expDate.setText (licenseData.m_ExpDate);

        /////////////////////////////////////////////////////////////////////
        // This is the third column of the display. It contains the buttons.
        /////////////////////////////////////////////////////////////////////
        JPanel buttonPanel = new JPanel (new GridLayout (0, 1, 0, 10));
        buttonPanel.setBorder (BorderFactory.createEmptyBorder (20, 10, 20, 10));
        // The shared listener matches on the action command, not on the button text, so the text
        // can change without breaking the dispatch.
        btnOK = new JButton ("OK");
        btnOK.setActionCommand ("OK");
        buttonPanel.add (btnOK);
        btnCancel = new JButton ("Cancel");
        btnCancel.setActionCommand ("Cancel");
        buttonPanel.add (btnCancel);
        // These two rigid areas fill the one-column grid to four equal cells, so the two buttons
        // take the upper half of the column instead of stretching to its full height.
        buttonPanel.add (Box.createRigidArea (UDA_Utilities.hpad40));
        buttonPanel.add (Box.createRigidArea (UDA_Utilities.hpad40));


        ////////////////////////////////////////////////////////////////////
        // This is action listener that implements Nested Class using
        // Anonymous syntax.
        // This implementation decodes the button pressed.
        ////////////////////////////////////////////////////////////////////
        ActionListener bListener = new ActionListener() {
            // Both buttons share this handler, which dispatches on the action command string.
            public void actionPerformed (ActionEvent e) {
                String buttonCommand = e.getActionCommand();
                UDALog.println ("command:" + buttonCommand);
                // Holds the most recent successful parse. After a failed parse, the log line that
                // follows prints the previous field's value, or 0 if nothing has parsed yet.
                int numericTest = 0;
                if (buttonCommand.equals ("OK")) {
                    UDALog.println ("OK button pressed");
                    // Cleared on every press so that a message from an earlier attempt does not
                    // block a corrected entry.
                    ErrorMsg = null;
                    //Check all values
                    try {
                        // Integer.parseInt only tests that the text is an integer within int
                        // range: empty text, "12a" or "2147483648" each set the message.
                        numericTest = Integer.parseInt (
                                          serialNumber.getText ());
                    } catch (NumberFormatException nfe) {
                        ErrorMsg = "Serial # should be a positive number.";
                    }
                    UDALog.println ("Serial #: " + numericTest);
                    try {
                        numericTest = Integer.parseInt (userLimit.getText ());
                    } catch (NumberFormatException nfe) {
                        ErrorMsg = "New User Limit should be a positive number.";
                    }
                    UDALog.println ("New User Limit: " + numericTest);
                    try {
                        numericTest = Integer.parseInt (UVNET.getText ());
                    } catch (NumberFormatException nfe) {
                        ErrorMsg = "UVNET should be a positive number.";
                    }
                    UDALog.println ("UVNET: " + numericTest);
                    try {
                        numericTest = Integer.parseInt (
                                          connectionPooling.getText ());
                    } catch (NumberFormatException nfe) {
                        ErrorMsg = "Connection Pooling should be a positive number.";
                    }
                    UDALog.println ("Connection Pooling: " + numericTest);
                    try {
                        numericTest = Integer.parseInt (
                                          deviceLicense.getText ());
                    } catch (NumberFormatException nfe) {
                        ErrorMsg = "Device License should be a positive number.";
                    }
                    UDALog.println ("Device License: " + numericTest);

                    // Prepare the new license for applying
                    StringBuffer newDetailsInput = new StringBuffer ();
                    // With UVNET "4" and Connection Pooling "2", this builds "UVNET:4,CONNPL:2",
                    // which is sent as the final field.
                    String NETSTATUS = "UVNET:" + UVNET.getText () + ",CONNPL:" + connectionPooling.getText ();
                    // Fields are sent in the order serial, expiration date, user limit, device
                    // license, network status, which differs from the on-screen order. The string
                    // is always built, but it is sent only when ErrorMsg stayed null.
                    newDetailsInput.append (serialNumber.getText ()).
                    append (db.marks[1]).
                    append (expDate.getText ()).
                    append (db.marks[1]).
                    append (userLimit.getText ()).
                    append (db.marks[1]).
                    append (deviceLicense.getText ()).
                    append (db.marks[1]).
                    append (NETSTATUS);   // Add it as the last field

                    // The expiration date takes part in the request but was not part of the
                    // numeric checks.
                    if (ErrorMsg == null) {
                        // Apply the new license
                        int ret = db.operateGeneric (
                                              264,
                                              newDetailsInput.toString (),
                                              null);
                        // A result of 0 is the only case treated as success. Any other value keeps
                        // the dialog open with the entered values so they can be corrected.
                        if (ret == 0) {
                            UDA_Utilities.reportInformation (
                                  "UniVerse License Update - " + db.
                                             toStringWithoutVersion (),
                                  "The new UniVerse license has been successfully updated.");

                            // Switch the display to the new values.
                            licenseData.m_SerialNumber = serialNumber.getText ();
                            // These copies run only after the update returned 0, so a failed
                            // update leaves the shared data holding the old values.
                            licenseData.m_UserLimit = userLimit.getText ();
                            licenseData.m_UVNET = UVNET.getText ();
                            licenseData.m_ConnectionPooling =
                                                   connectionPooling.getText ();
                            licenseData.m_DeviceLicense = deviceLicense.getText ();
                            licenseData.m_ExpDate = expDate.getText ();
                            // The owner redisplays the updated data before this frame is disposed.
                            license.displayNewLicense (licenseData);
                            dispose ();
                        } else {
                                // There was an error in making the new license
                                // current.

                                // Give the user a chance to enter the correct
                                // license.
                                 UDA_Utilities.reportError (
                                       "UniVerse License Update - " + db.
                                                   toStringWithoutVersion (),
                                       "Update failed. \n\nOne or more of the " +
                                       "license parameters are incorrect.");
                            }

                    } else {
                        // No request was sent on this path. The modal-style error dialog is
                        // centred on the main frame.
                        UDA_ErrorDialog errDlg = new UDA_ErrorDialog (
                                                           ErrorMsg, title);
                        errDlg.pack ();
                        errDlg.setLocationRelativeTo (UDA_Utilities.mainFrame);
                        errDlg.show ();
                    }
                } else if (buttonCommand.equals ("Cancel")) {
                    UDALog.println ("Cancel button pressed");
                    // Cancel closes the frame without writing anything to licenseData.
                    dispose ();
                }
            }
        };

        // One listener instance serves both buttons.
        btnOK.addActionListener (bListener);
        btnCancel.addActionListener (bListener);

        //////////////////////////////////////////////////////////////////
        //  This is where the license dialog window is assembled.
        Container Framecontents = getContentPane ();

        Framecontents.setLayout (new BorderLayout ());
        UDALog.println ("Before adding labelsAndFields to contenetPane");

        Framecontents.add (labels, BorderLayout.WEST);
        Framecontents.add (labelsAndFields, BorderLayout.CENTER);
        Framecontents.add (buttonPanel, BorderLayout.EAST);

        //  frame attributes.
        setResizable (true);
        setMaximizable (true);
        setIconifiable (true);
        setClosable (true);

        // pack runs first so that getSize below returns the packed size used to centre the frame.
        pack ();
        Dimension mfsize = mainPanel.getSize ();
        Dimension ifsize = getSize ();

        int xAdjust = 120;
        int yAdjust = 120;

        // The frame is centred in the main panel and then shifted down and right by 120 pixels.
        // For a main panel of 800x600 and a frame of 400x300: x = 400/2 + 120 = 320, y = 300/2 - 5
        // + 120 = 265.
        setBounds (
            (mfsize.width - ifsize.width) / 2 + xAdjust,
            (mfsize.height - ifsize.height) / 2 - 5 + yAdjust,
            ifsize.width,
            ifsize.height
        );

        // Set the icon for this window
        setFrameIcon (UDA_Utilities.UDAdmin_icon);
    } // End UVA_LicenseDialog Constructor
}   // End UVA_LicenseDialog Class definition
