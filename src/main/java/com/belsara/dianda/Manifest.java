/*
 * Holds a permission name as a string constant, grouped under a nested class.
 */
package com.belsara.dianda;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.belsara.dianda.permission.MIPUSH_RECEIVE";
    }
}
