/*
 * Empty marker event; only its type is checked by subscribers.
 */
package cn.pribetra.app.eventbus;

public class FinishAnswer {
}
