/*
 * Contract for objects that expose a target string and an id.
 */
package cn.pribetra.app.entity.mian;

public interface Target {
    String getTarget();
    String getId();
}
