package cn.pribetra.app.entity.evenbus;

/**
 * Event: the order list should reload (e.g. after a receipt was confirmed).
 */
public class Refresh {
}
