/*
 * Binds the video player view of OfflineVideoPlayActivity to its field, and clears it on unbind.
 */
package cn.pribetra.app.system.activity.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.video.GFVideoPlayer;

public class OfflineVideoPlayActivity_ViewBinding implements Unbinder {
  private OfflineVideoPlayActivity target;

  @UiThread
  public OfflineVideoPlayActivity_ViewBinding(OfflineVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineVideoPlayActivity_ViewBinding(OfflineVideoPlayActivity target, View source) {
    this.target = target;

    // Fails at once if the layout has no video_player view or it is not a GFVideoPlayer.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'detailPlayer'", GFVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineVideoPlayActivity target = this.target;
    // Unbinding twice throws; otherwise the target is dropped before its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
