package cn.pribetra.app.entity;

/**
 * Posted after a payment ends to send the user back to the home screen.
 */
public class GoHome {
}
