/*
 * Draws each JTree node as a label whose text and tooltip come from the tree's own text
 * conversion, and whose icon depends on the type of the node's user object.
 * getTreeCellRendererComponent sets up this one shared label for the row and records whether it is
 * selected. paint then fills the area behind the text with dark blue for a selected row, or with
 * the parent's background otherwise.
 */
package com.ibm.u2.uniadmin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/*
	 Custom cell renderer for accounts
*/


public class U2A_AccountCellRenderer extends JLabel
	implements TreeCellRenderer {
	
	protected static final Color selectedBGColor = 
		new Color(0,0,128);
	protected boolean selected;

	public U2A_AccountCellRenderer() {
		super();
	}

	public Component getTreeCellRendererComponent(JTree tree, 
		Object value, boolean sel, boolean expanded, boolean leaf,
		int row, boolean hasFocus) {



		String stringValue = tree.convertValueToText(value, sel, expanded, 
			leaf, row, hasFocus);
		// Every value is cast to DefaultMutableTreeNode, so nodes of any other class make this
		// throw ClassCastException.
		DefaultMutableTreeNode node = 
			(DefaultMutableTreeNode) value;
		Object nodeInfo = node.getUserObject();
		
		setText(stringValue);
		setToolTipText(stringValue);

		// Branches are tested in order and the first match wins, so reordering them changes the
		// icon of any object that is an instance of several of these types.
		if (nodeInfo instanceof UDA_Database) {
			setIcon(UDA_Utilities.db_icon);
		} else if (nodeInfo instanceof UVA_RepAccountGroup) {
			int index = ((UVA_RepAccountGroup) nodeInfo).getIconIndex();
			setIcon(UDA_Utilities.getRepAccountGroupIcon(index, expanded));
		}
		else if (nodeInfo instanceof UVA_MDFileRep) {
			UVA_MDFileRep ufp = ((UVA_MDFileRep) nodeInfo);
			ImageIcon icon;
			// File type 7 uses the open-folder icon while expanded or selected; every other case
			// asks getImageIcon with false and the file type.
			if (ufp.fileType() == 7  && (expanded || sel)) {
				icon = UDA_Utilities.folder_open_icon;
			}
			else {
				icon = UDA_Utilities.getImageIcon(false, ufp.fileType());
			}
			setIcon(icon);
		}
		else if (nodeInfo instanceof UVA_FileRep) {
			setIcon(UDA_Utilities.getImageIcon(
				false, ((UVA_FileRep) nodeInfo).fileType()));
		} else if (nodeInfo instanceof UVA_AccountRep) {
			if (expanded || sel)
				setIcon(UDA_Utilities.folder_open_icon);
			else
				setIcon(UDA_Utilities.folder_icon);
		} else if (nodeInfo instanceof U2A_MDFile) {
			U2A_MDFile mdf = (U2A_MDFile)nodeInfo;
			ImageIcon icon;
			if (mdf.fileType() == 7 && (expanded || sel)) {
				icon = UDA_Utilities.folder_open_icon;
			}
			else {
				icon = UDA_Utilities.getImageIcon(false, mdf.fileType());
			}
			setIcon(icon);
		} else if (nodeInfo instanceof U2A_Account) {
			if (expanded || sel)
				setIcon(UDA_Utilities.folder_open_icon);
			else
				setIcon(UDA_Utilities.folder_icon);
		} else if (nodeInfo instanceof U2A_File) {
			setIcon(UDA_Utilities.document_icon);
		} else {
			// any other node
			if (expanded)
				setIcon(UDA_Utilities.folder_open_icon);
			else if (!leaf)
				setIcon(UDA_Utilities.folder_icon);	    
			else {
				setIcon(null);
			}
		}

		if (sel)
			setForeground(Color.white);
		else
			setForeground(Color.black);

		// Kept for paint, which runs after this call returns.
		selected = sel;

		return this;
	}

	public void paint(Graphics g) {

		Icon aIcon = getIcon();
		Color bColor = null;
		

		if (selected) {
			bColor = selectedBGColor;
		} else {
			if (getParent() != null) {
				bColor = getParent().getBackground();
			} else {
				bColor = getBackground();
			}
		}
		g.setColor(bColor);
		

		// With both an icon and text, the fill starts past the icon and the gap, so only the text
		// is highlighted; a 16-pixel icon with a 4-pixel gap fills from x = 20.
		if (aIcon != null && getText() != null) {
			int offset = aIcon.getIconWidth() + getIconTextGap();
			g.fillRect(offset, 0, getWidth() - offset,
				getHeight());
		} else {
			g.fillRect(0, 0, getWidth(),
				getHeight());
		}

		super.paint(g);
	}
}
