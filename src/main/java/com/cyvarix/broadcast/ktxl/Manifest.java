/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.cyvarix.broadcast.ktxl;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.interapthq.tribune_fox40.permission.C2D_MESSAGE";
    }
}
