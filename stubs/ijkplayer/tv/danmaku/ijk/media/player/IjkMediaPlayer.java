// Stand-in for ijkplayer's IjkMediaPlayer: only the log level constant the app uses.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    public static final int IJK_LOG_SILENT = 8;
}
