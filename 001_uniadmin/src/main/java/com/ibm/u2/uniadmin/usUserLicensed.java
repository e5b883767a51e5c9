/*
 * Carries the license and session counts that usUserAdmin shows in its fields and graph. The
 * four-argument constructor leaves nLicPoooled, nIPhantom and nPooled null, while the
 * seven-argument one chains to it and then fills those three.
 */
package com.ibm.u2.uniadmin;

public class usUserLicensed  {
    public Integer nLicensed;
    public Integer nEffective;
    public Integer nUdt;
    public Integer nSql;
    public Integer nLicPoooled;
    public Integer nIPhantom;
    public Integer nPooled;

    public usUserLicensed(int nLicensed, int nEffective, int nUdt, int nSql) {
        this.nLicensed = new Integer(nLicensed);
        this.nEffective = new Integer(nEffective);
        this.nUdt = new Integer(nUdt);
        this.nSql = new Integer(nSql);
    }

    public usUserLicensed(int nLicensed, int nEffective, int nUdt, int nSql, int nLicPooled, int nIPhantom, int nPooled) {
        this(nLicensed, nEffective, nUdt, nSql);
        this.nLicPoooled = new Integer(nLicPooled);
        this.nIPhantom = new Integer(nIPhantom);
        this.nPooled = new Integer(nPooled);
    }	
}
