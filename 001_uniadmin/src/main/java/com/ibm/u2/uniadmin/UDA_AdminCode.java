/*
 * Defines the integer codes exchanged with the UniAdmin server. Negative values report call
 * outcomes, zero marks a normal outcome, positive values name requested functions (mostly in
 * blocks of ten per administrative area), and values from 1001 up name daemon and service states.
 * Every field is a public static final int set from a literal, so each is a compile-time constant
 * that the compiler copies into any class reading it; changing a number means rebuilding those
 * classes. Several names share one value, so a received number cannot always be mapped back to a
 * single name.
 */
package com.ibm.u2.uniadmin;

/**
  * List of function Codes for communicating with the UniAdmin Server
  */
public class UDA_AdminCode
{
        /**
         * The six negative codes, -6 through -1, all lie below rpcNormal and below every positive
         * code in the class, so a sign test alone separates them from function and state codes.
         */
        public final static int wrongPerm   = -5;
		public final static int wrongArgs   = -6;
		
        /**
         * rpcError through rpcCancel take -1 to -4, and wrongPerm and wrongArgs above continue the
         * run at -5 and -6, so no two negative codes collide.
         */
        public final static int rpcError    = -1;
        public final static int rpcHasMore  = -2;
        public final static int rpcGetMore  = -3;
        public final static int rpcCancel   = -4;
        /**
         * rpcNormal is the only field whose value is zero, so it never matches a function or state
         * code.
         */
        public final static int rpcNormal   =  0;

		/**
		 * AdmLogon is numbered 15, between OSExistFolder at 14 and GlobalUserList at 16, not next
		 * to AdmInitialize at 1.
		 */
		public final static int AdmLogon		= 15;

        public final static int AdmInitialize	= 1;

        public final static int OSBrowse        = 2;
        public final static int UDBrowse        = 3;
        public final static int GetDrives       = 4;
        public final static int GetUDTHome      = 5;
        public final static int OSCommand       = 6;
        public final static int UDFileStat      = 7;
		public final static int GetUDTStatus    = 12;
        public final static int OSNewFolder     = 13;
        public final static int OSExistFolder	= 14;
        
        /**
         * GetAccountPath reuses 6, the value of OSCommand, and GetFilePath reuses 7, the value of
         * UDFileStat. Java rejects two case labels with the same constant in one switch, so one
         * switch statement cannot list both names of a pair.
         */
        public final static int GetAccountPath  = 6;
        public final static int GetFilePath     = 7;

		/**
		 * UserList and GroupList take 10 and 11, and the global variants below take 16 and 17,
		 * leaving 12 to 15 to the status, folder and logon codes above.
		 */
		public final static int	UserList	    = 10;
		public final static int	GroupList	    = 11;
		
		public final static int	GlobalUserList   = 16;
		public final static int	GlobalGroupList  = 17;
 
		/**
		 * The product codes run from 21 to 25 with no gaps.
		 */
		public final static int GetProdList		= 21;
		public final static int GetProdInfo		= 22;
		public final static int SetProdInfo		= 23;
		public final static int GetConfCode		= 24;
		public final static int AuthProd		= 25;

        /**
         * Account codes use 31, 32 and 34 to 37. Nothing in the class is assigned 33.
         */
        public final static int AccountList		= 31;
		public final static int GenAccountList	= 32;
		                
        public final static int MakeUdtHome		= 34;
		public final static int MakeAccount 	= 35;
        public final static int AccountDets 	= 36;
        public final static int ChangeAccount 	= 37;

        /**
         * GetLogLevelConfig and SetLogLevelConfig sit in this 40s block at 45 and 46, apart from
         * GetLogConfig and SetLogConfig at 51 and 52.
         */
        public final static int GetUdtConfig    = 41;
        public final static int SetUdtConfig    = 42;
        public final static int CheckUdtConfig  = 43;
		public final static int GetLogLevelConfig   = 45;
		public final static int SetLogLevelConfig   = 46;

        public final static int GetLogConfig    = 51;
		public final static int SetLogConfig	= 52;

        public final static int GetArchiveConfig	= 61;
        public final static int SetArchiveConfig	= 62;

        public final static int GetJournalConfig    = 71;
        public final static int SetJournalConfig    = 72;

        /**
         * SetupJournal has the value 71, the same as GetJournalConfig, so the server receives an
         * identical number for either name.
         */
        public final static int SetupJournal        = 71;
        public final static int StartJournal        = 73;
        public final static int StopJournal         = 74;
        public final static int SuspendJournal      = 75;
        public final static int RestartJournal      = 76;
        public final static int RestoreJournal      = 77;
        public final static int StatJournal         = 78;
        /**
         * These eight codes occupy 3079 to 3086, away from the 71 to 79 journal block. Numbers in
         * the 80s would have collided with the telnet codes from 81 upward.
         */
        public final static int ChangeFileJournal   = 3079;
        public final static int ChangeDeviceJournal = 3080;
        public final static int GetConfigJournal    = 3081;
        public final static int SetConfigJournal    = 3082;
        public final static int GetJrnlDevList      = 3083;
        public final static int SetJrnlDevList      = 3084;
        public final static int GetJrnlFileList     = 3085;
        public final static int SetJrnlFileList     = 3086;
        /**
         * QueryJournal at 79 closes the lower journal block after StatJournal at 78.
         */
        public final static int QueryJournal        = 79;

        public final static int GetTelnetConfig     = 81;
        public final static int SetTelnetConfig     = 82;
        public final static int StartTelnet         = 83;
        public final static int StopTelnet          = 84;
        public final static int PauseTelnet         = 85;
        public final static int ResumeTelnet        = 86;
        public final static int GetTelnetStatus     = 87;
        public final static int SetTelnetUserConfig = 88;
        public final static int DelTelnetUserConfig = 89;

        public final static int GetSerialConfig     = 91;
        public final static int SetSerialConfig     = 92;
        public final static int StartSerial         = 93;
        public final static int StopSerial          = 94;
        public final static int PauseSerial         = 95;
        public final static int ResumeSerial        = 96;
        public final static int GetSerialStatus     = 97;
        public final static int SetSerialPortConfig = 98;
        public final static int SerialPortOperation = 99;
        /**
         * SerialPortEnable through SerialPortChanged take 1 to 6, the same values as AdmInitialize
         * through OSCommand. A bare number from 1 to 6 does not say which of these sets it came
         * from.
         */
        public final static int SerialPortEnable    = 1;
        public final static int SerialPortDisable   = 2;
        public final static int SerialPortRestart   = 3;
        public final static int SerialPortStart     = 4;
        public final static int SerialPortStop      = 5;
        public final static int SerialPortChanged   = 6;

        public final static int DeviceList		    = 101;
        public final static int GetDeviceConfig     = 102;
        public final static int SetDeviceConfig     = 103;
		public final static int DeleteDevice     	= 105;

		/**
		 * GetDevice reuses 103 (SetDeviceConfig) and GetMaxBlockSize reuses 102 (GetDeviceConfig),
		 * so the range 101 to 106 carries eight names on six values.
		 */
		public final static int GetDevice	     	= 103;
		public final static int GetMaxBlockSize  	= 102;
        public final static int PutDevice           = 104;
        public final static int TapeTest            = 106;

        /**
         * Lock codes run from 111 to 115 with no gaps, and ListQueue follows at 116.
         */
        public final static int ListLocks           = 111;
        public final static int ReleaseLock         = 112;
        public final static int ListSemLocks        = 113;
		public final static int ReleaseSemLock		= 114;
        public final static int ReleaseUserLocks    = 115;

		public final static int ListQueue		    = 116;

		public final static int GetLogs			    = 121;
		public final static int GetErrorLogs	    = 122;

        public final static int Users               = 131;
        public final static int Logout              = 132;
        public final static int Message             = 133;
        public final static int ListUsers           = 134;

        public final static int ShmRunning          = 141;

		/**
		 * The four start, stop, pause and resume codes take 171 to 174 in that order.
		 */
		public final static int AdminStartud	= 171;
        public final static int AdminStopud		= 172;
        public final static int AdminPauseud	= 173;
        public final static int AdminResumeud	= 174;

		/**
		 * The file tool codes run from 181 to 195 with no gaps, spread over the groups below.
		 */
		public final static int Guide			= 181;
        public final static int DumpGroup	    = 182;
        public final static int FixGroup	    = 183;
        public final static int FixFile		    = 184;
        public final static int UdFile	    	= 185;
        public final static int MemResize	    = 186;
        public final static int Verify2			= 187;

        public final static int CheckOver	    = 188;
		
        public final static int FileView	    = 189;
		
		public final static int ConvCode		= 190;
		public final static int ConvData		= 191;
		public final static int ConvIdx			= 192;
		public final static int ConvMark		= 193;
		
		public final static int FileVer			= 194;
		
		public final static int ShfBuild		= 195;

        public final static int UdtMon	    	= 210;
        public final static int SysMon	    	= 211;
        public final static int UdtMonInit	    = 212;
        public final static int UdtMonSave	    = 213;

        public final static int UplTool	    	= 220;

        public final static int GlmTool	    	= 230;

		/**
		 * The service, database, object call and NFA blocks follow one another from 240 to 261
		 * with no gaps. A new code in this area cannot take a number between these without
		 * clashing.
		 */
		public final static int GetUniRPCServices	= 240;
		public final static int AddUniRPCService	= 241;
		public final static int UpdateUniRPCService	= 242;
		public final static int DeleteUniRPCService	= 243;
		
		public final static int GetUDDatabases	= 244;
		public final static int AddUDDatabase	= 245;
		public final static int UpdateUDDatabase= 246;
		public final static int DeleteUDDatabase= 247;
		
		public final static int GetObjCallServers	= 248;
		public final static int AddObjCallServer	= 249;
		public final static int UpdateObjCallServer	= 250;
		public final static int DeleteObjCallServer	= 251;
		public final static int RestartObjCallServer= 252;
		
		public final static int GetObjCallDatabases	= 253;
		public final static int AddObjCallDatabase	= 254;
		public final static int UpdateObjCallDatabase = 255;
		public final static int DeleteObjCallDatabase = 256;

		public final static int GetNFAServers		= 257;
		public final static int AddNFAServer		= 258;
		public final static int UpdateNFAServer		= 259;
		public final static int DeleteNFAServer		= 260;
		public final static int RestartNFAServer	= 261;

		/**
		 * These five codes take 270 to 274. The codes 262 to 269 are not assigned in this class.
		 */
		public final static int GetUDServices		= 270;
		public final static int StartUDService		= 271;
		public final static int StopUDService		= 272;
		public final static int StartAllUDServices	= 273;
		public final static int StopAllUDServices	= 274;

		public final static int EnableServerLog		= 300;
		public final static int DisableServerLog	= 301;
		
		public final static int GetDiskSpace		= 310;
     
        //   Replication Functions

        public static final int    REP_ENABLED                     = 0x00000001;
        /**
         * In binary, 0x5 includes the 0x1 bit of REP_ENABLED. A bitwise test such as (v &
         * REP_ENABLED) != 0 is therefore true for REP_DISABLED as well, and only an equality test
         * tells the two apart.
         */
        public static final int    REP_DISABLED                    = 0x00000005;

        //   Calls to the Replication Monitor Service
 
        public final static int    Rep_GetRepStatus                = 350;
        /**
         * Rep_GetRepStatus and Rep_GetRepCtl open the replication run at 350 and 351. The run goes
         * on without collisions up to RepMonGetRepStatus at 371.
         */
        public final static int    Rep_GetRepCtl                   = 351;        
        
        //   SysAdmin
 
        public final static int    GetRSDConfig                    = 352;
        /**
         * The save and delete codes for each configuration kind sit right after its get code: 352
         * to 354, then 355 to 357.
         */
        public final static int    SaveRSDConfig                   = 353;
        public final static int    DeleteRSDConfig                 = 354;
 
        public final static int    GetRCFConfig                    = 355;
        public final static int    SaveRCFConfig                   = 356;
        public final static int    DeleteRCFConfig                 = 357;
 
        public final static int    SaveRCFDistrib                  = 358;
        public final static int    DeleteRCFDistrib                = 359; 
        
        public final static int    RepAdminTool                    = 360;
        
        //   Replication Tool
        public final static int    RepTool                         = 361;
        /**
         * ValidateHostName at 362 directly follows RepTool at 361. The codes 363 and 364 are not
         * assigned before the receive-log codes.
         */
        public final static int    ValidateHostName				= 362;              
 
        //   Send Receive Log
        public final static int    RepGetRecvLogs                  = 365;
        public final static int    RepGetRecvLogDetail             = 366;
        public final static int    RepWriteRecvLogs                = 367;
 
        public final static int    RepCheckLocalSystem             = 368;
                 
        //   Replication Monitoring Console
        public final static int    RepMonGetReps                   = 370;
        public final static int    RepMonGetRepStatus              = 371;
        
        //   SSL Support
        
        public final static int    SSLGenerateKey           	   = 401;
        /**
         * The SSL codes from 401 to 421 skip several numbers, such as 402 and 404. Only the listed
         * values are defined here.
         */
        public final static int    SSLCreateCertReq  			   = 403;
        public final static int    SSLCreateCert     			   = 405;
        public final static int    SSLAnalyzeCert	    		   = 406;                
                 
        public final static int    SSLGetSCRNames            	   = 409;
        public final static int    SSLGetSCRRecord			   	   = 410;
        public final static int    SSLAddSCRRecord           	   = 411;
        public final static int    SSLModifySCRRecord			   = 412;        
        public final static int    SSLDeleteSCRRecord			   = 413;
        
        public final static int    SSLGetTelnetConf			   = 415;
        public final static int    SSLUpdateTelnetConf		   = 416;
        
        public final static int    SSLGetUOJServiceNames		   = 419;
        public final static int    SSLGetUOJConf			       = 420;
        public final static int    SSLUpdateUOJConf		       = 421;
        
        //   Embedded Data Access
        
        public final static int    EDASetupDB  	               = 450;
        /**
         * The EDA codes run from 450 to 458 and leave 451 unassigned.
         */
        public final static int    EDAGetDSNames    	       	   = 452;
        public final static int    EDAGetDS  	                   = 453;
        public final static int    EDASaveDS  		           = 454;
        public final static int    EDADeleteDS   		           = 455;          
        public final static int    EDAGetDriverNames		       = 456;
        public final static int    EDAGetDriver  	       	   	   = 457;
        public final static int    EDAMakeDSConnection	       = 458;        
              
        //   Data Encryption

        public static final int    ADM_DE_INSTALL_MASTERKEY        = 500;
        /**
         * Counting ADM_DE_INSTALL_MASTERKEY at 500, these sixteen encryption codes fill 500 to 515
         * with no gaps or repeats.
         */
        public static final int    ADM_DE_LIST_KEYS                = 501;
        public static final int    ADM_DE_NEW_KEY                  = 502;
        public static final int    ADM_DE_DELETE_KEY               = 503;
        public static final int    ADM_DE_LIST_KEYDETAILS          = 504;
        public static final int    ADM_DE_GRANT_KEY                = 505;
        public static final int    ADM_DE_REVOKE_KEY               = 506; 
        public static final int    ADM_DE_LIST_FILEINFO            = 507;
        public static final int    ADM_DE_LIST_DICT                = 508;
        public static final int    ADM_DE_ENCRYPT_FILE             = 509;
        public static final int    ADM_DE_DECRYPT_FILE             = 510;
        public static final int    ADM_DE_LIST_AUDIT               = 511;
        public static final int    ADM_DE_NEW_WALLET               = 512;
        public static final int    ADM_DE_DELETE_WALLET            = 513;
        public static final int    ADM_DE_WALLET_ADD_KEY           = 514;
        public static final int    ADM_DE_WALLET_DELETE_KEY        = 515;

        //   uniRPC daemon status
        public final static int    udtUnknown                      = 1001;
        /**
         * The daemon states take 1001 to 1004 and the service states below take 1011 to 1016. No
         * other constant in the class falls between 1001 and 1016, so a value in that range names
         * exactly one state.
         */
        public final static int    udtStopped                      = 1002;
        public final static int    udtRunning                      = 1003;
        public final static int    udtPaused                       = 1004;
        //   uniRPC service status
        public final static int    udServiceUnknown                = 1011;
        public final static int    udServiceStopped                = 1012;
        public final static int    udServiceRunning                = 1013;
        public final static int    udServicePaused                 = 1014;
        /**
         * udServiceInstalled and udServiceNotInstalled extend the service states to 1015 and 1016,
         * past the 1014 limit of the daemon-state pattern.
         */
        public final static int    udServiceInstalled              = 1015;
        public final static int    udServiceNotInstalled           = 1016;

}
