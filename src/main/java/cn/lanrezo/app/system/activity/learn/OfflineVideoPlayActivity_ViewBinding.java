/*
 * Binds the player activity's single player field to its view by id, cast to the player type, and
 * clears it in unbind; a second unbind throws because the stored activity is already null.
 */
package cn.lanrezo.app.system.activity.learn;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanrezo.app.R;
import cn.lanrezo.app.view.video.GFVideoPlayer;

public class OfflineVideoPlayActivity_ViewBinding implements Unbinder {
  private OfflineVideoPlayActivity target;

  public OfflineVideoPlayActivity_ViewBinding(OfflineVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineVideoPlayActivity_ViewBinding(OfflineVideoPlayActivity target, View source) {
    this.target = target;

    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'detailPlayer'", GFVideoPlayer.class);
  }

  @Override
  public void unbind() {
    OfflineVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
