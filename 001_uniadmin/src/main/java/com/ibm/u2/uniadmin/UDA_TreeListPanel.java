/*
 * Shows the direct children of one file-system tree node as a flat list, with a folder icon for
 * directories and a document icon for files, and can be limited to directories only. An inner list
 * model keeps a cache of entries and rebuilds it lazily: change events only mark it stale, and the
 * next getSize walks the node again. Resetting the node or changing the filter rebuilds the cache
 * at once. Index lookups read that cache, so an index always refers to the latest rebuild.
 */
package com.ibm.u2.uniadmin;

import java.awt.Component;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class UDA_TreeListPanel extends JList  {

    
    /**
     * These icons are loaded once when the class is loaded and are shared by every list through
     * the renderer.
     */
    public static ImageIcon documentImage = UDA_LoadImage.loadImageIconFromFile("images/document.gif",
    	"document");
    public static ImageIcon folderImage = UDA_LoadImage.loadImageIconFromFile("images/folder.gif", "folder");
	JList listBox;
    JScrollPane scrollPane;
    
	private UDA_FSTreeNode treeNode;
	private TreeToListModel treeModel;

	DefaultListModel model = new DefaultListModel();


	
    public UDA_TreeListPanel(UDA_FSTreeNode treeNode,boolean dirOnly)
    {
		super();
		this.treeNode = treeNode;
		treeModel = new TreeToListModel(treeNode,dirOnly);
		this.setModel(treeModel);
		this.setCellRenderer(new TestCellRenderer());
    }

    public void resetTreeNode(UDA_FSTreeNode treeNode)
    {
		this.treeNode = treeNode;
		treeModel.resetTreeNode(treeNode);
    }
     
    public UDA_FSTreeNode getSelectedTreeNode()
    {
		// getSelectedIndex returns -1 when nothing is selected, and this method returns null in
		// that case instead of reading the cache.
		int index = getSelectedIndex();
		return index < 0 ? null : treeModel.getTreeNodeAt(index);
    }

    /**
     * This gives the same result as getTreeNodeAt. An index outside the cache makes
     * Vector.elementAt throw ArrayIndexOutOfBoundsException.
     */
    public UDA_FSTreeNode getSelectedTreeNode(int index)
    {
		return treeModel.getSelectedTreeNode(index);
    }

    public UDA_FSTreeNode getTreeNodeAt(int index)
    {
		return treeModel.getTreeNodeAt(index);
    }
   
    public void changeFileFilter(boolean dirOnly)
    {
		treeModel.changeFileFilter(dirOnly);
    }
   
    
    class TreeToListModel extends AbstractListModel  implements TreeModelListener
    
    {
		UDA_FSTreeNode source;
		/**
		 * The flag starts as true so that the first getSize call builds the cache.
		 */
		boolean invalid = true;
		Object currentValue;
		boolean dirOnly;
	
		Vector cache = new Vector();
	
		/**
		* Constructs a list model from the argument tree.
		*/
		public TreeToListModel(UDA_FSTreeNode source,boolean dirOnly)
		{
		    this.source = source;
		    this.dirOnly = dirOnly;
		    // This sets the renderer on the enclosing list, not on the model.
		    UDA_TreeListPanel.this.setCellRenderer(new TestCellRenderer());
		}
	
		public void setSelectedItem(Object value)
		{
		    currentValue = value;
		    fireContentsChanged(this, -1, -1);
		}
	
		public Object getSelectedItem()
		{
		    return currentValue;
		}
	
		public UDA_FSTreeNode getSelectedTreeNode()
		{
		    // currentValue must hold a ListEntry here. If it is still null, for example before the
		    // first non-empty rebuild, this throws NullPointerException.
		    return (UDA_FSTreeNode)((ListEntry)currentValue).object();
		}

		public UDA_FSTreeNode getSelectedTreeNode(int index)
		{
		    ListEntry le = (ListEntry)cache.elementAt(index);
			return (UDA_FSTreeNode)le.object();
		}

	
		public int getSize()
		{
		    // getSize is the only accessor that rebuilds; getElementAt and the lookups read
		    // whatever the cache holds.
		    validate();
		    return cache.size();
		}
	
		public Object getElementAt(int index)
		{
		    return cache.elementAt(index);
		}

		public UDA_FSTreeNode getTreeNodeAt(int index)
		{
		    ListEntry le = (ListEntry)cache.elementAt(index);
			return (UDA_FSTreeNode)le.object();
		}
	
		/*
		* TreeModelListener interface methods.
		*/
	
		public void treeNodesChanged(TreeModelEvent e)
		{
		    // The tree listener methods only mark the cache stale and fire no event, so the list
		    // sees changes only when it next calls getSize.
		    invalid = true;
		}
	
		public void treeNodesInserted(TreeModelEvent e)
		{
		    invalid = true;
		}
	
		public void treeNodesRemoved(TreeModelEvent e)
		{
		    invalid = true;
		}
	
		public void treeStructureChanged(TreeModelEvent e)
		{
		    invalid = true;
		}


    
    
		/*
		* Implementation.
		*/
	
		void validate()
		{
		    if (invalid)
		    {
				// A new Vector replaces the old cache instead of clearing it.
				cache = new Vector();
				cacheTree(source,0);
				if (cache.size() > 0)
				    currentValue = cache.elementAt(0);
				invalid = false;
				fireContentsChanged(this, 0, 0);
		    }
		}
    
    
		/**
		 * Lists only one level. For a directory source, each child is added at level + 1 and is
		 * not walked further. For example, a directory holding subdirectory A and file b gives A
		 * as a node and b as a leaf, both at level 1, and with dirOnly it gives only A. A file
		 * source adds itself unless dirOnly is set.
		 */
		void cacheTree(UDA_FSTreeNode source,int level)
		{
		    UDA_FSTreeNode child;
	
		    if (source.isDirectory())
		    {
				int count = source.getChildCount();
		
				level++;
		
				for(int i=0;i<count;i++)
				{
				    child = (UDA_FSTreeNode)source.getChildAt(i);
		
				    if (child.isDirectory())
						addListEntry(child,level,true);
				    else
				    {
						if (!dirOnly)
						    addListEntry(child,level,false);
				    }
				}
		
				level--;
		    }
		    else if (!dirOnly)
				addListEntry(source,level,false);
		}
    
    
		void addListEntry(Object o,int level,boolean isNode)
		{
		    cache.addElement(new ListEntry(o,level,isNode));
		} 
    
    
		public void resetTreeNode(UDA_FSTreeNode treeNode)
		{
		    source = treeNode;
	
		    invalid = true;
	
		    /* Validate always as we need to be set to the new treenode */
	
		    validate();
		}

		public void changeFileFilter(boolean dirOnly)
		{
		    // The cache is rebuilt only when the filter actually changes.
		    if (this.dirOnly != dirOnly)
		    {
				this.dirOnly = dirOnly;
		
				invalid = true;
		
				validate();
		    }
		}


    }
    
    class ListEntry
    {
		Object object;
        int level;
        boolean isNode;


		public ListEntry(Object object,int level,boolean isNode)
		{
		    this.object = object;
		    this.level = level;
		    this.isNode = isNode;
		}
		
		public Object object()
		{
		    return object;
		}
		
		public int level()
		{
		    return level;
		}
		
		public boolean isNode()
		{
		    return isNode;
		}
    }
    
    static int ITEMS = 10;
    ImageIcon[] images;
    String desc[];
    
    /**
     * Each value must be a ListEntry. The cell shows the toString of the wrapped object, and the
     * icon depends on isNode.
     */
    class TestCellRenderer extends DefaultListCellRenderer
    {
		public Component getListCellRendererComponent(JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
		    
		    ListEntry le = (ListEntry)value;
		    String description = le.object().toString();
	
		    // DefaultListCellRenderer returns itself, so the setIcon calls below change the
		    // component c that is returned.
		    Component c = super.getListCellRendererComponent(list,
						    description,
						    index,
						    isSelected,
						    cellHasFocus );
	
		    if (le.isNode())
		    {
				setIcon(folderImage);
		    }
		    else
		    {
				setIcon(documentImage);
		    }
		    return c;
		}

    
    }


    

}
