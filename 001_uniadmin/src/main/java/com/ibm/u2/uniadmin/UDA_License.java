package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The UniData product and license panel, the counterpart of UVA_License. It lists the products
 * the server offers (admin call 21) and shows the current product information (22). Configure
 * sets the number of users of the selected product (23), ConfigCode shows the configuration
 * code of the configuration (24), and Authorize applies the authorization code issued for that
 * configuration code (25). The server decides the authorization; a refusal is shown to the user.
 * Lists and product information are lines of text, one entry per line.
 */
public class UDA_License extends UDA_Panel {

	private UDA_Database db;
	private String lsLabel;
	private JList lstProducts;
	private U2A_TextArea txtInfo;
	private JButton btnConfigure;
	private JButton btnConfigCode;
	private JButton btnAuthorize;
	private JButton btnClose;
	private JButton btnHelp;
	private String confCode = null;

	public UDA_License(UDA_MainPanel rootPanel, String label, UDA_Database db) {

		this.db = db;
		this.lsLabel = label;

		//----------------------------------------------------------
		// get the product list from the server
		//----------------------------------------------------------

		LicnRetVal products = db.getProdList();
		if (products == null)
		{
			UDA_Utilities.reportError(title(), "Unable to get the product list from the server.");
			dispose();
			return;
		}

		//------------- PANEL GUI --------------------//

		btnConfigure = new JButton("Configure");
		btnConfigure.setMnemonic('o');

		btnConfigCode = new JButton("ConfigCode");
		btnConfigCode.setMnemonic('C');

		btnAuthorize = new JButton("Authorize");
		btnAuthorize.setMnemonic('A');

		btnClose = new JButton("Close");
		btnClose.setMnemonic('l');

		btnHelp  = new JButton("Help");
		btnHelp.setMnemonic('H');

		ActionListener  rSetListener = new ActionListener() {

			public void actionPerformed(ActionEvent anEvent) {

				JButton source = (JButton) anEvent.getSource();

				if (source == btnConfigure)
					do_Configure();
				else if (source == btnConfigCode)
					do_ConfigCode();
				else if (source == btnAuthorize)
					do_Authorize();
				else if (source == btnClose)
					dispose();
				else if (source == btnHelp)
					UDA_License.this.db.showHelpTopic("Licensing UniData");
			}
		};

		btnConfigure.addActionListener(rSetListener);
		btnConfigCode.addActionListener(rSetListener);
		btnAuthorize.addActionListener(rSetListener);
		btnClose.addActionListener(rSetListener);
		btnHelp.addActionListener(rSetListener);

		// Buttons panel

		JPanel butPanel = new JPanel(new GridLayout(0,1,0,5));
		butPanel.add(btnConfigure);
		butPanel.add(btnConfigCode);
		butPanel.add(btnAuthorize);
		butPanel.add(btnClose);
		butPanel.add(btnHelp);

		JPanel butPane = new JPanel(new BorderLayout());
		butPane.add(butPanel, BorderLayout.NORTH);
		butPane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		//--------------------------------------------------------
		// product list on the left, product information beside it
		//--------------------------------------------------------

		lstProducts = new JList(lines(products.sval));
		lstProducts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstProducts.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				setButtonStatus();
			}
		});
		JScrollPane listPane = new JScrollPane(lstProducts);
		listPane.setBorder(BorderFactory.createTitledBorder("Products"));
		listPane.setPreferredSize(new Dimension(180, 220));

		txtInfo = new U2A_TextArea(12, 36);
		txtInfo.setEditable(false);
		JScrollPane infoPane = new JScrollPane(txtInfo);
		infoPane.setBorder(BorderFactory.createTitledBorder("Product Information"));
		showProductInfo();

		//--------------------------------------------------
		// display the lists, buttons panel
		//--------------------------------------------------

		this.setLayout(new BorderLayout(5, 0));
		this.add(listPane, BorderLayout.WEST);
		this.add(infoPane, BorderLayout.CENTER);
		this.add(butPane, BorderLayout.EAST);

		this.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		this.setFrameResizable(false);
		this.setFrameMaximizable(false);
		this.setFrameIconifiable(true);
		this.setFrameClosable(true);
		this.packFrame();
		this.setFrameIcon(UDA_Utilities.license_16_img);

		setButtonStatus();
	}

	/**
	 * The non-empty lines of a server text, or none for null.
	 */
	private static String[] lines(String text)
	{
		return (text == null || text.trim().length() == 0) ? new String[0] : text.trim().split("\\s*\n\\s*");
	}

	private String title()
	{
		return lsLabel + " - " + db.toStringWithoutVersion();
	}

	private void showProductInfo()
	{
		LicnRetVal info = db.getProdInfo();
		if (info == null)
			txtInfo.setText("Unable to get product information from the server.");
		else
			txtInfo.setText(info.sval);
		txtInfo.setCaretPosition(0);
	}

	//---------------------------------------------------------
	// set the number of users of the selected product
	//---------------------------------------------------------

	private void do_Configure()
	{
		String product = (String)lstProducts.getSelectedValue();
		String users = JOptionPane.showInputDialog(UDA_Utilities.mainFrame,
				"Number of users for " + product, lsLabel, JOptionPane.PLAIN_MESSAGE);

		// A null result means the dialog was cancelled.
		if (users == null)
			return;
		if (!UDA_Utilities.isValidPositiveNumber(users.trim())) {
			UDA_Utilities.reportError(title(), "The number of users must be numeric.");
			return;
		}
		// setProdInfo reports a refusal of the server itself.
		if (db.setProdInfo(product + '\n' + users.trim()) != null) {
			// a new configuration needs a new configuration code
			confCode = null;
			showProductInfo();
		}
	}

	private void do_ConfigCode()
	{
		String product = (String)lstProducts.getSelectedValue();
		LicnRetVal ret = db.getConfCode(product == null ? "" : product);
		if (ret == null)
		{
			UDA_Utilities.reportInformation(title(), "Unable to get configuration code from the server.");
			return;
		}
		confCode = ret.sval;
		UDA_Utilities.reportInformation("License Configuration - " + db.toStringWithoutVersion(),
				"Configuration code:\n" + confCode + "\n");
	}

	/**
	 * The authorization code answers the configuration code last shown; the server checks it.
	 */
	private void do_Authorize()
	{
		String inputValue = JOptionPane.showInputDialog(UDA_Utilities.mainFrame,
				"Enter Authorization Code","License Authorization",JOptionPane.PLAIN_MESSAGE);

		if ( inputValue == null )
			return;

		LicnRetVal ret = db.authProd(inputValue.trim(), confCode == null ? "" : confCode);
		if (ret != null && ret.ival == 0)
		{
			UDA_Utilities.reportInformation(lsLabel,
				"The new UniData license has been successfully applied.");
			showProductInfo();
		}
		else
			UDA_Utilities.reportError(lsLabel,
				"Authorization failed. \n\nOne or more of the authorization parameters are incorrect."
				+ ((ret != null && ret.sval != null) ? "\n" + ret.sval : ""));
	}

	/**
	 * Configure needs a selected product.
	 */
	@Override
	protected void setButtonStatus( )
	{
		btnConfigure.setEnabled(lstProducts.getSelectedIndex() >= 0);
	}

	@Override
	public AbstractButton[] getPanelButtons( ){

		AbstractButton[] buttons = {btnConfigure, btnConfigCode, btnAuthorize, btnClose, btnHelp};
		return buttons;
	}
}
