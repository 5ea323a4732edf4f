package cn.pribetra.app.entity.evenbus;

/**
 * Event: the payment screen closed the order page.
 */
public class OrderClose {
}
