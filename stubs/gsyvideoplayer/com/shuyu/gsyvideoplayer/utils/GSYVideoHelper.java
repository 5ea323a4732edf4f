// Stand-in for GSYVideoPlayer's GSYVideoHelper: the app only declares a field of this type.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoHelper {
}
