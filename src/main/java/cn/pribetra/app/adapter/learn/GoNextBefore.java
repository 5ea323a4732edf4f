/*
 * Holds a type string and a position in public fields.
 */
package cn.pribetra.app.adapter.learn;

public class GoNextBefore {
    public String type;
    public int position;
}
