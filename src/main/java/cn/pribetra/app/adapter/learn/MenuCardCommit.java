/*
 * Declares an empty class with no fields and no methods of its own.
 */
package cn.pribetra.app.adapter.learn;

public class MenuCardCommit {}
