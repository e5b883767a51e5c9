/*
 * Holds nothing but public static final int and String constants, with no methods, so every value
 * is a compile-time constant that Java copies into each class reading it; after changing a number
 * here, every class that uses it must be recompiled, or it keeps the old value. The constants form
 * groups by name prefix: ADM_ operation codes with ADMARG_ argument slots, UAI_ and UAE_ result
 * codes, small option codes, character codes, FILEINFO keys, file types, lock states, and UVE_
 * error ranges. Numbers are reused across groups, with 25 different constants equal to 1, so a
 * bare value only has meaning together with the group it was read against.
 */
package com.ibm.u2.uniadmin;

/**
 * There are no instance fields and no behaviour, so creating an instance gains nothing; read the
 * members through the class name.
 */
public class UVA_AdminCode
{

  /**
   * The string is kept exactly as written, leading asterisk included; nothing in this class links
   * it to CP_SUBROUTINE_CODE except that they sit next to each other.
   */
  public final static String CP_SUBROUTINE_NAME = "*vmadmsub";
  /**
   * The value 52 is also ADM_SPOOLERINFO and UAE_BADACCOUNT, so a 52 read from elsewhere cannot be
   * told apart from those by its value alone.
   */
  public final static int CP_SUBROUTINE_CODE = 52;

  /**
   * Equal to the number of ADMARG_ slot indexes below, which run 0 to 3, so an array of this
   * length has exactly one element per slot.
   */
  public final static int ADMARG_COUNT = 4;

  /**
   * Zero-based slot positions, each less than ADMARG_COUNT; for example ADMARG_OUTPUT = 2 is the
   * third of four elements.
   */
  public static final int ADMARG_ADMCODE = 0;
  public static final int ADMARG_PARAMS = 1;
  public static final int ADMARG_OUTPUT = 2;
  /**
   * The last slot, ADMARG_COUNT - 1 = 3; adding a slot means raising ADMARG_COUNT as well, or an
   * array sized by it would be one element short.
   */
  public static final int ADMARG_ERROR = 3;

  /**
   * The ADM_ codes come in blocks that mostly start at a multiple of ten plus one, so 1 to 9 here,
   * 21 to 29 next, and so on; before adding a code, check every block, because some blocks are
   * written out of numeric order further down.
   */
  public final static int ADM_BROWSE = 1;
  public final static int ADM_UVBROWSE = 2;
  public final static int ADM_GETMCTYPE = 3;
  public final static int ADM_GETDRIVES = 4;
  public final static int ADM_GETUVHOME = 5;
  public final static int ADM_GETACCOUNTPATH = 6;
  public final static int ADM_GETFILEPATH = 7;
  public final static int ADM_GETUVVERSION = 8;
  public final static int ADM_GETFILEPATHUTIL = 9;

  /**
   * This block runs 21 to 29 without gaps, one value per constant.
   */
  public final static int ADM_DEVLIST = 21;
  public final static int ADM_GETMAXBLKSZ = 22;
  public final static int ADM_GETDEVICE = 23;
  public final static int ADM_PUTDEVICE = 24;
  public final static int ADM_DELETEDEVICE = 25;
  public final static int ADM_TAPETEST = 26;
  public final static int ADM_NLSMAPS = 27;
  public final static int ADM_ENUMPRINTERS = 28;
  public final static int ADM_GETDISKSPACE = 29;

  /**
   * Runs 31 to 40; 40 is the last value of this block, and the next block starts at 41.
   */
  public final static int ADM_ACCOUNTLIST = 31;
  public final static int ADM_USERLIST = 32;
  public final static int ADM_GROUPLIST = 33;
  public final static int ADM_DELETEACCOUNT = 34;
  public final static int ADM_MAKEACCOUNT = 35;
  public final static int ADM_ACCOUNTDETS = 36;
  public final static int ADM_CHANGEACCOUNT = 37;
  public final static int ADM_CHKACCDIR = 38;
  public final static int ADM_GBLUSERLIST = 39;
  public final static int ADM_GBLGROUPLIST = 40;

  /**
   * Runs 41 to 47 contiguously.
   */
  public final static int ADM_LOADSHM = 41;
  public final static int ADM_MODIFYMEM = 42;
  public final static int ADM_SHMRUNNING = 43;
  public final static int ADM_GETPROGSIZE = 44;
  public final static int ADM_WRTSHMTOLOAD = 45;
  public final static int ADM_LISTSHMTOLOAD = 46;
  public final static int ADM_RELEASELOCK = 47;

  /**
   * This block is longer than one decade, covering 51 to 73 without a gap, so 61 to 73 belong to
   * it and not to a separate block.
   */
  public final static int ADM_PRINTERDETS = 51;
  public final static int ADM_SPOOLERINFO = 52;
  public final static int ADM_SPOOLCONTINUE = 53;
  public final static int ADM_SPOOLSUSPEND = 54;
  public final static int ADM_JOBCONTROL = 55;
  public final static int ADM_PRINTEDAT = 56;
  public final static int ADM_MOUNT = 57;
  public final static int ADM_SPOOLERRORLOG = 58;
  public final static int ADM_SPOOLACTIVITYLOG = 59;
  public final static int ADM_RESETSPOOLER = 60;
  public final static int ADM_STARTSPOOLER = 61;
  public final static int ADM_STOPSPOOLER = 62;
  public final static int ADM_SETSPOOLJOB = 63;
  public final static int ADM_SPOOLJOBDETS = 64;
  public final static int ADM_SETSPOOLCONFIG = 65;
  public final static int ADM_CANCELSPOOLCONFIG = 66;
  public final static int ADM_ENABLEPRINTING = 67;
  public final static int ADM_ALLOWQUEUEING = 68;
  public final static int ADM_GETPGROUPS = 69;
  public final static int ADM_SETPGROUP = 70;
  public final static int ADM_CONFIG = 71;
  public final static int ADM_NEWCONFIG = 72;
  public final static int ADM_DBSETUP = 73;

  /**
   * Runs 81 to 84; the following block starts at 91.
   */
  public final static int ADM_USERS = 81;
  public final static int ADM_LOGOUT = 82;
  public final static int ADM_MESSAGE = 83;
  public final static int ADM_MESSUSERS = 84;

  /**
   * Runs 91 to 93.
   */
  public final static int ADM_GETLOCKS = 91;
  public final static int ADM_KILLLOCK = 92;
  public final static int ADM_KILLUSERLOCK = 93;

  /**
   * The only constant between 94 and 110 in this class.
   */
  public final static int ADM_SAVEUVCMD = 101;

  /**
   * Runs 111 to 120 with no gaps, ten constants for ten values.
   */
  public final static int ADM_RPCINFO = 111;
  public final static int ADM_SETPORT = 112;
  public final static int ADM_UPDATENODES = 113;
  public final static int ADM_RELEASENETLOCKS = 114;
  public final static int ADM_GETTELNETINFO = 115;
  public final static int ADM_SETTELNETINFO = 116;
  public final static int ADM_GETUSERINFO = 117;
  /**
   * The name starts with NS, but the value 118 sits inside the 111 to 120 block and is a different
   * kind of constant from the NS_ option codes further down.
   */
  public final static int ADM_NSDELETEUSER = 118;  
  public final static int ADM_GETUSERDETAILS = 119;
  public final static int ADM_UPDATEUSERDETAILS = 120;

  /**
   * Runs 121 to 136 with no gaps, 16 constants across more than one decade.
   */
  public final static int ADM_GETLOGSTATE = 121;
  public final static int ADM_LOGFILEINFO = 122;
  public final static int ADM_LOGCONTROL = 123;
  public final static int ADM_VIEWINFOFILE = 124;
  public final static int ADM_DELINFOFILE = 125;
  public final static int ADM_TLCONFIG = 126; 
  public final static int ADM_LISTACTIVEFILES = 127;
  public final static int ADM_SETACTIVEFILES = 128;
  public final static int ADM_SETLOGFILES = 129;
  public final static int ADM_RELLOGS = 130;
  public final static int ADM_PURGELOGS = 131;  
  public final static int ADM_GETTRANSFERLOGS = 132;
  public final static int ADM_CHANGETOFILES = 133;
  public final static int ADM_IDENTIFYLOGS = 134;
  public final static int ADM_CLEARFLAG = 135;
  public final static int ADM_ROLLFWD = 136;
  
  /**
   * Runs 141 to 148, then the next two constants jump to 151 and 152 while staying in this group.
   */
  public final static int ADM_GETLOCALACCOUNTPATHS = 141;
  public final static int ADM_CHECKDIRECTORYPATH = 142;
  public final static int ADM_CHECKBACKUPTARGET = 143;
  public final static int ADM_CHECKTAPEISLOADED = 144;
  public final static int ADM_REMOVEBACKUPTARGET = 145;
  public final static int ADM_GETACCOUNTFILES = 146;
  public final static int ADM_CHECKRESTORESOURCE = 147;
  public final static int ADM_PARSERESTORELABEL = 148;
  /**
   * 151 follows 148, so 149 and 150 are not used by any constant in this class.
   */
  public final static int ADM_MAGRSTCMD = 151;  
  public final static int ADM_RSTACCCMD = 152;

  /**
   * Runs 161 to 169, with the DL prefix marking the block.
   */
  public final static int ADM_DLGETCONFIG = 161;
  public final static int ADM_DLGETLOGSTATE = 162;
  public final static int ADM_DLLISTDEADLOCKS = 163;
  public final static int ADM_DLSTARTDEADLOCKING = 164;
  public final static int ADM_DLSHUTDOWNDEADLOCK = 165;
  public final static int ADM_DLSAVEDEADLOCKCONFIG = 166;
  public final static int ADM_DLPURGEDEADLOCKLOG = 167;
  public final static int ADM_DLEXAMINEDEADLOCKLOG = 168;
  public final static int ADM_DLRESOLVEDEADLOCK = 169;

  /**
   * Runs 171 to 175, with the DS prefix marking the block.
   */
  public final static int ADM_DSGETSOURCES = 171;
  public final static int ADM_DSGETDATASOURCEDETAILS = 172;
  public final static int ADM_DSUPDATEDATASOURCE = 173;
  public final static int ADM_DSDELETESOURCEENTRY = 174;
  public final static int ADM_DSCREATEDATASOURCEENTRY = 175;

  /**
   * The RP block is the longest, 181 to 210 with no gaps, 30 constants; it ends exactly where the
   * FL block below begins at 211.
   */
  public final static int ADM_RPGETSERVERSTATE = 181;
  public final static int ADM_RPGETCONFIG = 182;
  public final static int ADM_RPSAVEREPLICATIONCONFIG = 183;
  public final static int ADM_RPCONTROL = 184;
  public final static int ADM_RPEXAMINELOGS = 185;
  public final static int ADM_RPCLEARINFOFILES = 186;
  public final static int ADM_RPPUBLISHFILE = 187;
  public final static int ADM_RPUNPUBLISHFILE = 188;
  public final static int ADM_RPLISTPUBLISHEDFILES = 189;
  public final static int ADM_RPGETPUBLISHEDDETAILS = 190;
  public final static int ADM_RPUPDATEPUBLISHEDFILE = 191;
  public final static int ADM_RPSUBSCRIBEFILE = 192;
  public final static int ADM_RPUNSUBSCRIBEFILE = 193;
  public final static int ADM_RPLISTSUBSCRIPTIONS = 194;
  public final static int ADM_RPGETSUBSCRIPTIONDETAILS = 195;
  public final static int ADM_RPUPDATESUBSCRIBEDFILE = 196;
  public final static int ADM_RPLISTSYSTEMS = 197;
  public final static int ADM_RPGETSYSTEMDETAILS = 198;
  public final static int ADM_RPADDSYSTEM = 199;
  public final static int ADM_RPUPDATESYSTEM = 200;
  public final static int ADM_RPDELETESYSTEM = 201;
  public final static int ADM_RPGETSYSTEMNAMES = 202;
  public final static int ADM_RPGETREMOTEPUBS = 203;
  public final static int ADM_RPREMOVEREMOTESUB = 204;
  public final static int ADM_RPRESSUMEREP = 205;
  public final static int ADM_RPFAILOVER = 206;
  public final static int ADM_RPACCOUNTLIST = 207;
  public final static int ADM_RPREPGETUVFILES = 208;
  public final static int ADM_RPREPVERSIONINFO = 209;
  public final static int ADM_RPREPAIRFILE = 210;

  /**
   * These use 231 and 232, after the FL block's 211 to 223, even though they are written first;
   * sorting by position in the file would misplace them.
   */
  public final static int ADM_RPREPGETMULTILEVELFILES = 231;
  public final static int ADM_RPREPGETMULTILEVELFILEPARTS = 232;

  /**
   * Runs 211 to 223 contiguously; 224 to 230 are not used in this class, and the two RP codes
   * above take 231 and 232.
   */
  public final static int ADM_FLGETFILESWITHDETAILS = 211;
  public final static int ADM_FLGETMULTILEVELFILES = 212;
  public final static int ADM_FLGETMULTILEVELFILEDETAILS = 213;
  public final static int ADM_FLGETFILEINFO = 214;
  public final static int ADM_FLSETUPDIAGNOSICS = 215;
  public final static int ADM_FLSHUTDOWNDIAGNOSICS = 216;
  public final static int ADM_FLDIAG_PHYSICAL = 217;
  public final static int ADM_FLDIAG_HEADER = 218;
  public final static int ADM_FLDIAG_GROUPS = 219; 
  public final static int ADM_FLDIAG_DATA = 220;
  public final static int ADM_FLDIAG_MISC = 221;  
  public final static int ADM_FLGETERRORS = 222;
  public final static int ADM_FLFIXFILE = 223;

  /**
   * Runs 241 to 249 contiguously.
   */
  public final static int ADM_GETPERFMONDATA = 241;
  public final static int ADM_GETPERFCONFDATA = 242;
  public final static int ADM_SETPERFCONFDATA = 243;
  public final static int ADM_RECORDPERFMONDATA = 244;
  public final static int ADM_GETRECORDPERFMONCONFDATA = 245;
  public final static int ADM_GETRECORDPERFMONID = 246;
  public final static int ADM_OPENPERFMONFILE = 247;       
  public final static int ADM_CLOSEPERFMONFILE = 248;   
  public final static int ADM_READPERFMONFILE = 249;      

  /**
   * Runs 261 to 266 contiguously.
   */
  public final static int ADM_READLICENSE = 261;
  public final static int ADM_APPLYLICENSE = 262;
  public final static int ADM_GETMAXLICUSERS = 263;
  public final static int ADM_UPDATELICENSE = 264;
  public final static int ADM_CONFIGLICENSE = 265;     
  public final static int ADM_AUTHORIZELICENSE = 266;

  /**
   * Runs 271 to 276; the extra spaces before the equals signs only align the values.
   */
  public final static int ADM_GET_SERVICES       = 271;
  public final static int ADM_GET_SERVICEINFO    = 272;
  public final static int ADM_START_SERVICE      = 273;
  public final static int ADM_STOP_SERVICE       = 274;  
  public final static int ADM_PAUSE_SERVICE      = 275;     
  public final static int ADM_CONTINUE_SERVICE   = 276;    

  /**
   * These names use mixed case, unlike the other ADM_ codes, and the values are not contiguous:
   * 284 is followed by 286 and 295 by 297, so a loop from the first to the last code would reach
   * numbers no constant here defines.
   */
  public final static int ADM_SSLGenerateKey		 = 281;
  public final static int ADM_SSLCreateCertReq	 = 282;
  public final static int ADM_SSLCreateCert		 = 283;
  public final static int ADM_SSLAnalyzeCert		 = 284;
  public final static int ADM_SSLGetSCRNames		 = 286;
  public final static int ADM_SSLGetSCRRecord		 = 287;
  public final static int ADM_SSLAddSCRRecord		 = 288;
  public final static int ADM_SSLModifySCRRecord = 289;
  public final static int ADM_SSLDeleteSCRRecord = 290;
  public final static int ADM_SSLGetTelnetConf   = 291;
  public final static int ADM_SSLUpdateTelnetConf= 292;
  public final static int ADM_SSLGetUOJServiceNames=293;
  public final static int ADM_SSLGetUOJConf      = 294;
  public final static int ADM_SSLUpdateUOJConf   = 295;
  public final static int ADM_SSLGetUniRPCServices=297;

  /**
   * Runs 300 to 315 with no gaps, 16 constants; 300 begins a new hundred rather than following
   * 297.
   */
  public final static int ADM_DE_INSTALL_MASTERKEY      = 300;
  public final static int ADM_DE_LIST_KEYS              = 301;
  public final static int ADM_DE_NEW_KEY                = 302;
  public final static int ADM_DE_DELETE_KEY             = 303;
  public final static int ADM_DE_LIST_KEYDETAILS        = 304;
  public final static int ADM_DE_GRANT_KEY              = 305;
  public final static int ADM_DE_REVOKE_KEY             = 306;
  public final static int ADM_DE_LIST_FILEINFO          = 307;
  public final static int ADM_DE_LIST_DICT              = 308;
  public final static int ADM_DE_ENCRYPT_FILE           = 309;
  public final static int ADM_DE_DECRYPT_FILE           = 310;
  public final static int ADM_DE_LIST_AUDIT             = 311;
  public final static int ADM_DE_NEW_WALLET             = 312;
  public final static int ADM_DE_DELETE_WALLET          = 313;
  public final static int ADM_DE_WALLET_ADD_KEY         = 314;
  public final static int ADM_DE_WALLET_DELETE_KEY      = 315;

  /**
   * Written last, but 253 and 254 fall between 249 and 261 in numeric order, between the
   * performance and license blocks.
   */
  public final static int ADM_OPENLINK					= 253;
  public final static int ADM_CLOSELINK					= 254;

  //--------------------------------------------------------------------
  // Constants used in account stuff.
  public final static int ACCOUNT_BROWSE = 1;
  /**
   * Pairs with ACCOUNT_BROWSE = 1; these values equal ADM_BROWSE and ADM_UVBROWSE but form a
   * separate two-value option set.
   */
  public final static int FILE_BROWSE = 2;

  /**
   * Four option codes, 1 to 4; none is 0, so a 0 would match no option in this set.
   */
  public final static int SHM_DEL = 1;
  public final static int SHM_ADD = 2;
  public final static int SHM_UPD = 3;
  public final static int SHM_REM = 4;

  /**
   * Four job actions numbered 1 to 4, the same numbers as the SHM_ codes, so only the context
   * tells them apart.
   */
  public final static int JOB_HOLD = 1;
  public final static int JOB_CANCEL = 2;
  public final static int JOB_RELEASE = 3;
  public final static int JOB_REPRINT = 4;

  /**
   * Three codes, 1 to 3; this numbering puts delete first and add second, unlike the NS_ codes
   * below.
   */
  public final static int PGRP_DELETE = 1;
  public final static int PGRP_ADD = 2;
  public final static int PGRP_CHANGE = 3;

  /**
   * Three codes, 1 to 3, in the order add, delete, modify, so NS_DELETENODE = 2 while PGRP_DELETE
   * = 1; do not map one set onto the other by value.
   */
  public final static int NS_ADDNODE = 1;
  public final static int NS_DELETENODE = 2;
  public final static int NS_MODIFYNODE = 3;

  /**
   * Three codes, 1 to 3.
   */
  public final static int BR_TAPEDEVICE = 1;
  public final static int BR_DISKFILE = 2;
  public final static int BR_FILEEXISTS = 3;

  // Machine types.
  public final static int NT = 0;
  /**
   * Together with NT = 0, this is a two-value encoding that differs from the UVT_ set further
   * down, where UVT_UNIX is also 1 but Windows NT is UVT_WINNT = 2, not 0; a value from one set
   * cannot be fed to code expecting the other.
   */
  public final static int UNIX = 1;

  //*****************************************************************************************
  //*****************************************************************************************
  // Error messages

  public final static int UAI_OK = 0;
  /**
   * Follows UAI_OK = 0; UAI_VOCEXISTS = 1 has the same number as UAE_NOVOC = 1 and UAI_DIREXISTS =
   * 2 the same as UAE_NOUVACCOUNT, so the UAI_ and UAE_ series cannot be told apart by value
   * alone.
   */
  public final static int UAI_VOCEXISTS = 1;
  public final static int UAI_DIREXISTS = 2;

  /**
   * The UAE_ codes run 1 to 89 with no gaps and then 93, but one number is shared by two names, so
   * there are 90 constants for 89 values; none is 0, which UAI_OK uses.
   */
  public final static int UAE_NOVOC = 1;
  public final static int UAE_NOUVACCOUNT = 2;
  public final static int UAE_NOUVHOME = 3;
  public final static int UAE_NODEVICES = 4;
  public final static int UAE_NOSPOOLDIR = 5;
  public final static int UAE_NOUSPLOGPATH = 6;
  public final static int UAE_CANTOPEN = 7;
  public final static int UAE_CANTWRITE = 8;
  public final static int UAE_BADCALL = 9;
  public final static int UAE_NOACCOUNT = 10;
  public final static int UAE_NOTDEVICE = 11;
  public final static int UAE_NOUSPLOG = 12;
  public final static int UAE_NOPASSWD = 13;
  public final static int UAE_NOGROUP = 14;
  public final static int UAE_NOCREATEDIR = 15;
  public final static int UAE_NOMAKEACCOUNT = 16;
  public final static int UAE_NODEVICE = 17;
  public final static int UAE_NOFILE = 18;
  public final static int UAE_NOWRITEFILE = 19;
  public final static int UAE_SEEKERROR = 20;
  public final static int UAE_NOPRINTJOB = 21;
  public final static int UAE_BADUSPLOG = 22;
  public final static int UAE_WRITEERROR = 23;
  public final static int UAE_NOSPCONFIG = 24;
  public final static int UAE_NOSPOOLER = 25;
  public final static int UAE_CANTREAD = 26;
  public final static int UAE_SHMMODFAILED = 27;
  public final static int UAE_BADPATH = 28;
  public final static int UAE_UVREGENFAILED = 29;
  public final static int UAE_BADREWIND = 30;
  public final static int UAE_BADNOREWIND = 31;
  public final static int UAE_TAPETESTFAILED = 32;
  public final static int UAE_NOTADMIN = 33;
  public final static int UAE_UVRCLOCKED = 34;
  public final static int UAE_CANTOPENUVRC = 35;
  public final static int UAE_BADSPOOLDIR = 36;
  public final static int UAE_BADERRLOG = 37;
  public final static int UAE_BADACTLOG = 38;
  public final static int UAE_CANTOPENTMPFL = 39;
  public final static int UAE_CANTWRITEUVRC = 40;
  public final static int UAE_NOREAD = 41;
  public final static int UAE_RECLOCKED = 42;
  public final static int UAE_NEEDSYNC = 43;
  public final static int UAE_DIREXISTS = 44;
  public final static int UAE_INVALIDDATE = 45;
  public final static int UAE_BADLOGORDER = 46;
  public final static int UAE_CANTREADPATH = 47;
  public final static int UAE_LOGTRANSFERFAIL = 48;
  public final static int UAE_BADSELECTNAME = 49;
  public final static int UAE_CLEARFAILED = 50;
  public final static int UAE_CANTREADPATHLIST = 51;
  public final static int UAE_BADACCOUNT = 52;
  public final static int UAE_BADFILE = 53;
  public final static int UAE_BADVOCITEM = 54;
  public final static int UAE_BADDATAPATH = 55;
  public final static int UAE_BADDICTPATH = 56;
  public final static int UAE_CANNOTUSEDIR = 57;
  public final static int UAE_BADDIRECTORY = 58;
  public final static int UAE_NODIRECTORY = 59;
  public final static int UAE_NOTTAPE = 60;
  public final static int UAE_NOTBACKUPTAPE = 61;
  public final static int UAE_NOACCESS = 62;
  public final static int UAE_NOREADACCESS = 63;
  public final static int UAE_BADDEVICE = 64;
  public final static int UAE_TYPE1OR19 = 65;
  public final static int UAE_NORELEASE = 66;
  public final static int UAE_ACTIVATEFAILED = 67;
  public final static int UAE_FILETOLARGE = 68;
  public final static int UAE_NOCPINFO = 69;
  public final static int UAE_INUSE = 70;
  public final static int UAE_CANTCREATE = 71;
  public final static int UAE_NOENTRY = 72;
  public final static int UAE_UDRINVALIDFILE = 73;
  public final static int UAE_UDRINUSE = 74;
  public final static int UAE_UDRNOTINUSE = 75;
  /**
   * Same value as UAE_ALREADYEXISTS on the next line; because Java rejects two case labels with
   * the same constant value in one switch, only one of the two names can appear as a label, and a
   * 76 matches both.
   */
  public final static int UAE_DUPSYSTEM = 76;
  public final static int UAE_ALREADYEXISTS = 76;
  public final static int UAE_ACTIVESUBS = 77;
  public final static int UAE_PUBHASHOTBACKUP = 78;
  public final static int UAE_BADFUNCCALL = 79;
  public final static int UAE_BADFILETYPE = 80;
  public final static int UAE_UDRERROR = 81;
  public final static int UAE_UDRHOTRECEXISTS = 82;
  public final static int UAE_UDRHOTRECNOTEXIST = 83;
  public final static int UAE_MACHINENOTHOTBACKUP = 84;
  public final static int UAE_BADRAWDEV =  85;
  public final static int UAE_BADOFFSET = 86;
  public final static int UAE_CANTCREATELOG = 87;
  public final static int UAE_CHANGETOUNIXFL = 88;
  public final static int UAE_CHANGETORAWFL = 89;
  /**
   * Jumps from 89 to 93, so 90 to 92 match no UAE_ constant here.
   */
  public final static int UAE_BADFILEREV = 93;

  //*****************************************************************************************
  //*****************************************************************************************
  // Other constants.

  // Special characters (character codes).
  public final static int I_IM = 255;
  /**
   * Follows I_IM = 255; together the five values descend by one from 255 to 251. Cast to byte they
   * are negative, for example (byte) I_FM is -2, and as a char 254 is U+00FE, which UTF-8 encodes
   * as two bytes, so writing these as text in a multi-byte charset does not give a single byte.
   */
  public final static int I_FM = 254;
  public final static int I_VM = 253;
  public final static int I_SM = 252;
  public final static int I_TM = 251;

  /**
   * 128 is outside the 7-bit ASCII range too, so (byte) I_SQLNULL is -128 and the same charset
   * care applies as for the marks above.
   */
  public final static int I_SQLNULL = 128;

  // Maximum buffer for SELECT list.
  public final static int IC_MAX_SELECT_LIST = 10;

  //*****************************************************************************************
  //*****************************************************************************************
  // Constants for FILEINFO.

  public static final int FINFO_IS_FILEVAR = 0;

  /**
   * Follows FINFO_IS_FILEVAR = 0; the FINFO_ keys run 0 to 19 with no gaps, 20 values in all, so a
   * table indexed by key needs 20 entries.
   */
  public static final int FINFO_VOCNAME = 1;
  public static final int FINFO_PATHNAME = 2;
  public static final int FINFO_TYPE = 3;
  public static final int FINFO_HASHALG = 4;

  public static final int FINFO_MODULUS = 5;
  public static final int FINFO_MINMODULUS = 6;
  public static final int FINFO_GROUPSIZE = 7;
  public static final int FINFO_LARGERECORDSIZE = 8;

  public static final int FINFO_MERGELOAD = 9;
  public static final int FINFO_SPLITLOAD = 10;
  public static final int FINFO_CURRENTLOAD = 11;
  public static final int FINFO_NODENAME = 12;
  public static final int FINFO_IS_AKFILE = 13;

  public static final int FINFO_CURRENTLINE = 14;
  public static final int FINFO_PARTNUM = 15;
  public static final int FINFO_STATUS = 16;

  public static final int FINFO_RECOVERYTYPE = 17;
  public static final int FINFO_RECOVERYID = 18;

  /**
   * The highest FINFO_ key; a table sized by it must have FINFO_IS_FIXED_MODULUS + 1 = 20 entries.
   */
  public static final int FINFO_IS_FIXED_MODULUS = 19;

  //*****************************************************************************************
  //*****************************************************************************************
  // File types.

  public static final int FILETYPE_MEMORY = 1;
  /**
   * Follows FILETYPE_MEMORY = 1; the FILETYPE_ values run 1 to 7 contiguously, so 0 matches no
   * file type here.
   */
  public static final int FILETYPE_HASHED = 2;
  public static final int FILETYPE_DYNAMIC = 3;
  public static final int FILETYPE_TYPE1 = 4;
  public static final int FILETYPE_SEQ = 5;
  public static final int FILETYPE_MULTIVOLUME = 6;
  public static final int FILETYPE_DISTRIBUTED = 7;

  /**
   * Plain string constants compared or passed exactly as written, including the trailing ".1";
   * like the ints, they are inlined into the classes that use them.
   */
  public final static String UV_SESSION_OBJECT = "UniVerse.Session.1";
  public final static String UV_DARRAY_OBJECT = "UniVerse.DynamicArray.1";

  //*****************************************************************************************
  //*****************************************************************************************
  // Miscellaneous.

  public static final int LOCK_MY_FILELOCK = 3;
  /**
   * Follows LOCK_MY_FILELOCK = 3; the sign tells whose lock it is, positive for our own, negative
   * for another's, 0 for none, and the magnitude tells the kind, so Math.abs(LOCK_OTHER_READU) ==
   * LOCK_MY_READU == 2.
   */
  public static final int LOCK_MY_READU = 2;
  public static final int LOCK_MY_READL = 1;
  public static final int LOCK_NO_LOCK = 0;
  /**
   * Each negative value is the negation of the matching positive one, for example -1 pairs with
   * LOCK_MY_READL = 1, so comparisons such as value > 0 separate our locks from others'.
   */
  public static final int LOCK_OTHER_READL = -1;
  public static final int LOCK_OTHER_READU = -2;
  public static final int LOCK_OTHER_FILELOCK = -3;

  //*****************************************************************************************
  //*****************************************************************************************
  // Error codes.

  //***********************************
  //* UNIVERSE PC --> CLIB ERROR CODES*
  //***********************************

  public static final int UVE_PC_CLIB_FIRST  =        14000;
  /**
   * Follows UVE_PC_CLIB_FIRST = 14000; each code here is that base plus a small offset, for
   * example 14002 - 14000 = 2 and 14028 - 14000 = 28.
   */
  public static final int UVE_ENOENT         =        14002;
  public static final int UVE_EIO            =        14005;
  public static final int UVE_EBADF          =        14009;
  public static final int UVE_ENOMEM         =        14012;
  public static final int UVE_EACCES         =        14013;
  public static final int UVE_EINVAL         =        14022;
  public static final int UVE_ENFILE         =        14023;
  public static final int UVE_EMFILE         =        14024;
  public static final int UVE_ENOSPC         =        14028;

  /**
   * These 14560 to 14592 codes are not contiguous and lie inside the range bounded by
   * UVE_PC_CLIB_FIRST and UVE_BW_END.
   */
  public static final int UVE_BW_TIMEDOUT    =        14560;
  public static final int UVE_BW_CONNREFUSED =        14561;
  public static final int UVE_BW_HOSTDOWN    =        14564;
  public static final int UVE_BW_HOSTUNREACH =        14565;
  public static final int UVE_BW_NOTEMPTY    =        14566;
  public static final int UVE_BW_PROCLIM     =        14567;
  public static final int UVE_BW_USERS       =        14568;
  public static final int UVE_BW_DQUOT       =        14569;
  public static final int UVE_BW_STALE       =        14570;
  public static final int UVE_BW_REMOTE      =        14571;
  public static final int UVE_BW_NOSTR       =        14572;
  public static final int UVE_BW_TIME        =        14573;
  public static final int UVE_BW_NOSR        =        14574;
  public static final int UVE_BW_DEADLK      =        14578;
  public static final int UVE_BW_NOLCK       =        14579;
  public static final int UVE_BW_TOOMANYSOCK =        14582;
  public static final int UVE_BW_RESET       =        14584;
  public static final int UVE_BW_NOTCPIP     =        14591;
  public static final int UVE_BW_DRVBUSY     =        14592;

  /**
   * Upper bound of the 14000s range; with UVE_PC_CLIB_FIRST it allows a range test, for example
   * 14565 >= 14000 && 14565 <= 14999 holds.
   */
  public static final int UVE_BW_END         =        14999;

  //********************************
  //* MEDIA/FILE TYPE ERROR CODES  *
  //********************************

  public static final int UVE_FRST           =        10000;
  /**
   * Follows UVE_FRST = 10000, which sits below this 11000 to 11010 run; the run has no gaps.
   */
  public static final int UVE_NOACCESS       =        11000;
  public static final int UVE_NOSUPPORT      =        11001;
  public static final int UVE_NOTRELATIVE    =        11002;
  public static final int UVE_PATHNOTFOUND   =        11003;
  public static final int UVE_NOTASSIGNED    =        11004;
  public static final int UVE_NODEVICE       =        11005;
  public static final int UVE_ROFS           =        11006;
  public static final int UVE_BADSTTY        =        11007;
  public static final int UVE_UNKNOWN_USER   =        11008;
  public static final int UVE_SND_REQ_REC    =        11009;
  public static final int UVE_MSG_REJECTED   =        11010;

  /**
   * Three consecutive codes, 22003 to 22005.
   */
  public static final int UVE_IID            =        22003;
  public static final int UVE_LRR            =        22004;
  public static final int UVE_NFI            =        22005;

  /**
   * The 30000s codes have gaps, for example 30002 is followed by 30012, so test them by exact
   * value and not by a range.
   */
  public static final int UVE_RNF            =        30001;
  public static final int UVE_LCK            =        30002;
  public static final int UVE_EXS            =        30012;
  public static final int UVE_EXCL           =        30014;
  public static final int UVE_NAM            =        30075;
  public static final int UVE_FIFS           =        30095;
  public static final int UVE_SELFAIL        =        30097;
  public static final int UVE_LOCKINVALID    =        30098;
  public static final int UVE_SEQOPENED      =        30099;
  public static final int UVE_HASHOPENED     =        30100;
  public static final int UVE_SEEKFAILED     =        30101;
  public static final int UVE_INVALIDATKEY   =        30103;
  public static final int UVE_UNABLETOLOADSUB=        30105;
  public static final int UVE_BADNUMARGS     =        30106;
  public static final int UVE_SUBERROR       =        30107;
  public static final int UVE_ITYPEFTC       =        30108;
  public static final int UVE_ITYPEFAILEDTOLOAD=      30109;
  public static final int UVE_ITYPENOTCOMPILED =      30110;
  public static final int UVE_BADITYPE       =        30111;
  public static final int UVE_INVALIDFILENAME   =     30112;
  public static final int UVE_WEOFFAILED     =        30113;
  public static final int UVE_EXECUTEISACTIVE  =      30114;
  public static final int UVE_EXECUTENOTACTIVE  =     30115;
  /**
   * These last five run 30125 to 30129 with no gaps; they are aligned differently from the lines
   * above but belong to the same series.
   */
  public static final int UVE_CANT_ACCESS_PF = 30125;
  public static final int UVE_FAIL_TO_CANCEL = 30126;
  public static final int UVE_INVALID_INFO_KEY = 30127;
  public static final int UVE_CREATE_FAILED   = 30128;
  public static final int UVE_DUPHANDLE_FAILED = 30129;

  /**
   * Consecutive 31000 to 31002, followed by the single 31100.
   */
  public static final int UVE_NVR            =        31000;
  public static final int UVE_NPN            =        31001;
  public static final int UVE_VNF            =        31002;

  public static final int UVE_CFNEA          =        31100;

  /**
   * 33200 stands alone, then 33211 to 33213 follow consecutively.
   */
  public static final int UVE_LNA            =        33200;
  public static final int UVE_BSLN           =        33211;
  public static final int UVE_BPID           =        33212;
  public static final int UVE_BAK            =        33213;

  //*********************************************
  //* UNIVERSE PC <--> UNIV COMMUNICATION ERRORS*
  //*********************************************

  public static final int UVE_BAD_COMMAND    =        39000;
  /**
   * Follows UVE_BAD_COMMAND = 39000; 39000 to 39008 are contiguous, then 39101, 39103 and a
   * gap-free run from 39119 to 39139.
   */
  public static final int UVE_NO_LOGOUT      =        39001;
  public static final int UVE_BAD_LENGTH     =        39002;
  public static final int UVE_NO_VOC         =        39003;
  public static final int UVE_CLIENT_RESET   =        39004;
  public static final int UVE_INVALID_SRC    =        39005;
  public static final int UVE_TOOLONG_SRC    =        39006;
  public static final int UVE_KEY_NOT_IMP    =        39007;
  public static final int UVE_WRITE_FAILURE  =        39008;
  public static final int UVE_NODATA         =        39101;
  public static final int UVE_RCV_TIMEOUT    =        39103;
  public static final int UVE_AT_INPUT       =        39119;
  public static final int UVE_SESSION_NOT_OPEN=      39120;
  public static final int UVE_UVEXPIRED      =        39121;
  public static final int UVE_CSVERSION      =        39122;
  public static final int UVE_COMMSVERSION   =        39123;
  public static final int UVE_BADSIG         =        39124;
  public static final int UVE_BADDIR         =        39125;
  public static final int UVE_SERVERERR      =        39126;
  public static final int UVE_BAD_UVHOME     =        39127;
  public static final int UVE_INVALID_PATH   =        39128;
  public static final int UVE_INVALIDACCOUNT =        39129;
  public static final int UVE_BAD_UVACCOUNT_FILE =    39130;
  public static final int UVE_FTA_NEW_ACCOUNT =       39131;
  public static final int UVE_NOT_UVACCOUNT   =       39132;
  public static final int UVE_FTS_TERMINAL    =       39133;
  public static final int UVE_ULR             =       39134;
  public static final int UVE_NO_NLS              =   39135;
  public static final int UVE_MAP_NOT_FOUND       =   39136;
  public static final int UVE_NO_LOCALE           =   39137;
  public static final int UVE_LOCALE_NOT_FOUND    =   39138;
  public static final int UVE_CATEGORY_NOT_FOUND  =   39139;
  /**
   * The SR codes run 39200 to 39209 with no gaps, ten values, still below the 40000 client codes.
   */
  public static final int UVE_SR_CREATE_PIPE_FAIL =   39200;
  public static final int UVE_SR_SOCK_CON_FAIL =      39201;
  public static final int UVE_SR_GA_FAIL =            39202;
  public static final int UVE_SR_MEMALLOC_FAIL = 	    39203;
  public static final int UVE_SR_SLAVE_EXEC_FAIL = 	  39204;
  public static final int UVE_SR_PASS_TO_SLAVE_FAIL = 39205;
  public static final int UVE_SR_EXEC_ALLOC_FAIL = 	  39206;
  public static final int UVE_SR_SLAVE_READ_FAIL = 	  39207;
  public static final int UVE_SR_REPLY_WRITE_FAIL =   39208;
  public static final int UVE_SR_SIZE_READ_FAIL   =   39209;

  //*****************************************************************************************
  //*****************************************************************************************
  // Client constants.

  public static final int UVE_NOERROR = 0;

  /**
   * Follows UVE_NOERROR = 0, which has the same value as UAI_OK; the client codes here run 40001
   * to 40009 without gaps.
   */
  public static final int UVE_INVALIDFIELD = 40001;
  public static final int UVE_SESSIONEXISTS = 40002;
  public static final int UVE_BADPARAM = 40003;
  public static final int UVE_BADOBJECT = 40004;
  public static final int UVE_NOMORE = 40005;
  public static final int UVE_NOTATINPUT = 40006;
  public static final int UVE_INVALID_DATAFIELD = 40007;
  public static final int UVE_BAD_DICTIONARY_ENTRY  = 40008;
  public static final int UVE_BAD_CONVERSION_DATA  = 40009;

  /**
   * These 80000s codes are scattered, from 80011 to 80148, so each must be matched exactly.
   */
  public static final int UVE_BAD_LOGINNAME = 80011;
  public static final int UVE_BAD_PASSWORD = 80019;
  public static final int UVE_REM_AUTH_FAILED = 80036;
  public static final int UVE_ACCOUNT_EXPIRED = 80144;
  public static final int UVE_RUN_REMOTE_FAILED = 80147;
  public static final int UVE_UPDATE_USER_FAILED = 80148;

  /**
   * The RPC codes run 81001 to 81022 with no gaps, 22 constants, so 81000 and 81023 match none of
   * them.
   */
  public static final int UVE_RPC_BAD_CONNECTION = 81001;
  public static final int UVE_RPC_NO_CONNECTION = 81002;
  public static final int UVE_RPC_NOT_INITED = 81003;
  public static final int UVE_RPC_INVALID_ARG_TYPE = 81004;
  public static final int UVE_RPC_WRONG_VERSION = 81005;
  public static final int UVE_RPC_BAD_SEQNO = 81006;
  public static final int UVE_RPC_NO_MORE_CONNECTIONS = 81007;
  public static final int UVE_RPC_BAD_PARAMETER = 81008;
  public static final int UVE_RPC_FAILED = 81009;
  public static final int UVE_RPC_ARG_COUNT = 81010;
  public static final int UVE_RPC_UNKNOWN_HOST = 81011;
  public static final int UVE_RPC_FORK_FAILED = 81012;
  public static final int UVE_RPC_CANT_OPEN_SERV_FILE = 81013;
  public static final int UVE_RPC_CANT_FIND_SERVICE = 81014;
  public static final int UVE_RPC_TIMEOUT = 81015;
  public static final int UVE_RPC_REFUSED = 81016;
  public static final int UVE_RPC_SOCKET_INIT_FAILED = 81017;
  public static final int UVE_RPC_SERVICE_PAUSED = 81018;
  public static final int UVE_RPC_BAD_TRANSPORT = 81019;
  public static final int UVE_RPC_BAD_PIPE = 81020;
  public static final int UVE_RPC_PIPE_WRITE_ERROR = 81021;
  public static final int UVE_RPC_PIPE_READ_ERROR = 81022;

  /**
   * A two-way choice numbered 1 and 2; EXCLUSIVE_UPDATE and SHARED_READ below use the same two
   * numbers, so swapping a value between the two sets gives no compile error.
   */
  public static final int WAIT_ON_LOCKED = 1;
  public static final int RETURN_ON_LOCKED = 2;

  /**
   * Unlike the WAIT and RETURN pair, this set includes 0 as NO_LOCKS, written last even though it
   * is the lowest value.
   */
  public static final int EXCLUSIVE_UPDATE = 1;
  public static final int SHARED_READ = 2;
  public static final int NO_LOCKS = 0;

  /**
   * The values are distinct powers of two, 1, 2, 4 and 8, so they can be combined with | and
   * tested with &; for example WRITE_RELEASE | EXPLICIT_RELEASE = 5, and (5 & READ_RELEASE) == 0.
   */
  public static final int WRITE_RELEASE = 1;
  public static final int READ_RELEASE = 2;
  public static final int EXPLICIT_RELEASE = 4;
  public static final int CHANGE_RELEASE = 8;

  /**
   * UVT_NONE = 0 is written last; this numbering differs from NT = 0 and UNIX = 1 above, for
   * example 0 is Windows NT there but none here.
   */
  public static final int UVT_UNIX = 1;
  public static final int UVT_WINNT = 2;
  public static final int UVT_WIN95 = 3;
  public static final int UVT_NONE = 0;

  /**
   * Three values, 0 to 2, with 0 as the default.
   */
  public static final int NETWORK_DEFAULT = 0;
  public static final int NETWORK_TCP = 1;
  public static final int NETWORK_LANMAN = 2;

  /**
   * The AT_ values run 1 to 10 with no gaps; being one-based, an array indexed by them directly
   * needs 11 elements, or index by value - 1.
   */
  public static final int AT_LOGNAME = 1;
  public static final int AT_PATH = 2;
  public static final int AT_USERNO = 3;
  public static final int AT_WHO = 4;
  public static final int AT_TRANSACTION = 5;
  public static final int AT_DATA_PENDING = 6;
  public static final int AT_USER_RETURN_CODE = 7;
  public static final int AT_SYSTEM_RETURN_CODE = 8;
  public static final int AT_NULL_STR = 9;
  public static final int AT_SCHEMA = 10;

  /**
   * Shares the UVT_ prefix with the system types above, and UVT_START and UVT_NONE are both 0, so
   * the prefix does not identify which of the two sets a value belongs to.
   */
  public static final int UVT_START = 0;
  public static final int UVT_CURR = 1;
  public static final int UVT_END = 2;

  /**
   * Three status values, 0 to 2.
   */
  public static final int UVS_COMPLETE = 0;
  public static final int UVS_REPLY = 1;
  public static final int UVS_MORE = 2;

  /**
   * UVS_RNF_RNF_DICT and UVS_NLS_DEFAULT are both 1, so they cannot both be case labels in one
   * switch, and a 1 matches either name.
   */
  public static final int UVS_RNF_RNF_DICT = 1;
  public static final int UVS_NLS_DEFAULT = 1;
  public static final int UVS_NLS_BAD_MARKS = 2;

  // Locale categories.
  public static final int UVLC_ALL      = 0;
  /**
   * Follows UVLC_ALL = 0; the categories run 0 to 5 contiguously, so they can index a six-element
   * array directly.
   */
  public static final int UVLC_COLLATE  = 1;
  public static final int UVLC_CTYPE    = 2;
  public static final int UVLC_MONETARY = 3;
  public static final int UVLC_NUMERIC  = 4;
  public static final int UVLC_TIME     = 5;


}  // Class
//*****************************************************************************************
// End of file
