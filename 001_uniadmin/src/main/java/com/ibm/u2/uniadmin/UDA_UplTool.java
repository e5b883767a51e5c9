/*
 * Builds a frame panel with five tabs for looking at MGLM lock data through one RPC connection
 * from the database's pool. The text tabs send a numbered request with UDA_rpcCall(-3, text), then
 * read reply chunks with getStringValue(0) until a chunk contains "EoF.", calling UDA_rpcCall(-3)
 * with no text to ask for each further chunk. The table tab sends "2" and splits the reply into
 * records on "EoL.". The control tab only shows values held in the UDA_UplCtl. The connection
 * field is shared by all tabs: toConnect fills it when it is null, and toDisconnect, run by Close
 * before dispose, sends "0" and returns it to the pool.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class UDA_UplTool extends UDA_Panel{
    /**
     * Operation selectors given to lqPanel; each matches the leading digit of the request that
     * panel sends (1 map, 3 locks of one table, 4 processes of one lock).
     */
    final static  int showMap=1;
    final static  int allLocks=2;
    final static  int showLocks=3;
    final static  int showProcs=4;

    /**
     * EoF ends a whole reply, and the text before it in the last chunk still belongs to the reply;
     * EoL ends one lock record in the reply to request "2".
     */
    final static  String EoF="EoF.\n";
    final static  String EoL="EoL.\n";

    /**
     * Column headers of the MGLM lock table; colWidth holds one width per header in the same
     * order, so both arrays must keep eight aligned entries.
     */
    final String[] titles = {"UNO","UNBR","INBR","DNBR","RECORD_ID","M","LEVEL","TYPE"};

    final int[]  colWidth = {3,10,7,7,26,4,6,4};

    UDA_Database db;
    UDA_UplCtl uplCtl;

    /**
     * Starts as uplCtl.conn, may be replaced by toConnect or set to null by toDisconnect; every
     * tab reads and writes this one field.
     */
    UDA_Communicate connection;
    private JButton buttonDone;
    private JButton buttonHelp;

    public UDA_UplTool(UDA_MainPanel owner, String title, UDA_Database db,  UDA_UplCtl uplCtl)
    {
        this.db=db;
        this.uplCtl=uplCtl;
        this.connection=uplCtl.conn;

        // The inner panels read the outer uplCtl and connection fields (the locks spinner reads
        // uplCtl.l_ntbls), so both must be assigned above before these panels are built.
        JPanel pmap =new lqPanel(db,showMap);
        // The lock table starts empty because info is null, and fills only when Refresh is
        // pressed.
        JPanel plocks =new lockPanel(titles,colWidth,db,null,113);
        JPanel plq = new lqPanel(db,showLocks);
        JPanel pqp = new lqPanel(db,showProcs);
        JPanel pctl= new CtlPanel(uplCtl);

        // One border object is shared by the four data tabs; the control tab keeps none.
        Border border=BorderFactory.createEmptyBorder(10,10,5,10);
        pmap.setBorder(border);
        plocks.setBorder(border);
        plq.setBorder(border);
        pqp.setBorder(border);

        JTabbedPane tabbedPane=new JTabbedPane();
        tabbedPane.addTab("Map of Locks ",null,pmap,"Show the Map of Locks");
        tabbedPane.addTab("MGLM Locks ",null,plocks,"List all MGLM Locks");
        tabbedPane.addTab("Locks and Waiting Queue ",null,plq,"Holding Locks and Waiting Queues for a Given Process");
        tabbedPane.addTab("Processes and Waiting Queue ",null,pqp,"Holding Processes and Waiting Queues for a Given Lock");
        tabbedPane.addTab("Control Area", null, pctl, "MGLM Control Area Data");

        JPanel pWest=new JPanel(new GridLayout(0,1));
        pWest.setBorder(BorderFactory.createEmptyBorder(10,5,5,5));
        pWest.add(tabbedPane);

        UDALog.println("lockPanel. ");

        /*********** bottom button panel **************/
        JPanel pNorth=new JPanel(new GridLayout(1,0,10,0));
        pNorth.setBorder(BorderFactory.createEmptyBorder(5,0,10,5));

        JButton b1=new JButton("Close");
        b1.setActionCommand("Done");
        JButton b2=new JButton("Help");
        b2.setActionCommand("Help");
        pNorth.add(b1);
        pNorth.add(b2);

        ActionListener    buttonListener=new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String  ac = e.getActionCommand();
                UDALog.println("command:"+ac);
                // Close first sends the stop request and releases the connection, then disposes
                // the frame, so the pooled connection is returned before the window goes away.
                if(ac.equals("Done"))
                {
                    toDisconnect();
                    dispose();
                }
                else if(ac.equals("User Id")) {; }
                else if(ac.equals("Help")) { ; }
            } //end of actionPerformed()
        };

        b1.addActionListener(buttonListener);
        b2.addActionListener(buttonListener);

        JPanel pSouth=new JPanel();
        pSouth.setLayout(new BorderLayout());
        pSouth.add(pNorth,BorderLayout.EAST);

        Container c=this;
        c.setLayout(new BorderLayout());
        c.add(pWest,BorderLayout.CENTER);
        c.add(pSouth,BorderLayout.SOUTH);

        this.setFrameResizable(true);
        this.setFrameMaximizable(true);
        this.setFrameIconifiable(true);
        this.setFrameClosable(true);
        // The frame is placed at (10,30) and made 20 pixels narrower and 60 shorter than the
        // owner; for example, an owner of 1024x768 gives 1004x708.
        Dimension dim=owner.getSize();
        Dimension thisd=new Dimension(dim.width-20,dim.height-60);
        this.setFrameBounds(10,30,thisd.width, thisd.height);
        this.setFramePreferredSize(thisd);
        this.setFrameIcon(UDA_Utilities.UDAdmin_icon);
    }


    /**
     * The dialog is modal, so show() blocks until the user closes it; callers return right after
     * calling this, so no request is sent for bad input.
     */
    private void showWarning(String str)
    {
          UDA_WarningDialog warningDlg= new UDA_WarningDialog(str, "Format Warning");
          warningDlg.pack();
          warningDlg.setLocationRelativeTo(UDA_Utilities.mainFrame);
          warningDlg.show() ;
    }



  //----------------------------------------------------------
  class lockPanel extends JPanel
  {
    private UDA_TablePanel tp;
    private   JButton refresh;
    private   JButton clear;
    private UDA_Database db;
    private Vector data;
    private int lockType;



    /**
     * A null info gives a new empty Vector; otherwise the given Vector itself becomes the table's
     * data.
     */
    lockPanel(String[] titles,int[] colWidth, UDA_Database db,Vector info,int lockType) {
         super();
         this.db=db;
         if(info==null)
             data=new Vector();
         else
             data=info;
         this.lockType=lockType;
         tp = new UDA_TablePanel(titles,data,colWidth);

         refresh = new JButton("Refresh");
         refresh.setActionCommand("Refresh");

        ActionListener    buttonListener=new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String  ac = e.getActionCommand();
                if(ac.equals("Refresh"))
                {
                    // A null result means no locks. The table is then cleared.
                    Vector info=getMglmLocks();
                    if(info==null) info=new Vector();

                    // Replaces every row of the table with the fresh list, or with none when the
                    // list is empty.
                    tp.resetData(info);

                }
                else if(ac.equals("Clear"))
                {
                }
            } //end of actionPerformed()
        } ;
        refresh.addActionListener(buttonListener);

        JPanel pright = UDA_Utilities.createHorizontalPanel(false);
        pright.add(refresh);

        JPanel pSouth = new JPanel(new BorderLayout());
        pSouth.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
        pSouth.add(pright,BorderLayout.EAST);
        setLayout(new BorderLayout());
        add(tp,BorderLayout.CENTER);
        add(pSouth,BorderLayout.SOUTH);



    }//end lockPanel

  }


     //----------------------------------------------------------
  class  lqPanel extends JPanel
  {

    private int opType;
    private JTextArea ta;
    private UDA_Spinner lctnum;
    private U2A_TextField ino;
    private U2A_TextField dno;
    private U2A_TextField id;

    private   JButton display;
    private   JButton clear;
    private UDA_Database db;

    /**
     * opType decides the input widgets: showLocks gets a table-number spinner, showProcs gets ino,
     * dno and id fields, and showMap gets none.
     */
    lqPanel(UDA_Database db, int  opType)
    {
         super();
         this.db=db;
         this.opType=opType;
         UDA_TextArea tap=new UDA_TextArea();


         ta=tap.getTextArea();

         JPanel pbt=UDA_Utilities.createHorizontalPanel(false);
         if(opType==showLocks)
         {
              lctnum=new UDA_Spinner(0,5);
              lctnum.setMinimum(0);
              // Valid table numbers start at zero, so the upper bound is one less than the count;
              // for example, l_ntbls 8 allows 0 to 7.
              lctnum.setMaximum(uplCtl.l_ntbls-1);

              pbt.add(new JLabel("lctnum:"));
              pbt.add(lctnum);
              pbt.add(Box.createRigidArea(UDA_Utilities.hpad20));

         }
         else if(opType==showProcs)
         {
              ino= new U2A_TextField(5);
              dno= new U2A_TextField(5);
              id = new U2A_TextField(5);
              pbt.add(new JLabel("ino:"));
              pbt.add(ino);
              pbt.add(Box.createRigidArea(UDA_Utilities.hpad20));
              pbt.add(new JLabel("dno:"));
              pbt.add(dno);
              pbt.add(Box.createRigidArea(UDA_Utilities.hpad20));
              pbt.add(new JLabel("id:"));
              pbt.add(id);
              pbt.add(Box.createRigidArea(UDA_Utilities.hpad20));

         }

         JPanel ppara=new JPanel(new BorderLayout());
         ppara.add(pbt, BorderLayout.SOUTH);


         display = new JButton("Display");
         display.setActionCommand("Display");
        ActionListener    buttonListener=new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Request values default to 0; only those that this panel's opType sends are set
                // below.
                int lctn=0;
                int inon=0;
                int dnon=0;
                int idn=0;
                String  ac = e.getActionCommand();
                UDALog.println("Action Command="+ac);
                if(ac.equals("Display"))
                {
                   if(opType==showLocks)
                   {
                        lctn= lctnum.getValue();
                   }
                   else if(opType==showProcs)
                   {
                         // ino, dno and id are checked in turn, and the first unparsable or
                         // negative value shows a warning and ends the action before any
                         // connection is made; the check rejects only values below zero, so 0
                         // passes.
                         try
                              {
                                  inon=Integer.parseInt(ino.getText());
                              } catch (NumberFormatException nfe) {
                                      inon = -1; showWarning("Invalid format for ino."); return;
                              }
                         if (inon < 0)
                         {
                                showWarning("Invalid ino. It should be positive."); return;
                         }

                         try
                               {
                                   dnon=Integer.parseInt(dno.getText());
                               } catch (NumberFormatException nfe) {
                                       dnon = -1; showWarning("Invalid format for dno."); return;
                               }
                         if (dnon < 0)
                         {
                                showWarning("Invalid dno. It should be positive."); return;
                         }

                         try
                               {
                                   idn=Integer.parseInt(id.getText());
                               } catch (NumberFormatException nfe) {
                                       idn = -1; showWarning("Invalid format for id."); return;
                               }
                         if (idn < 0)
                         {
                                showWarning("Invalid id. It should be positive."); return;
                         }
                   }


                   UDALog.println("To connection");
                   // toConnect leaves connection null if the pool gives none or the start call
                   // fails; the action then ends without a message.
                   toConnect();
                   if(connection==null) return;

                   String msg;
                   if(opType==showLocks)
                   {
                          UDALog.println("To pass 3 and lctnum, then get msg");
                          // For example, table number 2 gives the request "3\n2\n".
                          connection.UDA_rpcCall(-3, "3\n"+lctn+"\n");
                   }
                   else if(opType==showProcs)
                   {
                          UDALog.println("To pass 4 and ino, dno, then get msg");
                          // For example, ino 5, dno 7 and id 9 give "4\n5\n7\n9\n".
                          connection.UDA_rpcCall(-3, "4\n"+inon+"\n"+dnon+"\n"+idn+"\n");
                   }
                   else if(opType==showMap)
                   {
                          UDALog.println("To pass 1, then get msg");
                          connection.UDA_rpcCall(-3, "1\n1\n0\n");
                   }

                   // Cleared first because every chunk below is appended to the area.
                   ta.setText(null);
                   while(true)
                   {
                   // Each pass reads one chunk. A chunk holding EoF ends the loop after its text
                   // before the marker is appended; any other chunk is appended whole and the next
                   // one is requested. The loop has no other exit, so it relies on the reply
                   // ending with EoF.
                   msg=connection.getStringValue(0);
                   UDALog.println("got msg:"+msg);
                   int eof=msg.indexOf(EoF);
                   if(eof>=0)
                   {
                         ta.append(msg.substring(0,eof));
                         // Checks the whole area, so the placeholder appears only when all chunks
                         // together held no text.
                         if(ta.getText().length()==0) ta.append("There is no information to show in the text area.");
                         break;
                   }

                   else
                   {
                     ta.append(msg);
                     connection.UDA_rpcCall(-3);


                    }
                   }//while

                }

            } //end of actionPerformed()
        } ;
        display.addActionListener(buttonListener);

        JPanel pright = UDA_Utilities.createHorizontalPanel(false);
        pright.add(display);

        JPanel pbuttons = UDA_Utilities.createHorizontalPanel(false);
        pbuttons.add(ppara);
        pbuttons.add(pright);

        JPanel pSouth = new JPanel(new BorderLayout());
        pSouth.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
        pSouth.add(pbuttons,BorderLayout.EAST);
        setLayout(new BorderLayout());
        add(tap,BorderLayout.CENTER);
        add(pSouth,BorderLayout.SOUTH);



    }//end lqPanel

  }

  // --------------------------------------------------------------
  class  CtlPanel extends JPanel
  {
       private U2A_TextField l_ntbls;
       private U2A_TextField num_latch;
       private U2A_TextField cleanup_flag;
       private U2A_TextField num_bucket;
       private U2A_TextField num_node;
       private U2A_TextField mglm_bucket_size;
       private U2A_TextField mglm_memsz;



       /**
        * Shows a one-time snapshot of the uplCtl values taken when the panel is built; the fields
        * cannot be edited and nothing here updates them.
        */
       CtlPanel(UDA_UplCtl uplCtl)
       {
              // Labels on the left and fields on the right sit in one-column grids filled in the
              // same order, so each new row needs a label and a field at the same position.
              JPanel left_field = new JPanel();
              left_field.setBorder(BorderFactory.createEmptyBorder(0,0,0,5));
              left_field.setLayout(new GridLayout(0,1,5,5));
              left_field.add(new JLabel("Processes:"));
              left_field.add(new JLabel("Latches:"));
              left_field.add(new JLabel("Cleanup disabled flag:"));
              left_field.add(new JLabel("Mini-GLM buckets:"));
              left_field.add(new JLabel("Mini-GLM nodes:"));
              left_field.add(new JLabel("Mini-GLM bucket size:"));
              left_field.add(new JLabel("Mini-GLM memory size:"));

              JPanel right_field = new JPanel();
              right_field.setLayout(new GridLayout(0,1,12,12));
              right_field.add(l_ntbls = new U2A_TextField(String.valueOf(uplCtl.l_ntbls),15));
              right_field.add(num_latch = new U2A_TextField(String.valueOf(uplCtl.num_latch),15));
              right_field.add(cleanup_flag = new U2A_TextField(String.valueOf(uplCtl.cleanup_flag),15));
              right_field.add(num_bucket = new U2A_TextField(String.valueOf(uplCtl.num_bucket),15));
              right_field.add(num_node = new U2A_TextField(String.valueOf(uplCtl.num_node),15));
              right_field.add(mglm_bucket_size = new U2A_TextField(String.valueOf(uplCtl.mglm_bucket_size),15));
              right_field.add(mglm_memsz = new U2A_TextField(String.valueOf(uplCtl.mglm_memsz),15));


              l_ntbls.setEditable(false);
              num_latch.setEditable(false);
              cleanup_flag.setEditable(false);
              num_bucket.setEditable(false);
              num_node.setEditable(false);
              mglm_bucket_size.setEditable(false);
              mglm_memsz.setEditable(false);


              JPanel centerp=new JPanel(new BorderLayout());
              centerp.setBorder(BorderFactory.createEmptyBorder(10,10,0,0));
              centerp.add(left_field, BorderLayout.WEST);
              centerp.add(right_field, BorderLayout.EAST);

              JPanel upper = new JPanel(new BorderLayout());
              upper.add(centerp, BorderLayout.NORTH);
              // The empty panels in CENTER take up extra space and keep the form packed in the
              // top-left corner.
              upper.add(new JPanel(), BorderLayout.CENTER);

              this.setLayout(new BorderLayout());
              this.add(upper, BorderLayout.WEST);
              this.add(new JPanel(), BorderLayout.CENTER);
       }

  }

  //read the list of MGLM locks from the upl tool; null if there is none.
   private Vector getMglmLocks()
   {
        String msg;


        // Uses connection as it stands; toConnect is not called here.
        connection.UDA_rpcCall(-3, "2\n");

        // msg keeps text across chunks because a record may be split between two chunks. Only
        // complete EoL-ended records are cut off, and the remainder waits for the next chunk; for
        // example, "A EoL.\nB" yields record "A" and keeps "B".
        msg="";
        Vector info = new Vector();
        while(true)    //analyze and get all data record
        {
           msg+=connection.getStringValue(0);
           UDALog.println("got msg:"+msg);
           int eol;
           while((eol=msg.indexOf(EoL))>=0)
           {
             UDA_UplLock lockInfo=new UDA_UplLock(msg.substring(0,eol));
             info.addElement(lockInfo);
             msg=msg.substring(eol+EoL.length());
           }//end while eol
           // Checked after all complete records are taken; any text left before EoF without an EoL
           // becomes no record, and an empty list is returned as null.
           if(msg.indexOf(EoF)>=0)
           {
                return  info.isEmpty()?null:info;
           }
           else  connection.UDA_rpcCall(-3);
      }//end while
   }

  /**
   * Acts only when connection is null: it takes one from the pool and sends call 220. A zero
   * result is followed by reading the reply up to EoF, which is only logged. Any other result
   * returns the connection to the pool and leaves the field null. A non-null connection, such as
   * the initial uplCtl.conn, is used as it is without call 220.
   */
  private void toConnect()
  {
     if(connection==null)
     {
         connection = db.pickConnection();
         if(connection!=null)
         {
             if(connection.UDA_rpcCall(220)==0)
             {
                  String msg=new String();
                  //getMoreMessage
                  int eof = -1;
                   while(true)
                   {
                      String part=connection.getStringValue(0);
                      if((eof=part.indexOf(EoF))>=0)
                      {
                           msg=msg+part.substring(0,eof);
                           break;
                      }
                      else
                      {
                         msg=msg+part;
                         connection.UDA_rpcCall(-3);
                      }
                     }
                   UDALog.println("Got CTL info:"+ msg);
             }
             else   //open upl tool error; and releaseconnection
             {
                db.releaseConnection(connection);
                connection=null;
             }
             // Logged whether or not the start call succeeded.
             UDALog.println("UplTool should be started.");
          }//end if
      }
  }

  /**
   * Sends "0" and returns the connection to the pool, then sets the field to null so that a later
   * toConnect picks a new one; calling this again does nothing.
   */
  public void toDisconnect()
  {
      if(connection!=null)
      {
             connection.UDA_rpcCall(-3,"0\n");
             db.releaseConnection(connection);
             connection=null;
      }
  }

    // return the UDA panel's buttons
  public AbstractButton[] getPanelButtons() {
        return new AbstractButton[]{buttonDone,buttonHelp};
  }

}
