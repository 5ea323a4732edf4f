package cn.pribetra.app.entity.evenbus;

/**
 * Event: a course was bought; the course screen reloads.
 */
public class CourseBuy {
}
