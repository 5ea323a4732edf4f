package cn.pribetra.app.adapter.learn;

/**
 * Carries no fields or methods, so an instance holds no data.
 */
public class GoNextSingle {
}
