package com.ibm.u2.uniadmin;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tab that edits the journal configuration as name=value lines and saves it through the database.
 */
public class JrnlConfig implements JrnlFace
{
  private JrnlAdmin admin;
  private String jrnlPath;       // journal path. convenience variable
  private JPanel funcPane;
  private UDA_Database db;
  private JrnlDialog jrnlDialog;
  private String[] configLabels; 	// configurable items
  private String[] configValues;
  private int configItems;		// number of configurable items
  private JPanel editArea;		// for editing new config file
  private U2A_TextField[] configFields;	// configurable value fields
  private boolean initialized;		// Set to false if config not found


  private static String help = "Change or modify journal related configuration parameters.";

  public JrnlConfig(JrnlAdmin admin)
  {
    this.admin = admin;
    jrnlPath = admin.getJrnlPath();
    db = UDA_Utilities.getDatabase();

    setupPane();

    jrnlDialog = new JrnlDialog(db, "Config Journal", help, this, "Save");
  }

  /**
   * When no configuration is returned, initialized stays false and no fields are added. rmtExecute
   * then does nothing and returns 1.
   */
  private void addConfiguration(JPanel parentPanel)
  {
      String udtconfig = db.getJrnlConfig(jrnlPath);
      initialized = false;
      if (udtconfig == null)
        return;
      initialized = true;
      parseConfig( udtconfig);

      // Add lists into edit area
      //label
      JPanel listPanel = new JPanel( new GridLayout(0, 1, 0, 0));
      for (int i = 0; i < configItems; i++)
      {
        JLabel lb = new JLabel( configLabels[i] );
        listPanel.add(lb);
      }
      //field
      JPanel valPanel = new JPanel( new GridLayout(0, 1, 0, 0));
      valPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
      for (int i = 0; i < configItems; i++)
      {
        configFields[i] =  new U2A_TextField();
        valPanel.add(configFields[i]);
        configFields[i].setText(configValues[i]);
      }

      // Add label and value fields to edit area
      parentPanel.add(listPanel, BorderLayout.WEST);
      parentPanel.add(valPanel, BorderLayout.CENTER);
  }

  private void setupPane()
  {
    funcPane = new JPanel();
    funcPane.setLayout( new BorderLayout());

    // Add config items and their values into edit area
    editArea = new JPanel( new BorderLayout() );
    addConfiguration(editArea);
    // Add edit area into function pane
    funcPane.add(editArea, BorderLayout.CENTER);
  }

  public JPanel getFuncPane()
  {
    return funcPane;
  }

  /**
   * The first pass counts newline-terminated lines to size the arrays. The second keeps only lines
   * with '=', splitting at the first '='. A last line without '\n' is ignored. For example,
   * "A=1\nB=x=y\n#c\n" gives A→1 and B→x=y, with configItems 2.
   */
  private void parseConfig( String s)
  {
	int i,ps,val,l=s.length();
    ps = 0;
    for (i = 0; i < l; i++)
    {
      ps = s.indexOf('\n',i);
      if (ps == -1)
        break;
      // On a re-parse this count starts from the previous configItems, so the arrays can be longer
      // than needed. Only the first configItems slots are used afterwards.
      configItems++;
      i = ps;
    }

    configLabels = new String[configItems];
    configValues = new String[configItems];

    ps = 0;
    configItems=0;
    for (i = 0; i < l; i++)
    {
      ps = s.indexOf('\n',i);
      if (ps == -1)
        break;
      String ss = s.substring(i,ps);
      val = ss.indexOf('=');
      if (val != -1)
      {
        configLabels[configItems] = ss.substring(0,val);
        configValues[configItems] = ss.substring(val+1);
        configItems++;
      }
      i = ps;
    }

    configFields = new U2A_TextField[configItems];

  }

  /**
   * Copies the edited fields back and rebuilds one "label=value\n" line per kept item, in the
   * original order. Lines without '=' are not written back.
   */
  private String composeConfig()
  {
    String data = "";

    for (int i = 0; i < configItems; i++)
      configValues[i] = configFields[i].getText();

    for (int i = 0; i < configItems; i++)
      data += configLabels[i] + "=" + configValues[i] + "\n";

    return data;
  }

  public int rmtExecute(UDA_Communicate uc)
  {
    // No configuration was loaded for this path, so there is nothing to save.
    if (!initialized)
      return 1;       // no configuration file was found

    String config = composeConfig();

    UDALog.println("rmtExecute(JrnlConfig), jrnlPath="+jrnlPath +"config="+config);
    db.setJrnlConfig(jrnlPath, config);

	return 1;
  }

  public JrnlDialog getDialog()
  {
    return jrnlDialog;
  }

  public JrnlAdmin getAdminFrame()
  {
    return admin;
  }

  public void updateJrnlPath()
  {
    // The edit area is rebuilt only when the path actually changed. validate re-lays out the
    // replaced fields.
    if (!jrnlPath.equals(admin.getJrnlPath()))
    {
      jrnlPath = admin.getJrnlPath();

      //Remove and update the current panel
      editArea.removeAll();
      addConfiguration(editArea);
      funcPane.validate();
    }
  }

}
