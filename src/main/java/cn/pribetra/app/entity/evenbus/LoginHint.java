package cn.pribetra.app.entity.evenbus;

/**
 * Event: the session ended (code 40009); the user is asked to log in again.
 */
public class LoginHint {
}
