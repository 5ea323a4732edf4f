/*
 * Empty class with no members; it declares nothing beyond its name.
 */
package cn.pribetra.app.minterface;

public class min {
}
