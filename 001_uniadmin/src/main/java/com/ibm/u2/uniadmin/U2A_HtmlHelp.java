/*
 * Builds a Swing help browser: an HTML pane on the right, and on the left tabs for a contents
 * tree, a keyword index list and an optional full-text search, plus Back/Forward history. loadData
 * reads table-of-contents, index, stop-word/stem and search resources line by line from the
 * classpath into the tree model, an IndexEntry tree and two Vectors. The constructor creates an
 * InteractiveThread and starts it last; the thread polls until init has set htmlFrame, the panes
 * are showing and bDataLoaded is true, then reads topic names from standard input or a loopback
 * socket and hands each to gotoTopic on the event thread. Every page change goes through setPage
 * or setText, and saveUrl, do_Back and do_Forward share urlHistory and currentIdx. Callers must
 * construct the panel, then call loadData, then init.
 */
package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class U2A_HtmlHelp extends UDA_Panel {

    
    /**
     * Filled by createSplashScreen, which the constructor calls; splashScreen stays null when
     * isApplet is true, and hideSplash clears both after hiding the window.
     */
    private ImageIcon splashImage;
    
    private JLabel splashLabel = null;  
    private JWindow splashScreen = null;

    /**
     * Set to true by the constructor and only passed on by do_Close to resetShowHelpContentFrame.
     */
    protected boolean bUV;

    /**
     * Read by createSplashScreen, showSplashScreen, hideSplash and init. The constructor already
     * builds the splash from it, so a value assigned after construction affects only the later
     * calls.
     */
    public boolean isApplet;
    
    /**
     * btnPrev and btnNext are created disabled and never get listener_1; besides the layout, they
     * are used only in getPanelButtons.
     */
    JButton btnBack,btnForward,btnPrev,btnNext,btnFont,btnClose;
    private String lsLabel;
    /**
     * The toolbar box only feeds the search tab: do_ToolSearch copies its text into txtRealSearch
     * and runs the search from there.
     */
    U2A_TextField txtToolSearch,txtRealSearch; // two search box
    JButton btnToolSearch,btnRealSearch;		  
    protected JList lstSearch;		
    
    protected DefaultTreeModel treeModel;
    protected JTree helpTree;
    /**
     * candidateTreeNode is a fallback set by locateTopic when a node's name matches but it has no
     * page; gotoTopic selects it only when no node with a page matched.
     */
    protected DefaultMutableTreeNode treeTop,candidateTreeNode;

    /**
     * Prefix that buildBookTreeChunkFromXml puts before each chunk reference, so chunks resolve
     * next to the contents file.
     */
    protected String helpXPath;

    /**
     * Set only at the end of loadData and loadData_Old; InteractiveThread.run waits on it before
     * it reads any topic.
     */
    protected boolean bDataLoaded;

    /**
     * One shared root: buildBookIndexFromXml adds into it when it is non-null, so the index files
     * that loadData reads one after another merge into a single tree.
     */
    protected IndexEntry rootIndexEntry;
    protected U2A_TextField txtIndex;
    protected JList lstIndex;	
    /**
     * When true, selection changes in the index and search lists do not load a page. findIndex
     * sets it to true while the user types, so the selection follows the text without navigating.
     */
    protected boolean dontShowPage = false;

    /**
     * rootSearchIndex holds SearchIndex rows that map a word to topic numbers. rootSearchArray
     * holds SearchArray rows, and a row's position in it is the topic number those lists refer to.
     */
    protected Vector rootSearchIndex, rootSearchArray;
    /**
     * isStopWord binary-searches sStopWords, so that array must be sorted in String.compareTo
     * order and be lowercase. Either array is null when its section is absent or empty.
     */
    protected String[] sStems, sStopWords;
    /**
     * Search text not yet consumed; findOneKey removes one word per call.
     */
    protected String sSearchString;
    /**
     * Topic numbers in ascending order with no duplicates. A single -1 entry marks a phrase that
     * cannot be searched.
     */
    protected Vector vSearchResult;
    /**
     * Each character here separates words, and '|', '&' and '~' also choose OR, AND and NOT.
     */
    protected String sepString = "";
    /**
     * 1 means AND and 0 means OR. do_RealSearch starts at AND and findOneKey changes it.
     */
    protected int bSearchOp;
    /**
     * Toggled by each NOT word, so two NOTs cancel out.
     */
    protected boolean bSearchNot;
    /**
     * True until the first keyword is merged, so that keyword is unioned into the empty result
     * whatever the operator is.
     */
    protected boolean bSearchFirst;
    
    private JScrollPane contentPane;
    private JPanel indexPane;
    private JPanel searchPane;
    
    private JTabbedPane tabPane;
    JEditorPane html;

    /**
     * Static and set by init; InteractiveThread polls it, and do_Close and exitHelpProgram treat
     * non-null as meaning this runs as its own program.
     */
    private static Frame htmlFrame = null;
    URL rootUrl;
    private String htmlContentType;
    /**
     * Index in urlHistory of the page on screen; setButtonStatus enables Back and Forward from it.
     */
    private int currentIdx;
    private java.net.URL currentUrl;

    /**
     * Holds at most 100 URLs; saveUrl drops the oldest entry when full.
     */
    private java.util.Vector urlHistory;
    private JLabel statusLabel,nextLabel;

    /**
     * -1 means topics arrive on standard input; any other value is a port on the loopback address
     * (see getPortAugument).
     */
    private int topicPort;
    private ServerSocket topicSvrSocket;
    private Socket topicSocket;

    /**
     * btnFont steps through these names. fontIdx starts at 0, so the first press selects
     * "x-small", and after "x-large" it wraps back to "xx-small".
     */
    private String[] fontSizes = {"xx-small", "x-small", "small", "medium", "large", "x-large"};
    private int fontIdx = 0;

    /**
     * Static and opened on first use by log, so every instance writes to one file.
     */
    private static BufferedWriter logFile;
    
    /**
     * Opens the file on the first call and flushes after each line, so lines written before
     * System.exit are kept. Any IOException is swallowed, and that also skips the console echo for
     * that call.
     */
    static private void log(String s) {
   	 try {
   		 if (logFile == null) {
   			 logFile = new BufferedWriter(new FileWriter("d:\\tmp\\htmlHelp.log"));
		   }
		   if (logFile != null) {
			   logFile.write(s); 
			   logFile.newLine();
			   logFile.flush();
		   }
		   System.out.println(s); 
	   } catch (IOException ex) {
	   }
    }

    /**
     * The build order matters: the topic thread is created first, then the splash, the editor pane
     * with its first page, the buttons, the tabs and the layout, and the thread starts only once
     * every widget it polls exists. The parent and s0 arguments are kept or ignored without
     * further use here.
     */
    public U2A_HtmlHelp(UDA_MainPanel parent, String s0, String welcomePageName, boolean bShowSearchPane, int port) {
        lsLabel = s0;
        bUV = true;
        topicPort = port;
        // This thread's constructor runs on the calling thread. With a topic port it blocks in
        // accept until one client connects, and if the socket cannot be opened it ends the JVM.
        InteractiveThread tt = new InteractiveThread();
        log ("HTML HELP common starting...");
        
        createSplashScreen();
        // Deferred to the event thread. For a frame host, showSplashScreen shows the window only
        // when topics come from standard input.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
             showSplashScreen();
          }
        });
        
        String welcomePage;
        // A null name falls back to the built-in welcome page, which is resolved relative to this
        // class's package.
        if ( welcomePageName == null ) {
			welcomePage = "sysadmUsing_the_Administration_Options.htm";
    	} else
			welcomePage = welcomePageName;
			
        rootUrl = null;
        try {
            // Class.getResource returns null for a missing resource rather than throwing, so the
            // null check below is what handles a missing page.
            rootUrl = this.getClass().getResource(welcomePage);
        } catch (Exception e) {
	    		System.err.println("Failed to open " + welcomePage);
        }
        urlHistory = new Vector();
        html = new JEditorPane();
        // Saved before any setText call so that setPage can switch back from "text/html" to the
        // pane's original type.
        htmlContentType = html.getContentType();
        html.setEditable(false);
        // Only ACTIVATED events act. Frame links are handled inside the current HTMLDocument; any
        // other link clears the contents-tree selection, loads the URL and appends it to history.
        // In both cases the status labels are then reset.
        html.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent hyperlinkevent) {
                if ( hyperlinkevent.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED ) {
                    if ( hyperlinkevent instanceof HTMLFrameHyperlinkEvent ) {
                        HTMLFrameHyperlinkEvent htmlframehyperlinkevent = (HTMLFrameHyperlinkEvent)hyperlinkevent;
                        HTMLDocument htmldocument = (HTMLDocument)html.getDocument();
                        htmldocument.processHTMLFrameHyperlinkEvent(htmlframehyperlinkevent);
                    } else {
                        helpTree.clearSelection();
                        try {
                            java.net.URL url = hyperlinkevent.getURL();
                            setPage(url);
                            saveUrl(url);
                        } catch (java.io.IOException ioexception) {
                            System.out.println(""+ioexception);
                        }
                    }
                    statusLabel.setText(" ");
                    nextLabel.setText(" ");
                }
            }
        });
        // With no welcome page the pane shows an inline message and history stays empty, so Back
        // and Forward stay disabled.
        if (rootUrl == null) {
            setText("<html><body>Help file " + welcomePage + " cann't be found.</body></html>");
        } else {
        	// A load failure here is ignored, and saveUrl is skipped because setPage threw first.
        	try {
            	setPage(rootUrl);
            	saveUrl(rootUrl);
        	} catch (Exception e) {
        	}
        }
		
        btnBack = new JButton("Back");
        btnBack.setMnemonic('B');
        btnForward = new JButton("Forward");
        btnForward.setMnemonic('F');
        btnPrev = new JButton("<<");
        btnPrev.setEnabled(false);
        btnNext = new JButton(">>");
        btnNext.setEnabled(false);
        btnFont = new JButton("Font Size");
        btnFont.setMnemonic('S');
        btnClose = new JButton("Close");
        btnClose.setMnemonic('C');
        txtToolSearch = new U2A_TextField(20);
        // Enter in either search box clicks the matching button, so the keyboard and the mouse
        // share one code path.
        txtToolSearch.addActionListener(new ActionListener() {
        		public void actionPerformed(ActionEvent evt) {
        			btnToolSearch.doClick();
        		}
        });
        btnToolSearch = new JButton("Search");
        txtRealSearch = new U2A_TextField(20);
        txtRealSearch.addActionListener(new ActionListener() {
        		public void actionPerformed(ActionEvent evt) {
        			btnRealSearch.doClick();
        		}
        });
        btnRealSearch = new JButton("Search");

        // One listener serves every button and tells them apart by source identity; the branches
        // for btnPrev and btnNext are empty.
        ActionListener listener_1 = new ActionListener() {
            public void actionPerformed(ActionEvent actionevent) {
                JButton jbutton = (JButton)actionevent.getSource();
                if ( jbutton == btnBack ) {
                    do_Back();
                } else if ( jbutton == btnForward ) {
                    do_Forward();
                } else if ( jbutton == btnPrev ) {
                } else if ( jbutton == btnNext ) {
                } else if ( jbutton == btnFont ) {
                	    // Applies only when the shown document is an HTMLDocument. fontIdx
                	    // advances modulo fontSizes.length; for example, from 5 it goes to (5+1)%6
                	    // = 0.
                	    if ( html.getDocument() instanceof HTMLDocument) {
	                    fontIdx = (fontIdx + 1) % fontSizes.length;
	                    HTMLDocument doc = (HTMLDocument)html.getDocument();
	                    Element e = doc.getCharacterElement(0);
						SimpleAttributeSet attr = new SimpleAttributeSet(e.getAttributes());

			            // The rules go into the editor kit's style sheet, so documents this kit
			            // loads later use the new size as well.
			            HTMLEditorKit htmlKit = (HTMLEditorKit)html.getEditorKit();
			            StyleSheet styleSheet = htmlKit.getStyleSheet();
			            styleSheet.addRule("body { font-family: Arial }");
						styleSheet.addRule("body { font-size: "+fontSizes[fontIdx]+" }");
						styleSheet.addRule("a { font-size:"+fontSizes[fontIdx]+"; TEXT-DECORATION: none }");
						// Reapplies the first character's own attributes over the whole document
						// without replacing them, which makes the view repaint with the changed
						// style rules.
						doc.setCharacterAttributes(0, doc.getLength(), attr, false);
						
						// Prints the resolved "body" style and the style named "" to standard
						// output.
						StyleSheet styles = htmlKit.getStyleSheet();
						Style style = styles.getStyle("body");
						System.out.println(style.toString());
						style = styles.getStyle("");
						System.out.println(style.toString());	
						
					}
                } else if ( jbutton == btnToolSearch ) {
                    	do_ToolSearch();
                } else if ( jbutton == btnRealSearch ) {
                    	do_RealSearch();
                } else if ( jbutton == btnClose ) {
                		do_Close();
                }
            }
        };
        btnBack.addActionListener(listener_1);
        btnForward.addActionListener(listener_1);
        btnFont.addActionListener(listener_1);
        btnClose.addActionListener(listener_1);
        btnToolSearch.addActionListener(listener_1);
        btnRealSearch.addActionListener(listener_1);

        Color pannelColor = new Color(255, 255, 160);
        JPanel panel_4 = new JPanel(new GridLayout(1,0,5,0));
        panel_4.add(btnBack);
        panel_4.add(btnForward);
        panel_4.add(btnClose);
        panel_4.setBackground(pannelColor);
        JPanel panelTop = new JPanel(new BorderLayout());
        panelTop.add(panel_4, BorderLayout.WEST);
        // The toolbar search box and the Search tab (below) are both added only when
        // bShowSearchPane is true.
        if (bShowSearchPane) {
	        	JPanel panel_a = new JPanel(new BorderLayout());
	        	panel_a.add(txtToolSearch, BorderLayout.CENTER);
	        	panel_a.add(btnToolSearch, BorderLayout.EAST);
	        	
	        	panelTop.add(panel_a, BorderLayout.EAST);
        }
        panelTop.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        panelTop.setBackground(pannelColor);

        treeTop = new DefaultMutableTreeNode("UniAdmin Help");
        treeModel = new DefaultTreeModel(treeTop);
        helpTree = new JTree(treeModel);
        // With single selection, refreshDisplay only ever sees one path per event.
        helpTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Create the index tab
        // Create an index panel
        indexPane = new JPanel(new BorderLayout());

        // Create an index text box and its action listener
        // to sync with the index list
        //
        txtIndex = new U2A_TextField();
		  // Every insert, remove or attribute change re-runs findIndex with dontShowPage true, so
		  // typing moves the list selection without loading pages.
		  txtIndex.getDocument().addDocumentListener(new DocumentListener() {
		  		public void changedUpdate(DocumentEvent e) {
		  			// Plain, style change
		  		   setStatus(e);		  		
		  		}
		  		public void insertUpdate(DocumentEvent e) {
		  			// Text inserted
		  			setStatus(e);
		  		}
		  		public void removeUpdate(DocumentEvent e) {
		  			// Text removed
		  		   setStatus(e);
		  		}
		  		protected void setStatus(DocumentEvent e) {
		  			log ("Text Index ---> changed "); 
		  			findIndex(rootIndexEntry, true, txtIndex.getText().trim().toLowerCase());
		  		} 
		  });
 		  // Enter runs the same lookup with dontShowPage false, so the matched entry's page is
 		  // loaded.
 		  txtIndex.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						  findIndex(rootIndexEntry, false, txtIndex.getText().trim().toLowerCase());
					}
		  });
		  
        JPanel panel_2 = new JPanel(new BorderLayout());
        panel_2.add(txtIndex, BorderLayout.CENTER);
        panel_2.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
		  
		  // Create an index list
		  
        lstIndex = new JList();
        // A mouse click clears dontShowPage so that a clicked entry loads even after typing set
        // the flag.
        lstIndex.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent mouseevent) {
                    dontShowPage = false;
                }
        });
        // While the selection is still adjusting, for example during a mouse press, the flag is
        // cleared; the final, non-adjusting event then loads the entry through showIndex.
        lstIndex.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent listselectionevent) {
                    if ( !listselectionevent.getValueIsAdjusting() ) {
                        showIndex();
                    } else {
                        dontShowPage = false;
                    }
                }
        });
        // 0 is ListSelectionModel.SINGLE_SELECTION.
        lstIndex.setSelectionMode(0);
        
        indexPane.add(panel_2, BorderLayout.NORTH);
        indexPane.add(new JScrollPane(lstIndex), BorderLayout.CENTER);
		  
        // Create the search tab
        lstSearch = new JList();
        lstSearch.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent se) {
                    if (!se.getValueIsAdjusting()) {
                        showSearchIndex();
                    }
                }
        });
        lstSearch.setSelectionMode(0);
        JPanel jpanelA = new JPanel(new BorderLayout());
        jpanelA.add(txtRealSearch, BorderLayout.CENTER);
        jpanelA.add(btnRealSearch, BorderLayout.EAST);
        JPanel jpanelHeader = new JPanel(new BorderLayout());
        jpanelHeader.add(jpanelA, BorderLayout.SOUTH);
        jpanelHeader.add(new JLabel("Type in the word(s) to search for:"), BorderLayout.NORTH);
        jpanelHeader.setBorder(BorderFactory.createEmptyBorder(5,5,10,5));
        searchPane = new JPanel(new BorderLayout());
        searchPane.add(jpanelHeader, BorderLayout.NORTH);
        searchPane.add(new JScrollPane(lstSearch), BorderLayout.CENTER);
        
        // Create tabPannel
        tabPane = new JTabbedPane();
        // Runs on every tab switch; selectTextIndex acts only when the Index tab becomes current,
        // selecting and focusing its text.
        tabPane.addChangeListener( new ChangeListener() {
        		public void stateChanged(ChangeEvent evt) {
        			selectTextIndex();
        		}
        });
        tabPane.addTab ("Contents",  contentPane = new JScrollPane(helpTree));
        tabPane.addTab ("Index",  indexPane);
        if (bShowSearchPane) {
        		tabPane.addTab ("Search",  searchPane);
        }
        // Expands the root node here; loadData expands it again after the tree has been filled.
        helpTree.expandPath(new TreePath(treeTop.getPath()));

        // Selecting a contents node, whether by the user or by locateTopic, loads that topic's
        // page.
        helpTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(final TreeSelectionEvent treeselectionevent) {
                refreshDisplay(treeselectionevent.getPath());
            }
        });

        // The left tabs start 250 pixels wide; the HTML pane takes the rest.
        JSplitPane jsplitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, tabPane, new JScrollPane(html));
        jsplitpane.setDividerLocation(250);
        statusLabel = new JLabel(" ");
        statusLabel.setBorder(UDA_Utilities.loweredBorder);
        nextLabel = new JLabel(" ");
        nextLabel.setBorder(UDA_Utilities.loweredBorder);
        JPanel panel_3 = new JPanel(new GridLayout(1, 0, 0, 0));
        panel_3.add(statusLabel);
        panel_3.add(nextLabel);
        setLayout(new BorderLayout());
        add(jsplitpane, BorderLayout.CENTER);
        add(panelTop, BorderLayout.NORTH);
        add(panel_3, BorderLayout.SOUTH);
        setPreferredSize(new Dimension(600, 500));
        setFrameResizable(true);
        setFrameMaximizable(true);
        setFrameIconifiable(true);
        setFrameClosable(true);
        packFrame();
        setFrameIcon(UDA_Utilities.help_16_img);         
        // Both history buttons start disabled unless the welcome page loaded and was saved.
        setButtonStatus();
        // Started last because run reads html and contentPane, which are assigned above.
        tt.start();
    }

    /**
     * Loads the contents tree and index from the line-based text format that buildBookTree and
     * buildBookIndex(String) parse, then fills the index list and releases the topic thread.
     */
    public void loadData_Old() {
    	  buildBookTree("");
    	  rootIndexEntry = buildBookIndex("index.hhk"); 
    	  Vector vAll = getAllIndices(rootIndexEntry);
    	  lstIndex.setListData(vAll);

        helpTree.expandPath(new TreePath(treeTop.getPath()));
        bDataLoaded = true;
    }

    /**
     * The order matters: contents first, then the index files, the stop words and stems, then the
     * search words and topic table, and only then is the index list filled and bDataLoaded set,
     * which lets InteractiveThread start serving topics.
     */
    public void loadData()
    {
    	  String dRoot = (""); 
     
    	  helpXPath = dRoot + "";	

    	  // Load tree data
    	  buildBookTreeFromXml (helpXPath + "whtdata0.xml");
    
        // Load index data
        rootIndexEntry = buildBookIndexFromXml (helpXPath + "whidata0.xml");
        
        // Each call returns the shared rootIndexEntry with the next file's keys added, so the
        // reassignment keeps the same root. A parse exception returns null, and that null would
        // become the root.
        rootIndexEntry = buildBookIndexFromXml (helpXPath + "whidata1.xml");
        rootIndexEntry = buildBookIndexFromXml (helpXPath + "whidata2.xml");
        rootIndexEntry = buildBookIndexFromXml (helpXPath + "whidata3.xml");
        rootIndexEntry = buildBookIndexFromXml (helpXPath + "whidata4.xml");
        rootIndexEntry = buildBookIndexFromXml (helpXPath + "whidata5.xml");
        rootIndexEntry = buildBookIndexFromXml (helpXPath + "whidata6.xml");
        rootIndexEntry = buildBookIndexFromXml (helpXPath + "whidata7.xml");
        
        // load stop words, stems
        buildResourceLibFromXml(dRoot + "whres.xml");
        
        // Each call appends to the shared rootSearchIndex; a resource that cannot be opened
        // returns the current Vector unchanged.
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");
        rootSearchIndex = buildBookSearchIndexFromXml (helpXPath + "");

        // Rows are appended in file order, and a row's position is the topic number that search
        // word lists refer to, so this order fixes the numbering.
        rootSearchArray = buildBookSearchArrayFromXml (helpXPath + "");
        rootSearchArray = buildBookSearchArrayFromXml (helpXPath + "");
        rootSearchArray = buildBookSearchArrayFromXml (helpXPath + "");
        
    	  // Flattens the index tree parent-first so that each entry's indentation shows its depth
    	  // in the list.
    	  Vector vAll = getAllIndices(rootIndexEntry);
    	  lstIndex.setListData(vAll);
    	  
		  helpTree.expandPath(new TreePath(treeTop.getPath()));
		  // Setting this last ensures InteractiveThread never looks up a topic in a half-built
		  // tree.
		  bDataLoaded = true;
    }

    /**
     * Ignores a null path and nodes whose user object is not a HelpTopic, such as the root's label
     * string.
     */
    private void refreshDisplay (TreePath tp) {
        if (tp == null) return;
        DefaultMutableTreeNode  d = (DefaultMutableTreeNode)tp.getLastPathComponent(); 
        Object obj = d.getUserObject();
        if (obj instanceof HelpTopic) {
            HelpTopic kh = (HelpTopic)obj;
            gotoAnchor(kh.getHtml());
        }
    }

    /**
     * Matches typed index text level by level: text before the first colon selects a child of idx
     * by prefix, and the rest recurses into that child. For example, "print: queue" matches the
     * first child starting with "print", then the first grandchild starting with "queue". Children
     * are scanned in order, and the first prefix match wins.
     */
    private void findIndex(IndexEntry idx, boolean dontShowPage, String s) {
    	  	
    	  String targetName,targetNext;    	  	
    	  int i;
    	  // Only the first colon splits; "a:b:c" gives targetName "a" and targetNext "b:c", which
    	  // the recursive call splits again.
    	  if ((i = s.indexOf(':')) != -1) {
    	      targetName = s.substring(0,i).trim();
    	      targetNext = s.substring(i+1).trim();
    	  } else {
    	      targetName = s;
    	      targetNext = "";    	  	    	      	  	    	  	
    	  }
    	  int tgtLen = targetName.length();

        // Empty text, or text that starts with a colon, changes nothing.
        if (tgtLen <= 0) return;
    	  
    	  IndexEntry nidx;
    	  int j = 0;
    	  // getChildAt returns null past the last child (or when there are none), which ends the
    	  // scan.
    	  while ((nidx = idx.getChildAt(j++)) != null) {
        	  String nidxName = nidx.getTopicLowerCase();
        	  if (nidxName == null) continue;
        	  
        	  int nameLen = nidxName.length();
        	  int idxMatch = 0;
        	  	
        	  if (tgtLen <= nameLen) {
        	  	if (nidxName.startsWith(targetName)) {
        	  		// Find a match
        	  		if (targetNext.length() <= 0) {
									// The field is written before the selection changes because
									// the list's selection listener reads it synchronously in
									// showIndex.
									this.dontShowPage = dontShowPage;
									if (!this.dontShowPage) {
										   // Click on the entry
								      lstIndex.clearSelection();							      
 								      lstIndex.setSelectedValue(nidx, true);
							      }
							      else {
							      	// Here the field is true, so the selection change only scrolls
							      	// to and highlights the entry.
							      	lstIndex.setSelectedValue(nidx, true);
							      }
							      
							} else {
								// Returns after the first prefix match even if the deeper level
								// finds nothing, so a later sibling is never tried.
								findIndex(nidx, dontShowPage, targetNext);
							}		
							return;      	  			
        	  		
        	  	}        	  	
        	  }
    	  }
    }

    /**
     * Acts only when the Index tab is current, so the user can type a new keyword straight away.
     */
    private void selectTextIndex() {
    	  if (tabPane.getSelectedComponent() == indexPane) {
      		txtIndex.selectAll();
      		txtIndex.requestFocus();
    	  }
    }
 
    /**
     * Steps one entry back and loads it without changing history. For example, with [a, b, c] at
     * index 2 it loads b at index 1. If the load fails, the index is moved forward again.
     */
    private void do_Back() {
        if ( currentIdx >= 1 )
            currentIdx--;
        try {
            java.net.URL url = (java.net.URL)urlHistory.elementAt(currentIdx);
            setPage(url);
            currentUrl = url;
        } catch (Exception e) {
        		// Undoes the step so that currentIdx still points at the page on screen.
        		currentIdx++;
            System.out.println("Anchor: "+e);
        }

        setButtonStatus();
    }

    /**
     * Mirrors do_Back: it moves toward the newest entry and does not record the visit.
     */
    private void do_Forward() {
        if ( currentIdx < urlHistory.size() - 1 )
            currentIdx++;
        try {
            java.net.URL url = (java.net.URL) urlHistory.elementAt(currentIdx);
            setPage(url);
            currentUrl = url;
        } catch (Exception e) {
        		currentIdx--;
            System.out.println("Anchor: "+e);
        }

        setButtonStatus();
    }

    /**
     * Switches to the Search tab, copies the toolbar text into its box and searches only when the
     * trimmed text is non-empty.
     */
    public void do_ToolSearch() {
    	tabPane.setSelectedComponent(searchPane);  
		txtRealSearch.setText(txtToolSearch.getText());
		if (txtRealSearch.getText().trim().length() > 0)
    		btnRealSearch.doClick();
    }
    
    // Inserts the topic number into the sorted result list, skipping duplicates
    private void insertTopic(Integer iKey) {
    	// Binary search in which high is the lower bound and low the upper bound. For [2,5,9] and
    	// key 7: mid=1 (5<7) sets high=2; mid=2 (9>7) sets low=1; the loop ends with mid=2 and 9
    	// not below 7, so 7 goes in at 2, giving [2,5,7,9]. An empty list simply appends.
    	int high = 0;
    	int mid = 0;
    	int low = vSearchResult.size()-1;
    	if (high <= low) {
    		boolean bFind = false;
    		Integer i2;
    		
    		do {
	    		mid = (high+low) >> 1;
	    		i2 = (Integer)vSearchResult.elementAt(mid);
	    		if (i2.compareTo(iKey) > 0) {
	    			low = mid-1;			// mid element is larger than key
	    		} else if (i2.compareTo(iKey) < 0) {
	    			high = mid+1;
	    		} else {
	    			bFind = true;
	    			break;
	    		} 			
    		} while (high <= low);
			if (bFind) return;
			
			// mid is the last element probed; the key goes after it when that element is smaller,
			// otherwise in its place.
			if (i2.compareTo(iKey) < 0) {
				vSearchResult.insertElementAt(iKey,mid+1);
			} else {
				vSearchResult.insertElementAt(iKey,mid);
			}
    	} else {
    		vSearchResult.addElement(iKey);
    	}	
    }
    
    // bSearchOp: 1 = AND, 0 = OR
    private boolean mergeWithPreviousResult (Vector v) {
    	// Merges the topics of one word into vSearchResult according to bSearchOp, bSearchNot and
    	// bSearchFirst. It returns false, leaving just the -1 marker, for a NOT it cannot evaluate
    	// (a NOT under OR, or a NOT on the first word); otherwise it returns true so the caller
    	// goes on to the next word.
    	if ( v == null || v.size() == 0) {
         // A word with no topics empties an AND result but leaves an AND NOT result unchanged.
         if (bSearchOp == 1 && !bSearchNot) {
    		vSearchResult.removeAllElements();
        } else if (bSearchOp == 0 && bSearchNot) {
            vSearchResult.removeAllElements();
            vSearchResult.addElement(new Integer(-1));
            return false;
        }
    		return true;
    	}
    	
    	int nNewSearch = v.size();
	   Integer iNew, iOld;
	   int k, m, k2;
	    
    	// Every branch relies on both vSearchResult and v being in ascending order, so the k2
    	// cursors only ever move forward.
    	if (bSearchOp != 0 && !bSearchFirst) {
    		if (bSearchOp == 1) {
	    		// AND NOT removes every new topic from the result; after a removal, the scan for
	    		// the next topic resumes at that same position.
	    		if (bSearchNot) {
	    			// and with complemented set
	    			
	    			k = k2 = 0;
	    			for (m = 0;m < nNewSearch;m++) {
	    				iNew = (Integer)v.elementAt(m);
	    				for (k = k2; k < vSearchResult.size(); k++) {
	    					iOld = (Integer)vSearchResult.elementAt(k);
	    					if (iOld.compareTo(iNew) == 0) {
		    					vSearchResult.removeElementAt(k);
	               		k2=k;
	      		     		break;
	    					}
	    				}
	    			}
	    		} else {
		    		// AND keeps only the old topics that also appear in v. For example, [1,4,6]
		    		// with v [4,6,8] drops 1 and keeps [4,6].
		    		k = k2 = 0;
	    			for (k=0;k<vSearchResult.size();k++) {
		    			iOld = (Integer)vSearchResult.elementAt(k);
		    			boolean bFind =  false;
	    				for (m = k2; m < nNewSearch; m++) {
	    					iNew = (Integer)v.elementAt(m);
	    					if (iOld.compareTo(iNew) == 0) {
	    						k2 = m;
	    						bFind = true;
	    						break;
	    					}
	    				}
	    				if (!bFind) {
	    					vSearchResult.removeElementAt(k);
	    					// Steps back after a removal so that the element which shifted into
	    					// slot k is checked next.
	    					k--;
	    				}
	      		}
	      	}
    		}
    	} else {
    		// Reached for OR and for the first word under any operator.
    		if (bSearchNot) {
            vSearchResult.removeAllElements();
            vSearchResult.addElement(new Integer(-1));
            return false;
    		}
    		// Union: each new topic not already present goes in through insertTopic, which keeps
    		// the order.
    		k2 = 0;
    		for (m = 0; m < nNewSearch; m++) {
    			iNew = (Integer)v.elementAt(m);
    			boolean bFind =  false;
    			for (k=k2;k<vSearchResult.size();k++) {
	    			if ( ((Integer)vSearchResult.elementAt(k)).compareTo(iNew) == 0) {
	    				bFind = true;
	    				k2 = k;
	    				break;
	    			}	
    			}
    			if (!bFind) { 
     				insertTopic(iNew);	
   			}
   		}
	   }
	   return true;
    }
    
    private void dumpIndices(Vector v) {
    	if (v == null) return;
		for (int i = 0; i < v.size(); i++) {
       }
	}
    
    /**
     * Lowercases s and binary-searches sStopWords. When mid already equals a bound, the bound
     * moves past mid so the range always shrinks; for example, with [a, an, the] and "the" the
     * probes are 1, 1 and 2.
     */
    protected boolean isStopWord(String s) {
	 	 int j = s.length();
	 	 if (sStopWords == null)
	    		return false;
		 String smallerS = s.toLowerCase();

	    int low = 0;
	    int high = sStopWords.length - 1;
	    int mid = 0;
	    boolean bFind = false;

	    String s2;
	    
	    while (low <= high) {
	      mid = (low + high) >> 1;
	      s2 = sStopWords[mid];
	      j = smallerS.compareTo(s2);
	      if (j > 0)
	        	low = low==mid ? mid+1 : mid;
	      else if (j < 0)	
	       	high = high==mid ? mid-1 : mid;
	      else {
	    		bFind = true;
	        	break;
	      } 
	    }
	 	 return bFind;
    }    

    /**
     * Strips the first listed suffix that s ends with, provided at least two characters remain.
     * When the two characters just before the suffix are equal, one of them is dropped as well.
     * For example, a stem "ing" turns "running" into "run" and "jumping" into "jump". The result
     * is always lowercase, so the order of sStems decides which suffix wins.
     */
    protected String getStem(String s) {
    	int j;
	 	if (sStems == null)
	    	return s;
	 	 
	 	for (j = 0; j < sStems.length; j++) {
	 		if (sStems[j].length() < s.length()-1) {
	 			String s2 = s.toLowerCase();
	 			int k = s2.lastIndexOf(sStems[j]);
	 			// Since k is the last occurrence, the substring from k equals the stem only when s
	 			// ends with it; k > 0 also keeps some text before the suffix.
	 			if (k > 0
          	&& s2.substring(k).compareTo(sStems[j]) == 0) {
	 				if (k >= 2 && s2.charAt(k-2) == s2.charAt(k-1)) {   // Double
		 		   	return s2.substring(0, k-1);		 		   	
		 		   } else {
		 		   	return s2.substring(0, k);		 		   	
		 		   }
		 	  }    	
	 		}
	 	}    	
    	return s.toLowerCase();
    }   
    
    /**
     * Uses the topic list of the first SearchIndex whose name equals s, ignoring case (null if
     * none), merges it into the result and then recurses into findOneKey. Each word therefore adds
     * two stack frames, and a false merge ends the search at that word.
     */
    private void findKeyword (String s) {
    	Vector v = null;

	 	 for (int i = 0; i < rootSearchIndex.size(); i++) {
          v = ((SearchIndex)rootSearchIndex.elementAt(i)).equalsWithName(s);
          if (v != null)
        	break;
        }    	    	
        
        if (mergeWithPreviousResult(v)) {
          bSearchFirst = false;
          findOneKey();
        }	
    }
    
    /**
     * Consumes one word per call, cut at the earliest separator in sepString; k records which
     * separator it was. Operator words and separators change bSearchOp or bSearchNot, and other
     * words that are not stop words are stemmed and looked up. When the last word has been taken,
     * the remainder becomes the empty literal, which ends the recursion and falls through to
     * building the result list.
     */
    private void findOneKey() {
    	if (sSearchString != "") {
	 	 String s3 = sSearchString;
	 	 String s2 = "";
		 
		 // Get the next word in the search string
		 int j = -1, k = -1; 
		 // Picks the smallest index among all separator characters, so the nearest separator ends
		 // the word whichever character it is.
		 for (int m = 0; m < sepString.length(); m++) {
		    int n = s3.indexOf(sepString.charAt(m));
		    if (n != -1 && (j == -1 || n < j)) {
		    	j = n;
				k = m;
		    }
		 }
		 if (j == -1) {	
			s2 = s3;
			s3 = "";
		 } else {
			s2 = s3.substring(0,j);	
			s3 = s3.substring(j+1);	
		 }
		 
		 // Calculate the logical operator
		 sSearchString = s3;
		 if (s2.compareToIgnoreCase("") == 0		// Search for Or
		      || (k >= 0 && sepString.charAt(k) == '|')) {
		 	bSearchOp = 0;
		 	bSearchNot = false;
	    } else if (s2.compareToIgnoreCase("and") == 0	// Search for And
		      || (k >= 0 && sepString.charAt(k) == '&')) {
		 	bSearchOp = 1;
		 	bSearchNot = false;
	  	} else if (s2.compareToIgnoreCase("not") == 0	// Search for Not
		      || (k >= 0 && sepString.charAt(k) == '~')) {
		 	bSearchNot = !bSearchNot;
	  	} else {																				// Search with current operator
		 	// Empty words and stop words are skipped, and the current operator carries over to the
		 	// next word.
		 	if (s2.length() != 0 && !isStopWord(s2)) {
		     findKeyword(getStem(s2));
	      }
		 }  	
		 findOneKey();
      return;
  	}
    	
  	// Display the result	
  	Vector vi = new Vector();
  	// Result rows reuse IndexEntry with indent -1, so toString adds no padding and showSearchIndex
  	// can load row.html.
  	if (vSearchResult.size() == 0) {
  		// No topics found
  	  vi.addElement(new IndexEntry(null, "No Topics Found.", null, -1));
    } else {
   	for (int i = 0; i < vSearchResult.size(); i++) {
	      int i2 = ((Integer)vSearchResult.elementAt(i)).intValue();
	      // Non-negative values index rootSearchArray, while -1 becomes the "cannot search" row.
	      if (i2 >= 0) {	
	         SearchArray a = (SearchArray)rootSearchArray.elementAt(i2);
	         vi.addElement(new IndexEntry(null, a.name, a.html, -1));
	      } else	{
	      	// Cannot search for a phrase 
	      	vi.addElement(new IndexEntry(null, "Cannot search for that phrase.", null, -1));
	      }
	   }
	 }	
     lstSearch.setListData(vi);    	
    }
    
    /**
     * Resets the search state: a fresh result, AND as the default operator and NOT off;
     * bSearchFirst is set just before findOneKey runs.
     */
    public void do_RealSearch() {
	 	 sSearchString = txtRealSearch.getText().trim();
  		 vSearchResult = new Vector();
  		 bSearchOp = 1;
  		 bSearchNot = false;
	 	 if (sSearchString != "") {
	 	   	bSearchFirst = true;
	 	 	  findOneKey();
	 	 }
    }

    /**
     * In standalone mode, when init has set htmlFrame, closing ends the JVM. When embedded, it
     * notifies the host's procedures object and hides the nearest enclosing internal frame or
     * frame, and nothing is disposed.
     */
    public void do_Close() {
    	 if (htmlFrame != null) {
    	 		 exitHelpProgram();
		 } else {
			 if (UDA_Utilities.getAllProcedures() != null) {
 			 	 UDA_Utilities.getAllProcedures().resetShowHelpContentFrame(bUV);
 			 }
			 Container parent1 = getParent();
		 	 
       while (parent1 != null) {
            if (parent1 instanceof JInternalFrame) {
 			   		break;
			 }
			 if (parent1 instanceof JFrame) {
 			   break;
			 }
			 parent1 = parent1.getParent();
       }
       if (parent1 != null) {
          if (parent1 instanceof JFrame) {
			    ((JFrame) parent1).setVisible(false);    	
		    } else if (parent1 instanceof JInternalFrame){
			    ((JInternalFrame) parent1).setVisible(false);    	
			 }
		 }
		}
    }
    
    /**
     * Appends without cutting off forward entries. For example, with [a, b, c], after going Back
     * to a and then following a link to d, history is [a, b, c, d] with currentIdx 3. At 100
     * entries the oldest is dropped first.
     */
    private synchronized void saveUrl(java.net.URL url) {
        if (urlHistory.size() >= 100)
            urlHistory.removeElementAt(0);
        currentUrl = url;
        currentIdx = urlHistory.size();
        urlHistory.addElement(url);
        setButtonStatus();
    }

    /**
     * Back needs an entry before currentIdx, and Forward needs one after it.
     */
    @Override
    protected void setButtonStatus() {
        // setButtonStatus method declaration inherited from UDA_Panel
        if ( currentIdx >= 1 )
            btnBack.setEnabled(true);
        else
            btnBack.setEnabled(false);

        if ( urlHistory.size() >= 1 && currentIdx < urlHistory.size() - 1 )
            btnForward.setEnabled(true);
        else
            btnForward.setEnabled(false);
    }

    /**
     * Switches to HTML so that generated markup, such as index popup lists, renders rather than
     * showing as text.
     */
    private synchronized void setText(String s) {
        html.setContentType("text/html");
        html.setText(s);
    }

    /**
     * Restores the content type captured in the constructor so a previous setText does not carry
     * over to loaded pages.
     */
    private synchronized void setPage(java.net.URL url) throws java.io.IOException {
        html.setContentType(htmlContentType);
        html.setPage(url);
    }

    /**
     * Resolves anchor against rootUrl, so help page names are relative to the welcome page's
     * folder. A null anchor shows an empty page, and a failed load is printed and leaves history
     * unchanged.
     */
    private synchronized void gotoAnchor(String anchor) {
        if (anchor == null) {
            setText("<html></html>");
        } else {
            try {
                java.net.URL url = new java.net.URL(rootUrl, anchor);
                setPage(url);
                saveUrl(url);
            } catch (Exception e) {
            		System.out.println("Anchor: "+e);
            }
        }
        statusLabel.setText(" ");
        nextLabel.setText(" ");
        setButtonStatus();
    }
    
    /**
     * Depth-first search, parent before children, for a node whose name equals s, ignoring case.
     * The first match that has a page is selected, which loads it through the tree listener. A
     * match without a page is kept in candidateTreeNode, so the last such node visited wins. Any
     * exception ends the search as not found.
     */
    private boolean locateTopic(String s, DefaultMutableTreeNode rootNode) {
    	  if (rootNode == null) return false;
    	  int i;
    	  DefaultMutableTreeNode u2aTreeNode;
    	  
        try {
            for (i = 0; i < rootNode.getChildCount(); i++) {
            	
            		u2aTreeNode = (DefaultMutableTreeNode)rootNode.getChildAt(i);
            		Object obj =  u2aTreeNode.getUserObject();
			        if (obj instanceof HelpTopic) {
				    		HelpTopic alhElt = (HelpTopic)obj;
				    		if(alhElt.getTopic().equalsIgnoreCase(s)) {
					    			if(alhElt.getHtml() != null) {
						   			helpTree.setSelectionPath(new TreePath(u2aTreeNode.getPath()));
						   			tabPane.setSelectedComponent(contentPane); 
						   			return true;		    		
		    		    } else
	   		        	candidateTreeNode = u2aTreeNode;
	   		  	}
				} 
        			// Recurses into every child, including nodes that are not HelpTopic, so deeper
        			// matches are still found.
        			if (locateTopic(s, u2aTreeNode)) return true;	
                		
            }
        } catch (Exception localexception) {
        	  return false;
        }
        return false;
    }

    /**
     * Called on the event thread by LocateTopicThread. It resets the fallback, tries an exact
     * match with a page, otherwise selects the last page-less match, and finally shows s in the
     * status label.
     */
    public synchronized void gotoTopic(String s) {
	     candidateTreeNode = null;
	     statusLabel.setText("Loading topic "+s);
	     
	     if (!locateTopic(s,treeTop)) {
	     		if (candidateTreeNode != null) {
					helpTree.setSelectionPath(new TreePath(candidateTreeNode.getPath()));
					tabPane.setSelectedComponent(contentPane); 
	     		}
	     }		
            statusLabel.setText(s);
    }

    /**
     * Entries with popups show a generated list of links; other entries load their page. Writing
     * the whole path back into txtIndex fires the document listener, which re-selects this same
     * entry with dontShowPage true, so the page is not loaded twice.
     */
    private void showIndex() {
        if (dontShowPage) return;
        IndexEntry idx = (IndexEntry)lstIndex.getSelectedValue();
        if (idx != null) {
            if (idx.hasPopup()) { 
            		setText(idx.getPopupText());
            } else if ( idx.getHtml() != null ){
                gotoAnchor(idx.getHtml());
            }
            // update the current input box
            txtIndex.setText(idx.getWholePath());
        }
    }

    /**
     * Works like showIndex but leaves the search box alone. It reads the same dontShowPage flag as
     * the index list.
     */
    private void showSearchIndex() {
        if (dontShowPage) return;
        IndexEntry idx = (IndexEntry)lstSearch.getSelectedValue();
        if (idx != null) {
            if (idx.hasPopup()) { 
            		setText(idx.getPopupText());
            } else if ( idx.getHtml() != null ){
                gotoAnchor(idx.getHtml());
            }
        }
    }
    
    /**
     * Walks one nested list level and prints each entry's name and local page, indented four
     * spaces per level. It recurses on a nested list and returns at the end of its own list.
     */
    private void getABook(BufferedReader inReader, int level) throws IOException {
	  	String s1;			
			s1 = inReader.readLine();
		
		 	while (s1 != null) {
        
        if (s1.indexOf("") != -1) {
        	String name,local;
        	
	  			s1 = inReader.readLine();
        	// The last two double quotes on the line enclose the value; for value="Intro"> the
        	// text between them is Intro.
        	int i1 = s1.lastIndexOf('\"');
        	int i3 = s1.lastIndexOf('\"',i1-1);
        	name = s1.substring(i3+1,i1);
        		
	  			s1 = inReader.readLine();   		
  			local = null;
        	if (s1.indexOf("name=\"Local\"") != -1) {
        		i1 = s1.lastIndexOf('\"');
        		i3 = s1.lastIndexOf('\"',i1-1);
        		local = s1.substring(i3+1,i1);
		  		}
        		for (int i=0; i<level; i++)
        			System.out.print("    ");
        		System.out.println(""+name + "  ->" + local);
        } else if (s1.indexOf("") != -1) {
        	return;
        } else if (s1.indexOf("") != -1) {
        	getABook(inReader, level+1);
        }	
        s1 = inReader.readLine();   	
    }
 }

    /**
     * Skips lines until the list start, then prints the whole contents outline through getABook;
     * exceptions are printed.
     */
    private void analyzeTocFile(String whpFileName) {
	    InputStream inStream;

	    try {
	    	  inStream = this.getClass().getResourceAsStream(whpFileName);										
    	} catch (Exception e) {
    	    System.err.println("Failed to open toc file " + whpFileName);
    	    return;
    	}	
	    BufferedReader inReader = new BufferedReader(new InputStreamReader(inStream));
    	try {
            String s1;
            
		      s1 = inReader.readLine();
		      while (s1.indexOf("") == -1 && s1 != null)   	
		  		    s1 = inReader.readLine();		
		
				getABook(inReader,0);
        	
        } catch (Exception e) {
        		e.printStackTrace();
        }
    } 

    /**
     * Works like getABook but inserts HelpTopic nodes under u2aTreeNodex through treeModel, so the
     * JTree is notified. A nested list recurses under the most recently inserted node, so each
     * entry must come before its own nested list.
     */
    private void buildBookTree(BufferedReader inReader, DefaultMutableTreeNode u2aTreeNodex) throws IOException {
        String s1;
        
        s1 = inReader.readLine();
        
		 DefaultMutableTreeNode u2aTreeNode = null;
        while (s1 != null) {
            if (s1.indexOf("") != -1) {
                String topic,local;
                
                s1 = inReader.readLine();
            	int i1 = s1.lastIndexOf('\"');
               	int i3 = s1.lastIndexOf('\"',i1-1);
               	topic = s1.substring(i3+1,i1);
		       
           	s1 = inReader.readLine();   		
        		local = null;
            	if (s1.indexOf("name=\"Local\"") != -1) {
            		i1 = s1.lastIndexOf('\"');
               	i3 = s1.lastIndexOf('\"',i1-1);
               	local = s1.substring(i3+1,i1);
		  		} 		
        		u2aTreeNode = new DefaultMutableTreeNode(new HelpTopic(topic,local));
       			treeModel.insertNodeInto(u2aTreeNode,u2aTreeNodex,u2aTreeNodex.getChildCount());
            }else if (s1.indexOf("") != -1) {
            	return;	
            } else if (s1.indexOf("") != -1) {
                buildBookTree(inReader,u2aTreeNode);
            }		
            s1 = inReader.readLine();   	
        }
    }

    /**
     * Opens the contents resource, skips to the first list start and builds the tree under
     * treeTop; a missing start line leaves the tree empty.
     */
    private void buildBookTree(String s) {
	    InputStream inStream;
	    BufferedReader inReader;

	    try {
	    	  inStream = this.getClass().getResourceAsStream(s);										
	    	  inReader = new BufferedReader(new InputStreamReader(inStream));
    	} catch (Exception e) {
    	    System.err.println("Failed to open toc file " + s);
    	    return;
    	}	
    	
    	try {
        String s1;
            
        s1 = inReader.readLine();
	     while (s1 != null) {
            	if (s1.indexOf("") != -1)
               	break; 
		      s1 = inReader.readLine();
            }		
          if (s1 == null) { 
            return;
            }
        buildBookTree(inReader,treeTop);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}	
    }


/**
 * In each object, the first name/Local pair becomes a keyword child of entry, and any further
 * pairs in the same object become popups of that keyword. A nested list recurses under the last
 * keyword, and the end of the list returns.
 */
private void buildBookIndex(BufferedReader inReader, IndexEntry entry) throws IOException {
    String s1;
    s1 = inReader.readLine();

    IndexEntry lastNode = null;

    while ( s1 != null ){

        if ( s1.indexOf("") != -1){
            String s3;
            String s4;

		  	// the first entry is the keyword, the rest are popup topics
		  	boolean first = true;
     	 	s1 = inReader.readLine();
            do {
            	   int i2 = s1.lastIndexOf('\"');
                int i3 = s1.lastIndexOf('\"',i2-1);
              	s3 = s1.substring(i3+1,i2);

              	s4 = null;
                s1 = inReader.readLine();
                if ( s1.indexOf("name=\"Local\"") != -1){
                    int i4 = s1.lastIndexOf('\"');
                    int i5 = s1.lastIndexOf('\"',i4-1);
                    s4 = s1.substring(i5+1,i4);
                    s1 = inReader.readLine();
                }
                // lastNode changes only for the first pair in each object, which is why the popups
                // attach to that object's keyword.
                if (first) {
                	first = false;
                	lastNode = entry.addChild(s3,s4);
                	
                } else {
                	lastNode.addPopup(s3,s4);
                }
            } while ( s1 != null && s1.indexOf("") == -1 && s1.indexOf("</OBJECT>") == -1);
        }
        else
        if ( s1.indexOf("") != -1){
            return;
        } else
        if ( s1.indexOf("") != -1){
            buildBookIndex(inReader,lastNode);
        }
        s1 = inReader.readLine();
    }
}

    /**
     * The root has an empty name and indent -1, so top-level keywords get indent 0 and
     * getWholePath leaves the root out.
     */
    private IndexEntry buildBookIndex(String s) {
        InputStream inStream;
        BufferedReader inReader;

        try {
            inStream = this.getClass().getResourceAsStream(s);
            inReader = new BufferedReader(new InputStreamReader(inStream));
        } catch (Exception e) {
            System.err.println("Failed to open toc file " + s);
            return null;
        }

		IndexEntry root = new IndexEntry(null, "", null, -1);
        try {
            String s1;
            
            s1 = inReader.readLine();
            while ( s1 != null ) { 
                if ( s1.indexOf("") != -1){
                    break;
                }
                s1 = inReader.readLine();
            }
			if (s1 == null) { 
            	return null;
			}
            buildBookIndex(inReader,root);
            return root;
        } catch (Exception e) {
        		e.printStackTrace();
        		return null;
        }
    }

    /**
     * Adds each child and then its whole subtree. For example, A with child A1, followed by B,
     * gives [A, A1, B].
     */
    private void getAllIndices(IndexEntry idx, Vector v)
    {
        int j = 0;
        IndexEntry nidx;
        while ((nidx=(idx.getChildAt(j++))) != null) {
            v.addElement(nidx);
            getAllIndices(nidx, v);
        }	
	 }
    
    /**
     * A null root gives an empty Vector, so the list is cleared rather than failing.
     */
    protected Vector getAllIndices(IndexEntry rootEntry)
    {
    		Vector v = new Vector();
    		if (rootEntry == null) return v;
        int j = 0;
        IndexEntry nidx;
        while ((nidx=(rootEntry.getChildAt(j++))) != null) {
            v.addElement(nidx);
            getAllIndices(nidx, v);
        }	
        return v;
	 }
	 
	 /**
	  * Finds the first occurrence of strAttrName anywhere in the tag, then returns the text
	  * between the next two double quotes. For <item name="Intro" url="a.htm"> with "url" it
	  * returns a.htm. It is a plain substring search, so the first attribute whose name contains
	  * strAttrName is used. It returns null when the name or either quote is missing.
	  */
	 protected String getNamedAttr (String strTag,String strAttrName) {
	     int i;
	     if ((i = strTag.indexOf(strAttrName)) != -1) {
	     	int i2, i3;
	     	i2 = strTag.indexOf('\"', i+1);
  	  		i3 = strTag.indexOf('\"', i2+1);
      	if (i2 != -1 && i3 != -1)
         	return strTag.substring(i2+1,i3);
      } 
      return null;	
	 }
	 
	 /**
	  * Loads a chunk file that helpXPath resolves, skips to its tocdata section and attaches items
	  * directly under parentNode. Nested books go to buildBookTreeFromXml, which reads up to the
	  * matching close tag and then returns.
	  */
	 private void buildBookTreeChunkFromXml(DefaultMutableTreeNode parentNode, String chunkRef) {
	 		  if (parentNode == null || chunkRef == null || chunkRef.length() <= 0)
	 		  		return;
	     InputStream inStream;
	     BufferedReader inReader;

        try {
            inStream = this.getClass().getResourceAsStream(helpXPath + chunkRef); 										
            inReader = new BufferedReader(new InputStreamReader(inStream));
        } catch (Exception e) {
            System.err.println("Failed to open chunk file " + chunkRef);
            return;
        }

        try {
            String s1;
            
            do {
	            // skip to the toc data
   	         s1 = inReader.readLine();
	   	      while (s1 != null && s1.indexOf("<tocdata") == -1)
   	         	s1 = inReader.readLine();
   	         while (s1 != null) {
	      	      if (s1.indexOf("<item ") != -1) {
      	            String topic = getNamedAttr(s1, "name");
         	      	String local = getNamedAttr(s1, "url");
   	               DefaultMutableTreeNode u2aTreeNode = new DefaultMutableTreeNode(new HelpTopic(topic,local));
      		         treeModel.insertNodeInto(u2aTreeNode,parentNode,parentNode.getChildCount());
      	      } else if (s1.indexOf("<book ") != -1) {
            	    buildBookTreeFromXml(s1, inReader, parentNode);
      	      }		
   	         s1 = inReader.readLine();
      	   }         
      	} while (s1 != null);
	     } catch (Exception e) {
	         e.printStackTrace();
	     }
	 }
	 
 	 /**
 	  * The first line is the book itself and becomes a node under parentNode. Later book lines
 	  * recurse as its children, and items and chunks attach to it. The method returns on the close
 	  * tag, leaving the reader just past it, so each tag must sit on its own line. For example,
 	  * <book name="A">, <item name="x">, </book> gives A with child x.
 	  */
 	 private void buildBookTreeFromXml(String bookNode, BufferedReader inReader, DefaultMutableTreeNode parentNode) throws IOException {
 	 	  String s1;
 	 	  DefaultMutableTreeNode u2aTreeNode = parentNode;
        s1 = bookNode;
        boolean first = true; // the first line is the book itself
        while (s1 != null) {
            if (s1.indexOf("<book ") != -1) {
               if (first) {
                  String topic = getNamedAttr(s1, "name");
             	  String local = getNamedAttr(s1, "url");
   	             u2aTreeNode = new DefaultMutableTreeNode(new HelpTopic(topic,local));
      		       treeModel.insertNodeInto(u2aTreeNode,parentNode,parentNode.getChildCount());
      		   } else buildBookTreeFromXml(s1, inReader, u2aTreeNode);
            } else if (s1.indexOf("</book>") != -1) {
            		return;	
            } else if (s1.indexOf("<item ") != -1) {	
                  String topic = getNamedAttr(s1, "name");
             	  String local = getNamedAttr(s1, "url");
   	             DefaultMutableTreeNode itemNode = new DefaultMutableTreeNode(new HelpTopic(topic,local));
      		       treeModel.insertNodeInto(itemNode,u2aTreeNode,u2aTreeNode.getChildCount());
            } else if (s1.indexOf("<chunk ") != -1) { 
            		buildBookTreeChunkFromXml(u2aTreeNode, getNamedAttr(s1, "ref"));
            }
            s1 = inReader.readLine();   	
            first = false;
        }
 	 }
	 
	 /**
	  * Each top-level book found in the file becomes a child of treeTop; the loop stops at end of
	  * file.
	  */
	 protected void buildBookTreeFromXml(String s) {
	     InputStream inStream;
	     BufferedReader inReader;

        try {
            inStream = this.getClass().getResourceAsStream(s); 										
            inReader = new BufferedReader(new InputStreamReader(inStream));
        } catch (Exception e) {
            System.err.println("Failed to open toc file " + s);
            return;
        }
		
        try {
            String s1;
            
            do {
	            // skip to book
   	            s1 = inReader.readLine();
          	   while (s1 != null && s1.indexOf("<book ") == -1)
         	    s1 = inReader.readLine();
        	       
           	 if (s1 == null) { 
               return;
            }
            buildBookTreeFromXml(s1, inReader, treeTop);
         	} while (s1 != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
      }


	 /**
	  * The first key becomes a child of parent. A nested key line becomes that child's child, with
	  * its url read from the very next line and one more line skipped, and a topic line sets the
	  * key's own page. Any other line ends the key, and the continue re-examines that line, so a
	  * following key becomes a sibling and a close tag stops. Only two levels per top-level key
	  * are built.
	  */
	 private void buildBookIndexFromXml(String keyNode, BufferedReader inReader, IndexEntry parent) throws IOException {
     String s1;

     s1 = keyNode;
     IndexEntry lastNode;
     
	  while (s1 != null) {
        
        if (s1.indexOf("<key ") != -1) {
           lastNode = parent.addChild(getNamedAttr(s1, "name"), getNamedAttr(s1, "url"));
           // read the sub keys and topics of this key
           for (s1 = inReader.readLine(); s1 != null; s1 = inReader.readLine()) {
              if (s1.indexOf("<key ") != -1) {
                 // Assumes the nested key's topic line comes right after it and its close tag
                 // right after that; the extra readLine consumes the close tag.
                 lastNode.addChild(getNamedAttr(s1, "name"), getNamedAttr(inReader.readLine(), "url"));
	 	        inReader.readLine();
        	  } else if (s1.indexOf("<topic ") != -1) {
            	 lastNode.setHtml(getNamedAttr(s1, "url"));
        	  } else break;
           }
           continue;
        }
        if (s1.indexOf("</key>") != -1) {
        		break;
        } 
        s1 = inReader.readLine();
	  }                  
	}        
    
  /**
   * Adds into rootIndexEntry when it exists, so repeated calls merge. If the resource cannot be
   * opened, the current root is returned unchanged, and a parse exception returns null.
   */
  protected IndexEntry buildBookIndexFromXml(String s) {
     InputStream inStream;
     BufferedReader inReader;

     try {
          inStream = this.getClass().getResourceAsStream(s);
          inReader = new BufferedReader(new InputStreamReader(inStream));
     } catch (Exception e) {
          System.err.println("Failed to open toc file " + s);
          return rootIndexEntry;
     }

	  IndexEntry retIndexEntry;
     if (rootIndexEntry != null)
     {
        retIndexEntry = rootIndexEntry;
     } else
          	retIndexEntry = new IndexEntry(null, "", null, -1);

     try {
          String s1;

          do {
               // skip to index node
               s1 = inReader.readLine();
               while (s1 != null && s1.indexOf("<key ") == -1)
                    s1 = inReader.readLine();

               if (s1 == null) { 
               		return retIndexEntry;
               }
               buildBookIndexFromXml(s1, inReader, retIndexEntry);
         } while (s1 != null);
         return retIndexEntry;
     } catch (Exception e) {
          e.printStackTrace();
          return null;
     }
  }
        
  /**
   * Each key line holds a word in its name and a comma list of topic numbers as text before the
   * next tag. For example, <key name="print">3,7,12,</key> adds SearchIndex("print", [3,7,12]).
   * Rows append to the shared rootSearchIndex, and the merge logic needs each list in ascending
   * order.
   */
  protected Vector buildBookSearchIndexFromXml(String s) {
     InputStream inStream;
     BufferedReader inReader;

     try {
          inStream = this.getClass().getResourceAsStream(s);
          inReader = new BufferedReader(new InputStreamReader(inStream));
     } catch (Exception e) {
         System.err.println("Failed to open toc file " + s);
         return rootSearchIndex;
     }

		if (rootSearchIndex == null)
			rootSearchIndex = new Vector();

     try {
         String s1;
         String topic;
          do {
            // skip to index node
            s1 = inReader.readLine();
            while (s1 != null && s1.indexOf("<key ") == -1)
               s1 = inReader.readLine();

           if (s1 == null) { 
              	break;	
            }
            
            topic = getNamedAttr(s1,"name");
            // The numbers are the text between the first '>' and the next '<' on that same line; a
            // key without both is skipped.
            int i = s1.indexOf('>');
            int j = -1;
            if (i != -1)
            	j = s1.indexOf('<',i+1);
            if (i != -1 && j != -1)
            		rootSearchIndex.addElement(new SearchIndex(topic,s1.substring(i+1,j)));
				
          } while (s1 != null);
     } catch (Exception e) {
        e.printStackTrace();
        return null;
     }
     
     return rootSearchIndex;
  }

  /**
   * Appends one SearchArray per topic line in file order, and each row's position becomes its
   * topic number.
   */
  protected Vector buildBookSearchArrayFromXml(String s) {
     InputStream inStream;
     BufferedReader inReader;

     try {
          inStream = this.getClass().getResourceAsStream(s);
          inReader = new BufferedReader(new InputStreamReader(inStream));
     } catch (Exception e) {
          System.err.println("Failed to open toc file " + s);
          return rootSearchArray;
     }

		if (rootSearchArray == null)
			rootSearchArray = new Vector();

     try {
          String s1;
          String name, html;
          do {
            // skip to topic node
            s1 = inReader.readLine();
            while (s1 != null && s1.indexOf("<topic ") == -1)
               s1 = inReader.readLine();

           if (s1 == null) { 
              	break;	
            }
            
            name = getNamedAttr(s1, "name");
            html = getNamedAttr(s1, "url");
            rootSearchArray.addElement(new SearchArray(name,html));
				
          } while (s1 != null);
     } catch (Exception e) {
        e.printStackTrace();
        return null;
     }
     
     return rootSearchArray;
  }

  /**
   * Clears both arrays first, so a missing resource leaves no stop words or stems. A section runs
   * over consecutive word or stem lines and ends at the first line that is not one; a section with
   * no entries leaves its array null.
   */
  protected void buildResourceLibFromXml(String s) {
  	  sStems = null;
  	  sStopWords = null;
  	
     InputStream inStream;
     BufferedReader inReader;

     try {
          inStream = this.getClass().getResourceAsStream(s);
          inReader = new BufferedReader(new InputStreamReader(inStream));
     } catch (Exception e) {
          System.err.println("Failed to open toc file " + s);
          return;
     }

      	
     try {
         String s1;
         Vector v;
         do {
            // skip to the stop word or stem list
            s1 = inReader.readLine();
            while (s1 != null && s1.indexOf("<stopwords") == -1 && s1.indexOf("<stems") == -1)
               s1 = inReader.readLine();

            if (s1 == null)
               return;

            if (s1.indexOf("<stopwords") != -1) {
               v = new Vector();
               while ((s1 = inReader.readLine()) != null && s1.indexOf("<word ") != -1)
                  v.addElement(getNamedAttr(s1, "name"));
               if (v.size() > 0) {
                  sStopWords = new String[v.size()];
                  v.copyInto(sStopWords);
               }
            } else if (s1.indexOf("<stems") != -1) {
               v = new Vector();
               while ((s1 = inReader.readLine()) != null && s1.indexOf("<stem ") != -1)
                  v.addElement(getNamedAttr(s1, "name"));
               if (v.size() > 0) {
                  sStems = new String[v.size()];
                  v.copyInto(sStems);
               }
            }
         } while (s1 != null);
      }
      catch(Exception e) {
         e.printStackTrace();
      }
 }
  
  /**
   * User object of each contents-tree node; toString supplies the label that JTree shows.
   */
  class HelpTopic{
     String name;
     String html;

     public HelpTopic(String name, String html){
        this.name = name;
        this.html = html;
     }

     public String getHtml() {
        return html;
     }

     public String getTopic() {
        return name;
     }

     public String toString() {
        return name;
     }
  }
  
  /**
   * Node of the keyword index, also used as a row in the index and search lists. Children are
   * keywords one level deeper; popups are alternative topics for the same keyword. indent is the
   * parent's value plus one, starting from -1 at the root.
   */
  class IndexEntry{
     IndexEntry parent;
     String name;
     String html;
     String nameLowerCase;
     int indent;
     Vector childEntries;
     Vector popupEntries;
     private String toStringValue;

	  /**
	   * name must not be null, because its lowercase copy is made here once for findIndex.
	   */
	  public IndexEntry(IndexEntry parent, String name, String html, int indent){
        this.parent = parent;
        this.name = name;
        this.html = html;
        this.nameLowerCase = name.toLowerCase();
        this.indent = indent;
	  }

     /**
      * Children keep insertion order, which is the order findIndex scans and the list shows.
      */
     public IndexEntry addChild (String name, String html) {
     	  IndexEntry ie = new IndexEntry(this, name, html, indent+1);
     	  if (childEntries == null) {
     	  	childEntries = new Vector();
        }		
     	  childEntries.addElement(ie);
     	  return ie;
     }
     
     public IndexEntry addPopup (String name, String html) {
     	  IndexEntry ie = new IndexEntry(this, name, html, indent+1);
     	  if (popupEntries == null) {
     	  	popupEntries = new Vector();
        }		
     	  popupEntries.addElement(ie);
     	  return ie;
     }
     
     /**
      * Returns null both when there are no children and when i is past the end; callers loop until
      * null.
      */
     public IndexEntry getChildAt (int i) {
     	  if (childEntries == null)
     	  	return null;
     	  if (i < childEntries.size())
     	  	return (IndexEntry)childEntries.elementAt(i); 	
     	  return null;	
     }
     
     public boolean hasPopup() {
     	  return (popupEntries != null && popupEntries.size() > 0);
     }
     
     /**
      * Builds an HTML list with one link per popup. It is called only after hasPopup returned
      * true, because popupEntries is otherwise null.
      */
     public String getPopupText() {
 	 	 	 StringBuffer sb = new StringBuffer();
 	 	 	 sb.append("<html><body>");
 	 	 	 sb.append("Topics in "+ name  + "");
 	 	 	 for (int i = 0; i < popupEntries.size(); i++) { 
 	 	 	 	  IndexEntry entry = (IndexEntry)popupEntries.elementAt(i);
 	 	 		sb.append("<li><a href=\""+ entry.getHtml() +"\">"
 	 	 		         + entry.getTopic()  + "");
 	 	    }
 	 	    sb.append("</ul></body></html>");
 	 	    return sb.toString(); 		
 	  }

 	  /**
 	   * Joins the non-empty ancestor names with ':'; for example, "queues" under "printing" gives
 	   * "printing:queues". That is the colon syntax findIndex parses, so the text written into
 	   * txtIndex finds the same entry again.
 	   */
 	  public String getWholePath() {
 	 	 	 StringBuffer sb = new StringBuffer();
 	 	 	 sb.append(name);
 	 	 	 IndexEntry parent2 = parent;
 	 	 	 while (parent2 != null) {
 	 	 		if (parent2.getTopic().length() > 0)
					sb.insert(0, parent2.getTopic() + ":");
				parent2 = parent2.getParent();					 	 		
 	 	    }
 	 	    return sb.toString(); 		
 	  }
 	  
     public IndexEntry getParent() {
     	  return parent;
     }
     
     public String getHtml() {
         return html;
     }

	  public void setHtml(String html) {
         this.html = html;
     }

     public String getTopic(){
         return name;
     }

     public String getTopicLowerCase() {
	     return nameLowerCase;
     }

    /**
     * Built once and cached, with eight spaces per indent level; for example, indent 2 gives
     * sixteen spaces. Changing the name or indent later would not update it.
     */
    public String toString(){
	    if (toStringValue == null)
	    {
		    StringBuffer sb = new StringBuffer();

			for(int i=0;i<indent;i++)
				sb.append("        ");
			sb.append(name);
			
			toStringValue = sb.toString();
		}
        return toStringValue;
	}
  }
  
  class SearchIndex{
     String name;
     Vector  idx;

	  /**
	   * Splits the numbers on commas and skips empty tokens. The loop ends when nextToken throws
	   * NoSuchElementException, which the empty catch absorbs. A non-numeric token likewise stops
	   * parsing and keeps the numbers read before it.
	   */
	  public SearchIndex(String s, String s2){
	  		name = s;
	  		s2 = s2.trim();
	  		if (s2.endsWith(","))
	  			s2 = s2.substring(0, s2.length());
	  		StringTokenizer st = new StringTokenizer(s2,",",false); 
	  		idx = new Vector();
	  		
	  		try {
	  			String s3;
	  			while ((s3 = st.nextToken()) != null)
	  				idx.addElement(Integer.valueOf(s3));
	  		} catch (Exception e) {
 	  		}
	  }
	  
	  /**
	   * Case-insensitive comparison; it returns this row's own Vector, which
	   * mergeWithPreviousResult only reads.
	   */
	  public Vector equalsWithName(String s) {
	  	if (name.equalsIgnoreCase(s))
	  		return idx;
	  	return null;	
 	  }
 	  
 	  public String toString() {
 	  		return name + "-" + idx;
 	  }
 	  
  }
  
  class SearchArray{
     public String name;
     public String html;

 	  /**
 	   * name is the row's display text and html the page that showSearchIndex loads.
 	   */
 	  public SearchArray(String s, String s2){
	  	name = s;
 	  	html = s2;
 	  }   
 	  
 	  public String getName() {
 	  		return name;
 	  }
 	  
 	  public String getHtml() {
 	  		return html;
 	  }
	  
  }

  // Reads topic names from standard input or the topic port and shows them
  class InteractiveThread extends Thread {
  		/**
  		 * in is the topic source chosen in the constructor; it stays null when the socket fails,
  		 * and the JVM then exits.
  		 */
  		private BufferedReader in;
    		private StringBuffer sb;    

    		/**
    		 * Runs on the thread that constructs the help panel. A port of -1 reads standard
    		 * input; otherwise it binds the loopback address with a backlog of one and waits for a
    		 * single client.
    		 */
    		InteractiveThread() {
     		   log ("Topic port = "  + topicPort);
				if (topicPort == -1) {
	    			in = new BufferedReader(new InputStreamReader(System.in));
	    		} else {
					try {
						// accept blocks here, so construction of the panel does not finish until a
						// client connects.
						topicSvrSocket = new ServerSocket(topicPort, 1, InetAddress.getLoopbackAddress());
						topicSocket = topicSvrSocket.accept();	
						in = new BufferedReader(new InputStreamReader(topicSocket.getInputStream()));
					} catch (UnknownHostException e) {
		    			in = null;
					} catch (IOException e) {
		    			in = null;
		    		}	
		    		if (in == null) {
		    		   exitHelpProgram();    			
		    		}
	    		}
	    		sb = new StringBuffer();
   	}

          /**
           * Waits in 100 ms steps for htmlFrame, the frame being on screen, the HTML and contents
           * panes showing and the data being loaded, then one more second. After that it polls
           * ready() every 100 ms and passes each non-empty line to dispTopic; an IOException ends
           * the program.
           */
          public void run() {
	          	String s;

				long past, now = 0;
			   past = System.currentTimeMillis();
	    		// Wait for frame to show up
	    		while (htmlFrame == null) {
	    			// htmlFrame is set only by init, so this loop runs until the host calls init.
	    			inSleep(100);  // wait 1/10 second		
	    		}
			   now = System.currentTimeMillis();
			   past = now;
	    			
	    		while (!htmlFrame.isShowing()) {
	    			inSleep(100);  // wait 1/10 second		
            }
			   now = System.currentTimeMillis();
			   past = now;
	    			
	    		while (!html.isShowing()) {
	    			inSleep(100);  // wait 1/10 second		
            }
			   now = System.currentTimeMillis();
			   past = now;
	    			
	    		while (!contentPane.isShowing()) {
	    			inSleep(100);  // wait 1/10 second		
            }
			   now = System.currentTimeMillis();
			   past = now;
			   
	    		while (!bDataLoaded) {
	    			inSleep(100);  // wait 1/10 second		
            }
			   now = System.currentTimeMillis();
			   past = now;

	    		// Tree not ready.  Wait here
			   inSleep(1000);
			   log("InteractiveThread start to read standard input ....");
            try {
 					while (true) {
 						// ready() lets the loop sleep instead of blocking inside readLine when no
 						// input is waiting.
 						if (in.ready()) {
 							log("Read standard input....");
 							s = in.readLine();
 							log("Read standard input...." + s);
 							if (s != null && s.length() > 0)
		 					 	dispTopic(s);
		 				} else {
		 					inSleep(100);
		 				}
 					}  //end while		
   			} catch ( IOException ioe) {
	    			ioe.printStackTrace();
		   		exitHelpProgram();
   			}
		}

		
		/**
		 * An interrupt simply ends the sleep early.
		 */
		private void inSleep(int n) {
        try {
            Thread.sleep(n);
        } catch (Exception e) {
        }				
		
		}   			
		
		/**
		 * Topics are handed to the event dispatch thread, because gotoTopic changes Swing
		 * components.
		 */
		private void dispTopic(String s) {
			if (s.equals("")) {
				exitHelpProgram();
				return;
			} else if (s.length() > 0) {
				SwingUtilities.invokeLater(new LocateTopicThread(s));
			} 
		}
		
		/**
		 * Used only as a Runnable passed to invokeLater: its run method executes on the event
		 * thread and no new thread is started.
		 */
		class LocateTopicThread extends Thread {
			String s = "";
			public LocateTopicThread(String topic) {
				s = topic;
			}
			
			/**
			 * Shows the received topic, locates it, then restores the window if it is minimised
			 * and shows it if it is hidden.
			 */
			public void run() {
		    	nextLabel.setText("Got topic " + s);
		    
				gotoTopic(s);
		    
  				if (htmlFrame != null) {
	 		  		if (htmlFrame.getState() == Frame.ICONIFIED)
 						htmlFrame.setState(Frame.NORMAL);

 			 		if (!htmlFrame.isVisible())
		 	  			htmlFrame.setVisible(true);	
 	 	  		}
			}
		}	
	}


	/**
	 * Accepts only the four ASCII characters space, tab, newline and carriage return.
	 */
	public static final boolean isSpace(int ch) {
		return (ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r');  	
	}

	
	/**
	 * Letters, digits, '.', '-' and '_' in ASCII only.
	 */
	public static final boolean isNameChar(int ch) {
		return (('a' <= ch && ch <= 'z') 
		     || ('A' <= ch && ch <= 'Z')
		     || (ch == '.')
		     || (ch == '-')
		     || ('0' <= ch && ch <= '9')
		     || (ch == '_'));
	}

	/**
	 * Reads one name="value" pair, where ch is the lookahead character already read. The name and
	 * value go into buffers that are not returned, and the method returns the first character
	 * after the pair. For example, with ch 'h' and input ref="a.htm" > it reads href, then a.htm,
	 * and returns the space.
	 */
	public int getAttribute(int ch, java.io.Reader r)  throws IOException{
		 StringBuffer sb = new StringBuffer(128);
		 StringBuffer sb2 = new StringBuffer(128);
		 
		 // skip un-used characers
		 if (isSpace(ch)) {
		 	  ch = skipSpace(r);
	    }	

		 while (ch != -1) {
		 		if (isNameChar(ch)) {
                sb.append((char)ch);
				} else {
					break;
				}
				ch = r.read();
		 }
		 if (sb.length() != 0 && ch != -1) {
	     if (isSpace(ch)) {
		 	    ch = skipSpace(r);
	       }
		    if (ch == '=') {
	         // skipSpace always reads first, so this consumes the character after '=' and returns
	         // the first non-space one, which should be the opening quote.
	         ch = skipSpace(r);
	         if (ch == '\'' || ch == '\"') {
	         	int quote = ch;
	         	ch = r.read();
					while (ch != -1) {
			    		if (ch != quote) {
                     sb2.append((char)ch);
 						} else
  							break;
						ch = r.read();
		     		}
		     		// Steps past the closing quote so the caller sees the next character.
		     		if (ch == quote)
		     			ch = r.read();
				}
			}
		 }
    	
    	return ch;
	}

	/**
	 * Reads pairs until '/', '>' or end of input. A character that cannot start a name returns -1,
	 * which callers treat as end of input. For example, a="1" b='2'> returns '>'.
	 */
	public int getAttributes(int ch, java.io.Reader r)  throws IOException{
		while (ch != -1 && ch != '/' && ch != '>') {
			if (isNameChar(ch)) {
				ch = getAttribute(ch, r);
			} else { 
				ch=-1;
			}	
			if (isSpace(ch)) {
		 		ch = skipSpace(r);
	      }
		} 
		     	
		return ch;
	}	
	   
	
	/**
	 * Given the first character after '<', it reads the tag name and its attributes. For both "/>"
	 * and ">" it returns the character after the tag.
	 */
	public int getTag(int ch, java.io.Reader r) throws IOException {
    	StringBuffer sb = new StringBuffer(128);
    	
    	// skip unused characters
		if (isSpace(ch)) {
		 	ch = skipSpace(r);
	  	}	

		while (ch != -1) {
		 		if (isNameChar(ch)) {
                sb.append((char)ch);
				} else {
					break;
				}
				ch = r.read();
		 }
		 
		 if (ch != -1) {
	     if (isSpace(ch)) {
		 	    ch = skipSpace(r);
	       }
		    ch = getAttributes(ch, r);
			if (ch == '/') {
				 if (r.read() == '>')
				 		ch = r.read();
			} else if (ch == '>') {
				return r.read();
			}	
        
      }	
    	return ch;
    }

    /**
     * Returns the character just after the first "?>", or -1 if none is found.
     */
    public int skipHeader(java.io.Reader r) throws IOException{

        // returns the first character after the "?>" that ends the header
        int ch = -1;

        ch = r.read();
        while ( ch != -1) {
	        if (ch == '?') {
	        	 ch = r.read();
            // end of the header
            if (ch == '>') {
	        		 return r.read();
	        	}
	        		
            }
            ch = r.read();
        }
		
        return ch;
    }

	/**
	 * Called after "</" has been read. It reads the name and returns the first non-space character
	 * after the closing '>'; whitespace followed by anything but '>' returns -1.
	 */
	public int getEndTag(java.io.Reader r) throws IOException{
 	  StringBuffer sb = new StringBuffer(128);
 	  int ch = -1;
	  
	  // skip no-used charaters
	  ch = skipSpace(r);
	   
	  while (ch != -1) {
  		 	if (isNameChar(ch)) {
              sb.append((char)ch);
			} else {
				break;
			}
		 	ch = r.read();
		}
		
		if (isSpace(ch)) {
			ch = skipSpace(r);
	      if (ch != '>')
	        	return -1;
		}
		
		if (ch != -1) {
	   	ch = skipSpace(r);
	   	return ch;
		}	
		
		return -1;	
	}
    
	/**
	 * Walks an XML stream after its header. Text between tags is gathered into sb and dropped at
	 * the next '<', and each tag is read by getTag or getEndTag. Nothing is kept; errors are
	 * printed.
	 */
	public void tokenize(java.io.Reader r) {
		int ch = -1;
 		StringBuffer sb = null;   

		try {
		    sb = new StringBuffer(128);
		    
		    ch = skipHeader(r);
		      
	    	 	if (isSpace(ch)) {
	    			ch = skipSpace(r);
	    		}

	    	 	while (true) {
	    	 		 // The buffer is reset at every tag, so text never spans two tags.
	    	 		 if (ch == '<') {
	    	 		 	  if (sb.length() != 0) {
	    	 				if (sb.length() != 0)
	    	 			 	  sb.setLength(0);
	    	 		 	  }
	    	 		 	  
	    	 		  	  // A '/' right after '<' selects getEndTag; anything else is the first
	    	 		  	  // name character for getTag.
	    	 		  	  int ch2 = r.read();
	    				  if (ch2 == '/') { 
	    	 		  			ch = getEndTag(r);
	    	 		  	  } else { 
	    	 		  			ch = getTag(ch2, r);
	    	 		  		}	
	   	 		  		if (isSpace(ch)) {
	    					ch = skipSpace(r);
	    				}
	    				
	    		  } else {	
                 sb.append((char)ch);
                 ch = r.read();
	    		 }
	    		 if (ch == -1)
	    		 	  break;
	    	 }
	    } catch (Exception e) {
			e.printStackTrace();
		}
	}  

	/**
	 * Always reads at least one character, so a caller that has already seen a space passes that
	 * space as consumed. It returns the first non-space character or -1.
	 */
	public int skipSpace(java.io.Reader r)  throws IOException{
     int ch = -1;

     ch = r.read();
     while (ch != -1) {
	     if (!isSpace(ch))
	  		  return ch;      	
          ch = r.read();
	  }	  
	  return ch;
	}

    /**
     * The buttons the host may show for this panel; Forward and the font button are not included.
     */
    @Override
    public AbstractButton[] getPanelButtons() {
        AbstractButton[] p = { btnBack, btnPrev, btnNext, btnClose };
        return p;
    }

 	/**
 	 * Closes the topic socket and the server socket if they are open, ignoring close errors, and
 	 * always ends the JVM, even when embedded.
 	 */
 	private void exitHelpProgram() {
 	   try {
 			log ("Exiting help system...");
 	      if (topicSocket != null) topicSocket.close();
            if (topicSvrSocket != null) topicSvrSocket.close();
      } catch (IOException e) {
         }	

         System.exit(0);

    }
 
    /**
     * Standalone entry point: it sets the system look and feel, then the fonts, builds the panel,
     * loads its data and passes it with the arguments to U2A_HtmlHelpApp.
     */
    public static void main(String[] args) {
      try
      {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch(Exception e){ 
      
         }

      // Every default key ending in ".font" gets the text font first; the menu and editor keys are
      // set after the loop so their own fonts override it.
      Enumeration enumeration = UIManager.getLookAndFeelDefaults().keys();
      String key;
      while ( enumeration.hasMoreElements() ) {
          key = (String)enumeration.nextElement();
          if (key.endsWith(".font")) {
          	UIManager.put(key, UDA_Utilities.textFont); 
          }	
      }			
      UIManager.put("Menu.font", UDA_Utilities.menuFont);
      UIManager.put("MenuBar.font", UDA_Utilities.menuFont);
       UIManager.put("MenuItem.font", UDA_Utilities.menuFont);
      UIManager.put("EditorPane.font", UDA_Utilities.htmlFont);
    
      // With -topicPort given, this call blocks until a topic client connects, before any data is
      // loaded.
      U2A_HtmlHelp htmlhelp = new U2A_HtmlHelp(null, "UniAdmin Help for UniVerse", "uvhelp/WebHelp/Registering_Servers.htm", true, getPortAugument(args));
		// Must run before the window appears, since the topic thread waits for bDataLoaded.
		htmlhelp.loadData();

      new U2A_HtmlHelpApp (htmlhelp,  args);    
    }

    /**
     * Centres the window on screen; for example, a 400 pixel wide image on a 1920 pixel screen is
     * placed at x = 960 - 200 = 760.
     */
    public void createSplashScreen() {

         splashImage = UDA_LoadImage.loadImageIconFromFile("images/uniadmin.jpg");
         splashLabel = new JLabel(splashImage);
         if (!isApplet) {
            splashScreen = new JWindow();
            splashScreen.getContentPane().add(splashLabel);
            splashScreen.pack();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension labelSize = splashScreen.getSize();
            splashScreen.setLocation(screenSize.width / 2 - (labelSize.width / 2), 
               screenSize.height / 2 - (labelSize.height / 2));
         }
    }

    /**
     * A frame host shows the window only for standard-input mode; an applet host places the image
     * inside the panel instead.
     */
    public void showSplashScreen(){

        if (!isApplet) { 
        		if (topicPort < 0)
           	splashScreen.show();
        } else {
           add(splashLabel, BorderLayout.CENTER);
           validate();
           repaint();
        }
    }

     /**
      * init calls this only when topicPort < 0, which is the same condition under which the window
      * was shown.
      */
     public void hideSplash()
     {
         if(!isApplet)
         {
             splashScreen.setVisible(false);
             splashScreen = null;
             splashLabel = null;          
         }
     }

	/**
	 * Returns the number after "-topicPort", or -1 when it is absent, starts with '-', or does not
	 * parse; for example, {"-topicPort","abc"} gives -1. A later occurrence overrides an earlier
	 * one.
	 */
	public static int getPortAugument(String[] args) {
		int port = -1;
		for (int i = 0; i < args.length; i++) {
    		if (args[i].equals("-topicPort") 
    		    && i + 1 < args.length
    		    && !args[i+1].startsWith("-")) {
    			try {
    				port = Integer.parseInt(args[++i]);
    			} catch (Exception e) {
    				port = -1;
    			}	
  			}
  		}
  	   log(" found port " + port );
  	   return port;
	}

	/**
	 * Attaches the panel to its host. For a frame host, theHost must be a JFrame; for an embedded
	 * applet, the nearest enclosing Frame becomes htmlFrame. Setting htmlFrame releases the topic
	 * thread's first wait, and for a frame host closing the window ends the JVM.
	 */
	public void init(Object theHost, String[] args, boolean standalone) {
		JFrame tempFrame = null;
        JApplet tempApplet = null;

        if (!isApplet) {
	    		htmlFrame = (JFrame) theHost;
			tempFrame = (JFrame)theHost;
        }
        else {
            if (standalone) {
                tempFrame = new JFrame("UniAdmin Help");
		    		htmlFrame = tempFrame;
            } else {
		    		Container parent = getParent();
                // Climbs the container chain until it reaches a Frame or runs out; htmlFrame stays
                // null if none is found.
                while ( !(parent instanceof Frame) && parent != null) {
                    parent = parent.getParent();
            		}
		    		htmlFrame = (Frame) parent;
			    tempApplet = (JApplet) theHost;
            }
        }
		
        UDA_Utilities.setMainFrame(htmlFrame);
    	  if (!isApplet || standalone) {
        		tempFrame.addWindowListener(new WindowAdapter() {
            		public void windowClosing(WindowEvent we){
			 		     exitHelpProgram();
                }
      	  });

	     } 
	
	
        if (!isApplet || standalone) {
            tempFrame.getContentPane().setLayout(new BorderLayout());
            tempFrame.getContentPane().add("Center", this);
        }
        else {
            tempApplet.getContentPane().setLayout(new BorderLayout());
            tempApplet.getContentPane().add("Center", this);
        } 
        
		if (!isApplet || standalone) {
           ImageIcon icon = UDA_LoadImage.loadImageIconFromFile("images/img16/help_16.gif");
           htmlFrame.setIconImage(icon.getImage());

			  // Screens narrower than 800 use the full screen size; otherwise the window takes
			  // three quarters of it, with a minimum of 800 by 600. For example, 1920x1080 gives
			  // 1440x810, and 1024x768 gives 768 wide, which is raised to 800x600.
			  int scnW = 800;
			  int scnH = 600;
			  Dimension scn = Toolkit.getDefaultToolkit().getScreenSize();
			  if (scn.width < scnW) {
					scnW = scn.width;
					scnH = scn.height;
			  } else {
					scnW = scn.width*3/4;
					scnH = scn.height*3/4;
					if (scnW < 800) {
						scnW = 800;
						scnH = 600;
					}		
			  }
			  // Centres the window, then shifts it 80 pixels left and 100 up, clamping at 0. For
			  // 1920x1080 that is x = 960-720-80 = 160 and y = 540-405-100 = 35; for 1024x768, y =
			  // 384-300-100 = -16, which becomes 0.
			  int scnX = scn.width/2-scnW/2-80;
			  int scnY = scn.height/2-scnH/2-100;
			  if (scnX < 0) scnX = 0;
				if (scnY < 0) scnY = 0;
			  htmlFrame.setBounds(scnX, scnY, scnW, scnH);
 			  htmlFrame.setVisible(true);
 			  
			  // Hides the splash only in standard-input mode, the only frame mode in which it was
			  // shown.
			  if (topicPort < 0)
	          hideSplash();	
 		}

	}
}
