/*
 * Holds one file entry under an account node in the Accounts tree. U2A_File supplies its name,
 * dictionary and type, and this class adds the file and dictionary IDs, a system name, replication
 * states for the file and its dictionary, and a description. Both constructors record the parent
 * and the initial replication states, and set file_type from the kind of parent. The setters later
 * update IDs and states, while fileDecoration and stringAt turn these values into what the tree
 * shows.
 */
package com.ibm.u2.uniadmin;

/**
 * Representation of file in the Accounts tree.
 */
public class UVA_FileRep extends U2A_File {

  /** Parent object for this filerep */
  public  UVA_AccountRep parent; 
  /** File ID */       
  public int    FileID; 
  /** Dict ID*/        
  public int    DictID; 
  /** System number */  
  public String System;
  /** Replication state of the file */  
  public int    RepState;
  /** Replication state of the dictionary */     
  public int    RepStateDict;
  private int   pub_sub;
  /** file description */
  public String desc;

  /**
   * Constructor with authorisation level
   */
  public UVA_FileRep(UVA_AccountRep parent, String file_name, String dict,
    String type, int auth_file, int auth_dict) {
    
    super(file_name, dict, type);
    
    this.parent = parent;
    this.RepState = auth_file;
    this.RepStateDict = auth_dict;
    this.desc = "";
    
    // file_type is chosen from the parent: 6 when the parent is a UVA_MDFileRep whose type is
    // "DF", 4 for any other UVA_MDFileRep, and 1 for any other parent, including null, since
    // instanceof is false for null.
    if (this.parent instanceof UVA_MDFileRep) {
      if ((((UVA_MDFileRep) this.parent).type).equals("DF"))
        this.file_type = 6;
      else
        this.file_type = 4;
    } else {
      this.file_type = 1;
    }
  }

  /**
   * Constructor with authorisation level and path
   */
  public UVA_FileRep(UVA_AccountRep parent, String file_name, String dict,
    String type, String path, int auth_file, int auth_dict) {
    
    super(file_name, dict, type, path);
    
    this.parent = parent;
    this.RepState = auth_file;
    this.RepStateDict = auth_dict;
    this.desc = "";
    
    if (this.parent instanceof UVA_MDFileRep) {
      if ((((UVA_MDFileRep) this.parent).type).equals("DF"))
        this.file_type = 6;
      else
        this.file_type = 4;
    } else {
      this.file_type = 1;
    }
  }

  public void setRepState(int file_state, int dict_state) {
    RepState = file_state;
    RepStateDict = dict_state;
  }

  public void setDictID(int id, int auth_dict) {
    DictID = id;
    RepStateDict = auth_dict;
  }

  public void setFileID(int id, int auth_file) {
    FileID = id;
    RepState = auth_file;
  }

  public void setFileID(int id, String type, int file_state) {
    FileID = id;
    this.type = type;
    RepState = file_state;
  }

  public void setFileID(int id, String type, int file_state, String system) {
    // Delegates to the three-argument overload so the ID, type and state are set the same way
    // there, then adds the system name.
    setFileID(id, type, file_state);
    System = system;
  }

  @Override
  public int fileDecoration() {
    // The decoration depends only on the file's replication state and pub_sub; RepStateDict plays
    // no part here.
    return U2A_ReplicationAdapter.getFileDecoration(RepState, pub_sub);
  }

  public void setDescription(String description) {
    desc = description;
  }

  public String getDescription() {
    return desc;
  }

  @Override
  public String stringAt( int column ) {
    // Columns 0 to 2 map to name, dictionary and type; any other column returns null.
    String strValue = null;
    switch (column) {
      case 0 :
        strValue = name;
        break;
      case 1 :
        strValue = dict;
        break;
      case 2 :
        strValue = type;
        break;

      default :
        break;
    }

    return strValue;
  }
}
