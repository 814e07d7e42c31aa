// Stand-in for the Bukkit API (see stubs/pom.xml): own code, only what ChestShops and the stand-in server use.
package org.bukkit.util;

/** A velocity. Nothing moves in the stand-in, so it holds none. */
public class Vector {
}
