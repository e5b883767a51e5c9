/*
 * Represents a file entry inside an account. It carries the entry's dictionary name, its type
 * string, its file and dictionary IDs, and a replication state for each ID. The type string is
 * turned into a numeric file_type, and the IDs stored here can be pushed down to the contained
 * part entries.
 */
package com.ibm.u2.uniadmin;

public class UVA_MDFileRep extends UVA_AccountRep {
    public UVA_AccountRep parent;	// account the file belongs to
    public String dict;
    public int FileID;
    public int DictID;
    public int PubState;
    public int SubState;
    public String System;
    public int RepState;
    public int RepStateDict;
    private int pub_sub;
    public String desc;		//	metadata file description

    /**
     * Maps the type to file_type: "LF" gives 3, "DIR" 7, "LD" 8, and any other string, "DF"
     * included, 5. A null type throws, because equals is called on it.
     */
    public UVA_MDFileRep(UVA_AccountRep parent, String fname, String dict, String type, int repState, int repStateDict) {
        super(fname);
        this.parent = parent;
        this.dict = dict;
        this.type = type;
        this.RepState = repState;
        this.RepStateDict = repStateDict;

        desc = "";
        if (type.equals("LF"))
            file_type = 3;
        else if (type.equals("DIR"))
            file_type = 7;
        else if (type.equals("LD"))
            file_type = 8;
        else
            file_type = 5;
    }

    public UVA_MDFileRep(UVA_AccountRep parent, String fname, String type, int repState, int repStateDict) {
        this(parent, fname, "", type, repState, repStateDict);
    }
    
    /**
     * Recognises only "LF" (file_type 3). Every other type, including "DIR" and "LD", becomes 5,
     * unlike the constructor.
     */
    public void resetFileType(String type){
    	this.type = type;
    	if(type.equals("LF")){
    		file_type = 3;
    	}else
    		file_type = 5; 
    }

    /**
     * Copies the current FileID and RepState to every contained element, so set them first. Each
     * element is cast to UVA_FileRep, and a different type throws. For types other than "LF" and
     * "DF" nothing changes.
     */
    public void updatePartFileID() {
        if (type.equals("LF") || type.equals("DF")) {
            for (int i = 0; i < regSize(); i++)
                ((UVA_FileRep) elementAt(i)).setFileID(FileID, RepState);
        }
    }

    /**
     * Works like updatePartFileID but copies DictID and RepStateDict, and acts only for type "LF".
     */
    public void updatePartDictID() {
        if (type.equals("LF")) {
            for (int i = 0; i < regSize(); i++)
                ((UVA_FileRep) elementAt(i)).setDictID(DictID, RepStateDict);
        }
    }

    public void setRepState(int ar_repstate, int dict_repstate) {
        this.RepState = ar_repstate;
        this.RepStateDict = dict_repstate;
    }

    public void setDictID(int new_dictid, int dict_repstate) {
        this.DictID = new_dictid;
        this.RepStateDict = dict_repstate;
    }

    public void setFileID(int new_fileid, int ar_repstate) {
        this.FileID = new_fileid;
        this.RepState = ar_repstate;
    }

    public void setFileID(int new_fileid, String f_type, int ar_repstate) {
        this.FileID = new_fileid;
        this.type = f_type;
        this.RepState = ar_repstate;
    }

    public void setFileID(int new_fileid, String f_type, int ar_repstate, String system) {
        this.setFileID(new_fileid, f_type, ar_repstate);
        this.System = system;
    }

    @Override
    public int fileDecoration() {
        return U2A_ReplicationAdapter.getFileDecoration(this.RepState, pub_sub);
    }

    public void setDescription(String s) {
        desc = s;
    }

    public String getDescription() {
        return desc;
    }

    /**
     * Column 0 is the name, 1 the dictionary and 2 the type; any other index returns null.
     */
    public String stringAt(int col_idx) {
        switch (col_idx) {
        case 0:
            return name;
        case 1:
            return dict;
        case 2:
            return type;
        } // switch

        return null;
    }
}
