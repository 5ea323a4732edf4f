package cn.pribetra.app.entity.evenbus;

/**
 * Event: the user's news list should reload.
 */
public class MyNewsRefresh {
}
