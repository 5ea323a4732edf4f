package cn.pribetra.app.entity.evenbus;

/**
 * Event: the feedback upload finished.
 */
public class FeedbackFinish {
}
