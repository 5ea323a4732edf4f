package cn.pribetra.app.entity;

/**
 * One title entry of the video download lists (parsed from the server; no field is read yet).
 */
public class VideoDownTitleBean {
}
