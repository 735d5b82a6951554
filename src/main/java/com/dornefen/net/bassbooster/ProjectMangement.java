/*
 * Holds a single public static int, check, set to 1 and writable from anywhere.
 */
package com.dornefen.net.bassbooster;

public class ProjectMangement {
    public static  int     check       = 1;
}
