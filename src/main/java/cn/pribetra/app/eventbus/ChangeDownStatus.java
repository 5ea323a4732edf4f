/*
 * Event carrying a single position index set by whoever posts it.
 */
package cn.pribetra.app.eventbus;

public class ChangeDownStatus {
    public int position;
}
