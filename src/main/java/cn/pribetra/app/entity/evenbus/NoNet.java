package cn.pribetra.app.entity.evenbus;

/**
 * Event: a request failed for lack of network.
 */
public class NoNet {
}
