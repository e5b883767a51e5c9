/*
 * Builds a file-system tree from nodes that each wrap an FSTreeItem, holding a name with directory
 * and expanded flags. Children are added by name or as ready-made nodes. getAbsolutePath rebuilds
 * a path by walking parent links up to the root.
 */
package com.ibm.u2.uniadmin;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class UDA_FSTreeNode extends DefaultMutableTreeNode {

	public UDA_FSTreeNode(String name, char separator) {
		super(new FSTreeItem(name, separator));
	}

	public void addChildItem(String name, char separator) {
		add(new UDA_FSTreeNode(name, separator));
	}
	
	public void addChildItem(UDA_FSTreeNode node) {
		add(node);
	}

	public boolean isDirectory() {
		return (((FSTreeItem)getUserObject()).isDir);
	}

	public void setExpanded(boolean expanded) {
		((FSTreeItem)getUserObject()).isExpanded = expanded;
	}

	public boolean isExpanded() {
		return (((FSTreeItem)getUserObject()).isExpanded);
	}

	/**
	 * Collects node names from this node up to the root, then joins them from the top down,
	 * skipping the root's own name and ending every part with the separator. For the chain R, usr,
	 * bin, called on bin with '/', the result is "/usr/bin/". Called on the root alone, it gives
	 * "/" with '/' or an empty string otherwise.
	 */
	public String getAbsolutePath(char separator) {
		Vector paths = new Vector();
		UDA_FSTreeNode curNode = this;
		paths.addElement(curNode.toString());
		UDA_FSTreeNode parent;
		
		while ((parent = (UDA_FSTreeNode)curNode.getParent()) != null) {
			paths.addElement(parent.toString());
			curNode = parent;
		}

		int lev = paths.size();
		String absPath = "";
		if (separator == '/')
			absPath += separator;
		for (int i=lev-2; i>=0; i--)
			absPath += (String)paths.elementAt(i) + separator;
		return absPath;
	}
}
