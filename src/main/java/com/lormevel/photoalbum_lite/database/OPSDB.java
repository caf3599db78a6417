/*
 * Holds one constant, the database name string opsDB.
 */
package com.lormevel.photoalbum_lite.database;

public class OPSDB {

    public static final String NAME = "opsDB";
}
