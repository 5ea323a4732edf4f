/*
 * Event with no fields; its class alone serves as the signal.
 */
package cn.pribetra.app.eventbus;

public class BestAnswer {
    public BestAnswer() {
    }
}
