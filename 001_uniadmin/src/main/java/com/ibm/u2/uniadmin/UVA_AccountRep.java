/*
 * Holds one account with its path and publishing and subscribing states, adding to U2A_Account.
 * Files and MD files go into the Vectors inherited from that class.
 */
package com.ibm.u2.uniadmin;

public class UVA_AccountRep extends U2A_Account{


    public String acctPath;
    public int PubState;
    public int SubState;
    public int pub_sub;

    public UVA_AccountRep(String acct_dir, String path)
    {
        super(acct_dir);
        acctPath=path;
        // -1 marks a state that is not given; only the three-argument constructor sets real
        // values.
        PubState=-1;
        SubState=-1;
        file_type=0;

    }

    public UVA_AccountRep(String acct_dir)
    {
        this(acct_dir, null);
    }

    public UVA_AccountRep(String acct_dir, int pubState, int subState)
    {
        this(acct_dir);
        PubState=pubState;
        SubState=subState;
    }

    public void addFile(UVA_FileRep f)
    {
        Files.addElement(f);
    }

    public void addMDFile(UVA_MDFileRep f)
    {
        MDFiles.addElement(f);
    }

    public int fileDecoration()
    {
        return 0;
    }

}
