/*
 * Base activity for checking and requesting runtime permissions, built on a swipe-back activity.
 * Subclasses call requestPermission and override the two no-op hooks. The result callback
 * re-checks every requested permission and picks one hook.
 */
package cn.pribetra.app.system.activity.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class PermissionActivity extends SwipeBackActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Returns false as soon as any permission is not granted. With no arguments the loop never runs
   * and the result is true.
   */
  public boolean hasPermission(String... permissions) {
    //判断是否拥有权限
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission) !=
          PackageManager.PERMISSION_GRANTED) {  //如果有某个权限没有授权，直接返回false
        return false;
      }
    }
    return true;
  }

  public void requestPermission(int requestCode, String... permissions) {
    // The system answers later through onRequestPermissionsResult with the same requestCode.
    ActivityCompat.requestPermissions(this, permissions, requestCode);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    //权限全部通过才算通过
    if (hasPermission(permissions)) {
      onPermissionSuccess(permissions, requestCode);
    } else {
      onPermissionFailed(requestCode);
    }
  }

  protected void onPermissionFailed(int requestCode) {

  }

  protected void onPermissionSuccess(String[] permissions, int requestCode) {

  }
}
