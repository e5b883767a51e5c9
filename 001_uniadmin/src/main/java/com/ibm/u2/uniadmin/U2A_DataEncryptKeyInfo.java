/*
 * Parses the description of one data encryption key into its name, creator, date, time, type,
 * referencing files and fields, and grantees. The constructor picks the parser: for a UV database
 * the text is scanned for tagged attribute labels, otherwise it is read as a dynamic array of
 * numbered fields. Both fill references with EncryptKeyRef objects, fill grantees, and set a
 * comma-joined granteesString.
 */
package com.ibm.u2.uniadmin;

import java.util.ArrayList;
import java.util.Vector;

public class U2A_DataEncryptKeyInfo {
	String keyname;
	String creator;
	String date;
	String time;
	Vector references = new Vector();
	private String granteesString;
	private ArrayList grantees = new ArrayList();
	int type;
	
	public U2A_DataEncryptKeyInfo (UDA_Database database, String info) {
		if (database.isUV()) {
			parseKeyInfo(info);
		}
		else {
			parseKeyInfo(database, info);
		}
	}
	
	public boolean isReferenced() {
		return references.size() > 0;
	}
	
	// returns the next whitespace-delimited or double-quoted token at or after startLoc
	private String getNextToken(String info, int startLoc) {
		int counter = startLoc;
		int stopLoc;
		String token;
		
		while(counter < info.length() && Character.isWhitespace(info.charAt(counter))) {
			counter++;
		}
		// A token that opens with a double quote runs to the next quote, which is excluded, or to
		// the end; otherwise it ends at whitespace, so from '  "A B" x' it returns A B. A
		// non-blank character must remain at or after startLoc, else charAt throws.
		if (info.charAt(counter) == '"') {
			counter++;
			stopLoc = counter;
			while(stopLoc < info.length()) {
				if (info.charAt(stopLoc) == '"') {
					break;
				}
				stopLoc++;
			}
		}
		else {
			stopLoc = counter;
			while(stopLoc < info.length()) {
				if (Character.isWhitespace(info.charAt(stopLoc))) {
					break;
				}
				stopLoc++;
			}
		}
		token = info.substring(counter, stopLoc);
		
		return token;
	}
	
	private void parseKeyInfo(UDA_Database database, String info) {
		
		U2A_DynArray databaseDynArray = new U2A_DynArray(database, info);
		keyname = databaseDynArray.extract(1).toString();
		creator = databaseDynArray.extract(2).toString();
		date = databaseDynArray.extract(3).toString();
		time = databaseDynArray.extract(4).toString();
		
		int referenceCount;
		int counter;
		String referenceInfo;
		String fileInfo;
		String granteeInfo;
		U2A_DynArray granteeDynArray;
		int encryptionType;
		
		referenceCount = databaseDynArray.count(5);
		// Position n of field 5 and position n of field 6 form one reference; positions whose
		// field 5 value is empty add nothing.
		for(counter = 1 ; counter <= referenceCount + 1 ; counter++) {
			referenceInfo = databaseDynArray.extract(5, counter).toString();
			if (referenceInfo.length() > 0) {
				fileInfo = databaseDynArray.extract(6, counter).toString();
				// Replaces the mark at database.marks[3] with commas, so a multi-part field list
				// is stored as one comma-separated string.
				fileInfo = UDA_Utilities.convert(fileInfo, database.marks[3].charValue(), ',');
				references.add(new EncryptKeyRef(referenceInfo, fileInfo));
			}
		}
		
		granteeInfo = databaseDynArray.extract(7).toString();
		byte[] textByte = granteeInfo.getBytes();
		// Turning marksByte[2] into marksByte[1] makes each grantee its own field of
		// granteeDynArray, so count() and extract(counter) read them one by one.
		byte[] convertedtextByte = UDA_Utilities.convert(textByte, database.marksByte[2], database.marksByte[1]);
		granteeDynArray = new U2A_DynArray(database, convertedtextByte);
		if (granteeDynArray.toString().length() > 0) {
			int granteeCount = granteeDynArray.count();
			for(counter = 1 ; counter <= granteeCount + 1 ; counter++) {
				grantees.add(granteeDynArray.extract(counter).toString());
			}
		}
		// granteesString is built from the unconverted field, with marks[2] replaced by commas.
		granteesString = UDA_Utilities.convert(granteeInfo, database.marks[2].charValue(), ",");
		
		try {
			// Anything but 1 or 2 becomes 1: "2" stays 2, "3" becomes 1, and an empty or
			// non-numeric field throws NumberFormatException and also becomes 1.
			encryptionType = Integer.parseInt(databaseDynArray.extract(8).toString());
			if (encryptionType == 1 || encryptionType == 2) {
				//leave encryptionType as it is
			}
			else {
				encryptionType = 1;
			}
		} catch (Exception e) {
			encryptionType = 1;
		}
		type = encryptionType;
	}
	
	private void parseKeyInfo(String info) {
		int refIndex = 0;
		int counter = 0;
		int innerCounter;
		
		int startIndex = info.indexOf("<_KEYSTORE_ ");
		int stopIndex = 0;

		String fileInfo;
		String fields;
		String granteeInfo;
		int granteeIndex;
		int encryptionType;
		
		if (startIndex >= 0) {
			// Label searches start past the 12-character tag, and each offset below adds its
			// label's length, such as 10 for CREATOR = .
			startIndex = startIndex + 12;
			counter = startIndex;
			innerCounter = info.indexOf("_ID = ", startIndex);
			if (innerCounter >= 0) {
				keyname = getNextToken(info, innerCounter + 6);
			}
			innerCounter = info.indexOf("CREATOR = ", startIndex);
			if (innerCounter >= 0) {
				creator = getNextToken(info, innerCounter + 10);
			}
			innerCounter = info.indexOf("DATE = ", startIndex);
			if (innerCounter >= 0) {
				date = getNextToken(info, innerCounter + 7);
			}
			innerCounter = info.indexOf("TIME = ", startIndex);
			if (innerCounter >= 0) {
				time = getNextToken(info, innerCounter + 7);
			}
			encryptionType = 1;
			innerCounter = info.indexOf("TYPE = ", startIndex);
			if (innerCounter >= 0) {
				try {
					encryptionType = Integer.parseInt(getNextToken(info, innerCounter + 7));
					if (encryptionType == 1 || encryptionType == 2) {
						//leave encryptionType as it is
					}
					else {
						encryptionType = 1;
					}
				} catch (Exception e) {
					encryptionType = 1;
				}
			}
			// Without a _KEYSTORE_ tag, type is never assigned and keeps its default of 0.
			type = encryptionType;
		}
		
		while(true) {
			refIndex = info.indexOf("<REFERENCE-MV ", counter);
			if (refIndex >= 0) {
				refIndex = refIndex + 14;
				stopIndex = info.indexOf("/>", refIndex);
				
				innerCounter = info.indexOf("FILES = ", refIndex);
				fileInfo = "";
				StringBuffer fieldInfo = new StringBuffer();
								
				// Attributes are read only before this tag's closing />; each FIELDS value there
				// is appended with commas, so FILES = CUST FIELDS = NAME FIELDS = ADDR gives the
				// pair CUST and NAME,ADDR.
				if (innerCounter >= 0 && innerCounter < stopIndex) {
					fileInfo = getNextToken(info, innerCounter + 8);
					
					innerCounter = info.indexOf("FIELDS = ", refIndex);
					
					while (innerCounter >= 0 && innerCounter < stopIndex) {
						if (fieldInfo.length() > 0) {
							fieldInfo.append(',');
						}
						fields = getNextToken(info, innerCounter + 9);
						fieldInfo.append(fields);
						
						innerCounter = info.indexOf("FIELDS = ", innerCounter + 9);
					}
				}
				// A tag with no FILES before its /> still adds a reference with an empty file and
				// fields, so isReferenced becomes true.
				references.add(new EncryptKeyRef(fileInfo, fieldInfo.toString()));
				
				counter = refIndex;
			}
			else {
				break;
			}
		}
		
		StringBuffer buffer = new StringBuffer();
		
		while(true) {
			// The grantee scan starts from counter as the reference loop left it, so GRANTEES-MV
			// tags are found only after the last REFERENCE-MV tag.
			refIndex = info.indexOf("<GRANTEES-MV ", counter);
			if (refIndex >= 0) {
				refIndex = refIndex + 13;
				stopIndex = info.indexOf("/>", refIndex);
				
				granteeIndex = info.indexOf("GRANTEES = ", refIndex);
				
				while (granteeIndex >= 0 && granteeIndex < stopIndex) {
					if(buffer.length() > 0) {
						buffer.append(',');
					}
					granteeInfo = getNextToken(info, granteeIndex + 11);
					grantees.add(granteeInfo);
					buffer.append(granteeInfo);

					granteeIndex = info.indexOf("GRANTEES = ", granteeIndex + 11);
				}
				
				counter = refIndex;
			}
			else {
				break;
			}
		}
		this.granteesString = buffer.toString();
	}
	/**
	 * @return granteesString
	 */
	public String getGranteeString() {
		return granteesString;
	}
	
	public ArrayList getGrantees() {
		return grantees;
	}

}
