package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UVA_Replication extends U2A_ReplicationAdapter {

/**
 * Base dialog for publish and subscribe detail forms. It records which button closed it
 * (dialogReturn) and whether data changed (dtChanged).
 */
class PubSubDetail extends JDialog  {

	protected boolean bCreate;  // create new subscription?

// Members for managing the dialog

    protected String  dialogTitle;
    protected int     dialogReturn;
    protected boolean dtChanged = false;


// =====================
// Constructor

	public PubSubDetail (Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		this.dialogTitle = title;
	}
	

// =====================
// Public methods

	// returns an integer to indicate button clicked
    // 0 = OK, 2 = Cancel, -1 = window closed

	public int getValue() {
		return dialogReturn;
	}

	// notifies the caller on the outcome of this dialog

	public boolean isChanged() {
		return dtChanged;
	}


	// This method sets the state of the Ok button -- either
	// enabled or disabled

	protected void setButtonStatus () {
	}

	// Document Listener used in adding, editing and filtering
    // to detect changes in the data entered
    // - this is used for deactivation of the Ok button

     class myDocumentListener implements DocumentListener {

		public void changedUpdate(DocumentEvent e) { setStatus (e); }

		public void insertUpdate (DocumentEvent e) { setStatus (e); }

		public void removeUpdate (DocumentEvent e) { setStatus (e); }

		private void setStatus (DocumentEvent e) {
			setButtonStatus();
		}
	}   // myDocumentListener() class

} // class PubSubDetail


/**
 * Dialog for creating or editing a subscription of one local file (and optionally its dict) to a
 * published file on another system.
 */
class SubscribeForm extends PubSubDetail {

    private JLabel     lbFilename;
    private JLabel     lbDictname;
    private JLabel     lbAccount;
    private JLabel     lbDesc;
    private JLabel     lbFiletype;

    private U2A_TextField   txtFilename;
    private U2A_TextField   txtDictname;
    private U2A_TextField   txtAccount;
    private U2A_TextField   txtDesc;
    private U2A_TextField   txtFiletype;

    private JCheckBox  ckbFileSubscribe;
    private JCheckBox  ckbDictSubscribe;
    private JCheckBox  ckbHotStandby;

    private boolean		hotStandbySupported;

    private JLabel     lbPubSysName;
    private JLabel     lbPubFilename;
    private JLabel     lbPubDictname;
    private JLabel     lbPubAccount;
    private JLabel     lbPubDesc;

    private U2A_TextField   txtPubSysname;
    private U2A_TextField   txtPubFilename;
    private U2A_TextField   txtPubDictname;
    private U2A_TextField   txtPubAccount;
    private U2A_TextField   txtPubDesc;

    private JButton    btnSpecify;
    private JButton    btnSubscribe;
    private JButton    btnCancel;
    private JButton    btnHelp;

    private SubscriptionForm	subscriptions;

    UVA_MDFileRep mdFileItem;                         // used to set datas if the fileItem passed is a MDFile
    UVA_FileRep fileItem;                  // used to set datas if the fileItem passed is a File

    private int       PubSystemID;         // ID of remote system
    private int       PubID;               // file to be subscribed to
    private int       PubIDDict;           // dict to be subscribed to
    private int		  FileID;				// file view ID
    private int		  DictID;				// dict ID

	private String	MDName;		// UD sub file name
	private String	SubType;	// file type

    private JPanel setupPane() {

		int gap = 4;

	// Subscribing file

    // subscribe-to file and dictionary

    	lbFilename = new JLabel ("Filename ");
	    lbDictname = new JLabel ("Dictname ");
	    lbAccount  = new JLabel ("Account ");
	    lbDesc     = new JLabel ("Desc ");
	    lbFiletype = new JLabel ("File Type ");

		txtFilename = new U2A_TextField (20);
		txtDictname = new U2A_TextField();
		txtAccount  = new U2A_TextField();
		txtDesc     = new U2A_TextField();
		txtFiletype = new U2A_TextField();

        ckbFileSubscribe = new JCheckBox ("Subscribe");
        ckbDictSubscribe = new JCheckBox ("Subscribe");
        ckbHotStandby    = new JCheckBox ("Hot Standby");

        // These two listeners keep the rule that the dict can only be subscribed together with its
        // file. Unchecking the file clears the dict, and checking the dict checks the file.
        ckbFileSubscribe.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                if (!ckbFileSubscribe.isSelected()) ckbDictSubscribe.setSelected(false);
            }
        });
        ckbDictSubscribe.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent e) {
                if (ckbDictSubscribe.isSelected()) ckbFileSubscribe.setSelected(true);
            }
        });
        
        JPanel subFieldsWrap = new JPanel    (new BorderLayout());
        JPanel subFieldsPane = new JPanel    (new GridLayout (0, 1, 0, gap));
        JPanel subCheckPane  = new JPanel    (new GridLayout (0, 1, 0, gap));

        subFieldsPane.add (txtFilename );
        subFieldsPane.add (txtDictname );
        subFieldsPane.add (txtAccount  );
        subFieldsPane.add (txtDesc     );
        subFieldsPane.add (txtFiletype );

        subCheckPane.add  (ckbFileSubscribe);
        subCheckPane.add  (ckbDictSubscribe);
        // Two blank cells align Hot Standby with the fifth text row (File Type), because this grid
        // has one cell per text field row.
        subCheckPane.add (new JLabel());
        subCheckPane.add (new JLabel());
        subCheckPane.add (ckbHotStandby);
        subCheckPane.setBorder    (BorderFactory.createEmptyBorder (0, 5, 0, 0));

        subFieldsWrap.add (subFieldsPane, BorderLayout.CENTER);
        subFieldsWrap.add (subCheckPane,  BorderLayout.EAST);
        subFieldsWrap.setBorder   (BorderFactory.createEmptyBorder (0, 5, 0, 0));

        JPanel subscribingPane = new JPanel    (new BorderLayout());
        JPanel subLabelsPane   = new JPanel    (new GridLayout (0, 1, 0, gap));
	    subLabelsPane.add (lbFilename);
	    subLabelsPane.add (lbDictname);
	    subLabelsPane.add (lbAccount);
	    subLabelsPane.add (lbDesc);
	    subLabelsPane.add (lbFiletype);

        subscribingPane.add (subFieldsWrap, BorderLayout.CENTER);
        subscribingPane.add (subLabelsPane, BorderLayout.WEST);

       	TitledBorder subscribingTitle = new TitledBorder (null, "Subscribing File", TitledBorder.LEFT, TitledBorder.TOP);
       	// One border instance is shared by the subscribing and published panes, so both get the
       	// same inner padding.
       	EmptyBorder  innerBorder      = new EmptyBorder (0, 5, 5, 5);

        subscribingPane.setBorder (new CompoundBorder (subscribingTitle, innerBorder));

	// Published file

        lbPubSysName  = new JLabel ("System Name ");
        lbPubFilename = new JLabel ("Filename ");
        lbPubDictname = new JLabel ("Dictname ");
        lbPubAccount  = new JLabel ("Account ");
        lbPubDesc     = new JLabel ("Desc ");

        txtPubSysname  = new U2A_TextField();
        txtPubFilename = new U2A_TextField();
        txtPubDictname = new U2A_TextField();
        txtPubAccount  = new U2A_TextField();
        txtPubDesc     = new U2A_TextField();

        JPanel pubFieldsPane = new JPanel    (new BorderLayout());
        JPanel pubLabelsPane = new JPanel    (new GridLayout (0, 1, 0, gap));
        JPanel pubTextPane   = new JPanel    (new GridLayout (0, 1, 0, gap));
        pubLabelsPane.add (lbPubSysName);
        pubLabelsPane.add (lbPubFilename);
        pubLabelsPane.add (lbPubDictname);
        pubLabelsPane.add (lbPubAccount);
        pubLabelsPane.add (lbPubDesc);

        pubTextPane.add (txtPubSysname  );
        pubTextPane.add (txtPubFilename );
        pubTextPane.add (txtPubDictname );
        pubTextPane.add (txtPubAccount  );
        pubTextPane.add (txtPubDesc     );

        pubFieldsPane.add (pubLabelsPane, BorderLayout.WEST);
        pubFieldsPane.add (pubTextPane,   BorderLayout.CENTER);

        btnSpecify = new JButton ("Specify...");
	    btnSpecify.setMnemonic  ('S');
	    btnSpecify.setActionCommand  ("Specify");
	    btnSpecify.setToolTipText    ("Specify a publication");

	    ActionListener specifyListener = new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				if (e.getActionCommand().equals ("Specify")) do_Specify();
		    }
	    };
	    btnSpecify.addActionListener   (specifyListener);
	    
	    JPanel specifyPane = new JPanel (new BorderLayout());
	    specifyPane.add (btnSpecify, BorderLayout.NORTH);
	    specifyPane.setBorder (BorderFactory.createEmptyBorder (0, 5, 0, 0));

	    JPanel publishedPane = new JPanel (new BorderLayout());
	    publishedPane.add (pubFieldsPane,   BorderLayout.CENTER);
	    publishedPane.add (specifyPane,     BorderLayout.EAST);

   		TitledBorder publishedTitle = new TitledBorder (null, "Published File", TitledBorder.LEFT, TitledBorder.TOP);

        publishedPane.setBorder   (new CompoundBorder (publishedTitle, innerBorder));

        JPanel buttonGrid = new JPanel (new GridLayout (0, 1, 0, gap));

        btnSubscribe = new JButton ("Subscribe");
        btnSubscribe.setToolTipText ("Apply changes and exit");

        btnCancel = new JButton ("Cancel");
        btnCancel.setToolTipText ("Exit without applying changes");

        btnHelp = new JButton ("Help");
        
        buttonGrid.add (btnSubscribe);
        buttonGrid.add (btnCancel);
        buttonGrid.add (btnHelp);

	    JPanel buttonPane = new JPanel    (new BorderLayout());      
        buttonPane.setBorder    (BorderFactory.createEmptyBorder (10, 10, 0, 0)); 
        buttonPane.add (buttonGrid, BorderLayout.NORTH);

		JPanel centerPane = new JPanel (new BorderLayout());
		centerPane.add (subscribingPane, BorderLayout.NORTH);
		centerPane.add (publishedPane,   BorderLayout.SOUTH);

        JPanel rootPane = new JPanel (new BorderLayout());
        rootPane.setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
        rootPane.add (centerPane,   BorderLayout.CENTER);
		rootPane.add (buttonPane,   BorderLayout.EAST);

	// Add listeners

        ActionListener subscribeOnEnter = new ActionListener() {
            public void actionPerformed (ActionEvent ae) {
                if (btnSubscribe.isEnabled())
                    btnSubscribe.doClick();
            }
        };
        txtDesc.addActionListener (subscribeOnEnter);

		addWindowListener (new WindowAdapter() {
            // Closing the window reports -1, which callers can tell apart from Cancel (2).
            public void windowClosing (WindowEvent e) {
                setVisible (false);
                dialogReturn = -1;
            }
            public void WindowOpened (WindowEvent e) {
                btnSubscribe.requestFocus();
            }});

		btnSubscribe.addActionListener (new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                	// The dialog stays open when do_Subscribe returns false, so the user can
                	// correct the entry. dialogReturn becomes 0 only on success.
                	if (do_Subscribe()) {
	                	setVisible(false);
	                	dialogReturn = 0;
                	}
            	}
		});

		btnCancel.addActionListener (new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    setVisible(false);
                    dialogReturn = 2;
            	}
		});

		btnHelp.addActionListener (new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    
                    db.showHelpTopic ("Subscribing One UniVerse File");
            	}
		});

		return rootPane;
    }

   	/**
   	 * Loads the subscription selected in the subscriptions table into the dialog for editing.
   	 */
   	void LoadSubDetails (SubscriptionForm subscriptions) {	// single subcription re-load

		this.subscriptions = subscriptions;

        ckbFileSubscribe.setEnabled (true);
        ckbFileSubscribe.setSelected(true);

        SubFileDetail SFD = (SubFileDetail) subscriptions.tblFiles.getSelectedData();

        // With no row selected, the dialog is cancelled at once, so the caller sees 2 from
        // getValue().
        if (SFD == null) {
        	btnCancel.doClick();
        	return;
        }

        txtAccount.setText  ( subscriptions.accountName);
        txtFilename.setText ( SFD.file);
        txtPubFilename.setText( SFD.pubfile);
        txtDictname.setText ( SFD.dict);
        txtPubDictname.setText( SFD.pubdict);

        // The dict box is checked only when the subscription names a published dict.
        if (SFD.pubdict.length() > 0)
        	ckbDictSubscribe.setSelected (true);
        else
        	ckbDictSubscribe.setSelected (false);

        txtPubAccount.setText( SFD.pubaccount);
        txtPubSysname.setText( SFD.pubsysname);

        // The value must equal "Yes" exactly. hotStandbySupported is only ever set to true here,
        // never reset.
        if (SFD.hotstandby.equals("Yes")) {
            hotStandbySupported = true;
            ckbHotStandby.setSelected (true);
       	} else
       		ckbHotStandby.setSelected (false);

        txtDesc.setText (SFD.desc);

        SubType = SFD.type;

        txtFiletype.setText (SubType);

        MDName = SFD.mdname;

        // The button reads OK because an existing subscription is being edited.
        btnSubscribe.setText("OK");
	}

   	/**
   	 * Fills the subscribing-file fields from a file item. In create mode the publication IDs are
   	 * reset to 0. Otherwise the file and dict IDs are kept, and the stored subscription is fetched
   	 * by FileID.
   	 */
   	void LoadSubDetails (U2A_FileItem curUDA) 
   	{                      
    	if (bCreate) 
    	{
    		if (curUDA instanceof UVA_MDFileRep) 
			{
	     		mdFileItem = (UVA_MDFileRep)curUDA;
	     		
	         	txtAccount.setText( mdFileItem.parent.name);
	        	txtFilename.setText( mdFileItem.name);
	        	SubType = ((UVA_MDFileRep)mdFileItem).type;
	        	txtFiletype.setText( SubType);
	        	txtDictname.setText( mdFileItem.dict);

	        	MDName = mdFileItem.name;			// UD MD name

			} else {
                fileItem = (UVA_FileRep)curUDA;

                // A file whose parent is an MD file is a UD sub file. The account then comes from
                // the MD file's parent, and MDName is that MD file's name. Otherwise MDName is
                // empty.
                if (fileItem.parent instanceof UVA_MDFileRep) {
                    UVA_MDFileRep MDFileRep = (UVA_MDFileRep)fileItem.parent;
                    
	                txtAccount.setText ( MDFileRep.parent.name);
	                MDName = MDFileRep.name;			// UD MD name
                } else {
                    txtAccount.setText( fileItem.parent.name);
                    MDName = "";								// not UD
                }

                txtFilename.setText( fileItem.name);
                SubType = fileItem.type;
                txtFiletype.setText( SubType);
                
	        	txtDictname.setText( fileItem.dict);
	        }

            ckbDictSubscribe.setSelected (false);
   	        ckbHotStandby.setSelected (false);

            // 0 means no publication has been chosen yet. do_Specify fills these in.
            PubSystemID = 0;
     	    PubID       = 0;
       	    PubIDDict   = 0;

        } else {                            // not create during load

            btnSubscribe.setText("OK");
           	btnSubscribe.setEnabled(true);
			
			if (curUDA instanceof UVA_MDFileRep) 
			{
		     	mdFileItem = (UVA_MDFileRep)curUDA;

		     	// FileID is the key for the subscription lookup below, so it must be set before
		     	// that call.
		     	FileID = mdFileItem.FileID;
		     	DictID = mdFileItem.DictID;

	         	txtAccount.setText(mdFileItem.parent.name);
	        	txtFilename.setText(mdFileItem.name);
	        	SubType = ((UVA_MDFileRep)mdFileItem).type;
	        	txtFiletype.setText (SubType);
	        	txtDictname.setText (mdFileItem.dict);

       			MDName = mdFileItem.name;	// UD MD file name

			} else {
                fileItem = (UVA_FileRep) curUDA;

               	FileID = fileItem.FileID;
               	DictID = fileItem.DictID;

                if (fileItem.parent instanceof UVA_MDFileRep)
                {
                    UVA_MDFileRep MDFileRep = (UVA_MDFileRep)fileItem.parent;
                    
	                txtAccount.setText(MDFileRep.parent.name);

	                MDName = MDFileRep.name;			// UD MD name
                } else {
                    txtAccount.setText( fileItem.parent.name);
                    MDName = "";	// not a UD file
                }

                txtFilename.setText( fileItem.name);
                SubType = fileItem.type;
                txtFiletype.setText( SubType);

	        	txtDictname.setText( fileItem.dict);
	        }
    	}

    if (!bCreate) {
   		showStatus ("Getting subscription information...");

    	StringBuffer sReply = new StringBuffer ();
		// Fetches the stored subscription for FileID. A non-zero return means the call failed, and
		// the filename field then shows "<ERROR>" so the failure stays visible in the dialog.
		if (repRpcCall (195, String.valueOf(FileID), sReply) != 0)
		{
	    	UDA_Utilities.reportError (lsLabel, "Unable to get the subscription information");

    		txtFilename.setText ("<ERROR>");
    	} else {

	   		// The reply is a dynamic array. Field 1 is filename, 2 account, 3 description, 4
	   		// publication ID, 6 file type, 7 hot standby flag and 17 publishing system name. Field
	   		// 8 holds the published filename, account, dict name and description as values 1 to 4.
	   		U2A_DynArray MS = new U2A_DynArray (db, sReply.toString());

            txtFilename.setText (MS.extract(1).toString());
            txtAccount.setText  (MS.extract(2).toString());
            txtDesc.setText     (MS.extract(3).toString());
            txtFiletype.setText (MS.extract(6).toString());

            int hs = 0;

            // An empty or non-numeric field leaves hs at 0, so hot standby stays unselected. A
            // non-zero flag locks the checkbox on, because an existing hot standby subscription is
            // shown as fixed.
            try {
            	hs = Integer.parseInt (MS.extract(7).toString());
           		if (hs != 0) {
           			ckbHotStandby.setSelected (true);
           			ckbHotStandby.setEnabled  (false);
           			hotStandbySupported = true;
           		} else
           			ckbHotStandby.setSelected (false);

           	} catch (Exception e) {}

           	// Each ID is reset first, so a missing or unparsable field leaves it at 0 rather than
           	// a value from an earlier load.
           	PubID = 0;
            try {
                PubID = Integer.parseInt (MS.extract(4).toString());
           	} catch (Exception e) {}

           	PubSystemID = 0;
            try {
                PubSystemID = Integer.parseInt (MS.extract(9).toString());
           	} catch (Exception e) {}

            txtPubFilename.setText ( MS.extract(8,1,0).toString());
            txtPubAccount.setText  ( MS.extract(8,2,0).toString());
            txtPubDictname.setText ( MS.extract(8,3,0).toString());
            txtPubDesc.setText     ( MS.extract(8,4,0).toString());

            PubIDDict = 0;
            try {
                PubIDDict = Integer.parseInt (MS.extract(9).toString());
           	} catch (Exception e) {}

            // A published dict name with no usable ID still gets a non-zero PubIDDict. Checks that
            // treat 0 as "no published dict" then see that a dict exists.
            if (PubIDDict == 0 && txtPubDictname.getText().length() > 0) 
            	PubIDDict = 999999999;	// dict is published but its ID is unknown

            // This local hides the DictID field, so the field keeps the value taken from curUDA
            // above.
            int DictID = 0;
           	try {
           		DictID = Integer.parseInt (MS.extract(9).toString());
           		if (DictID != 0) {
           			ckbDictSubscribe.setSelected (true);
           		} else
           			ckbDictSubscribe.setSelected (false);

           	} catch (Exception e) {}

            // The dict checkbox is usable only when the publication has a dictionary, whatever its
            // selected state.
            if (txtPubDictname.getText().length() > 0)
            	ckbDictSubscribe.setEnabled( true);
            else
            	ckbDictSubscribe.setEnabled( false);

            txtPubSysname.setText( MS.extract(17).toString());

	   		showStatus ("");
			// The publication of an existing subscription is not re-chosen here, so Specify is
			// turned off.
			btnSpecify.setEnabled( false);
    	}
    }
	return;
  }

// ===================================
// Specify a publication

	private void do_Specify() {

		RemotePubForm remotePubForm = new RemotePubForm (

                UDA_Utilities.mainFrame,
                "Available Publications - " + db.toStringWithoutVersion());
		remotePubForm.pack();
        remotePubForm.setLocationRelativeTo (UDA_Utilities.mainFrame);
        remotePubForm.setVisible (true);

	    // Only a result of 0 from the publication dialog copies its choice. Any other result
	    // leaves the current publication fields unchanged.
	    if (remotePubForm.getValue() == 0) {
	    	PubID     = remotePubForm.PubID;
	    	PubIDDict = remotePubForm.PubIDDict;

	    	txtPubSysname.setText( remotePubForm.PubSystem);
	    	txtPubAccount.setText( remotePubForm.PubAccount);
	    	PubSystemID = remotePubForm.PubSystemID;
	    	txtPubFilename.setText( remotePubForm.PubFilename);
	    	txtPubDesc.setText( remotePubForm.PubDesc);
		    txtPubDictname.setText( remotePubForm.PubDictname);

		    hotStandbySupported = remotePubForm.PubHotStandby;

		   	// Hot standby is preselected only when the publication supports it and the subscribing
		   	// file is not VOC. It is never cleared here when unsupported.
		   	if (hotStandbySupported && !txtFilename.getText().equals("VOC")) {
		   		ckbHotStandby.setSelected (true);
		   		ckbHotStandby.setEnabled  (true);
	   		}

		    // A PubIDDict of 0 means the chosen publication has no dictionary. The dict checkbox
		    // is then cleared and locked so a dict subscription cannot be requested.
		    if (PubIDDict == 0) {
		    	ckbDictSubscribe.setSelected( false);
		    	ckbDictSubscribe.setEnabled ( false);
      	    }

		    // Re-evaluates the Ok button now that the publication fields have changed.
		    setButtonStatus();
		}
  		return;	
	}

} // class SubscribeForm


} // class UVA_Replication
