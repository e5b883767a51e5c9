/*
 * Loads a web-help set from XML files under udhelp/WebHelp/ into the inherited help viewer, and
 * offers a standalone main that starts it in its own frame. The constructor passes true and the
 * port to the U2A_HtmlHelp superclass, clears bUV and calls loadData. loadData fills the book
 * tree, index, resource library and search data, puts the index entries into lstIndex, expands the
 * top of the tree and sets bDataLoaded.
 */
package com.ibm.u2.uniadmin;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.tree.TreePath;

public class UDA_HtmlHelp extends U2A_HtmlHelp
{

	public UDA_HtmlHelp( UDA_MainPanel parent,
						 String title,
						 String helpType,
						 int portN)
	{
		super(parent, title, helpType, true, portN);	
		this.bUV = false;
		
		loadData();
	}

	public 	void loadData()
	{
		String rootPath = "udhelp/WebHelp/";
		String xmlPath;   // xml location (.xml file location)
		helpXPath = rootPath + "whxdata/";
		
		xmlPath = helpXPath + "whtdata0.xml";		
		buildBookTreeFromXml(xmlPath);
		
	    // Each build call assigns its return value to the same field, so the field holds what the
	    // last call of that kind returns.
	    xmlPath = helpXPath + "whidata0.xml";		
		rootIndexEntry = buildBookIndexFromXml(xmlPath);
	    xmlPath = helpXPath + "whidata1.xml";		
		rootIndexEntry = buildBookIndexFromXml(xmlPath);

	    xmlPath = rootPath + "whres.xml";		
		buildResourceLibFromXml(xmlPath);
		
	    xmlPath = helpXPath + "whfwdata0.xml";		
		rootSearchIndex = buildBookSearchIndexFromXml(xmlPath);
	    xmlPath = helpXPath + "whfwdata1.xml";		
		rootSearchIndex = buildBookSearchIndexFromXml(xmlPath);
	    xmlPath = helpXPath + "whfwdata2.xml";		
		rootSearchIndex = buildBookSearchIndexFromXml(xmlPath);
	    xmlPath = helpXPath + "whfwdata3.xml";		
		rootSearchIndex = buildBookSearchIndexFromXml(xmlPath);
	    xmlPath = helpXPath + "whfwdata4.xml";		
		rootSearchIndex = buildBookSearchIndexFromXml(xmlPath);
	    xmlPath = helpXPath + "whfwdata5.xml";		
		rootSearchIndex = buildBookSearchIndexFromXml(xmlPath);
	    xmlPath = helpXPath + "whfwdata6.xml";		
		rootSearchIndex = buildBookSearchIndexFromXml(xmlPath);
	    xmlPath = helpXPath + "whfwdata7.xml";		
		rootSearchIndex = buildBookSearchIndexFromXml(xmlPath);
		
	    xmlPath = helpXPath + "whftdata0.xml";		
		rootSearchArray = buildBookSearchArrayFromXml(xmlPath);
	    xmlPath = helpXPath + "whftdata1.xml";		
		rootSearchArray = buildBookSearchArrayFromXml(xmlPath);
		
		// Fills the index list from rootIndexEntry once all index files have been read.
		Vector iv = getAllIndices(rootIndexEntry);
		lstIndex.setListData(iv);

        // expand the top of the help tree
        helpTree.expandPath(new TreePath(treeTop.getPath()));

	    this.bDataLoaded = true;
	}
	
		//------------------------------------------------
	public static void main(String[] argvs)
	//------------------------------------------------
	{			
	    try
	    {
    		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception ignored) {}

		// Replaces every default font key ending in .font with textFont; the menu and editor pane
		// keys set after it override that for those components.
		Enumeration e = UIManager.getLookAndFeelDefaults().keys();		
		while (e.hasMoreElements())
		{
			String key = (String) e.nextElement();
			if ( key.endsWith(".font") )
			{
				UIManager.put(key, UDA_Utilities.textFont);
			}
		}	
		
		// Set fonts
		UIManager.put("Menu.font",         UDA_Utilities.menuFont);
		UIManager.put("MenuBar.font",      UDA_Utilities.menuFont);
		UIManager.put("MenuItem.font",     UDA_Utilities.menuFont);
		
		UIManager.put("EditorPane.font",   UDA_Utilities.htmlFont);
	
		// The port comes from the arguments and goes to the help constructor; the app frame then
		// runs init.
		int portNo = getPortAugument(argvs);	
    	
		UDA_HtmlHelpApp bwha = new UDA_HtmlHelpApp(
			   new UDA_HtmlHelp(null, "UniAdmin Help", "udhelp/WebHelp/Administering_Servers.htm", portNo), argvs);
	    
	}
	
	//------------------------------------------------
	  
};
