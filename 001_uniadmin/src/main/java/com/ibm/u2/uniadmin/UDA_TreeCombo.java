package com.ibm.u2.uniadmin;

import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.tree.TreeModel;

/**
 * The "Look in" box of UDA_FileChooser: it lists the folders from the root of the server's file
 * tree down to the current folder, each indented by its depth, and selects the current one.
 */
public class UDA_TreeCombo extends JComboBox
{
	public UDA_TreeCombo(TreeModel model)
	{
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value,
					int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// The closed box shows the name without indent.
				int level = (index < 0) ? 0 : ((UDA_FSTreeNode)value).getLevel();
				setBorder(BorderFactory.createEmptyBorder(0, 2 + 12 * level, 0, 0));
				setIcon(UDA_Utilities.folder_icon);
				return this;
			}
		});
		resetTreeNode((UDA_FSTreeNode)model.getRoot(), true);
	}

	public UDA_FSTreeNode getSelectedTreeNode()
	{
		return (UDA_FSTreeNode)getSelectedItem();
	}

	/**
	 * Selects the given folder. The list is rebuilt as the chain from the root down to it, unless
	 * the folder is listed already and its contents were not re-read: then the deeper folders
	 * stay listed, so the user can go back down.
	 */
	public void resetTreeNode(UDA_FSTreeNode node, boolean contentsReset)
	{
		if (contentsReset || ((DefaultComboBoxModel)getModel()).getIndexOf(node) < 0) {
			Vector chain = new Vector();
			for (Object n = node; n != null; n = ((UDA_FSTreeNode)n).getParent())
				chain.insertElementAt(n, 0);
			setModel(new DefaultComboBoxModel(chain));
		}
		setSelectedItem(node);
	}

	/**
	 * Selects the parent of the current folder; at the root nothing changes.
	 */
	public void upOneLevel()
	{
		UDA_FSTreeNode node = getSelectedTreeNode();
		if (node != null && node.getParent() != null)
			resetTreeNode((UDA_FSTreeNode)node.getParent(), false);
	}
}
