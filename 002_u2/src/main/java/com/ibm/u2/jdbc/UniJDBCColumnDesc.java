/*
 * Holds the metadata for one result column: SQL type, precision, scale, display size, flag codes
 * and names, in package-private fields that other code in the package reads and sets directly. An
 * instance is either built empty and filled field by field, or loaded by the bundle constructor.
 * That constructor reads keys formed from an id plus a fixed suffix, and falls back to 0 or an
 * empty string for any entry that is missing or unreadable. printMe writes the type, size, flag
 * and name fields to standard output.
 */
package com.ibm.u2.jdbc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UniJDBCColumnDesc {
    boolean printResult;
    boolean isNullable;
    boolean multivalued;
    int descListInt;
    int sqlType;
    int precision;
    int scale;
    int displaySize;
    int nullable;
    int length;
    int searchable;
    int updatable;
    int autoInc;
    int dbType;
    int sqlnkType;
    int size;
    /**
     * Each string below is paired with an int length field, and both start as null and 0 until
     * code sets them; the bundle constructor fills label, name and table but leaves all length
     * fields at 0.
     */
    String label = null;
    int labelLen = 0;
    String name = null;
    int nameLen = 0;
    String owner = null;
    int ownerLen = 0;
    String qualifier = null;
    int qualiferLen = 0;
    String table = null;
    int tableLen = 0;
    String typeName = null;
    int typeNameLen = 0;
    String format = null;
    int formatLen = 0;
    String conv = null;
    int convLen = 0;
    int offset;
    int width;
    int valCount;

    /**
     * Each value is wrapped in single quotes so empty strings and leading or trailing spaces stay
     * visible; a null string field prints as null inside the quotes, because StringBuffer.append
     * writes "null" for a null String.
     */
    void printMe() {
        System.out.println(" ============================");
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" sqlType     :'").append(this.sqlType).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" precision   :'").append(this.precision).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" scale       :'").append(this.scale).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" displaysize :'").append(this.displaySize).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" nullable    :'").append(this.nullable).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" length      :'").append(this.length).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" searchable  :'").append(this.searchable).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" updatable   :'").append(this.updatable).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" autoInc     :'").append(this.autoInc).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" dbType      :'").append(this.dbType).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" sqlnkType   :'").append(this.sqlnkType).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" size        :'").append(this.size).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" label       :'").append(this.label).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" name        :'").append(this.name).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" owner       :'").append(this.owner).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" qualifier   :'").append(this.qualifier).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" table       :'").append(this.table).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" typeName    :'").append(this.typeName).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" format      :'").append(this.format).append("'"))));
        System.out.println(String.valueOf(String.valueOf(new StringBuffer(" conv        :'").append(this.conv).append("'"))));
        System.out.println("");
    }

    public UniJDBCColumnDesc() {
    }

    /**
     * Only the exact lowercase text "true" yields true; "TRUE", " true", any other value or a
     * missing key all yield false.
     */
    private boolean getBoolean(ResourceBundle msg, String key) {
        try {
            String s = msg.getString(key);
            if (s != null && s.equals("true")) {
                return true;
            }
            return false;
        } catch (MissingResourceException e) {
            return false;
        }
    }

    /**
     * Shared default for getString, so a missing key gives a non-null value rather than null.
     */
    private static final String EMPTY_STRING = new String();

    /**
     * A missing key is caught here instead of propagating, so the string fields loaded by the
     * bundle constructor are never null after construction.
     */
    private String getString(ResourceBundle msg, String key) {
        try {
            String s = msg.getString(key);
            if (s != null) {
                return s;
            }
            return EMPTY_STRING;
        } catch (MissingResourceException e) {
            return EMPTY_STRING;
        }
    }

    /**
     * Integer.parseInt accepts only a plain decimal, so "12" gives 12 but " 12" or "12.0" give 0.
     * A missing key also gives 0, so these cases cannot be told apart from an explicit 0.
     */
    private int getInteger(ResourceBundle msg, String key) {
        try {
            String s = msg.getString(key);
            if (s != null) {
                return Integer.parseInt(s);
            }
            return 0;
        } catch (MissingResourceException e) {
            return 0;
        } catch (NumberFormatException e2) {
            return 0;
        }
    }

    /**
     * Keys are id plus a suffix: for id "col1", sqlType comes from "col1.sqltype" and table from
     * "col1.table". Only eleven fields are loaded. The rest keep Java defaults (0, false, null),
     * including isNullable, which is never derived from the nullable code.
     */
    public UniJDBCColumnDesc(ResourceBundle msg, String id) {
        this.sqlType = getInteger(msg, String.valueOf(String.valueOf(id)).concat(".sqltype"));
        this.name = getString(msg, String.valueOf(String.valueOf(id)).concat(".name"));
        this.label = getString(msg, String.valueOf(String.valueOf(id)).concat(".label"));
        this.autoInc = getInteger(msg, String.valueOf(String.valueOf(id)).concat(".autoinc"));
        this.searchable = getInteger(msg, String.valueOf(String.valueOf(id)).concat(".searchable"));
        this.nullable = getInteger(msg, String.valueOf(String.valueOf(id)).concat(".nullable"));
        this.updatable = getInteger(msg, String.valueOf(String.valueOf(id)).concat(".updatable"));
        this.displaySize = getInteger(msg, String.valueOf(String.valueOf(id)).concat(".displaysize"));
        this.precision = getInteger(msg, String.valueOf(String.valueOf(id)).concat(".precision"));
        this.scale = getInteger(msg, String.valueOf(String.valueOf(id)).concat(".scale"));
        this.table = getString(msg, String.valueOf(String.valueOf(id)).concat(".table"));
    }
}
