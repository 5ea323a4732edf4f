/*
 * Declares an empty class with no fields or methods.
 */
package cn.lanrezo.app.adapter.learn;

public class MenuCardCommit {
}
