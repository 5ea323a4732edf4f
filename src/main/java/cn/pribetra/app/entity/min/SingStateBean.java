package cn.pribetra.app.entity.min;

/**
 * Sign-in state (parsed from the server; no field is read yet).
 */
public class SingStateBean {
}
