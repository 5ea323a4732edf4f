package cn.pribetra.app.entity.evenbus;

/**
 * Event: not enough free storage to go on downloading.
 */
public class StoreSpaceNot {
}
