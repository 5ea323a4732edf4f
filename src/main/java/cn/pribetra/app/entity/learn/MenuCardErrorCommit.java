/*
 * Declares an empty type whose instances carry no fields or behavior.
 */
package cn.pribetra.app.entity.learn;

public class MenuCardErrorCommit {
}
