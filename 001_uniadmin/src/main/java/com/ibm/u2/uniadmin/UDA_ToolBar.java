package com.ibm.u2.uniadmin;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Main tool bar. Each button's icon, tooltip, action handler and enablement condition come from
 * the ToolBarItemDescription at the same index.
 */
public class UDA_ToolBar extends JToolBar
{
    private UDA_MainPanel  rootPanel;
    private UDA_ToolBar    thisToolBar;

    private final int iAddServer            = 0;
    private final int iTrafficControl       = 1;
    private final int iUdtMonitor           = 2;
    private final int iConfigServer         = 3;
    private final int iConfigTelnet         = 4;
    private final int iConfigSerial         = 5;
    private final int iManageAccounts       = 6;
    private final int iFileTools            = 7;
    private final int iGLMLocks             = 8;
    private final int iManageUsers          = 9;
    private final int iDisplayAccountLargeIcon  = 10;
    private final int iDisplayAccountSmallIcon  = 11;
    private final int iDisplayAccountList       = 12;
    private final int iDisplayAccountDetails    = 13;

    // Constants for the enabled matrix
    private static final int enabledOnNever         = 0;
    private static final int enabledOnAlways        = 1;
    private static final int enabledOnUnconnected   = 2;
    private static final int enabledOnConnected     = 3;
    private static final int enabledOnStopped       = 4;
    private static final int enabledOnPaused        = 5;
    private static final int enabledOnRunning       = 6;

    private static final boolean[][] enabledMatrix  =
    {
        { false, false, false, false, false, false, false },
        { true,  true,  true,  true,  true,  true,  true  },
        { false, false, true,  true,  true,  true,  true  },
        { false, false, false, true,  true,  true,  true  },
        { false, false, false, false, true,  false, false },
        { false, false, false, false, false, true,  false },
        { false, false, false, false, false, false, true  }
    };

    private ToolBarItemDescription[] toolBarItemDescriptions;
    private javax.swing.JButton[] toolBarItems;

    private boolean toolBarReady = false;
    
    public UDA_ToolBar( UDA_MainPanel mainPanel )
    {
        rootPanel = mainPanel;
        thisToolBar = this;
        thisToolBar.setName( "toolbar" );

        // The register-server icon is static and shared, so it is loaded only once.
        if( UDA_Utilities.regserver_24_img == null )
        {
            UDA_Utilities.loadRegServerIcon();
        }		
    }

    // loads one button on the tool bar
    void loadOneItem( int item )
    {
        // In the 17-button bar, separators split the buttons into groups 0, 1-5, 6-10 and 11-16;
        // the 3-button bar gets one separator, before 1. Indices 17 and 23 are beyond both sizes.
        if( item == 1 || item == 6 || item == 11 || item == 17 || item == 23 )
        {
            this.addSeparator();
        }
        this.add( createToolBarItem( item, true ) );
    }

    /**
     * all selects the full bar; otherwise only the monitoring buttons are built.
     */
    public void loadToolBarItems( boolean all )
    {
        // nB must equal 1 plus the number of descriptions the matching generator fills: 1+16=17
        // for the full bar, 1+2=3 for monitoring. Too small throws ArrayIndexOutOfBoundsException
        // while generating; too large leaves a null description that fails in createToolBarItem.
        int nB = 3;
        if( all == true )
        {
            nB = 17;
        }
        toolBarItemDescriptions = new ToolBarItemDescription[ nB ];
        toolBarItems            = new javax.swing.JButton[toolBarItemDescriptions.length];
        toolBarItemDescriptions[0] =
            new ToolBarItemDescription(
                "ServerRegister", UDA_Utilities.regserver_24_img,
               "Register Server",
               "isAlwaysOn"
         );				// isAlwaysOn for enablement
        // Button 0 (Register Server) is present in both modes. It is built before the generators
        // fill the remaining descriptions.
        this.add( createToolBarItem( 0, false ) );
        toolBarItemAddListener( 0 );

        if( all == true )
        {
            genToolBarItemDescriptions();
        }
        else
        {
            genToolBarItemDescriptionsMonitoring();
        }

        for( int t = 1; t < toolBarItems.length; t++ )
        {
            loadOneItem( t );
        }
        // triggerToolBar reads toolBarItems, which stays null until this method has run.
        toolBarReady = true;
    }

    public boolean isToolBarReady()
    {
        return toolBarReady;
    }

    // fill toolBarItemDescriptions array with generated values
    private void genToolBarItemDescriptions()
    {
        int i = 1;
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image                      image description
             "ManageNetworkServices", UDA_Utilities.network_24_img,
               "Network Services",
               "isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image                      image description
             "ConfigureTelnet", UDA_Utilities.configtelnet_24_img,
               "Configure UDTelnet Server",
               "!isUnix && isUD && isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image                      image description
             "ConfigureSerial", UDA_Utilities.configserial_24_img,
               "Configure UDSerial Server",
               "!isUnix && isUD && isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image                      image description
             "RetrieveDiskSpace", UDA_Utilities.diskspace_24_img,
               "Show Disk Space Information",
               "isConnected && ( isV10 || isUD60 )"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
               //name for event handler    normal image                      image description
               "ManagePerfMonitor", UDA_Utilities.udtmon_24_img,
               "Performance Monitor",
               "( isV10 || isRunning ) && isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image                      image description
             "ManageFileTool", UDA_Utilities.filetool_24_img,
               "File Tools",
               "isConnected"
         );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image              image description
             "ManageDevices", UDA_Utilities.devices_24_img,
               "Manage Devices",
               "isConnected"
        );
        toolBarItemDescriptions[i++] =
           new ToolBarItemDescription(
               //name for event handler    normal image                      image description
               "ManageUsers", UDA_Utilities.users_24_img,
               "Users",
               "isConnected && isRunning"
        );
        toolBarItemDescriptions[i++] =
           new ToolBarItemDescription(
               //name for event handler    normal image                      image description
               "ManageLocks", UDA_Utilities.locks_24_img,
               "Manage Locks",
               "isConnected && isRunning"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image              image description
             "ManageDeadLocks", UDA_Utilities.deadlock_24_img,
               "Manage UniVerse Dead Locks",
               "isUV && isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image              image description
             "ManageDataSources", UDA_Utilities.datasrc_24_img,
               "Manage Data Sources",
               "isUV && isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image                      image description
             "ManageReplication", UDA_Utilities.replicat_24_img,
               "Replication Admin",
               "( isUV || isUD60 ) && isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image              image description
             "ManageSharedPrograms", UDA_Utilities.shared_24_img,
               "Manage Shared Programs",
               "isConnected && isRunning"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image              image description
             "ManageSpooler", UDA_Utilities.spooler_24_img,
               "Spooler Admin",
               "isUV && isUnix && isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image                      image description
             "ManageTransactionLogging", UDA_Utilities.translog_24_img,
               "Manage Transaction Logging",
               "isUV && isConnected"
        );
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image              image description
             "ManageUVCommand", UDA_Utilities.uvcmd_24_img,
               "UniVerse Command",
               "isUV && isConnected"
        );
	}

    private void genToolBarItemDescriptionsMonitoring()
    {
        int i = 1;
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
               //name for event handler    normal image                      image description
               "ManagePerfMonitor", UDA_Utilities.udtmon_24_img,
               "Performance Monitor",
               "( isV10 || isRunning ) && isConnected"
        );
        // Unlike ManageReplication in the full bar, this button tests isUD71 and uses its own
        // handler name.
        toolBarItemDescriptions[i++] =
            new ToolBarItemDescription(
                //name for event handler     normal image                      image description
             "ManageReplicationMonitoring", UDA_Utilities.replicat_24_img,
               "Replication Monitor",
               "( isUV || isUD71 ) && isConnected"
        );

    }
    /**
     * Recomputes every button's enabled state from its condition string. Both arrays must already
     * be filled by loadToolBarItems.
     */
    public void triggerToolBar( Object invoker )
    {
        for( int t = 0; t < toolBarItems.length; t++ )
        {
            ToolBarItemDescription item = toolBarItemDescriptions[t];
            toolBarItems[ t ].setEnabled(
                        UDA_Utilities.evaluateBooleanExpr( item.enabledCondition ) );
        }
    }

    // adds an eventlistener to the button specified by index
    // the name of the event handler is "proc" + the identification
    //  stored in the ToolBarItemDescription
    private void toolBarItemAddListener( int index )
    {
        ToolBarItemDescription descr = toolBarItemDescriptions[index];
        javax.swing.JButton button = toolBarItems[ index ];

        // For example, identification "ManageUsers" is bound to the procedure "procManageUsers";
        // the button's name keeps the bare identification.
        String handlerName = "proc" + descr.identification;
        button.setName( descr.identification );

        try
        {
            button.addActionListener(
                    new UDA_ActionListener(
                        UDA_Utilities.getAllProcedures(),
                        handlerName,
                        null
                        )
                );
        }
        catch( NoSuchMethodException e )
        {
            // Disable button when method with handlerName does not exist
            button.setEnabled( false );
        }
    }

    // creates the tool bar button for the index specified
    private javax.swing.JButton createToolBarItem( int index, boolean addListener )
    {
        // The button is stored at the index of its description; triggerToolBar depends on that
        // pairing.
        ToolBarItemDescription descr = toolBarItemDescriptions[index];
        javax.swing.JButton button = new javax.swing.JButton( descr.icon );

        // Zero margins make the button hug its 24-pixel icon.
        button.setMargin( new Insets( 0, 0, 0, 0 ) );
        button.setToolTipText( descr.description );
        toolBarItems[ index ] = button;
        if( addListener == true )
        {
            toolBarItemAddListener( index );
        }
        return button;
    }

    //--------------------------------------------------------------
    // inner class ToolBarItemDescription
    // holds the handler name, icon, tool tip and enablement
    // condition of one tool bar item
    //--------------------------------------------------------------
    class ToolBarItemDescription
    {
        public String identification;
        public Icon icon;
        public String description;
        public String enabledCondition;

        /**
         * name supplies both the button name and, with a "proc" prefix, the action handler.
         * enabledCondition is passed unchanged to UDA_Utilities.evaluateBooleanExpr.
         */
        public ToolBarItemDescription(
                String name, Icon icon, String description, String enabledCondition )
        {
            this.identification    = name;
            this.icon              = icon;
            this.description       = description;
            this.enabledCondition  = enabledCondition;
        }
    }
}
